/*
 * Reads an item's id and title from the reply; outside the class, only Gson's reflection can set
 * them.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class EarlyCloseResponse : BaseResponse() {

    @SerializedName("item_id")
    var itemId: Int = 0
        private set

    @SerializedName("item_title")
    var itemTitle: String? = null
        private set
}

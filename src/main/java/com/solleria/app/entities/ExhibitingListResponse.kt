/*
 * Holds one page of TopItem entries plus total counts. The list is read-only outside the class,
 * while callers can reassign both totals.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem

import java.util.ArrayList

class ExhibitingListResponse : BaseResponse() {

    @SerializedName("ItemList")
    var itemList: ArrayList<TopItem>? = null
        private set

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("total_page_count")
    var totalPageCount: Int = 0

}

/*
 * Maps the short keys cmt, i and ttl to readable names; proc has no annotation, so Gson binds it
 * to the key proc.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class EditItemTitleCommentResponse: BaseResponse() {

    @SerializedName("cmt")
    var itemComment: String? = null
        private set

    @SerializedName("i")
    var itemId: Int = 0
        private set

    @SerializedName("ttl")
    var itemTitle: String? = null
        private set

    var proc: String? = null
        private set
}

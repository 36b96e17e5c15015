/*
 * Gson parses two lists of ItemCommentModel templates, one from SystemTmplList and one from
 * UserTmplList; each stays null if its key is absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.ItemCommentModel

class ItemCommentModelListResponse : BaseResponse() {
    @SerializedName("SystemTmplList")
    val systemTmplList: ArrayList<ItemCommentModel>? = null

    @SerializedName("UserTmplList")
    val userTmplList: ArrayList<ItemCommentModel>? = null
}

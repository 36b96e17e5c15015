/*
 * Parses a suggestion list plus two private Int fields from the reply. suggestList stays null, not
 * empty, when its key is absent, so readers must check for null.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.SuggestList
import java.io.Serializable

class SaspSuggestResponse : BaseResponse(), Serializable {
    @SerializedName("suggestList")
    val suggestList: ArrayList<SuggestList>? = null

    @SerializedName("suggest_flg")
    private val suggestFlg: Int = 0

    @SerializedName("suggestListCnt")
    private val suggestListCnt: Int = 0
}

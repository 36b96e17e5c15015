/*
 * Holds one page of ended listings, as a TopItem list plus the total item and page counts, filled
 * by Gson.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.BaseResponse

class EndExhibitingListResponse : BaseResponse() {
    @SerializedName("ItemList")
    var itemList: ArrayList<TopItem>? = null
        private set
    @SerializedName("total_count")
    val totalCount: Int = 0
        get() = field
    @SerializedName("total_page_count")
    val totalPageCount: Int = 0
        get() = field
}

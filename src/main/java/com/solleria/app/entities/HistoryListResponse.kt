/*
 * Gson parses a paged browsing-history response; the item list comes from the viewItemList key
 * into itemList, and stays null if that key is absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem

class HistoryListResponse : BaseResponse() {
    @SerializedName("total_count")
    private val totalCount: Int = 0

    @SerializedName("total_page_count")
    val totalPageCount: Int = 0

    @SerializedName("viewItemList")
    val itemList: ArrayList<TopItem>? = null

    @SerializedName("HIST_ITEM_CONF_URL")
    private val histItemConfUrl: String? = null
}

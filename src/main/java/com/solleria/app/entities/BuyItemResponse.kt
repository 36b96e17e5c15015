/*
 * Gson-mapped page of TopItem entries with page and item totals; itemList stays null if the
 * ItemList key is missing.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem

class BuyItemResponse : BaseResponse() {

    @SerializedName("total_page_count")
    val totalPageCount: Int = 0

    @SerializedName("total_count")
    val totalCount: Int = 0

    @SerializedName("ItemList")
    val itemList: ArrayList<TopItem>? = null

}

/*
 * Gson-mapped page of bid history whose private fields are exposed only through explicit getters
 * for the page count, item number and bid list.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.Bid

class BiddingHistoryResponse : BaseResponse() {

    @SerializedName("Bids")
    private val bids: ArrayList<Bid>? = null

    @SerializedName("total_page_count")
    private val totalPageCount: Int = 0

    @SerializedName("total_count")
    private val totalCount: Int = 0

    @SerializedName("item_id")
    private val itemId: Int = 0

    @SerializedName("item_num")
    private val itemNum: Int = 0

    fun getTotalPageCount(): Int {
        return totalPageCount
    }

    fun getItemNum(): Int {
        return itemNum
    }

    /**
     * Returns the deserialized list itself, which is null when the Bids key is absent.
     */
    fun getBids(): ArrayList<Bid>? {
        return bids
    }

}

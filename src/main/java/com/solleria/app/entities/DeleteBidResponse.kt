/*
 * Holds the parsed reply to a bid deletion: a Bids list of BidDelete entries, the del_ fields,
 * item fields and paging totals. Gson fills every property by reflection from the annotated JSON
 * keys, because all setters are private. Keys missing from the reply leave numbers at 0 and
 * strings or the list at null.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.BidDelete

import java.util.ArrayList

class DeleteBidResponse : BaseResponse() {

    @SerializedName("Bids")
    var bids: ArrayList<BidDelete>? = null
        private set

    @SerializedName("del_bid_date")
    var delBidDate: Int = 0
        private set

    @SerializedName("del_bid_price")
    var delBidPrice: Int = 0
        private set

    @SerializedName("del_user_id")
    var delUserId: Int = 0
        private set

    @SerializedName("del_user_nn")
    var delUserNn: String? = null
        private set

    @SerializedName("item_id")
    var itemId: Int = 0
        private set

    @SerializedName("item_num")
    var itemNum: Int = 0
        private set

    @SerializedName("item_title")
    var itemTitle: String? = null
        private set

    @SerializedName("right_user_num")
    var rightUserNum: Int = 0
        private set

    @SerializedName("right_user_only")
    var rightUserOnly: Int = 0
        private set

    @SerializedName("total_count")
    var totalCount: Int = 0
        private set

    @SerializedName("total_page_count")
    var totalPageCount: Int = 0
        private set
}

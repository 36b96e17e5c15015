/*
 * Holds one item's auction state as Gson fills it from a JSON reply: prices, bid counts, dates,
 * bid history lists, and a socket host and port. Each field takes the JSON key named in its
 * @SerializedName. A key missing from the reply leaves the declared default of 0, empty string,
 * empty list or null. A few values are public to read but can be written only through the set
 * methods near the end, so a caller can overwrite parsed values afterwards.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.BidHistory
import com.solleria.app.entities.leafs.BidItemHistory
import com.solleria.app.entities.leafs.ImageUrlResponse
import java.io.Serializable

class PreokuItemResponse : BaseResponse(), Serializable {

    @SerializedName("base_coin_num")
    val baseCoinNum: Int = 0

    @SerializedName("bid_history_price")
    private val bidHistoryPrice: Int = 0

    @SerializedName("bid_history")
    val bidHistory: ArrayList<BidHistory> = ArrayList()

    @SerializedName("bid_max_cnt")
    private val bidMaxCnt: Int = 0

    @SerializedName("bid_user_num")
    private var bidUserNum: Int = 0

    /**
     * Typed as List, so callers cannot add entries through this property even though the default
     * is an ArrayList.
     */
    @SerializedName("bid_user_history")
    val bidUserHistory: List<BidUserHistory> = ArrayList()

    @SerializedName("bid_nickname")
    val bidNickname: String = ""

    @SerializedName("bid_icon")
    val bidIcon: String = ""

    @SerializedName("bid_item_history")
    private var bidItemHistory: List<BidItemHistory> = emptyList()

    @SerializedName("bid_user_id")
    private var bidUserId: Int = 0

    /**
     * Element type of bidUserHistory. It maps only bid_price from each entry, and it is
     * Serializable so that the list can be written out along with the outer object.
     */
    class BidUserHistory : Serializable {

        @SerializedName("bid_price")
        var bidPrice: Int = 0

    }

    @SerializedName("bonus_coin_num")
    val bonusCoinNum: Int = 0

    @SerializedName("connect_type")
    val connectType: Int = 0

    @SerializedName("diff_connect_time")
    val diffConnectTime: Int = 0

    /**
     * Matched case-sensitively against the key ImageUrlList. Unlike bidHistory it defaults to
     * null, so readers must handle null rather than an empty list.
     */
    @SerializedName("ImageUrlList")
    val imageUrlList: List<ImageUrlResponse>? = null

    @SerializedName("item_id")
    private val itemId: Int = 0

    @SerializedName("item_title")
    val itemTitle: String? = null

    @SerializedName("preoku_bid_dialog_activation")
    private val preokuBidDialogActivation: Int = 0

    @SerializedName("preoku_st")
    var preokuSt: Int = 0
        private set

    @SerializedName("server_date")
    val serverDate: Long = 0

    @SerializedName("socketPort")
    val socketPort: Int = 0

    /**
     * Together with socketPort this gives the socket endpoint; it stays null, and the port 0, when
     * the reply omits them.
     */
    @SerializedName("socketURL")
    val socketURL: String? = null

    @SerializedName("update_price")
    private val updatePrice: Int = 0

    @SerializedName("update_sec")
    val updateSec: Int = 0

    @SerializedName("upper_price")
    private var upperPrice: Int = 0

    @SerializedName("start_date")
    var startDate: Long = 0
        private set

    @SerializedName("preoku_end_date")
    var preokuEndDate: Long = 0
        private set

    @SerializedName("current_price")
    var currentPrice: Int = 0
        private set

    @SerializedName("enable_bid")
    private val enableBid: Int = 0

    @SerializedName("reserve_bid_num")
    val reserveBidNum: Int = 0

    @SerializedName("next_price")
    val nextPrice: Int = 0

    @SerializedName("item_comment_all")
    private val itemCommentAll: String? = null

    @SerializedName("rest_bid_cnt")
    private val restBidCnt: Int = 0

    @SerializedName("reserve_bid_price")
    val reserveBidPrice: Int = 0

    @SerializedName("start_price")
    val startPrice: Int = 0

    @SerializedName("current_price_realtime_bid_num")
    val currentPriceRealtimeBidNum: Int = 0

    @SerializedName("current_price_reserve_bid_num")
    val currentPriceReserveBidNum: Int = 0

    @SerializedName("realtime_bid_num")
    val realtimeBidNum: Int = 0

    @SerializedName("preoku_enable_flg")
    var preokuEnableFlg: Int = 0
        private set

    /**
     * Stores the passed list reference itself, not a copy, so later changes to a mutable list
     * passed in show through here.
     */
    fun setBidItemHistory(bidItemHistory: List<BidItemHistory>) {
        this.bidItemHistory = bidItemHistory
    }

    fun setBidUserId(bidUserId: Int) {
        this.bidUserId = bidUserId
    }

    fun setBidUserNum(bidUserNum: Int) {
        this.bidUserNum = bidUserNum
    }

    fun setCurrentPrice(currentPrice: Int) {
        this.currentPrice = currentPrice
    }

    /**
     * Public reads of preokuEnableFlg see this change. This only ever sets the flag to 1, and no
     * method here sets it back to 0.
     */
    fun enablePreokuFlag() {
        this.preokuEnableFlg = 1
    }

    fun setPreokuEndDate(preokuEndDate: Long) {
        this.preokuEndDate = preokuEndDate
    }

    fun setPreokuSt(preokuSt: Int) {
        this.preokuSt = preokuSt
    }

    fun setStartDate(startDate: Long) {
        this.startDate = startDate
    }

    fun setUpperPrice(upperPrice: Int) {
        this.upperPrice = upperPrice
    }

    companion object
}

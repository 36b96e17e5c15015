/*
 * Gson-mapped reply for bidding screens that combines a paged TopItem list with the state of a
 * single bid: item, prices, transaction, stamp counters, lottery flags and warning texts. Numeric
 * flags are plain Ints that read zero when their key is absent, and nullable strings and the list
 * stay null when missing.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem

class BiddingItemResponse : BaseResponse() {

    @SerializedName("total_page_count")
    val totalPageCount: Int = 0

    @SerializedName("total_count")
    val totalCount: Int = 0

    @SerializedName("IS_CBC")
    val isCbc: Int = 0

    /**
     * Null rather than empty when ItemList is missing, so readers must null-check before
     * iterating.
     */
    @SerializedName("ItemList")
    val itemList: ArrayList<TopItem>? = null

    @SerializedName("IS_KOTEI")
    val isKotei: Int = 0

    /**
     * Result here is a String, while the preoku replies map a lowercase result key as an Int.
     */
    @SerializedName("Result")
    val result: String? = null

    @SerializedName("item_id")
    val itemId: Int = 0

    @SerializedName("item_title")
    val itemTitle: String? = null

    @SerializedName("evt_flg")
    val evtFlg: Int = 0

    @SerializedName("current_price")
    val currentPrice: Int = 0

    @SerializedName("upper_price")
    val upperPrice: Int = 0

    @SerializedName("tran_id")
    val tranId: Int = 0

    /**
     * Kept as a String, unlike the Int prices around it; Gson reads a numeric JSON value here as
     * its text.
     */
    @SerializedName("bid_price")
    val bidPrice: String? = null

    /**
     * Long, so a next price beyond Int range, such as 3,000,000,000 against the Int maximum of
     * 2,147,483,647, still fits.
     */
    @SerializedName("next_price")
    val nextPrice: Long = 0

    @SerializedName("OverUpperPrice")
    val overUpperPrice: Int = 0

    @SerializedName("_SRC_RIVAL_FROM")
    val srcRivalFrom: String? = null

    @SerializedName("categ_id")
    val categId: Int = 0

    /**
     * This is the same get_stamp key that other replies map as stampGet or getStamp.
     */
    @SerializedName("get_stamp")
    val stamp_get: Int = 0

    @SerializedName("complete_stamp")
    val completeStamp: Int = 0

    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0

    @SerializedName("IsEvtFreeBidFee")
    val isEvtFreeBidFee: Int = 0

    @SerializedName("FreeBidHandlingRate")
    val freeBidHandlingRate: Int = 0

    @SerializedName("lott_given_flg")
    val lottGivenFlg: Int = 0

    @SerializedName("lott_max_reached_flg")
    val lottMaxReachedFlg: Int = 0

    /**
     * Unannotated, so matched by the key chk.
     */
    val chk: String? = null

    @SerializedName("isItemRecommend")
    private val isItemRecommend: Int = 0

    @SerializedName("lift_flg")
    private val liftFlg: Int = 0

    @SerializedName("user_id_hash")
    private val userIdHash: String? = null

    @SerializedName("mobile_phone_attenstion")
    private val mobilePhoneAttenstion: String? = null

    @SerializedName("mobile_phone_body")
    private val mobilePhoneBody: Int = 0

    @SerializedName("mobile_phone_body_iphone")
    private val mobilePhoneBodyIphone: Int = 0

    @SerializedName("mobile_phone_body_docomo")
    private val mobilePhoneBodyDocomo: Int = 0

    @SerializedName("mobile_softbank_phone_attention_link")
    private val mobileSoftbankPhoneAttentionLink: String? = null

    @SerializedName("mobile_phone_body_vodafone")
    private val mobilePhoneBodyVodafone: Int = 0

    @SerializedName("mobile_docomo_phone_attention_link")
    private val mobileDocomoPhoneAttentionLink: String? = null

    @SerializedName("IS_DISP_ZAIKORENDOU_WARNING")
    private val isDispZaikorendouWarning: Int = 0

    @SerializedName("zaikorendou_message")
    private val zaikorendouMessage: String? = null

    @SerializedName("auction_attention")
    private val auctionAttention: String? = null

}

/*
 * Carries one item as received from JSON through Gson's @SerializedName mappings, and lets it
 * travel between Android components as a Parcelable, with Serializable as a second route. The
 * Parcel constructor reads every field back in exactly the order writeToParcel writes them, so the
 * two method bodies together form one positional format with no field names or tags. CREATOR in
 * the companion object is what the Android framework calls to rebuild an instance from a Parcel,
 * and it simply delegates to that constructor. Properties declared as val with no initializer are
 * assigned, in Kotlin code, only inside the Parcel constructor.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.TopGetInfoResponse
import java.io.Serializable

class TopItem : Serializable, Parcelable {
    /**
     * Gson matches these keys case-sensitively, so each annotation string must equal the JSON key
     * exactly; the Kotlin property name can be renamed without affecting the mapping.
     */
    @SerializedName("item_id")
    var itemId: Int = 0
    @SerializedName("item_title")
    var itemTitle: String? = null
    @SerializedName("current_price")
    var currentPrice: Int = 0
    @SerializedName("upper_price")
    var upperPrice: Int = 0
    /**
     * Unlike most keys here, these start with a capital letter (Thumbnail, BigThumbnail,
     * RestSecond, EndTime, RestTime); lowercasing them would stop Gson from filling the
     * properties.
     */
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("BigThumbnail")
    var bigThumbnail: String? = null
    @SerializedName("BigThumbnail_1")
    var bigThumbnail1: String? = null
    @SerializedName("RestSecond")
    var restSecond: Int = 0
    @SerializedName("EndTime")
    var endTime: Int = 0
    /**
     * Private with no accessor, yet still written to and read from the Parcel, so its value
     * survives a round trip.
     */
    @SerializedName("RestTime")
    private var restTime: String? = null
    @SerializedName("bid_num")
    var bidNum: Int = 0
    @SerializedName("picture_num")
    private var pictureNum: Int = 0
    @SerializedName("sokugai")
    private var sokugai: Int = 0
    @SerializedName("item_condition")
    var itemCondition: Int = 0
    @SerializedName("ship_fee_free_flg")
    var shipFeeFreeFlg: Int = 0
    @SerializedName("my_watch_flg")
    var myWatchFlg: Int = 0
    /**
     * A val with no initializer: the Parcel constructor is the only Kotlin code that assigns it,
     * and it cannot be changed afterwards.
     */
    @SerializedName("inflow2")
    val inflow2: String?
    @SerializedName("watch_cnt")
    var watchCnt: Int = 0
    @SerializedName("access_cnt")
    var accessCnt: Int = 0
    @SerializedName("top_bid_flg")
    val topBidFlg: Int
    @SerializedName("discount_rate")
    val discountRate: Int
    @SerializedName("exht_alert_flg")
    val exhtAlertFlg: Int
    @SerializedName("action_user")
    var actionUser: Int = 0
    @SerializedName("action_color")
    var actionColor: Int = 0
    @SerializedName("status")
    var status: String? = null
    @SerializedName("tran_id")
    var tranId: Int = 0
    @SerializedName("item_price")
    var itemPrice: Int = 0
    @SerializedName("tran_bbs_entry_count")
    private var tranBbsEntryCount: Int = 0
    @SerializedName("tran_bbs_url")
    private var tranBbsUrl: String? = null
    @SerializedName("tran_cancel_valid_term")
    var tranCancelValidTerm: String? = null
    @SerializedName("nickname")
    val nickName: String?
    @SerializedName("a_eval_sum")
    val aEvalSum: Int
    @SerializedName("url1")
    var url1: String? = null
    @SerializedName("rest_num")
    private var restNum: Int = 0
    @SerializedName("item_num")
    private var itemNum: Int = 0
    @SerializedName("before_price")
    private var beforePrice: Int = 0
    @SerializedName("model_year")
    private val modelYear: String?
    @SerializedName("distance")
    private val distance: Int
    @SerializedName("NewItem")
    val newItem: Int
    @SerializedName("ReExhtNewItem")
    private val reExhtNewItem: Int
    @SerializedName("item_st")
    val itemSt: Int
    @SerializedName("ihan_reexht")
    val ihanReexht: Int
    @SerializedName("max_bid_price")
    var maxBidPrice: Int = 0
    @SerializedName("excite_watch")
    var exciteWatch: Int = 0
    @SerializedName("excite_bid")
    var exciteBid: Int = 0
    @SerializedName("brand_name")
    var brandName: String? = null
    @SerializedName("eval_rank")
    var evalRank: Int = 0
    @SerializedName("a_num")
    val aNum: Int
    @SerializedName("q_num")
    val qNum: Int
    @SerializedName("IsSeller")
    val isSeller: Int
    @SerializedName("feature")
    var feature: TopGetInfoResponse.Feature? = null
    /**
     * Starts at 1, while every other Int flag starts at 0; the Parcel constructor then overwrites
     * it with the parcelled value.
     */
    @SerializedName("watchFlag")
    var watchFlag = 1
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, rather than as an Int like the other
     * flags.
     */
    @SerializedName("isReExhibite")
    var isReExhibite = false
    @SerializedName("SoldItem")
    var soldItem = 0
    @SerializedName("isBlindAuctionItem")
    var isBlindAuctionItem = 0

    /**
     * Reads values positionally, so each readInt or readString must line up with the matching
     * write in writeToParcel. Inserting, removing or reordering a field on only one side shifts
     * every later read; for example, a String would then be read where an Int was written.
     */
    constructor(`in`: Parcel) {
        itemId = `in`.readInt()
        itemTitle = `in`.readString()
        currentPrice = `in`.readInt()
        upperPrice = `in`.readInt()
        thumbnail = `in`.readString()
        bigThumbnail = `in`.readString()
        bigThumbnail1 = `in`.readString()
        restSecond = `in`.readInt()
        endTime = `in`.readInt()
        restTime = `in`.readString()
        bidNum = `in`.readInt()
        pictureNum = `in`.readInt()
        sokugai = `in`.readInt()
        itemCondition = `in`.readInt()
        shipFeeFreeFlg = `in`.readInt()
        myWatchFlg = `in`.readInt()
        inflow2 = `in`.readString()
        watchCnt = `in`.readInt()
        accessCnt = `in`.readInt()
        topBidFlg = `in`.readInt()
        discountRate = `in`.readInt()
        exhtAlertFlg = `in`.readInt()
        actionUser = `in`.readInt()
        actionColor = `in`.readInt()
        status = `in`.readString()
        tranId = `in`.readInt()
        itemPrice = `in`.readInt()
        tranBbsEntryCount = `in`.readInt()
        tranBbsUrl = `in`.readString()
        tranCancelValidTerm = `in`.readString()
        nickName = `in`.readString()
        aEvalSum = `in`.readInt()
        url1 = `in`.readString()
        restNum = `in`.readInt()
        itemNum = `in`.readInt()
        beforePrice = `in`.readInt()
        modelYear = `in`.readString()
        distance = `in`.readInt()
        newItem = `in`.readInt()
        reExhtNewItem = `in`.readInt()
        itemSt = `in`.readInt()
        ihanReexht = `in`.readInt()
        maxBidPrice = `in`.readInt()
        exciteWatch = `in`.readInt()
        exciteBid = `in`.readInt()
        brandName = `in`.readString()
        evalRank = `in`.readInt()
        aNum = `in`.readInt()
        qNum = `in`.readInt()
        isSeller = `in`.readInt()
        // Passes Feature's own class loader so the nested Parcelable class can be resolved when
        // unparcelling; a null written by writeParcelable comes back as null.
        feature = `in`.readParcelable<TopGetInfoResponse.Feature>(TopGetInfoResponse.Feature::class.java.classLoader)
        isReExhibite = `in`.readByte().toInt() != 0
        watchFlag = `in`.readInt()
        soldItem = `in`.readInt()
        isBlindAuctionItem = `in`.readInt()
        // These three properties are declared after the companion object, but their initializers
        // still run before this constructor body, which then overwrites them.
        linkType = `in`.readInt()
        itemType = `in`.readInt()
        trackFlag = `in`.readInt()
    }

    /**
     * Defines the wire order the Parcel constructor depends on; a new field must be appended here
     * and read at the same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeString(itemTitle)
        dest.writeInt(currentPrice)
        dest.writeInt(upperPrice)
        dest.writeString(thumbnail)
        dest.writeString(bigThumbnail)
        dest.writeString(bigThumbnail1)
        dest.writeInt(restSecond)
        dest.writeInt(endTime)
        dest.writeString(restTime)
        dest.writeInt(bidNum)
        dest.writeInt(pictureNum)
        dest.writeInt(sokugai)
        dest.writeInt(itemCondition)
        dest.writeInt(shipFeeFreeFlg)
        dest.writeInt(myWatchFlg)
        dest.writeString(inflow2)
        dest.writeInt(watchCnt)
        dest.writeInt(accessCnt)
        dest.writeInt(topBidFlg)
        dest.writeInt(discountRate)
        dest.writeInt(exhtAlertFlg)
        dest.writeInt(actionUser)
        dest.writeInt(actionColor)
        dest.writeString(status)
        dest.writeInt(tranId)
        dest.writeInt(itemPrice)
        dest.writeInt(tranBbsEntryCount)
        dest.writeString(tranBbsUrl)
        dest.writeString(tranCancelValidTerm)
        dest.writeString(nickName)
        dest.writeInt(aEvalSum)
        dest.writeString(url1)
        dest.writeInt(restNum)
        dest.writeInt(itemNum)
        dest.writeInt(beforePrice)
        dest.writeString(modelYear)
        dest.writeInt(distance)
        dest.writeInt(newItem)
        dest.writeInt(reExhtNewItem)
        dest.writeInt(itemSt)
        dest.writeInt(ihanReexht)
        dest.writeInt(maxBidPrice)
        dest.writeInt(exciteWatch)
        dest.writeInt(exciteBid)
        dest.writeString(brandName)
        dest.writeInt(evalRank)
        dest.writeInt(aNum)
        dest.writeInt(qNum)
        dest.writeInt(isSeller)
        dest.writeParcelable(feature, flags)
        // Encodes the Boolean as 1 or 0 because the constructor reads it back with readByte and
        // treats any non-zero value as true.
        dest.writeByte((if (isReExhibite) 1 else 0).toByte())
        dest.writeInt(watchFlag)
        dest.writeInt(soldItem)
        dest.writeInt(isBlindAuctionItem)
        dest.writeInt(linkType)
        dest.writeInt(itemType)
        dest.writeInt(trackFlag)
    }

    /**
     * Returns 0, reporting that no file descriptors are placed in the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopItem> = object : Parcelable.Creator<TopItem> {
            override fun createFromParcel(`in`: Parcel): TopItem {
                return TopItem(`in`)
            }

            // Returns an array of nulls of the requested size; the framework fills the slots.
            override fun newArray(size: Int): Array<TopItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 1 = open the item as a web page, else the item detail screen
    @SerializedName("link_type")
    var linkType: Int = 0
    @SerializedName("item_type")
    var itemType: Int = 0
    @SerializedName("track_flg")
    var trackFlag: Int = 0
}

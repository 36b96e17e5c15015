/*
 * Gson model of a paged item-list reply that is also Parcelable, so a parsed result can be handed
 * to another component and rebuilt. Besides counts and flags it carries the category with its
 * children, filter choices, keyword and category history, the item list, and five numbered rival
 * words each paired with a rival list. The private Parcel constructor, called only from CREATOR,
 * and writeToParcel must walk the same fields in the same order, since a Parcel stores values
 * without names. History keywords and categories are also exposed through ISearchKeyWord.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.entities.leafs.Select
import com.solleria.app.entities.leafs.TopItem

class GetItemListResponse : BaseResponse, ISearchKeyWord, Parcelable {
    @SerializedName("total_page_count")
    val totalPageCount: Int
    /**
     * Private fields with no getter, like this one, are still written to and read from the parcel,
     * so a round trip keeps their values.
     */
    private val ss: Int
    @SerializedName("categ_id")
    private val categId: Int
    @SerializedName("item_count")
    val itemCount: Int
    @SerializedName("total_count")
    val totalCount: Int
    @SerializedName("user_id")
    val userId: Int
    /**
     * This JSON key is upper case, unlike the snake_case keys around it.
     */
    @SerializedName("MOTORS")
    private val motors: Int
    val mtbody: Int
    private val mtmeigioff: Int
    @SerializedName("exht_alert_flg")
    val exhtAlertFlg: Int
    @SerializedName("asp_hits")
    val aspHits: Int
    val isSaspTarget: Int
    @SerializedName("response_id")
    val responseId: String?
    private val at: String?
    private val keyword: String?
    @SerializedName("categ_name")
    private val categName: String?
    @SerializedName("which_name")
    private val whichName: String?
    private val qw: String?
    @SerializedName("RivalWord1")
    val rivalWord1: String?
    @SerializedName("RivalWord2")
    val rivalWord2: String?
    @SerializedName("RivalWord3")
    val rivalWord3: String?
    @SerializedName("RivalWord4")
    val rivalWord4: String?
    @SerializedName("RivalWord5")
    val rivalWord5: String?
    @SerializedName("_SRC_RIVAL_FROM")
    val srcRivalFrom: String?
    @SerializedName("type")
    private val type: String?
    @SerializedName("api_type")
    private val apiType: String
    @SerializedName("CategInfo")
    val categInfo: Category?
    @SerializedName("CategChild")
    private val categChilds: ArrayList<Category>?
    @SerializedName("WaonCategChild")
    private val waonCategChilds: ArrayList<Category>?
    @SerializedName("select_y1")
    val selectY1: ArrayList<Select>?
    @SerializedName("select_y2")
    val selectY2: ArrayList<Select>?
    @SerializedName("all_categ_path")
    private val allCategPaths: ArrayList<Category>?
    @SerializedName("popularKeyList")
    private val popularKeyList: ArrayList<Keyword>?
    @SerializedName("hisKeyList")
    private val hisKeyList: ArrayList<Keyword>?
    @SerializedName("hisCategList")
    private val hisCategLists: ArrayList<HistoryCategoryList>?
    @SerializedName("ItemList")
    val topItemList: ArrayList<TopItem>?
    @SerializedName("RivalList1")
    val rivalList1: ArrayList<RivalList>?
    @SerializedName("RivalList2")
    val rivalList2: ArrayList<RivalList>?
    @SerializedName("RivalList3")
    val rivalList3: ArrayList<RivalList>?
    @SerializedName("RivalList4")
    val rivalList4: ArrayList<RivalList>?
    @SerializedName("RivalList5")
    val rivalList5: ArrayList<RivalList>?

    override val searchKeywordList: ArrayList<Keyword>?
        get() = hisKeyList

    /**
     * With searchKeywordList, implements ISearchKeyWord by returning the history lists read from
     * hisKeyList and hisCategList; popularKeyList is not exposed through it.
     */
    override val searchHistoryList: ArrayList<HistoryCategoryList>?
        get() = hisCategLists

    /**
     * Reads twelve ints, fourteen strings, the category, fourteen typed lists and then seven
     * trailing fields, the same order writeToParcel writes them. Swapping or skipping one read
     * makes every later value come from the wrong slot.
     */
    private constructor(parcel: Parcel) {
        totalPageCount = parcel.readInt()
        ss = parcel.readInt()
        categId = parcel.readInt()
        itemCount = parcel.readInt()
        totalCount = parcel.readInt()
        userId = parcel.readInt()
        motors = parcel.readInt()
        mtbody = parcel.readInt()
        mtmeigioff = parcel.readInt()
        exhtAlertFlg = parcel.readInt()
        aspHits = parcel.readInt()
        isSaspTarget = parcel.readInt()
        responseId = parcel.readString()
        at = parcel.readString()
        keyword = parcel.readString()
        categName = parcel.readString()
        whichName = parcel.readString()
        qw = parcel.readString()
        rivalWord1 = parcel.readString()
        rivalWord2 = parcel.readString()
        rivalWord3 = parcel.readString()
        rivalWord4 = parcel.readString()
        rivalWord5 = parcel.readString()
        srcRivalFrom = parcel.readString()
        type = parcel.readString()
        // apiType is the one non-null string, so a null read from the parcel is replaced by an
        // empty string.
        apiType = parcel.readString() ?: ""
        // Category's class loader lets the nested Parcelable be rebuilt; a category written as
        // null reads back as null.
        categInfo = parcel.readParcelable(Category::class.java.classLoader)
        // Each typed list comes back null if it was written as null, otherwise as a new ArrayList;
        // a list of 3 is stored as the count 3 followed by three entries.
        categChilds = parcel.createTypedArrayList(Category.CREATOR)
        waonCategChilds = parcel.createTypedArrayList(Category.CREATOR)
        selectY1 = parcel.createTypedArrayList(Select.CREATOR)
        selectY2 = parcel.createTypedArrayList(Select.CREATOR)
        allCategPaths = parcel.createTypedArrayList(Category.CREATOR)
        popularKeyList = parcel.createTypedArrayList(Keyword.CREATOR)
        hisKeyList = parcel.createTypedArrayList(Keyword.CREATOR)
        hisCategLists = parcel.createTypedArrayList(HistoryCategoryList.CREATOR)
        topItemList = parcel.createTypedArrayList(TopItem.CREATOR)
        rivalList1 = parcel.createTypedArrayList(RivalList.CREATOR)
        rivalList2 = parcel.createTypedArrayList(RivalList.CREATOR)
        rivalList3 = parcel.createTypedArrayList(RivalList.CREATOR)
        rivalList4 = parcel.createTypedArrayList(RivalList.CREATOR)
        rivalList5 = parcel.createTypedArrayList(RivalList.CREATOR)
        // The fields declared below the companion are read last, mirroring their place at the end
        // of writeToParcel.
        recommendHitCount = parcel.readInt()
        suggestKeyword = parcel.readString()
        sellerId = parcel.readInt()
        followStatus = parcel.readInt()
        filterFlag = parcel.readInt()
        newArrivalCount = parcel.readInt()
        trackingId = parcel.readString()
    }

    /**
     * Writes every field, private ones included, in the constructor's read order; flags are passed
     * on to the nested category.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalPageCount)
        dest.writeInt(ss)
        dest.writeInt(categId)
        dest.writeInt(itemCount)
        dest.writeInt(totalCount)
        dest.writeInt(userId)
        dest.writeInt(motors)
        dest.writeInt(mtbody)
        dest.writeInt(mtmeigioff)
        dest.writeInt(exhtAlertFlg)
        dest.writeInt(aspHits)
        dest.writeInt(isSaspTarget)
        dest.writeString(responseId)
        dest.writeString(at)
        dest.writeString(keyword)
        dest.writeString(categName)
        dest.writeString(whichName)
        dest.writeString(qw)
        dest.writeString(rivalWord1)
        dest.writeString(rivalWord2)
        dest.writeString(rivalWord3)
        dest.writeString(rivalWord4)
        dest.writeString(rivalWord5)
        dest.writeString(srcRivalFrom)
        dest.writeString(type)
        dest.writeString(apiType)
        dest.writeParcelable(categInfo, flags)
        // writeTypedList stores a null list as a -1 count, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(categChilds)
        dest.writeTypedList(waonCategChilds)
        dest.writeTypedList(selectY1)
        dest.writeTypedList(selectY2)
        dest.writeTypedList(allCategPaths)
        dest.writeTypedList(popularKeyList)
        dest.writeTypedList(hisKeyList)
        dest.writeTypedList(hisCategLists)
        dest.writeTypedList(topItemList)
        dest.writeTypedList(rivalList1)
        dest.writeTypedList(rivalList2)
        dest.writeTypedList(rivalList3)
        dest.writeTypedList(rivalList4)
        dest.writeTypedList(rivalList5)
        // A new field must be appended both here and at the end of the constructor to keep the two
        // sequences aligned.
        dest.writeInt(recommendHitCount)
        dest.writeString(suggestKeyword)
        dest.writeInt(sellerId)
        dest.writeInt(followStatus)
        dest.writeInt(filterFlag)
        dest.writeInt(newArrivalCount)
        dest.writeString(trackingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetItemListResponse> = object : Parcelable.Creator<GetItemListResponse> {
            override fun createFromParcel(source: Parcel): GetItemListResponse {
                return GetItemListResponse(source)
            }

            override fun newArray(size: Int): Array<GetItemListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gson maps these from snake_case keys like the fields at the top; declaring them after the
     * companion does not change parsing.
     */
    @SerializedName("recommend_hit_count")
    val recommendHitCount: Int
    @SerializedName("suggest_keyword")
    val suggestKeyword: String?
    @SerializedName("seller_id")
    val sellerId: Int
    @SerializedName("follow_status")
    val followStatus: Int
    @SerializedName("filter_flg")
    val filterFlag: Int
    @SerializedName("new_arrival_count")
    val newArrivalCount: Int
    @SerializedName("tracking_id")
    val trackingId: String?
}

/*
 * Gson model for a top-screen info response. Gson writes each annotated field from the JSON key
 * named in its @SerializedName, and a field whose key is absent keeps the null or 0 set here. It
 * meets ISearchKeyWord by overriding searchKeywordList and searchHistoryList with the parsed
 * keyword and history-category lists. Both tab lists hold AppTopCateg entries, whose two methods
 * overwrite parsed values after Gson has filled them; the child tab list is a var, so it can be
 * replaced after parsing.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ISearchKeyWord
import com.solleria.app.entities.TopGetInfoResponse
import java.io.Serializable

class GetTopSectionInfoResponse : BaseResponse(), Serializable, ISearchKeyWord {

    @SerializedName("TopSectionList")
    val topSectionList: ArrayList<TopSectionList>? = null

    @SerializedName("top_section_type")
    val topSectionType: Int = 0

    @SerializedName("BannerLinkList")
    val bannerLinkList: ArrayList<TopGetInfoResponse.BannerLink>? = null

    /**
     * Overrides the ISearchKeyWord member, so code that uses that interface reads the list parsed
     * from the hisKeyList key.
     */
    @SerializedName("hisKeyList")
    override val searchKeywordList: ArrayList<Keyword>? = null

    @SerializedName("hisCategList")
    override val searchHistoryList: ArrayList<HistoryCategoryList>? = null

    @SerializedName("hisCategInfo")
    private val hisCategInfo: List<TopGetInfoResponse.HisCateInfo>? = null

    // アプリトップタブ
    @SerializedName("AppTopCategList")
    val topTabList: ArrayList<AppTopCateg>? = null

    // アプリトップタブ子カテゴリ
    @SerializedName("AppTopCategChildList")
    var topTabCategChildList: ArrayList<AppTopCateg>? = null

    @SerializedName("is_entry")
    val isEntry: Int = 0

    @SerializedName("googleTaikaiAttention")
    private val googleTaikaiAttention: Int = 0

    // ユーザの年齢
    @SerializedName("user_age")
    val userAge = 0

    // 出品数
    @SerializedName("user_exhibit_cnt")
    val userExhibitCnt = 0

    @SerializedName("user_pref_id")
    val userPrefId = 0

    @SerializedName("user_b_tran_num")
    val userBTranNum = 0

    @SerializedName("user_s_tran_num")
    val userSTranNum = 0

    // ユーザの性別
    @SerializedName("user_sex_type")
    val userSexType: String? = null

    @SerializedName("send_repro")
    val sendRepro: Int = 0

    // サジェストフラグ
    @SerializedName("suggest_flg")
    val suggestFlg: Int = 0

    // 対象者フラグ
    @SerializedName("IS_SASP_TARGET")
    private val isSaspTarget: Int = 0

    @SerializedName("ac_done")
    val acDone: Int = 0

    @SerializedName("all_pt")
    val allPt: Int = 0

    @SerializedName("popularKeyList")
    private val popularKeyList: ArrayList<Keyword>? = null

    //TrackingId
    @SerializedName("tracking_id")
    val trackingId: String? = null

    @SerializedName("iTunesTaikaiAttention")
    val iTunesTaikaiAttention: Int = 0

    @SerializedName("FAQ_URL")
    val faqUrl: String? = null

    @SerializedName("ticket_min_expire_date_bid")
    val ticketMinExpireDateBid: Int = 0

    @SerializedName("ticket_num_min_expire_bid")
    val ticketNumMinExpireBid: Int = 0

	@SerializedName("ticket_usable_num_bid")
    val ticketUsageNumBid: Int = 0
	
    @SerializedName("PcSyougaiText")
    val pcSyougaiText: String? = null

    @SerializedName("PcSyougaiUrl")
    val pcSyougaiUrl: String? = null

    /**
     * Inner class, so each instance keeps a reference to the enclosing response; topTabList and
     * topTabCategChildList are both built from it.
     */
    inner class AppTopCateg : Serializable {

        //アプリトップカテゴリー
        @SerializedName("top_categ_id")
        var topCategId = 0
            /**
             * The private setter leaves setDefaultTopCategId as the only shown way to change this
             * value after Gson writes the field.
             */
            private set

        //アプリトップカテゴリー名
        @SerializedName("top_categ_name")
        var topCategName: String? = null

        //アプリトップ子カテゴリー
        @SerializedName("categ_ids")
        private var categIds: Int = 0

        /**
         * Replaces the parsed categ_ids with -1, a value distinct from the 0 left when the key is
         * missing.
         */
        fun resetCategIds() {
            this.categIds = -1
        }

        fun setDefaultTopCategId() {
            // Discards whatever top_categ_id was parsed, so for example a parsed 5 becomes 21.
            this.topCategId = 21
        }

    }

    @SerializedName("stamp_count")
    val stampCount: Int = 0

    @SerializedName("remain_stamp_count")
    val remainStampCount: Int = 0

    /**
     * Kept as Long, so values past the Int range parse without overflow.
     */
    @SerializedName("stamp_end_date")
    val stampEndDate: Long = 0
}

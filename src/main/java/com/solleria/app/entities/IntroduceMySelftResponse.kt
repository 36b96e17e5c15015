/*
 * Gson fills this response with one user's profile: name, intro and image, evaluation totals and
 * limits, cancel and agreement counts, alert data with recommended users, listed items, and stamp
 * flags. The nickname and intro properties carry no annotation, so Gson matches them to JSON keys
 * of exactly those names. Keys missing from the JSON leave the zero or null initializers in place.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class IntroduceMySelftResponse : BaseResponse() {

    /** ユーザアカウント名  */
    val nickname: String? = null

    /** user progile  */
    val intro: String? = null

    /** プロフィール画像　*/
    @SerializedName("prof_img_path")
    var profImgPath: String? = null

    @SerializedName("a_eval_sum")
    val aEvalSum: Int = 0

    @SerializedName("a_eval_plus")
    val aEvalPlus: Int = 0

    @SerializedName("a_eval_minus")
    val aEvalMinus: Int = 0

    @SerializedName("eval_rank")
    val evalRank: Int = 0

    @SerializedName("BoardClose")
    val bulletinBoardClose: Int = 0

    @SerializedName("user_id")
    val userId: Int = 0

    @SerializedName("UserItemNum")
    val userItemNum: Int = 0

    /**
     * Has no declared type; the literal 0 makes it Int, so Gson reads the key as an integer.
     */
    @SerializedName("SelfUser")
    private val selfUser = 0

    @SerializedName("b_mbpay_num")
    private val bMbpayNum: Int = 0

    @SerializedName("s_mbpay_num")
    private val sMbpayNum: Int = 0

    @SerializedName("MbpayCclCnt")
    private val mbpayCclCnt: Int = 0

    /**
     * Declared as Long, so a JSON number beyond the Int range still parses.
     */
    @SerializedName("intro_date")
    private val introDate: Long = 0

    @SerializedName("a_cansel_num")
    private val aCanselNum: Int = 0

    @SerializedName("e_cansel_num")
    private val eCanselNum: Int = 0

    @SerializedName("auto_bad_eval_num")
    private val autoBadEvalNum: Int = 0

    @SerializedName("lift_flg")
    private val liftFlg: Int = 0

    @SerializedName("b_agree_num")
    private val bAgreeNum: Int = 0

    @SerializedName("s_agree_num")
    private val sAgreeNum: Int = 0

    /**
     * Nine counters follow, one for each pairing of the number 1, 3 or 6 in the key with good,
     * normal or bad.
     */
    @SerializedName("evallimit_1_good")
    private val evallimit1Good: Int = 0

    @SerializedName("evallimit_1_normal")
    private val evallimit1Normal: Int = 0

    @SerializedName("evallimit_1_bad")
    private val evallimit1Bad: Int = 0

    @SerializedName("evallimit_3_good")
    private val evallimit3Good: Int = 0

    @SerializedName("evallimit_3_normal")
    private val evallimit3Normal: Int = 0

    @SerializedName("evallimit_3_bad")
    private val evallimit3Bad: Int = 0

    @SerializedName("evallimit_6_good")
    private val evallimit6Good: Int = 0

    @SerializedName("evallimit_6_normal")
    private val evallimit6Normal: Int = 0

    @SerializedName("evallimit_6_bad")
    private val evallimit6Bad: Int = 0

    @SerializedName("anon_s_cancel_num")
    private val anonSCancelNum: Int = 0

    @SerializedName("anon_b_cancel_num")
    private val anonBCancelNum: Int = 0

    @SerializedName("IS_DELEGATE_EXHT_USER")
    private val isDelegateExhtUser: Int = 0

    /**
     * A var, like profImgPath, so code can change it after parsing.
     */
    @SerializedName("exht_alert_flg")
    var exhtAlertFlg: Int = 0

    @SerializedName("exht_alert_following_num")
    val exhtAlertFollowingNum: Int = 0

    @SerializedName("exht_alert_follower_num")
    val exhtAlertFollowerNum: Int = 0

    @SerializedName("exhibiting_item_list")
    private val exhibitingItemList: List<ExhibitingItemResponse>? = null

    /**
     * Gson reads the element type from the field's generic signature, so entries parse as
     * UserInfoListResponse objects.
     */
    @SerializedName("ExhtAlertRecomList")
    val exhtAlertRecomList: List<UserInfoListResponse>? = null

    @SerializedName("hojin_type")
    val hojinType: Int = 0

    /**
     * These five stamp and popup fields use the same keys and types as in GetWatchListResponse.
     */
    @SerializedName("complete_day_stamp") // 達成日数
    val completeDayStamp: Int = 0

    @SerializedName("complete_stamp") // クエスト達成しているかどうか
    val completeStamp: Int = 0

    @SerializedName("get_stamp")
    val stampGet: Int = 0

    @SerializedName("no_entry_popup")
    val noEntryPopup: Int = 0

    @SerializedName("cp_id_popup")
    val cpIdPopup: Int = 0

    /**
     * Each entry of exhibitingItemList is parsed into this class from its item_id and Thumbnail
     * keys.
     */
    class ExhibitingItemResponse : Serializable {
        @SerializedName("item_id")
        private val itemId: Int = 0

        @SerializedName("Thumbnail")
        private val thumbnail: String? = null
    }
}

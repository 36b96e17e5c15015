/*
 * Holds the item-detail reply that Gson builds from JSON. Each annotated field takes the value of
 * the key it names, and a field with no annotation takes the key spelled like the field itself
 * under Gson's default naming. The class has a no-argument constructor, so the initializers run
 * before parsing and any key the reply leaves out keeps 0, null or the written default. The nested
 * classes model the lists inside the reply. Every class here implements Serializable, so a parsed
 * instance can be written out by Java serialization together with its lists. Among the outer
 * class's own fields, only watchCnt and myWatchFlg are var, so they are the only ones Kotlin code
 * can change after parsing.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.ImageUrlResponse
import java.io.Serializable

/**
 * Gson sets the val fields by reflection, so being read-only does not stop parsing. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping any field changes that id, and an instance written before the change can no
 * longer be read back.
 */
class ItemDetailResponse : BaseResponse(), Serializable {
    /**
     * Kept as a String, so Gson takes the raw text, and a JSON number arrives as its digit text,
     * for example 1 becomes "1".
     */
    @SerializedName("album_single_flg")
    private val albumSingleFlg: String?=null
    @SerializedName("model_year")
    val modelYear: String? = null
    /**
     * Keys are matched case-sensitively. Mixed-case and upper-case names such as FromPrefName,
     * IS_KOTEI and RestSecond must match the reply exactly, or the field silently keeps its
     * default.
     */
    @SerializedName("FromPrefName")
    val fromPrefName: String? = null
    @SerializedName("item_title")
    val itemTitle: String? = null
    @SerializedName("a_num")
    private val aNum: Int = 0
    @SerializedName("bid_num")
    val bidNum: Int = 0
    /**
     * For an Int field, a number outside the Int range, such as 3000000000, makes Gson throw, and
     * the whole reply fails to parse rather than just this field.
     */
    @SerializedName("current_price")
    val currentPrice: Int = 0
    /**
     * The end date is text, while startDate below is an Int. The two date keys must therefore
     * arrive in different JSON forms.
     */
    @SerializedName("end_date")
    val endDate: String? = null
    @SerializedName("guarant_flg")
    val guarantFlg: Int = 0
    @SerializedName("repair_flg")
    val repairFlg: Int = 0
    @SerializedName("item_num")
    val itemNum: Int = 0
    @SerializedName("rest_num")
    private val restNum: Int = 0
    @SerializedName("item_id")
    val itemId: Int = 0
    @SerializedName("max_pic_num")
    val maxPicNum: Int = 0
    @SerializedName("item_comment_all")
    val itemCommentAll: String? = null
    @SerializedName("item_st")
    val itemSt: Int = 0
    @SerializedName("maintenance_st")
    val maintenanceSt: Int = 0
    @SerializedName("maint_flg")
    val maintFlg: Int = 0
    @SerializedName("expire_date")
    val expireDate: String? = null
    @SerializedName("media_cd")
    private val mediaCd: String? = null
    @SerializedName("title_name")
    private val titleName: String? = null
    @SerializedName("p_name_cd")
    private val pNameCd: String? = null
    @SerializedName("md_name")
    private val mdName: String? = null
    @SerializedName("p_name")
    private val pName: String? = null
    @SerializedName("disp_del_bid_link")
    val dispDelBidLink: Int = 0
    @SerializedName("mtype")
    private val mType: Int = 0
    @SerializedName("item_count")
    private val itemCount: Int = 0
    @SerializedName("s_eval_sum")
    val sEvalSum: Int = 0
    @SerializedName("b_eval_sum")
    val bEvalSum: Int = 0
    @SerializedName("eval_rank")
    val evalRank: Int = 0
    @SerializedName("s_nickname")
    val sNickname: String? = null
    @SerializedName("b_nickname")
    val bNickname: String? = null
    @SerializedName("ImageUrlList")
    val imageUrlList: List<ImageUrlResponse>? = null
    /**
     * Like immobilizer, version, recordtime, etc, ngReasonList and several others, this field has
     * no annotation and reads the key spelled exactly as the field. Renaming the Kotlin field
     * therefore also changes the JSON key it reads.
     */
    val esc: Int = 0
    @SerializedName("sell_date")
    private val sellDate: String? = null
    @SerializedName("ope_st")
    val opeSt: Int = 0
    @SerializedName("door_num")
    val doorNum: Int = 0
    @SerializedName("body_type")
    val bodyType: Int = 0
    @SerializedName("bid_user_num")
    val bidUserNum: Int = 0
    @SerializedName("q_num")
    val qNum: Int = 0
    @SerializedName("q_close_flg")
    val qCloseFlg: Int = 0
    @SerializedName("user_id")
    val userId: Int = 0
    @SerializedName("ship_fee_free_flg")
    val shipFeeFreeFlg: Int = 0
    @SerializedName("categ_id")
    val categId: Int = 0
    @SerializedName("categ_name")
    val categName: String? = null
    @SerializedName("bid_user")
    val bidUser: Int = 0
    @SerializedName("upper_price")
    val upperPrice: Int = 0
    @SerializedName("ihan_reexht")
    val ihanReexht: Int = 0
    @SerializedName("ShipTokumeiEnable")
    val shipTokumeiEnable: Int = 0

    val immobilizer: Int = 0
    /**
     * The type is inferred as String, and the value stays the empty string rather than null when
     * the key is absent.
     */
    val version=""
    @SerializedName("picture_svr")
    private val pictureSvr: String? = null
    @SerializedName("enable_bid")
    private val enableBid: Int = 0
    /**
     * Gson reads this with an Int parser, so a quoted date text here makes parsing fail, while a
     * quoted number such as "5" is still accepted.
     */
    @SerializedName("start_date")
    val startDate: Int = 0
    @SerializedName("back_monitor")
    val backMonitor: Int = 0
    @SerializedName("item_title_noemoji_hankaku")
    private val itemTitleNoemojiHankaku: String? = null
    @SerializedName("item_condition")
    val itemCondition: Int = 0
    @SerializedName("access_cnt")
    val accessCnt: Int = 0
    @SerializedName("comment_date")
    private val commentDate: String? = null
    @SerializedName("prof_img_path")
    val profImgPath: String? = null
    @SerializedName("bread_categ_path")
    val breadCategPath: List<BreadCategoryResponse>?= null
    @SerializedName("recycle_deposit_charge")
    val recycleDepositCharge: Int = 0
    @SerializedName("lift_flg")
    val liftFlg: Int = 0
    @SerializedName("item_weight")
    private val itemWeight: Int = 0
    @SerializedName("Track")
    private val track :List<TrackResponse>? =null
    @SerializedName("etc_genre_cd")
    private val etcGenreCd: String? =null
    @SerializedName("mng_id")
    private val mngId: String? =null
    @SerializedName("kana_cd")
    private val kanaCd: String? =null
    @SerializedName("comp_name")
    private val compName: String? =null
    @SerializedName("company_cd")
    private val companyCd: String? =null
    @SerializedName("issue_pt")
    private val issuePt: Int = 0
    @SerializedName("pack_num")
    private val packNum: String? =null
    @SerializedName("limited_type")
    private val limitedType: String? =null
    @SerializedName("is_cd")
    private val isCd: String? =null
    @SerializedName("IS_KOTEI")
    val isKotei: Int = 0
    @SerializedName("genre_cd")
    private val genreCd: String? =null
    @SerializedName("start_price")
    val startPrice: Int = 0
    private  val recordtime : String? =null
    @SerializedName("end_st")
    val endSt : Int= 0
    @SerializedName("storage_st")
    val storageSt : Int= 0
    @SerializedName("RestSecond")
    val restSecond : Int= 0
    @SerializedName("_SRC_RIVAL_FROM")
    val srcRivalFrom :String?= null
    @SerializedName("mtbody")
    val mtBody : Int= 0
    @SerializedName("power_type")
    val powerType : Int= 0
    val etc : Int= 0
    @SerializedName("seller_items")
    val sellerItems :List<SellerItemResponse>? =null
    @SerializedName("drive_system")
    val driveSystem : Int= 0
    @SerializedName("transm_type")
    val transmType : Int= 0
    @SerializedName("super_charger")
    val superCharger : Int= 0
    /**
     * Read from the key ngReasonList itself. Each element becomes a ReasonResponse.
     */
    val ngReasonList:List<ReasonResponse>?= null
    @SerializedName("all_pt")
    val allPt : Int= 0
    @SerializedName("IS_DELEGATE_EXHT_USER")
    private val isDelegateExhtUser : Int= 0
    /**
     * Elements are BidResponse, which reads exactly the same keys as RecommendResponse.
     */
    private val bidList : List<BidResponse>?=null
    /**
     * This is the only Long field in the class, so it accepts amounts past the Int limit of
     * 2147483647 that would make an Int field fail.
     */
    @SerializedName("next_price")
    val nextPrice : Long=0
    @SerializedName("cd_deck")
    val cdDeck : Int= 0
    @SerializedName("cancel_bid_count")
    val cancelBidCount : Int= 0
    private val recomList : List<RecommendResponse>? = null
    @SerializedName("new_item_id")
    val newItemId : Int= 0
    @SerializedName("PGNT_OK")
    val pgntOk : Int= 0
    @SerializedName("original_parts")
    val originalParts : Int= 0
    /**
     * A var, so the count can be updated in place after parsing. The change lives only in this
     * object and is not sent anywhere by this class.
     */
    @SerializedName("watch_cnt")
    var watchCnt : Int= 0
    @SerializedName("one_owner")
    val oneOwner : Int= 0
    @SerializedName("spare_tire")
    val spareTire : Int= 0
    @SerializedName("color_name")
    val colorName : String? = null
    @SerializedName("main_categ_name")
    private val mainCategName : String? = null
    val capacity : Int= 0
    val airbag : Int= 0
    val abs : Int= 0
    @SerializedName("color_type")
    private val colorType : Int= 0
    val sunroof : Int= 0
    @SerializedName("MOTORS")
    private val motors : Int= 0
    @SerializedName("IS_CHARITY")
    private val isCharity : Int= 0
    @SerializedName("CAN_CHANGE_PRICE")
    val canChangePrice : Int= 0
    @SerializedName("CanReExhtSoldItem")
    val canReExhtSoldItem : Int= 0
    @SerializedName("IsReExhtSold")
    val isReExhtSold : Int= 0
    @SerializedName("AVL_FREE_BID_ITEM")
    val avlFreeBidItem : Int= 0
    @SerializedName("ExhtAlertRecomList")
    val exhtAlertRecomList :List<UserInfoListResponse> ?=null
    @SerializedName("color_type_name")
    val colorTypeName : String? = null
    @SerializedName("item_comment2")
    private val itemComment2 : String? = null
    @SerializedName("body_color_name1")
    val bodyColorName1 :String?=null
    @SerializedName("body_color_name2")
    val bodyColorName2 : String?= null
    @SerializedName("other_items")
    private val otherItems :Int=0
    @SerializedName("under_frame_number")
    val underFrameNumber :String?=null
    @SerializedName("trade_type_attention")
    private val tradeTypeAttention:String?=null
    @SerializedName("trade_type_daibiki")
    val tradeTypeDaibiki :Int =0
    @SerializedName("trade_type_mobapay")
    val tradeTypeMobapay :Int =0
    @SerializedName("tire_repair_kit")
    val tireRepairKit :Int =0
    @SerializedName("FreeBidHandlingRate")
    val freeBidHandlingRate :Int =0
    @SerializedName("item_comment")
    val itemComment :String?=null
    @SerializedName("DelegateExhtIntroductionCorp")
    private val delegateExhtIntroductionCorp : String? =null
    @SerializedName("DelegateExhtIntroductionStore")
    private val delegateExhtIntroductionStore : String? =null
    @SerializedName("DelegateExhtShipFeeMessage")
    private val delegateExhtShipFeeMessage : String? =null
    @SerializedName("shop_info_on")
    private val shopInfoOn : Int =0

    @SerializedName("isBlacklistUserItem")
    val isBlacklistUserItem : Int =0
    @SerializedName("isItemRecommend")
    val isItemRecommend : Int =0

    @SerializedName("reg_date") private val regDate : Int=0

    @SerializedName("cd_flg")
    private val cdFlg: Int = 0
    val country: String? = null
    val distance: Int = 0
    val enginevol: String? = null
    @SerializedName("exht_alert_flg")
    val exhtAlertFlg: Int = 0
    val handle: Int = 0
    private val c: Int = 0
    private val i: Int = 0
    @SerializedName("import_path")
    val importPath: Int = 0
    val isAutoExtendItem: Int = 0
    @SerializedName("IsEvtFreeBidFee")
    val isEvtFreeBidFee: Int = 0
    @SerializedName("IsEvtSeller")
    val isEvtSeller: Int = 0
    @SerializedName("IS_NEWEVENT")
    private val isNewEvent: Int = 0
    /**
     * A var like watchCnt, so it can be flipped in place after parsing without a new reply.
     */
    @SerializedName("my_watch_flg")
    var myWatchFlg: Int = 0
    @SerializedName("picture_num")
    val pictureNum: Int = 0
    @SerializedName("remote_addr_key")
    private val remoteAddrKey: Int = 0
    val sokugai: Int = 0
    @SerializedName("sold_num")
    val soldNum: Int = 0
    val tv: Int = 0
    @SerializedName("usage_type")
    val usageType: Int = 0



    /**
     * Declared open so BidResponse can extend it. Its fields are private and this class declares
     * no accessors for them, so Gson and Java serialization reach them by reflection.
     */
    open class RecommendResponse  : Serializable{
        @SerializedName("user_id")
         private val userId : Int =0
        @SerializedName("item_id")
         private val itemId : Int =0
        @SerializedName("current_price")
         private val currentPrice : Int =0
        @SerializedName("item_title")
         private val itemTitle : String? = null
        @SerializedName("categ_id")
         private val categId : Int =0
        /**
         * These two have no annotation, so they read the keys inflow2 and src.
         */
        private val inflow2 : String? = null
        private val src : String? = null
    }
    /**
     * Its fields are private with no accessors here. The clr field has no annotation and reads the
     * key clr.
     */
    class TrackResponse  : Serializable{
        @SerializedName("track_no")
        private val trackNo: String? = null
        @SerializedName("track_name")
        private val trackName: String? = null
        @SerializedName("disc_no")
        private val discNo: String? = null
        @SerializedName("disc_header")
        private val discHeader: Int = 0
        private val clr: Int = 0
    }

    class SellerItemResponse  : Serializable{
        @SerializedName("item_id")
         val itemId : Int =0
        @SerializedName("user_id")
        private val userId : Int =0
        val src: String? = null
        @SerializedName("current_price")
        private val currentPrice : Int =0
        @SerializedName("categ_id")
        private val categId : Int =0
        @SerializedName("item_title")
         private val itemTitle : String? = null
    }

    /**
     * Has no no-argument constructor, so Gson creates it without running the constructor and sets
     * the three fields straight from NgType, NgNameU and NgLink.
     */
    class ReasonResponse(@SerializedName("NgType") private val ngType: Int,
                         @SerializedName("NgNameU") val ngNameU: String,
                         @SerializedName("NgLink") val ngLink: String
    ):
        Serializable{

    }

    /**
     * Adds no fields, so it parses and serializes exactly like RecommendResponse. Restating
     * Serializable changes nothing, because the parent already implements it.
     */
    class BidResponse   : RecommendResponse(), Serializable{
    }

    /**
     * Gson builds this class without calling the constructor, so colorContainer and modelText are
     * never supplied by it. Whatever fields Category declares are filled only from matching keys
     * in the reply.
     */
    class BreadCategoryResponse(colorContainer: String?, modelText: Int) : Category(colorContainer, modelText),Serializable {
       /**
        * Read from the key flags. Because the constructor is skipped, a missing key leaves the JVM
        * default of 0, which matches the initializer.
        */
       private var flags :Int =0
    }


    // 自動キャンセル対象・受付6時間以内の商品フラグ
    @SerializedName("auto_cancel_flg")
    val autoCancelFlag: Int = 0

    /**
     * Declared after the nested classes, but it is still a field of ItemDetailResponse. It reads 0
     * when the reply leaves out the key.
     */
    @SerializedName("uketsuke_6h_flg")
    val uketsuke6hFlag: Int = 0
}

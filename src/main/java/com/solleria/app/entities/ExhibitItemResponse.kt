/*
 * Carries the parsed detail of one exhibited item: flags, attention texts, images, categories,
 * tracks and the available shipping options. Gson fills nearly all of it from the annotated keys,
 * and most of it is read-only outside the class. Shipping options arrive in allAvlShipList;
 * buildSortedShipList uses findShipByCode to copy selected entries into sortedAllAvlShipList in a
 * fixed order and to set group headings on them. Because the class is Serializable, Java
 * serialization needs every held value, including the list elements, to be Serializable too. Gson
 * runs the no-arg constructor, so properties missing from the reply keep their declared defaults.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.leafs.ExhibitionCategory
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.entities.leafs.RetryInit
import com.solleria.app.entities.leafs.ShitList

import java.io.Serializable
import java.util.ArrayList

class ExhibitItemResponse : BaseResponse(), Serializable {

  @SerializedName("abs")
    var abs: Int = 0
        private set

    @SerializedName("IsHojinUser")
    var isHojinUser: Int = 0
        private set

    @SerializedName("airbag")
    var airbag: Int = 0
        private set

    /**
     * Unlike most properties, this one and several others below keep public setters, so callers
     * may overwrite the parsed value. These include check, the attention texts, and maxPicNum
     * through tireRepairKit.
     */
    @SerializedName("album_single_flg")
    var albumSingleFlg:Int = 0

    @SerializedName("back_monitor")
    var backMonitor: Int = 0
        private set

    @SerializedName("bid_cnt")
    var bidCnt: Int = 0
        private set

    @SerializedName("body_color1")
    var bodyColor1: Int = 0
        private set

    @SerializedName("body_color2")
    var bodyColor2: Int = 0
        private set

    @SerializedName("body_type")
    var bodyType: Int = 0
        private set

    @SerializedName("capacity")
    var capacity: Int = 0
        private set

    /**
     * JSON key c maps to count; numeric keys absent from the reply leave 0.
     */
    @SerializedName("c")
    var count: Int = 0
        private set

    @SerializedName("categ_common_required_button")
    var categCommonRequiredButton: String? = null
        private set

    @SerializedName("categ_common_required_re_url")
    var categCommonRequiredReUrl:String? = null

    @SerializedName("categ_common_required_url")
    var categCommonRequiredUrl: String? = null
        private set

    @SerializedName("categ_msg_body")
    var categMsgBody: String? = null
        private set

    @SerializedName("categ_msg_link_title")
    var categMsgLinkTitle: String? = null
        private set

    @SerializedName("categ_msg_link_url")
    var categMsgLinkUrl: String? = null
        private set

    @SerializedName("categ_msg_title")
    var categMsgTitle: String? = null
        private set

    @SerializedName("CategName")
    var categoryName: String? = null
        private set

    @SerializedName("cd_deck")
    var cdDeck: Int = 0
        private set

    @SerializedName("cddvd_message")
    var cdDvdMessage: String? = null
        private set

    @SerializedName("check")
    var check: Int = 0

    var cmt : String? = null
        private set

    @SerializedName("color_name")
    var colorName: String? = null
        private set

    @SerializedName("color_type")
    var colorType: Int = 0
        private set

    @SerializedName("comp_name")
    var compName: String? = null
        private set

    @SerializedName("complete_day_stamp")
    var completeDayStamp: Int = 0
        private set

    @SerializedName("complete_stamp")
    var completeStamp: Int = 0
        private set

    @SerializedName("country")
    var country: String? = null
        private set

    @SerializedName("del_categ_message")
    var delCategMessage: String? = null
        private set

    @SerializedName("distance")
    var distance: Int = 0
        private set

    @SerializedName("door_num")
    var doorNum: Int = 0
        private set

    @SerializedName("drive_system")
    var driveSystem: Int = 0
        private set

    /**
     * end_date is read as a Long, so values beyond the Int range parse without overflow; manage_id
     * is likewise a Long.
     */
    @SerializedName("end_date")
    var endDate: Long = 0
        private set

    @SerializedName("enginevol")
    var enginevol: Int = 0
        private set

    @SerializedName("esc")
    var esc: Int = 0
        private set

    var etc: Int = 0
        private set

    @SerializedName("exhibit_common_attention")
    var exhibitCommonAttention: String? = null

    @SerializedName("exhibit_end_exhibit_pre_examination_attention")
    var exhibitEndExhibitPreExaminationAttention:String? = null

    @SerializedName("exhibit_end_largeacount_dealings_attention")
    var exhibitEndLargeacountDealingsAttention:String? = null

    @SerializedName("exhibit_time")
    var exhibitTime: Int = 0
        private set

    @SerializedName("exht_2_namechange_attention")
    var exht2NamechangeAttention: String? = null

    /**
     * Stays null when ExhtCateg is absent from the reply.
     */
    @SerializedName("ExhtCateg")
    var exhtCateg: ArrayList<ExhibitionCategory>? = null
        private set

    @SerializedName("expire_mon")
    var expireMon: Int = 0
        private set

    @SerializedName("expire_year")
    var expireYear: Int = 0
        private set

    @SerializedName("guarant_flg")
    var guarantFlg: Int = 0
        private set

    @SerializedName("handle")
    var handle: Int = 0
        private set

    @SerializedName("hour")
    var hour: Int = 0
        private set

    @SerializedName("ihan_reexht")
    var ihanReexht: Int = 0
        private set

    /**
     * Declared as List rather than ArrayList; stays null when ImageUrlList is absent.
     */
    @SerializedName("ImageUrlList")
    var imageUrlList: List<ImageUrlResponse>? = null
        private set

    var immobilizer: Int = 0
        private set

    @SerializedName("import_path")
    var importPath: Int = 0
        private set

    @SerializedName("init_expire")
    var initExpire: String? = null
        private set

    @SerializedName("init_year")
    var initYear: String? = null
        private set

    @SerializedName("item_condition")
    var itemCondition: Int = 0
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

    /**
     * Filled by no annotated key; setJsonString is the public way to assign it.
     */
    var jsonString: String? = null
        private set

    @SerializedName("lott_given_flg")
    var lottGivenFlg: Int = 0
        private set

    @SerializedName("lott_max_reached_flg")
    var lottMaxReachedFlg: Int = 0
        private set

    @SerializedName("mbpay_kyk")
    var mbpayKyk: Int = 0
        private set

    @SerializedName("md_name")
    var mdName: String? = null
        private set

  /**
   * Gson builds the nested TrackResponse entries from the Track array.
   */
  @SerializedName("Track")
    var track: List<TrackResponse>? = null
        private set

    @SerializedName("model_year")
    var modelYear: Int = 0
        private set

    @SerializedName("mtbody")
    var mtBody : Int = 0
        private set

    @SerializedName("one_owner")
    var oneOwner: Int = 0
        private set

    @SerializedName("original_parts")
    var originalParts: Int = 0
        private set

    @SerializedName("p_names")
    var pNames: String? = null
        private set

    @SerializedName("p_name")
    var pName: String? = null
        private set

    @SerializedName("pack_num")
    var packNum: Int = 0
        private set

    @SerializedName("pena_attention")
    var penaAttention: String? = null
        private set

    @SerializedName("pena_no_bid_attention")
    var penaNoBidAttention: String? = null
        private set

    @SerializedName("pena_on")
    var penaOn: Int = 0
        private set

    @SerializedName("pena_on_attention")
    var penaOnAttention: String? = null

    var period: Int = 0
        private set

    @SerializedName("power_type")
    var powerType: Int = 0
        private set

    var pri: Int = 0
        private set

    @SerializedName("recordtime")
    var recordTime: Int = 0
        private set

    @SerializedName("recycle_deposit_charge")
    var recycleDepositCharge: Int = 0
        private set

    /**
     * retry_init and RetryInit are distinct keys: the first gives a number, the second a list.
     */
    @SerializedName("retry_init")
    var retryInit: Int = 0
        private set

    @SerializedName("RetryInit")
    var retryInitList: ArrayList<RetryInit>? = null
        private set

    /**
     * Key s maps to sText.
     */
    @SerializedName("s")
    var sText: String? = null
        private set

    @SerializedName("sell_date")
    var sellDate: String? = null
        private set

    @SerializedName("ship_fee_free_flg")
    var shipFeeFreeFlg: Int = 0
        private set

    @SerializedName("ship_save_flg")
    var shipSaveFlg: Int = 0
        private set

    var siz: Int = 0
        private set

    @SerializedName("spare_tire")
    var spareTire: Int = 0
        private set

    var sunroof: Int = 0
        private set

    @SerializedName("super_charger")
    var superCharger: Int = 0
        private set

    var t2: Int = 0
        private set

    @SerializedName("title_name")
    var titleName: String? = null
        private set

    var ttl: String? = null
        private set

    @SerializedName("transm_type")
    var transmType: Int = 0
        private set

    @SerializedName("under_frame_number")
    var underFrameNumber: String? = null
        private set

    @SerializedName("usage_type")
    var usageType: Int = 0
        private set

    @SerializedName("user_id_hash")
    var userIdHash: String? = null
        private set

    @SerializedName("tv")
    var tv: Int = 0
        private set

    @SerializedName("upri")
    var uPri: Int = 0
        private set

    /**
     * A val that starts as an empty string: no caller can reassign it, and when the key is absent
     * it stays empty rather than null.
     */
    @SerializedName("pref_id_name")
    val prefIdName : String = ""

    var unit: String? = null
        private set
    var wei: Int = 0
        private set

    @SerializedName("max_pic_num")
    var maxPicNum: Int = 0

    @SerializedName("mtype")
    var mType: Int = 0

    @SerializedName("manage_id")
    var manageId: Long = 0

    @SerializedName("storage_st")
    var storageSt: Int = 0

    @SerializedName("maintenance_st")
    var maintenanceSt: Int = 0

    @SerializedName("maint_flg")
    var maintFlg: Int = 0

    @SerializedName("up_cnt")
    var upCnt: Int = 0

    @SerializedName("get_stamp")
    var stampGet: Int = 0

    @SerializedName("repair_flg")
    var repairFlg: Int = 0

    @SerializedName("tire_repair_kit")
    var tireRepairKit: Int = 0

    /**
     * Starts as an empty list rather than null, so findShipByCode and buildSortedShipList can read
     * its size and iterate it when the key is absent.
     */
    @SerializedName("all_avl_ship_list")
    var allAvlShipList = ArrayList<ShitList>()
        private set

    /**
     * Filled by buildSortedShipList; stays empty until that method runs with a non-empty
     * allAvlShipList.
     */
    var sortedAllAvlShipList = ArrayList<ShitList>()
        private set

    /**
     * Looks up a shipping option by shipId and tries pos first as a hint. If the entry at pos
     * matches, it is returned at once; otherwise the whole list is scanned and the last match
     * wins. Only the upper bound of pos is checked, so pos must not be negative. Example: for the
     * list [s2, s21], pos 0 and code s21 miss at index 0, then the scan returns index 1. No match,
     * or an empty list, gives null.
     */
    fun findShipByCode(pos: Int, code: String): ShitList? {
        var ret: ShitList? = null
        if (pos < allAvlShipList.size && code == allAvlShipList[pos].shipId)
            ret = allAvlShipList[pos]
        else
            for (item in allAvlShipList) {
                if (code == item.shipId)
                    ret = item
            }
        return ret
    }

    /**
     * Sets an empty string rather than null, so a null check still sees a value while an emptiness
     * check sees none.
     */
    fun clearCategMsgBody() {
        categMsgBody = ""
    }

    /**
     * Public way to assign jsonString, whose setter is private; the value is stored as given, null
     * included.
     */
    fun setJsonString(jsonString: String?) {
        this.jsonString = jsonString
    }

    /**
     * Nested entry for the Track array; its fields are private with no accessors, so Gson fills
     * them by reflection.
     */
    class TrackResponse : Serializable {

        @SerializedName("disc_header")
          private var discHeader: Int = 0

        @SerializedName("disc_no")
        private var discNo: Int = 0

        @SerializedName("track_name")
        private var trackName: String? = null

        @SerializedName("track_no")
          private var trackNo: Int = 0

    }

    // Orders the available shipping options by group; the first option found in each group carries the group heading.
    fun buildSortedShipList() {
        // Builds only when the sorted list is empty and the source has entries, so a second call
        // adds nothing and duplicates nothing. Later changes to allAvlShipList are not reflected.
        // The sorted list holds the same objects as allAvlShipList, so setting headingStr changes
        // them in both lists. Codes not named below are never copied.
        if (sortedAllAvlShipList.size <= 0 &&
                allAvlShipList.isNotEmpty()) {
            // Heading texts come from string resources through DMOApplication.instance, which must
            // be available when this runs.
            val label = DMOApplication.instance.getString(R.string.size_c)
            // label1 stays true until an entry in this first group takes the heading; each later
            // group has its own flag (label3, label5, label7).
            var label1 = true
            // The first argument is the expected position in allAvlShipList, matching this fixed
            // order, so findShipByCode usually hits without scanning. Example: if s21 is missing
            // but s22 exists, s22 gets the heading instead.
            val newSPS = findShipByCode(0, "s21")
            if (newSPS != null) {
                newSPS.headingStr = label
                sortedAllAvlShipList.add(newSPS)
                label1 = false
            }
            val kaunnteki = findShipByCode(1, "s22")
            if (kaunnteki != null) {
                if (label1) {
                    kaunnteki.headingStr = label
                    label1 = false
                }
                sortedAllAvlShipList.add(kaunnteki)
            }
            val mbdsp = findShipByCode(2, "s19")
            if (mbdsp != null) {
                if (label1) {
                    mbdsp.headingStr = label
                    label1 = false
                }
                sortedAllAvlShipList.add(mbdsp)
            }
            val mbtsl = findShipByCode(3, "s20")
            if (mbtsl != null) {
                if (label1) {
                    mbtsl.headingStr = label
                    label1 = false
                }
                sortedAllAvlShipList.add(mbtsl)
            }
            // In the second group, s10 is the first candidate, so it takes label2 whenever it is
            // found; s11 takes the heading only if s10 was absent.
            val label2 = DMOApplication.instance.getString(R.string.size_e)
            var label3 = true
            val classa = findShipByCode(4, "s10")
            if (classa != null) {
                classa.headingStr = label2
                label3 = false
                sortedAllAvlShipList.add(classa)
            }
            val classb = findShipByCode(5, "s11")
            if (classb != null) {
                if (label3) {
                    classb.headingStr = label2
                    label3 = false
                }
                sortedAllAvlShipList.add(classb)
            }
            // The third group follows the same pattern, with s2 first and then s6.
            val label4 = DMOApplication.instance.getString(R.string.size_f)
            var label5 = true
            val doumo = findShipByCode(6, "s2")
            if (doumo != null) {
                doumo.headingStr = label4
                label5 = false
                sortedAllAvlShipList.add(doumo)
            }
            val doumoC = findShipByCode(7, "s6")
            if (doumoC != null) {
                if (label5) {
                    doumoC.headingStr = label4
                    label5 = false
                }
                sortedAllAvlShipList.add(doumoC)
            }
            // The fourth group has up to six entries; s25, s24 and s23 are considered only when
            // isHojinUser is 1 and are skipped otherwise, even if present in the source list.
            val label6 = DMOApplication.instance.getString(R.string.size_h)
            var label7 = true
            val t2 = findShipByCode(8, "s1")
            if (t2 != null) {
                t2.headingStr = label6
                label7 = false
                sortedAllAvlShipList.add(t2)
            }
            if (isHojinUser == 1) {
                val hojinpkg = findShipByCode(9, "s25")
                if (hojinpkg != null) {
                    if (label7) {
                        hojinpkg.headingStr = label6
                        label7 = false
                    }
                    sortedAllAvlShipList.add(hojinpkg)
                }
            }
            val kato = findShipByCode(10, "s3")
            if (kato != null) {
                if (label7) {
                    kato.headingStr = label6
                    label7 = false
                }
                sortedAllAvlShipList.add(kato)
            }
            // Evaluates to null for other users, so the block below adds nothing.
            val hojinyamato =
                    if (isHojinUser == 1)
                        findShipByCode(11, "s24")
                    else null
            if (hojinyamato != null) {
                if (label7) {
                    hojinyamato.headingStr = label6
                    label7 = false
                }
                sortedAllAvlShipList.add(hojinyamato)
            }
            val dcl = findShipByCode(12, "s7")
            if (dcl != null) {
                if (label7) {
                    dcl.headingStr = label6
                    label7 = false
                }
                sortedAllAvlShipList.add(dcl)
            }
            // s23 is the last candidate of the fourth group and is considered only when
            // isHojinUser is 1.
            if (isHojinUser == 1) {
                val asdo = findShipByCode(13, "s23")
                if (asdo != null) {
                    if (label7) {
                        asdo.headingStr = label6
                    }
                    sortedAllAvlShipList.add(asdo)
                }
            }
        }
    }

}

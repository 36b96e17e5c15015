/*
 * Holds the my-page reply that Gson fills from JSON by the key named on each field. The
 * no-argument constructor runs first, so any key the reply omits keeps its written default. Most
 * fields are var and can be changed after parsing, while the four ac fields at the end are val.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TextLink
import com.solleria.app.entities.leafs.ViewItem
import java.io.Serializable

class MyPageInfo:BaseResponse(),Serializable {


    /**
     * Declared as ArrayList rather than List, so Gson creates an ArrayList here. The field is null
     * when the key is absent.
     */
    @SerializedName("textLinkList")
    var textLinkList:ArrayList<TextLink>?=null

    @SerializedName("exhibit_cnt")
    var exhibitCnt:Int=0

    @SerializedName("all_pt")
    var allPt:Int=0

    @SerializedName("viewItemList")
    private  var viewItemList:ArrayList<ViewItem>?=null


    @SerializedName("prof_img_path")
    var profImgPath:String?=null

    @SerializedName("ticket_usable_num_bid")
    var ticketUsableNumBid:Int=0

    @SerializedName("ticket_num_min_expire_bid")
    var ticketNumMinExpireBid:Int=0

    /**
     * Typed Int, so the reply must send a number here, and a text date makes the whole parse fail.
     */
    @SerializedName("ticket_min_expire_date_bid")
    var ticketMinExpireDateBid:Int=0

    @SerializedName("ann_count")
    var annCount:Int=0



    @SerializedName("column_img_url")
    private var columnImgUrl:String?=null

    @SerializedName("column_link_url")
    var columnLinkUrl:String?=null


    @SerializedName("friend_link_url")
    var friendLinkUrl:String?=null

    @SerializedName("friend_img_url")
    var friendImgUrl:String?=null

    @SerializedName("board_set_view_flg")
    var boardSetViewFlg:Int=0

    @SerializedName("column_wide_img_url")
    var columnWideImgUrl:String?=null

    @SerializedName("cp_usable_pt")
    private var cpUsablePt:Int=0

    @SerializedName("pena_description")
    var penaDescription:String?=null


    @SerializedName("a_eval_sum")
    var aEvalSum:Int=0

    /**
     * Defaults to 1, unlike every other Int field here, so an omitted show_ac_type reads as 1
     * rather than 0. Its type is inferred as Int.
     */
    @SerializedName("show_ac_type") val showAcType = 1

    /**
     * This and the next two stay empty strings, not null, when their keys are absent.
     */
    @SerializedName("ac_title") val acTitle: String = ""
    @SerializedName("ac_message") val acMessage: String = ""
    @SerializedName("ac_message_applying") val acMessageApplying: String = ""
}

package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseResponse : Serializable {

    var resultCode: Int = 0

    @SerializedName("error_list")
    var error_list: List<Error>? = null

    var crumb_key: String? = null

    @SerializedName("USER_ID")
    var uSER_ID: Int = 0

    @SerializedName("NOTICE_NUM")
    var nOTICE_NUM: Int = 0

    @SerializedName("LOGIN_PERIOD_OVER_FLAG")
    var lOGIN_PERIOD_OVER_FLAG: Int = 0

    @SerializedName("PAY_TRANSITION_FLAG")
    var pAY_TRANSITION_FLAG: Int = 0

    @SerializedName("MAINTAIN_TITLE")
    var mAINTAIN_TITLE: String? = null

    @SerializedName("MAINTAIN_BODY")
    var mAINTAIN_BODY: String? = null

    @SerializedName("MAINTAIN_FLAG")
    var mAINTAIN_FLAG: Int = 0

    @SerializedName("KAKIN_ST")
    var kAKIN_ST: Int = 0

    @SerializedName("AVAIL_ST")
    var aVAIL_ST: Int = 0

    @SerializedName("NICKNAME")
    var nICKNAME: String? = null

    @SerializedName("SERV_ST")
    var sERV_ST: Int = 0

    @SerializedName("SAIMU_ST")
    var sAIMU_ST: Int = 0

    @SerializedName("KAKIN_TYPE")
    var kAKIN_TYPE: Int = 0

    @SerializedName("PRODUCT_ID")
    var pRODUCT_ID: String? = null

    @SerializedName("BasePath")
    var basePath: String? = null

    @SerializedName("NOTICE_RECEIVE_NUM")
    val nOTICE_RECEIVE_NUM: Int = 0

    @SerializedName("PC_REG_USER")
    var pC_REG_USER: Int = 0

    @SerializedName("SHOW_REVIEWDIALOG_CNT")
    val sHOW_REVIEWDIALOG_CNT: Int = 0

    @SerializedName("FORCE_UPDATE_FLAG")
    val fORCE_UPDATE_FLAG: Int = 0

    @SerializedName("FORCE_UPDATE_FLAG_APP_VER")
    var fORCE_UPDATE_FLAG_APP_VER: String? = null

    @SerializedName("FORCE_UPDATE_FLAG_OS_VER")
    var fORCE_UPDATE_FLAG_OS_VER: String? = null

    @SerializedName("APPAPI_ANDROID_AMOUNT")
    val aPPAPI_ANDROID_AMOUNT: Int = 0

    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 0
    }
}

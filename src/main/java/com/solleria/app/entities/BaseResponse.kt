/*
 * Shared superclass of the reply types in this package. Gson fills its account, maintenance,
 * billing, notice and forced-update fields from mostly upper-case JSON keys, and each subclass
 * adds its own fields. Being Serializable, a reply can pass through Java serialization as long as
 * the subclass fields can too.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseResponse : Serializable {

    /**
     * Unannotated, so Gson matches the key resultCode as written; crumb_key below works the same
     * way.
     */
    var resultCode: Int = 0

    @SerializedName("error_list")
    var error_list: List<Error>? = null

    var crumb_key: String? = null

    @SerializedName("USER_ID")
    var USER_ID: Int = 0

    @SerializedName("NOTICE_NUM")
    var NOTICE_NUM: Int = 0

    @SerializedName("LOGIN_PERIOD_OVER_FLAG")
    var LOGIN_PERIOD_OVER_FLAG: Int = 0

    @SerializedName("PAY_TRANSITION_FLAG")
    var PAY_TRANSITION_FLAG: Int = 0

    @SerializedName("MAINTAIN_TITLE")
    var MAINTAIN_TITLE: String? = null

    @SerializedName("MAINTAIN_BODY")
    var MAINTAIN_BODY: String? = null

    @SerializedName("MAINTAIN_FLAG")
    var MAINTAIN_FLAG: Int = 0

    @SerializedName("KAKIN_ST")
    var KAKIN_ST: Int = 0

    @SerializedName("AVAIL_ST")
    var AVAIL_ST: Int = 0

    @SerializedName("NICKNAME")
    var NICKNAME: String? = null

    @SerializedName("SERV_ST")
    var SERV_ST: Int = 0

    @SerializedName("SAIMU_ST")
    var SAIMU_ST: Int = 0

    @SerializedName("KAKIN_TYPE")
    var KAKIN_TYPE: Int = 0

    @SerializedName("PRODUCT_ID")
    var PRODUCT_ID: String? = null

    @SerializedName("BasePath")
    var basePath: String? = null

    /**
     * Declared val yet still filled, because Gson writes fields by reflection rather than through
     * setters.
     */
    @SerializedName("NOTICE_RECEIVE_NUM")
    val NOTICE_RECEIVE_NUM: Int = 0

    @SerializedName("PC_REG_USER")
    var PC_REG_USER: Int = 0

    @SerializedName("SHOW_REVIEWDIALOG_CNT")
    val SHOW_REVIEWDIALOG_CNT: Int = 0

    @SerializedName("FORCE_UPDATE_FLAG")
    val FORCE_UPDATE_FLAG: Int = 0

    @SerializedName("FORCE_UPDATE_FLAG_APP_VER")
    var FORCE_UPDATE_FLAG_APP_VER: String? = null

    @SerializedName("FORCE_UPDATE_FLAG_OS_VER")
    var FORCE_UPDATE_FLAG_OS_VER: String? = null

    @SerializedName("APPAPI_ANDROID_AMOUNT")
    val APPAPI_ANDROID_AMOUNT: Int = 0

    companion object {
        /**
         * resultCode starts at 0, equal to STATUS_FAIL, so a reply that omits that key matches the
         * failure value.
         */
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 0
    }
}

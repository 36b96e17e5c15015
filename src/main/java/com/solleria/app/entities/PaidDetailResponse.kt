/*
 * Carries the paid-detail reply parsed by Gson. The two Int flags fall back to 0 and userIdHash
 * falls back to an empty string when their keys are absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class PaidDetailResponse: BaseResponse() {


    @SerializedName("payFreeBaseDate")
    var payFreeBaseDate : Int = 0

    @SerializedName("isAndroidPayFree")
    var isAndroidPayFree : Int = 0

    @SerializedName("user_id_hash")
    val userIdHash: String = ""

}

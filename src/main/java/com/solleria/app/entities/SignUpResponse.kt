/*
 * Gson maps the sign-up reply's free_period, issue_pt and user_id_hash keys onto these read-only
 * properties, extending BaseResponse.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SignUpResponse object to get value from api
 */
class SignUpResponse : BaseResponse(), Serializable {

    @SerializedName("free_period")
    val freePeriod: Int = 0

    @SerializedName("issue_pt")
    val issuePt: Int = 0

    @SerializedName("user_id_hash")
    val userIdHash: String = ""
}

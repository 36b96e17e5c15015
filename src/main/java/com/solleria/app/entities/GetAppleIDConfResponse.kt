/*
 * Gson model of a BaseResponse reply with four sign-in settings (client id, scope, redirect URI,
 * state), each null when absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class GetAppleIDConfResponse : BaseResponse() {
    @SerializedName("clientId")
    val clientId: String? = null
    @SerializedName("scope")
    val scope: String? = null
    @SerializedName("redirectURI")
    val redirectURI: String? = null
    @SerializedName("state")
    val state: String? = null

}

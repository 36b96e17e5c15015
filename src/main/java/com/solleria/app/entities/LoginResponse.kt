/*
 * Carries the login reply's send_repro value, which stays 0 when that key is absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class LoginResponse : BaseResponse() {

    @SerializedName("send_repro")
    var sendRepro : Int=0
}

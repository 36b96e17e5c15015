/*
 * Sends one POST whose body carries only the crumb key, and queues it at once.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.PaidDetailResponse

/*
 * 有料会員 (課金) 登録ができるかの確認 API
 */
object CanKakinAndroidApi {

    // CanKakinAndroidApi() でも CanKakinAndroidApi. でも呼べる
    operator fun invoke() = this

    const val URL_CAN_KAKIN = "https://www.auction.example/ServiceApi/V2/_canKakinAndroid"

    @JvmStatic
    fun request(listener: Response.Listener<in PaidDetailResponse>, errorListener: Response.ErrorListener) {
        // crumbKey is read from the application on each call and not kept here.
        val body = "crumb_key=" + DMOApplication.instance.crumbKey
        // The lambda narrows the in-variance listener to the PaidDetailResponse listener the
        // request takes.
        val request = GsonRequest(Request.Method.POST, URL_CAN_KAKIN, PaidDetailResponse::class.java,
            Response.Listener<PaidDetailResponse> { listener.onResponse(it) }, errorListener, body)
        DMOApplication.enqueueRequest(request)
    }
}

/*
 * Registers or updates device information by POSTing a form body to the device-info endpoint.
 * Callers build the body with buildRequestBody and pass it to registDeviceInfo. That method wraps
 * it in a GsonRequest, which parses the reply into RegistDeviceInfoResponse. The request is handed
 * to ViewUtils2.enqueueRequest with the application object, and the outcome comes back through
 * listener or errorListener.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.RegistDeviceInfoResponse

object RegistDeviceInfoApi {

    // RegistDeviceInfoApi() でも RegistDeviceInfoApi. でも呼べる
    operator fun invoke() = this


        /**
         * デバイス情報の登録・更新
         */
        fun registDeviceInfo(body: String, listener: Response.Listener<RegistDeviceInfoResponse>,
                errorListener: Response.ErrorListener) {

            // インスタンス化
            val request = GsonRequest<RegistDeviceInfoResponse>(
                    Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_registDeviceInfo",
                    RegistDeviceInfoResponse::class.java, listener, errorListener, body)
            ViewUtils2.enqueueRequest(DMOApplication, request)
        }

        /**
         * デバイス情報の登録・更新に使う body を生成して返却する
         * deviceId, sendRepro は空の場合は付与しない
         */
        fun buildRequestBody(crumbKey: String, deviceId: String, sendRepro: String): String {
            val builder = StringBuilder()
            // crumb_key goes first so each optional field can begin with '&'. Values are appended
            // as given, without URL encoding. Example: ("k1", "", "1") gives
            // "crumb_key=k1&send_repro=1".
            builder.append("crumb_key=$crumbKey")
            if (deviceId.isNotEmpty()) {
                builder.append("&device_id=$deviceId")
            }
            if (sendRepro.isNotEmpty()) {
                builder.append("&send_repro=$sendRepro")
            }
            return builder.toString()
        }
    }

/*
 * Sends purchase data and its signature to the purchase endpoint as a URL-encoded POST body.
 * sendPurchase builds the body and wraps it in a GsonRequest that parses the reply into
 * BaseResponse. It then queues the request through ViewUtils2 with the application object, and the
 * result reaches listener or errorListener.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.BaseResponse

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object SendPurchaseApi {

    // SendPurchaseApi() でも SendPurchaseApi. でも呼べる
    operator fun invoke() = this


        /**
         * 購入情報を登録する.
         * @param purchaseData 購入時の情報
         * @param dataSignature 購入時のサイン
         */
        fun sendPurchase(purchaseData: String, dataSignature: String, listener: Response.Listener<BaseResponse>,
                errorListener: Response.ErrorListener) {

            val builder = StringBuilder()
            try {
                // Both values go through URLEncoder so that '&', '=' or '+' inside them cannot
                // split the form fields. For example, "a+b" is sent as "a%2Bb".
                builder.append("purchase_data=" + URLEncoder.encode(purchaseData, "UTF-8"))
                builder.append("&data_signature=" + URLEncoder.encode(dataSignature, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val body = builder.toString()

            // インスタンス化
            val request = GsonRequest<BaseResponse>(
                    Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_sendPurchase",
                    BaseResponse::class.java, listener, errorListener, body)
            ViewUtils2.enqueueRequest(DMOApplication, request)
        }
    }

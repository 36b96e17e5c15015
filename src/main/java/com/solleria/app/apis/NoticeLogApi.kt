/*
 * Sends billing error logs to the notice-log endpoint as a POST form body through GsonRequest,
 * with replies parsed as BaseResponse.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.BaseResponse
import com.solleria.app.utils.StringUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * NoticeLog APIを叩くクラス
 */

object NoticeLogApi {

    // NoticeLogApi() でも NoticeLogApi. でも呼べる
    operator fun invoke() = this


        /**
         * BILLINGエラー発生のログ送信に使われます。
         */
        @JvmStatic
        fun sendBillingErrorLog(listener: Response.Listener<BaseResponse>, errorListener: Response.ErrorListener, errorCode: Int, purchaseData: String?) {
            val log = errorCode.toString()

            var request = ""
            val builder = StringBuilder()
            val kind = "ERR_BILLING"
            // The body always carries kind=ERR_BILLING and data set to the error code, so
            // errorCode 7 with no purchase data gives "kind=ERR_BILLING&data=7".
            builder.append("kind=" + kind)

            builder.append("&data=" + log)

            // The purchase_data part is added, URL-encoded, only when StringUtil.isEmpty reports
            // the purchase data as non-empty.
            if (!StringUtil.isEmpty(purchaseData)) {
                try {
                    // If encoding throws, nothing is appended because encode runs before append,
                    // and the log is still sent without purchase_data.
                    builder.append("&purchase_data=" + URLEncoder.encode(purchaseData, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            }
            request = builder.toString()


            val gsonRequest = GsonRequest(Request.Method.POST, URL_NOTICE_LOG, BaseResponse::class.java, listener, errorListener, request)

            ViewUtils2.enqueueRequest(DMOApplication, gsonRequest)
        }

        val URL_NOTICE_LOG = "https://www.auction.example/ServiceApi/V2/_noticeLog"
    }

/*
 * Registers an item on the watch list. buildWatchListParams produces the form body, and
 * registWatchList POSTs it after queuing via ViewUtils2. The reply is parsed into
 * WatchListResponse and returned through listener or errorListener.
 */
package com.solleria.app.apis

import android.text.TextUtils

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.WatchListResponse

class WatchListApi {
    companion object {
        fun registWatchList(body: String, listener: Response.Listener<WatchListResponse>,
                errorListener: Response.ErrorListener) {

            // インスタンス化
            val request = GsonRequest<WatchListResponse>(
                    Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_registWatchList",
                    WatchListResponse::class.java, listener, errorListener, body)
            ViewUtils2.enqueueRequest(DMOApplication, request)
        }

        /**
         * ウォッチリスト登録に使用する params を生成して返却する.
         * @param srcRivalFrom 空でない場合のみ _SRC_RIVAL_FROM として付与する
         */
        fun buildWatchListParams(jobId: Int, crumbKey: String, srcRivalFrom: String?): String {
            // jobId is sent under the key i, and crumbKey and srcRivalFrom are appended without
            // URL encoding. _SRC_RIVAL_FROM is added only when srcRivalFrom is neither null nor
            // empty. For example, (12, "k", null) gives "i=12&crumb_key=k".
            val builder = StringBuilder("i=")
            builder.append(jobId)
            builder.append("&crumb_key=").append(crumbKey)
            if (!TextUtils.isEmpty(srcRivalFrom)) {
                builder.append("&_SRC_RIVAL_FROM=").append(srcRivalFrom)
            }
            return builder.toString()
        }
    }
}

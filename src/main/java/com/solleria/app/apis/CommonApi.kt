/*
 * Posts a read notice with the current crumb key, optionally tagged.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.BaseResponse

/*
 * 共通 API (お知らせの既読)。tag はリクエストのタグ (キャンセル用、null ならなし)
 */
class CommonApi(private val tag: Any?) {

    /**
     * Each call builds and queues a new request.
     */
    fun sendReadNotice(listener: Response.Listener<in BaseResponse>, errorListener: Response.ErrorListener) {
        val request = GsonRequest(Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_sendReadNotice",
            BaseResponse::class.java, Response.Listener<BaseResponse> { listener.onResponse(it) }, errorListener,
            "crumb_key=" + DMOApplication.instance.crumbKey)
        // Tagging lets Volley's cancelAll(tag) drop the request. An untagged request is out of
        // reach of tag-based cancels.
        if (tag != null) request.tag = tag
        DMOApplication.enqueueRequest(request)
    }
}

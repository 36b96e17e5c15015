/*
 * Requests one page of notices for a tab. Its query is built inline from p and tab, and the
 * request is enqueued through DMOApplication.enqueueRequest instead of ViewUtils2.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.GetNotificationListResponse

class GetNotificationListApi {

    // お知らせ一覧 (page: ページ番号, tab: "TAB_TO_YOU" / "TAB_TRANSACTION")
    fun getNoticeList(page: Int, tab: String, listener: Response.Listener<in GetNotificationListResponse>, errorListener: Response.ErrorListener) {
        // The lambda turns the contravariant Listener<in ...> into the exact Listener type that
        // GsonRequest receives.
        val request = GsonRequest(Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getNoticeList",
            GetNotificationListResponse::class.java, Response.Listener<GetNotificationListResponse> { listener.onResponse(it) },
            errorListener, "p=$page&tab=$tab")
        DMOApplication.enqueueRequest(request)
    }
}

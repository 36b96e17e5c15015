/*
 * Joins notice ids into one field and queues the delete POST.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.DeleteNoticeListResponse

/*
 * お知らせの削除 API
 */
class DeleteNoticeListApi {

    fun deleteNoticeList(noticeIds: IntArray, crumbKey: String?, listener: Response.Listener<in DeleteNoticeListResponse>,
                         errorListener: Response.ErrorListener) {
        // Ids 5 and 9 give "notice_ids=5,9&crumb_key=" followed by the key, which is empty when
        // crumbKey is null. An empty array leaves notice_ids blank.
        val body = "notice_ids=" + noticeIds.joinToString(",") + "&crumb_key=" + (crumbKey ?: "")
        val request = GsonRequest(Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_deleteNoticeList",
            DeleteNoticeListResponse::class.java, Response.Listener<DeleteNoticeListResponse> { listener.onResponse(it) },
            errorListener, body)
        DMOApplication.enqueueRequest(request)
    }
}

/*
 * Builds a delete body from item ids and a crumb key, then queues the POST.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.DeleteEndExhtListResponse

/*
 * 終了した出品の一覧から削除する API
 */
class DeleteEndExhtListApi {

    fun requestDeleteEndExhibitedList(itemIds: IntArray, crumbKey: String?, listener: Response.Listener<in DeleteEndExhtListResponse>,
                                      errorListener: Response.ErrorListener) {
        // For ids 101 and 102 with crumbKey "k", the body is "i=101,102&crumb_key=k". A null key
        // sends an empty value, and an empty array sends "i=".
        val body = "i=" + itemIds.joinToString(",") + "&crumb_key=" + (crumbKey ?: "")
        val request = GsonRequest(Request.Method.POST, "https://api.auction.example/ServiceApi/V2/_deleteEndExhtList",
            DeleteEndExhtListResponse::class.java, Response.Listener<DeleteEndExhtListResponse> { listener.onResponse(it) },
            errorListener, body)
        DMOApplication.enqueueRequest(request)
    }
}

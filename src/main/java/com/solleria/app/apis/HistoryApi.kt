/*
 * Builds a POST for the viewed-item history with an empty body, whose reply GsonRequest parses
 * into HistoryListResponse.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.entities.HistoryListResponse

class HistoryApi {

    // 閲覧履歴のリクエスト (キューには呼び出し元が積む)
    fun getViewItemHistory(listener: Response.Listener<HistoryListResponse>, errorListener: Response.ErrorListener): GsonRequest<HistoryListResponse> =
        GsonRequest(Request.Method.POST, "https://www.marketplace.example/ServiceApi/V2/_getViewItemHistory",
            HistoryListResponse::class.java, listener, errorListener, "")
}

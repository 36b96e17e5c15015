/*
 * Unlike the other request helpers in this package, create only builds and returns the POST
 * GsonRequest typed to GetTopSectionInfoResponse, and it takes no query parameters at all.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse

class GetTopSectionInfoApi {

    // トップのセクション情報のリクエスト (キューには呼び出し元が積む)
    fun create(listener: Response.Listener<GetTopSectionInfoResponse>, errorListener: Response.ErrorListener): GsonRequest<GetTopSectionInfoResponse> =
        GsonRequest(Request.Method.POST, "https://www.marketplace.example/ServiceApi/V2/_getTopSectionInfo",
            GetTopSectionInfoResponse::class.java, listener, errorListener, "")
}

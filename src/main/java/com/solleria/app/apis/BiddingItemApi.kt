/*
 * Posts a bid whose body the caller builds, and queues the request at once.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.BiddingItemResponse

/*
 * 入札 API (i, bp, crumb_key, chk, exec)
 */
object BiddingItemApi {

    // BiddingItemApi() でも BiddingItemApi. でも呼べる
    operator fun invoke() = this

    const val URL_BIDDING_ITEM = "https://www.auction.example/ServiceApi/V2/_biddingItem"

    /**
     * Nothing is added to body here, so crumb_key and every other field must already be in it.
     */
    @JvmStatic
    fun sendBid(listener: Response.Listener<in BiddingItemResponse>, errorListener: Response.ErrorListener, body: String) {
        // The lambda adapts the in-variance listener to the exact listener type the request
        // expects.
        val request = GsonRequest(Request.Method.POST, URL_BIDDING_ITEM, BiddingItemResponse::class.java,
            Response.Listener<BiddingItemResponse> { listener.onResponse(it) }, errorListener, body)
        DMOApplication.enqueueRequest(request)
    }
}

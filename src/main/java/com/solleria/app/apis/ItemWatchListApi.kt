/*
 * Queues a POST listing users who watch an item, sending item id and page as "i=…&p=…" form text,
 * and passes the parsed ItemWatchListResponse to the caller's listener.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.ItemWatchListResponse

class ItemWatchListApi {

	companion object {
		// 商品をウォッチしているユーザーの一覧
		fun getItemWatchList(listener: Response.Listener<in ItemWatchListResponse>, errorListener: Response.ErrorListener, itemId: Int, page: Int) {
			// The wrapping listener adapts the caller's "in" listener to the exact
			// ItemWatchListResponse type that GsonRequest takes.
			val request = GsonRequest(Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getItemWatchList",
				ItemWatchListResponse::class.java, Response.Listener<ItemWatchListResponse> { listener.onResponse(it) },
				errorListener, "i=$itemId&p=$page")
			DMOApplication.enqueueRequest(request)
		}
	}
}

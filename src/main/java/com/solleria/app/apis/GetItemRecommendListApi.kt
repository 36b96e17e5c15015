/*
 * A stateless singleton that sends the recommended-item request. buildQueryString produces the
 * query, and getItemRecommendListApi's request method posts it, typed to GetItemListResponse,
 * through ViewUtils2.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.GetItemListResponse

object GetItemRecommendListApi {

    // GetItemRecommendListApi() でも GetItemRecommendListApi. でも呼べる
    operator fun invoke() = this


        fun getItemRecommendList(
            query: String,
            listener: Response.Listener<GetItemListResponse>, errorListener: Response.ErrorListener
        ) {
            val gsonRequest = GsonRequest(
                Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getItemRecomList",
                GetItemListResponse::class.java, listener, errorListener, query
            )
            ViewUtils2.enqueueRequest(DMOApplication.instance, gsonRequest)
        }

        /**
         * p and location are always present. item_id is dropped when itemID is 0, and
         * carousel_flg=1 is added only when carouselFlg is true. Example: location "top", page 1,
         * itemID 0 and false give p=1&location=top.
         */
        fun buildQueryString(location:String, page:Int, itemID:Int, carouselFlg: Boolean):String {
            val sb = StringBuilder()
            sb.append("p=" + page)
            sb.append("&")
            if(itemID != 0) {
                sb.append("item_id=" + itemID)
                sb.append("&")
            }

            sb.append("location=" + location)

            if(carouselFlg) {
                sb.append("&carousel_flg=1")
            }

            return sb.toString()
        }
    }

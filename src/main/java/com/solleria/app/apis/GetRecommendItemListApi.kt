/*
 * Sends the recommended-item request used with tg=detail. buildQueryString assembles the query,
 * and getRecommendItemList posts it as a GetItemListResponse request through ViewUtils2. The
 * object holds no state, so calls do not affect one another.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.GetItemListResponse

object GetRecommendItemListApi {

    // GetRecommendItemListApi() でも GetRecommendItemListApi. でも呼べる
    operator fun invoke() = this


        fun getRecommendItemList(
            query: String,
            listener: Response.Listener<GetItemListResponse>, errorListener: Response.ErrorListener
        ) {

            val gsonRequest = GsonRequest(
                Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getRecomItemList",
                GetItemListResponse::class.java, listener, errorListener, query
            )
            ViewUtils2.enqueueRequest(DMOApplication.instance, gsonRequest)
        }

        /**
         * p, item_id and categ_id are always sent, even when they are zero, and each optional pair
         * brings its own leading &. sortOrder must be above 0 to be sent, while userId, itemStatus
         * and pictureNum are sent from 0 upward. Example: page 1, itemId 5, categoryId 0,
         * sortOrder 0, userId -1, itemStatus 0, pictureNum -1, no carousel and location "x" give
         * p=1&item_id=5&categ_id=0&item_st=0&location=x&tg=detail.
         */
        fun buildQueryString(page:Int, itemId:Int, categoryId: Int ,sortOrder:Int, userId:Int, itemStatus:Int, pictureNum:Int, carouselFlg: Boolean, location:String):String{
            val sb = StringBuilder()
            sb.append("p=" + page)
            sb.append("&")

            sb.append("item_id=" + itemId)
            sb.append("&")

            sb.append("categ_id=" + categoryId)

            if(sortOrder>0) {
                sb.append("&")
                sb.append("o="+sortOrder)
            }
            if(userId>-1) {
                sb.append("&")
                sb.append("user_id="+userId)
            }
            if(itemStatus>-1) {
                sb.append("&")
                sb.append("item_st="+itemStatus)
            }
            if(pictureNum>-1) {
                sb.append("&")
                sb.append("picture_num="+pictureNum)
            }
            if(carouselFlg) {
                sb.append("&carousel_flg=1")
            }

            sb.append("&location=" + location)

            sb.append("&tg=detail")

            return sb.toString()
        }

    }

/*
 * Sends the top-page item list request, whose query comes from buildQueryString, as a
 * TopGetItemResponse request through ViewUtils2.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.TopGetItemResponse

object GetTopItemListApi {

    // GetTopItemListApi() でも GetTopItemListApi. でも呼べる
    operator fun invoke() = this


        fun getTopItemList(
            query: String,
            listener: Response.Listener<TopGetItemResponse>, errorListener: Response.ErrorListener
        ) {
            val gsonRequest = GsonRequest(
                Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getTopItemList",
                TopGetItemResponse::class.java, listener, errorListener, query
            )
            ViewUtils2.enqueueRequest(DMOApplication.instance, gsonRequest)
        }

        /**
         * topCategoryId has a default but comes before required parameters, so callers that omit
         * it must pass page and recoFlg by name. item_reco_abtest_flg=1 is always sent, and the
         * two reco page flags are added only when page is above 1 and recoFlg is 1. Page 2 with
         * recoFlg 1 therefore gets both flags, while page 1 never does.
         */
        fun buildQueryString(topCategoryId:Int=0, page:Int, recoFlg:Int):String {
            val sb = StringBuilder()

            sb.append("Top_categ_id=" + topCategoryId) // トップカテゴリID
            sb.append("&" + "p=" + page)

            sb.append("&" + "item_reco_abtest_flg=1")
            if (page > 1 && recoFlg == 1) {
                sb.append("&" + "item_reco_page_flg=1")
                sb.append("&" + "from_item_reco_flg=1")
            } // おすすめ出品

            return sb.toString()
        }
    }

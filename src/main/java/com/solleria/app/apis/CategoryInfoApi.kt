/*
 * Makes form bodies for the category-info request and posts them. The condition variant puts the
 * item-search query string first and then appends this API's own fields with exhibit_flg 0.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.SearchConditionObject

/*
 * カテゴリ情報 API
 */
object CategoryInfoApi {

    // CategoryInfoApi() でも CategoryInfoApi. でも呼べる
    operator fun invoke() = this

    const val URL_CATEGORY_INFO = "https://api.example/ServiceApi/V2/_getCategoryInfo"

    // exhibitFlg: 1 なら出品用 (出品できるカテゴリだけ)
    @JvmStatic
    fun buildRequestBody(categoryId: Int, exhibitFlg: Int): String = "categ_id=$categoryId&exhibit_flg=$exhibitFlg"

    // 検索条件つき (件数を条件で絞る)
    @JvmStatic
    fun buildRequestBodyWithCondition(categoryId: Int, condition: SearchConditionObject): String =
        GetItemListApi.buildQueryString(-1, condition) + "&" + buildRequestBody(categoryId, 0)

    /**
     * body can come from either builder. For example, buildRequestBody(123, 1) yields
     * "categ_id=123&exhibit_flg=1".
     */
    @JvmStatic
    fun request(body: String, listener: Response.Listener<in CategoryInfoResponse>, errorListener: Response.ErrorListener) {
        // The request is queued as soon as it is built, and the caller gets no handle to it.
        val request = GsonRequest(Request.Method.POST, URL_CATEGORY_INFO, CategoryInfoResponse::class.java,
            Response.Listener<CategoryInfoResponse> { listener.onResponse(it) }, errorListener, body)
        DMOApplication.enqueueRequest(request)
    }
}

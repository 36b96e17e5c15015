/*
 * Builds and sends POST requests for the watch list and the exhibiting list. The watch-list call
 * queues its own request, while the exhibiting call only returns the request.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.ExhibitingListResponse
import com.solleria.app.entities.GetWatchListResponse

/*
 * マイページの一覧 API (ウォッチリスト・出品中)
 */
object BiddingApi {

    // BiddingApi() でも BiddingApi. でも呼べる
    operator fun invoke() = this

    const val URL_WATCH_LIST = "https://www.auction.example/ServiceApi/V2/_getWatchList"
    const val URL_EXHIBITING_LIST = "https://www.auction.example/ServiceApi/V2/_getExhibitingItemList"

    // tab: 表示タブ, sortType: 並び順, page: ページ番号, carouselFlg: 1 ならカルーセル用の短い一覧
    @JvmStatic
    fun watchListParams(tab: Int, sortType: Int, page: Int, carouselFlg: Int): String =
        "tab=$tab&o=$sortType&p=$page&carousel_flg=$carouselFlg"

    /**
     * params is expected as built by watchListParams. For example, tab 1, sortType 5, page 2 and
     * carouselFlg 0 give "tab=1&o=5&p=2&carousel_flg=0".
     */
    @JvmStatic
    fun getWatchList(params: String, listener: Response.Listener<in GetWatchListResponse>, errorListener: Response.ErrorListener) {
        // The lambda lets a listener typed for a supertype of GetWatchListResponse serve as the
        // exact listener type the request takes.
        val request = GsonRequest(Request.Method.POST, URL_WATCH_LIST, GetWatchListResponse::class.java,
            Response.Listener<GetWatchListResponse> { listener.onResponse(it) }, errorListener, params)
        DMOApplication.enqueueRequest(request)
    }

    // 出品中一覧のリクエスト (キューには呼び出し元が積む)
    @JvmStatic
    fun getExhibitingListRequest(listener: Response.Listener<ExhibitingListResponse>, errorListener: Response.ErrorListener,
                                 sortIndex: Int, page: Int): GsonRequest<ExhibitingListResponse> =
        GsonRequest(Request.Method.POST, URL_EXHIBITING_LIST, ExhibitingListResponse::class.java, listener, errorListener,
            "o=$sortIndex&p=$page")
}

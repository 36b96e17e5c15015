/*
 * Sends the item-search request and turns a SearchConditionObject into the query string it sends.
 * Callers first call buildQueryString with a page number and the current search conditions, then
 * pass the result to getItemList. getItemList wraps the query in a POST GsonRequest typed to
 * GetItemListResponse and enqueues it on the application-wide queue through ViewUtils2. Nothing is
 * stored between calls, so each query is rebuilt from the condition object alone.
 */
package com.solleria.app.apis

import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.enums.MileageEnum

class GetItemListApi {
    companion object {
        /**
         * Only builds the request and hands it to ViewUtils2 with the application instance. The
         * result therefore reaches listener or errorListener later, not as a return value.
         */
        fun getItemList(
            query: String,
            listener: Response.Listener<GetItemListResponse>, errorListener: Response.ErrorListener
        ) {
            val gsonRequest = GsonRequest(
                Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_getItemList",
                GetItemListResponse::class.java, listener, errorListener, query
            )
            ViewUtils2.enqueueRequest(DMOApplication.instance, gsonRequest)
        }

        /**
         * Writes one key=value pair for each set condition and skips fields that hold their unset
         * marker (a negative number, -1, 0, empty text, "all" or M_UNSELECTED, depending on the
         * field). Example: page 2, sortApiId 3, no category, voiceFlg 0 and every other field
         * unset gives p=2&o=3&ss=<searchTitleType>&c=80&voice_flg=0.
         */
        fun buildQueryString(page: Int, searchConditionObject: SearchConditionObject): String {
            val sb = StringBuilder()

                // ページング(ページ番号)
                if (page >= 0) {
                    sb.append("p=")
                    sb.append(page)
                    sb.append("&")
                }

                // 文字列検索
                if (!TextUtils.isEmpty(searchConditionObject.inputSearch)) {
                    // inputSearch is appended as it is; null or empty text leaves q out.
                    sb.append("q=")
                    sb.append(searchConditionObject.inputSearch)
                    sb.append("&")
                }


                // 購入タイプ（"all" の場合は指定なし）
                if (searchConditionObject.purchaseType != "all") {
                    sb.append("at=")
                    sb.append(searchConditionObject.purchaseType)
                    sb.append("&")
                }
                // 並び順
                if (searchConditionObject.sortApiId >= 0) {
                    sb.append("o=")
                    sb.append(searchConditionObject.sortApiId)
                    sb.append("&")
                }

                // タイトル検索・キーワード検索
                sb.append("ss=")
                sb.append(searchConditionObject.searchTitleType)
                sb.append("&")

                // 価格 from
                if (searchConditionObject.priceFrom > 0) {
                    sb.append("cp1=")
                    sb.append(searchConditionObject.priceFrom)
                    sb.append("&")
                }
                // 価格 to
                if (searchConditionObject.priceTo > 0) {
                    sb.append("cp2=")
                    sb.append(searchConditionObject.priceTo)
                    sb.append("&")
                }

                // 走行距離
                if (searchConditionObject.mileage != MileageEnum.M_UNSELECTED) {
                    // When mileage is set, dt carries that entry's apiValue, not its name or
                    // ordinal.
                    sb.append("dt=")
                    sb.append(searchConditionObject.mileage?.apiValue)
                    sb.append("&")
                }

                // FROM年
                if (searchConditionObject.selectFrom != null && searchConditionObject.selectFrom!!.key != "0") {
                    sb.append("y1=")
                    sb.append(searchConditionObject.selectFrom!!.key)
                    sb.append("&")
                }

                // to年
                if (searchConditionObject.selectTo != null && searchConditionObject.selectTo!!.key != "0") {
                    sb.append("y2=")
                    sb.append(searchConditionObject.selectTo!!.key)
                    sb.append("&")
                }

                // 新着商品絞込
                if (searchConditionObject.productType != 0) {
                    sb.append("ic=")
                    sb.append(searchConditionObject.productType)
                    sb.append("&")
                }

                // 運賃込み商品絞込
                if (searchConditionObject.isFreeShip) {
                    sb.append("sf=")
                    sb.append(if (searchConditionObject.isFreeShip) 1 else 0)
                    sb.append("&")
                }

                // ユーザID検索
                if (searchConditionObject.userId != -1) {
                    sb.append("u=")
                    sb.append(searchConditionObject.userId)
                    sb.append("&")
                }

                // アクセス数From
                if (searchConditionObject.minAccessNumber != -1) {
                    sb.append("an1=")
                    sb.append(searchConditionObject.minAccessNumber)
                    sb.append("&")
                }

                // アクセス数To
                if (searchConditionObject.maxAccessNumber != -1) {
                    sb.append("an2=")
                    sb.append(searchConditionObject.maxAccessNumber)
                    sb.append("&")
                }

                // 画像枚数From
                if (searchConditionObject.minImageNumber != -1) {
                    sb.append("imn1=")
                    sb.append(searchConditionObject.minImageNumber)
                    sb.append("&")
                }

                // 画像枚数To
                if (searchConditionObject.maxImageNumber != -1) {
                    sb.append("imn2=")
                    sb.append(searchConditionObject.maxImageNumber)
                    sb.append("&")
                }

                // 評価数From
                if (searchConditionObject.minEvaluation != -1) {
                    sb.append("es1=")
                    sb.append(searchConditionObject.minEvaluation)
                    sb.append("&")
                }

                // 評価数To
                if (searchConditionObject.maxEvaluation != -1) {
                    sb.append("es2=")
                    sb.append(searchConditionObject.maxEvaluation)
                    sb.append("&")
                }

                // 出品者お知らせ文字数From
                if (searchConditionObject.minExhibitorAlert != -1) {
                    sb.append("fvc1=")
                    sb.append(searchConditionObject.minExhibitorAlert)
                    sb.append("&")
                }

                // 出品者お知らせ文字数To
                if (searchConditionObject.maxExhibitorAlert != -1) {
                    sb.append("fvc2=")
                    sb.append(searchConditionObject.maxExhibitorAlert)
                    sb.append("&")
                }

                // ウォッチ数From
                if (searchConditionObject.minWatchCount != -1) {
                    sb.append("wc1=")
                    sb.append(searchConditionObject.minWatchCount)
                    sb.append("&")
                }

                // ウォッチ数To
                if (searchConditionObject.maxWatchCount != -1) {
                    sb.append("wc2=")
                    sb.append(searchConditionObject.maxWatchCount)
                    sb.append("&")
                }

                // 終了日時期間From
                if (searchConditionObject.deadlineFrom != -1L) {
                    sb.append("e1=")
                    sb.append(searchConditionObject.deadlineFrom)
                    sb.append("&")
                }

                // 終了日時期間To
                if (searchConditionObject.deadlineTo != -1L) {
                    sb.append("e2=")
                    sb.append(searchConditionObject.deadlineTo)
                    sb.append("&")
                }

                // 終了フラグ
                if (searchConditionObject.deadlineCloseFlag != -1) {
                    sb.append("e=")
                    sb.append(searchConditionObject.deadlineCloseFlag)
                    sb.append("&")
                }

                // 出荷地（配送元）
                if (searchConditionObject.shipOriginalId != -1) {
                    sb.append("pf=")
                    sb.append(searchConditionObject.shipOriginalId)
                    sb.append("&")
                }

                // このカテゴリ内で検索
                if (searchConditionObject.searchInThisCategory != -1) {
                    sb.append("m=")
                    sb.append(searchConditionObject.searchInThisCategory)
                    sb.append("&")
                }

                // ホット商品絞り込み
                if (searchConditionObject.isHotItem != -1) {
                    sb.append("hotitem=")
                    sb.append(searchConditionObject.isHotItem)
                    sb.append("&")
                }

                // 送り状No
                if (!TextUtils.isEmpty(searchConditionObject.trackId)) {
                    sb.append("track_id=")
                    sb.append(searchConditionObject.trackId)
                    sb.append("&")
                }

                // 追跡番号範囲
                if (!TextUtils.isEmpty(searchConditionObject.trackRange)) {
                    sb.append("track_range=")
                    sb.append(searchConditionObject.trackRange)
                    sb.append("&")
                }

                // カテゴリーID（未指定時は80）
                if (searchConditionObject.category != null && searchConditionObject.category!!.categoryId > 0) {
                    sb.append("c=")
                    sb.append(searchConditionObject.category!!.categoryId)
                    sb.append("&")
                } else {
                    sb.append("c=80&")
                }

                // 音声フラグ
                if (searchConditionObject.voiceFlg != 0) {
                    sb.append("voice_flg=")
                    sb.append(searchConditionObject.voiceFlg)
                } else {
                    sb.append("voice_flg=0")
                }

                // from Rival search
                if (!TextUtils.isEmpty(searchConditionObject.srcRivalFrom)) {
                    sb.append("&_SRC_RIVAL_FROM=")
                    sb.append(searchConditionObject.srcRivalFrom)
                }

                // 公開中のみ
                if (searchConditionObject.openOnly >= 0) {
                    sb.append("&open_only=")
                    sb.append(searchConditionObject.openOnly)
                }
            return sb.toString()
        }
    }
}

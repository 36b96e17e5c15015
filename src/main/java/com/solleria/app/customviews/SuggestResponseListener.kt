/*
 * Delivers suggest results or errors from Volley to default EventBus subscribers through an event
 * built by the ActionbarEditText, with both outcomes sharing one event type.
 */
package com.solleria.app.customviews

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.SaspSuggestResponse
import org.greenrobot.eventbus.EventBus

/**
 * サジェスト取得レスポンスを受け取る
 */
class SuggestResponseListener(@JvmField val editText: ActionbarEditText) : Response.Listener<SaspSuggestResponse>, Response.ErrorListener {

    override fun onResponse(response: SaspSuggestResponse) {
        val suggestResponse = response as SaspSuggestResponse
        // 応答を検索用サジェストUIに返す
        if (editText.isFocused) {
            EventBus.getDefault().post(editText.SuggestResponseEvent(suggestResponse))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (editText.isFocused) {
            EventBus.getDefault().post(editText.SuggestResponseEvent(error))
        }
    }
}

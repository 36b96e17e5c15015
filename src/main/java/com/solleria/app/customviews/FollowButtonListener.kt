/*
 * Turns Volley success and error callbacks for a follow add or remove request into events posted
 * on the default EventBus. Each event is built by the FollowButton that sent the request and
 * carries that button and the exhibitor id, so a subscriber can match the reply to its button and
 * exhibitor; mode picks the add or delete event kind.
 */
package com.solleria.app.customviews

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.DeleteExhibitorAlertResponse
import org.greenrobot.eventbus.EventBus

/**
 * フォローボタン追加・削除レスポンスのリスナー
 */
class FollowButtonListener(
        @JvmField val button: FollowButton,
        @JvmField val exhibitorId: Int,
        @JvmField val mode: Int
) : Response.Listener<Any>, Response.ErrorListener {

    override fun onResponse(response: Any) {
        // mode 0 は追加、それ以外は削除のレスポンスとして送る
        when (mode) {
            // The cast throws ClassCastException if the response body is not of the add type.
            0 -> EventBus.getDefault().post(button.AddExhibitorEvent(response as AddExbihitorAlertResponse, button, exhibitorId))
            else -> EventBus.getDefault().post(button.DeleteExhibitorEvent(response as DeleteExhibitorAlertResponse, button, exhibitorId))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // mode 1 は追加、それ以外は削除のエラーとして送る
        when (mode) {
            1 -> EventBus.getDefault().post(button.AddExhibitorEvent(error, button, exhibitorId))
            else -> EventBus.getDefault().post(button.DeleteExhibitorEvent(error, button, exhibitorId))
        }
    }
}

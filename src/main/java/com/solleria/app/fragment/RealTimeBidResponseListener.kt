/*
 * Volley success and error listener that turns each reply into an EventBus event built from the
 * fragment's inner event classes. responseType picks the event. On success, 0 posts a
 * PreokuItemResponseEvent stamped with the current time, 2 posts a BaseResponseEvent, and any
 * other value posts a BiddingPreokuResponseEvent. On error, 1 and 3 pick the PreokuItem and Base
 * events, and any other value picks the bidding one. The fragment is only reached through events
 * posted to the default bus.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.BiddingPreokuResponse
import com.solleria.app.entities.PreokuItemResponse
import org.greenrobot.eventbus.EventBus

class RealTimeBidResponseListener(
    private val fragment: RealTimeBidFragment,
    private val responseType: Int // 0: PreokuItem, 1: Error PreokuItem, 2: Base, 3: Error Base, else: BiddingPreoku
) : Response.Listener<Any?>, Response.ErrorListener {

    override fun onResponse(response: Any?) {
        when (responseType) {
            0 -> {
                // The cast throws ClassCastException if the request delivers another type for this
                // responseType.
                val preokuItemResponse = response as PreokuItemResponse
                EventBus.getDefault().post(
                    fragment.PreokuItemResponseEvent(
                        preokuItemResponse,
                        System.currentTimeMillis()
                    )
                )
            }
            2 -> {
                val baseResponse = response as BaseResponse
                EventBus.getDefault().post(fragment.BaseResponseEvent(baseResponse))
            }
            else -> {
                val biddingPreokuResponse = response as BiddingPreokuResponse
                EventBus.getDefault().post(
                    fragment.BiddingPreokuResponseEvent(
                        biddingPreokuResponse
                    )
                )
            }
        }
    }
    override fun onErrorResponse(error: VolleyError) {
        when (responseType) {
            1 -> {
                EventBus.getDefault().post(fragment.PreokuItemResponseEvent(error))
            }
            3 -> {
                EventBus.getDefault().post(fragment.BaseResponseEvent(error))
            }
            else -> {
                EventBus.getDefault().post(fragment.BiddingPreokuResponseEvent(error))
            }
        }
    }
}

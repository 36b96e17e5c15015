/*
 * Volley listener that posts the response as a sticky BiddingItemApiEvent on the default EventBus,
 * together with the stored label, position and flag, so a subscriber that registers later still
 * gets the latest event.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.solleria.app.entities.BiddingItemResponse
import org.greenrobot.eventbus.EventBus

class BiddingItemResponseListener(
    val fragment: ProductDetailFragment,
    val label: String,
    val position: Int,
    val flag: Boolean
) : Response.Listener<Any?> {

    override fun onResponse(response: Any?) {
        val busProvider = EventBus.getDefault()
        busProvider.postSticky(fragment.BiddingItemApiEvent((response as BiddingItemResponse?)!!, label, position, flag))
    }
}

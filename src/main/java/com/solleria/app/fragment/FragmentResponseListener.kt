/*
 * Routes a Volley success response to product-detail or exhibition handling, with kind choosing
 * the target. The fragment and the response must be of the concrete types each branch casts to, or
 * the casts throw.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.WatchListResponse
import org.greenrobot.eventbus.EventBus

class FragmentResponseListener<T>(private val fragment: DMOBaseFragment, private val fromRecommender: Boolean, private val kind: Int) :
        Response.Listener<T> {

    override fun onResponse(response: T) {
        when (kind) {
            // Kind 0 wraps the item detail in an inner-class event of the fragment and posts it on
            // the default EventBus, so subscribers receive it there rather than through a direct
            // call.
            0 -> {
                with(ProductDetailFragment) {

                    EventBus.getDefault()
                            .post((fragment as ProductDetailFragment).ProductDetailApiEvent(
                                    (response as ItemDetailResponse), fromRecommender))
                }
            }
            // Kind 1 handles a watch-list result, and any other kind handles an exhibit item. Both
            // pass fromRecommender along.
            1 -> ProductDetailFragment.onWatchListResult(fragment as ProductDetailFragment, fromRecommender, (response as WatchListResponse))
            else ->  {
                ExhibitionFragment.handleItemResponse(fragment as ExhibitionFragment, fromRecommender,(response as ExhibitItemResponse))
            }
        }
    }

}

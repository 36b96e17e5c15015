/*
 * Carries ProductDetailFragment's Volley error callback, its watch-list success callback and its
 * toolbar menu clicks, and forwards each to the fragment or its companion. The type value only
 * affects the error path.
 */
package com.solleria.app.fragment

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.Toolbar
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.WatchListResponse
import org.greenrobot.eventbus.EventBus

class ProductDetailListener(
        private val fragment: ProductDetailFragment, private val type: Int
) :
        Response.ErrorListener, Response.Listener<Any>,
        Toolbar.OnMenuItemClickListener {


    override fun onErrorResponse(error: VolleyError) =
            fragment.run {
                // Type 0 posts a bidding error event, 2 re-enables the buttons and 3 posts a
                // detail error event. Type 1 and every other value go to the watch-list error
                // handler.
                when (type) {
                    0 -> EventBus.getDefault().post(BiddingItemApiEvent(error))
                    2 -> ProductDetailFragment.enableButtonsOnError(this, error)
                    3 -> EventBus.getDefault().post(ProductDetailApiEvent(error))
                    else -> ProductDetailFragment.onWatchListError(this, error)
                }

            }


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The cast requires the menu's concrete item class. The click is always reported as
        // unhandled.
        ProductDetailFragment.onMenuItemClicked(fragment, item as MenuItemImpl)
        return false
    }

    override fun onResponse(response: Any) {
        // Every success is treated as a watch-list response, whatever the type.
        ProductDetailFragment.onWatchListResponse(fragment, response as WatchListResponse)
    }
}

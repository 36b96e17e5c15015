/*
 * Wraps both the success and the failure of a watch list request in the fragment's
 * GetItemWatchListInfoEvent and posts it as a sticky EventBus event.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.ItemWatchListResponse;

import org.greenrobot.eventbus.EventBus;

public final class ItemWatchListVolleyListener implements Response.Listener<ItemWatchListResponse>, Response.ErrorListener {
    public final ItemWatchListFragment fragment;

    public ItemWatchListVolleyListener(ItemWatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(ItemWatchListResponse response) {
        // Sticky posting keeps the latest event, so a subscriber that registers after the reply
        // still receives it.
        EventBus.getDefault().postSticky(fragment.new GetItemWatchListInfoEvent(response));
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        EventBus.getDefault().postSticky(fragment.new GetItemWatchListInfoEvent(error));
    }
}

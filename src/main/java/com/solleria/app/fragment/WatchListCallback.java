/*
 * Relays the outcome of the watch-list request for MainPagerWatchListFragment onto the default
 * EventBus as a WatchListInformationEvent. That inner-class event carries either the
 * GetWatchListResponse or the VolleyError, so success and failure share the one event type.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetWatchListResponse;

import org.greenrobot.eventbus.EventBus;

public final class WatchListCallback implements Response.Listener<GetWatchListResponse>, Response.ErrorListener {
    public final MainPagerWatchListFragment fragment;
    public WatchListCallback(MainPagerWatchListFragment fragment){this.fragment=fragment;}
    @Override public void onResponse(GetWatchListResponse response){ MainPagerWatchListFragment.Companion companion = MainPagerWatchListFragment.Companion; EventBus.getDefault().post(fragment.new WatchListInformationEvent(response)); }
    @Override public void onErrorResponse(VolleyError error){ MainPagerWatchListFragment.Companion companion = MainPagerWatchListFragment.Companion; EventBus.getDefault().post(fragment.new WatchListInformationEvent(error)); }
}

/*
 * Adapts Volley callbacks for BidResultFragment, with one instance serving as both the success and
 * the error listener. The kind code decides how the untyped response body is cast and which
 * fragment handler receives it.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetItemListResponse;
import com.solleria.app.entities.GetWatchListResponse;
import com.solleria.app.entities.WatchListResponse;

public final class BidResultListener implements Response.Listener<Object>, Response.ErrorListener {
    public final int kind;
    public final BidResultFragment fragment;

    public BidResultListener(BidResultFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object obj) {
        // Kind 0 expects a WatchListResponse and kind 2 a GetWatchListResponse. Any other kind is
        // cast to GetItemListResponse, so a kind that does not match the request's response type
        // ends in a ClassCastException.
        switch (kind) {
            case 0:
                BidResultFragment.onWatchAdded(fragment, (WatchListResponse) obj);
                return;
            case 2:
                BidResultFragment.handleWatchListResponse(fragment, (GetWatchListResponse) obj);
                return;
            default:
                BidResultFragment.handleItemListResponse(fragment, (GetItemListResponse) obj);
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BidResultFragment.Companion companion = BidResultFragment.Companion;
        BidResultFragment fragment = this.fragment;
        // Errors are forwarded only while the fragment is attached and has an activity, because a
        // response can arrive after the screen is gone. The kind code plays no part here.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.onNetworkError(error);
        }
    }
}

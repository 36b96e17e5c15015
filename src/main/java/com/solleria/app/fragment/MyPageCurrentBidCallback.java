/*
 * Forwards the outcome of the current-bids list request to MyPageCurrentBidFragment without any
 * processing: a BiddingItemResponse goes to handleBidListResponse and a VolleyError goes to
 * handleBidListError.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.BiddingItemResponse;

public final class MyPageCurrentBidCallback implements Response.Listener<BiddingItemResponse>, Response.ErrorListener {
    public final MyPageCurrentBidFragment fragment;
    public MyPageCurrentBidCallback(MyPageCurrentBidFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(BiddingItemResponse response) { fragment.handleBidListResponse(response); }
    @Override public void onErrorResponse(VolleyError error) { fragment.handleBidListError(error); }
}

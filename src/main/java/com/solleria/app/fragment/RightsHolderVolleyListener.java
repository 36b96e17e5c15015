/*
 * Volley callbacks for a bidding history request. The parsed BiddingHistoryResponse goes to the
 * list fragment's static load handler, and any error goes to its static error handler, which
 * receives only the fragment and not the VolleyError.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.BiddingHistoryResponse;

public final class RightsHolderVolleyListener implements Response.Listener<BiddingHistoryResponse>, Response.ErrorListener {

    public final RightsHolderListFragment fragment;

    public RightsHolderVolleyListener(RightsHolderListFragment rightsHolderListFragment) {
        this.fragment = rightsHolderListFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(BiddingHistoryResponse biddingHistoryResponse) {
        RightsHolderListFragment.onBidListLoaded(this.fragment, biddingHistoryResponse);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        RightsHolderListFragment.onBidListError(this.fragment);
    }
}

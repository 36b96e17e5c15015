/*
 * Receives the bidding-history request result for BiddingHistoryFragment. A parsed response goes
 * to the fragment's response handler. Any Volley error, whatever its cause, switches the fragment
 * to its empty state rather than an error message.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.BiddingHistoryResponse;

public final class BiddingHistoryListener implements Response.Listener<BiddingHistoryResponse>,
        Response.ErrorListener {

    public final BiddingHistoryFragment fragment;

    public BiddingHistoryListener(BiddingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BiddingHistoryResponse response) {
        BiddingHistoryFragment.handleResponse(fragment, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BiddingHistoryFragment.showEmptyState(fragment);
    }
}

/*
 * Volley listener pair for DeleteBidFragment. A successful response is handed to the fragment's
 * bid-loading handler. A failure closes the progress dialog and shows the network error.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.DeleteBidResponse;

public final class DeleteBidListener implements Response.ErrorListener, Response.Listener<DeleteBidResponse> {
    public final int kind;
    public final DeleteBidFragment fragment;

    public DeleteBidListener(DeleteBidFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(DeleteBidResponse response) {
        DeleteBidFragment.onBidsLoaded(fragment, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DMOBaseFragment fragment = this.fragment;
        // The kind code does not change the outcome, since both branches run the same steps. The
        // dialog is dismissed first so it no longer covers the screen when the error appears. Code
        // 23 is passed to showErrorForNetwork as is.
        switch (kind) {
            case 0:
                DeleteBidFragment.Companion companion = DeleteBidFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                return;
            default:
                DeleteBidFragment.Companion companion2 = DeleteBidFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                return;
        }
    }
}

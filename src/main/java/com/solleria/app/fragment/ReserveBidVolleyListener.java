/*
 * Volley callbacks for two reserve bid requests. Action 0 loads the reserve item and any other
 * value submits the bid; each response is cast and passed to its handler. On error, action 1
 * disables the reserve controls, while all other actions close the progress dialog and show the
 * network error.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.BiddingPreokuReservResponse;
import com.solleria.app.entities.GetPreokuReservItemResponse;

public final class ReserveBidVolleyListener implements Response.Listener<Object>, Response.ErrorListener {

    public final int action;

    public final ReserveBidInputFragment fragment;

    public ReserveBidVolleyListener(ReserveBidInputFragment reserveBidInputFragment, int action) {
        this.action = action;
        this.fragment = reserveBidInputFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // Success branches on 0, but the error handler branches on 1. For example, action 2
        // handles a bidding response on success but takes the dialog-and-error path on failure.
        switch (this.action) {
            case 0:
                this.fragment.handleReserveItemResponse((GetPreokuReservItemResponse) obj);
                return;
            default:
                this.fragment.handleBiddingResponse((BiddingPreokuReservResponse) obj);
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        ReserveBidInputFragment reserveBidInputFragment = this.fragment;
        switch (this.action) {
            case 1:
                // This path neither closes a progress dialog nor shows an error.
                reserveBidInputFragment.disableReserveControls();
                return;
            default:
                ReserveBidInputFragment.Companion companion = ReserveBidInputFragment.Companion;
                reserveBidInputFragment.dismissProgressDialog();
                reserveBidInputFragment.showErrorForNetwork(23);
                return;
        }
    }
}

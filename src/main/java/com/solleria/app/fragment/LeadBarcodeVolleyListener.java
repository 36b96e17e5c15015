/*
 * Volley callbacks for a barcode info request. A parsed GetBarcodeInfoResponse goes to the
 * fragment's handler, and any VolleyError shows the fragment's network error.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetBarcodeInfoResponse;

public final class LeadBarcodeVolleyListener implements Response.Listener<GetBarcodeInfoResponse>, Response.ErrorListener {

    public final LeadBarcodeFragment fragment;

    public LeadBarcodeVolleyListener(LeadBarcodeFragment leadBarcodeFragment) {
        this.fragment = leadBarcodeFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(GetBarcodeInfoResponse getBarcodeInfoResponse) {
        this.fragment.handleBarcodeResponse(getBarcodeInfoResponse);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // The error object is not passed on, so the fragment cannot tell one failure kind from
        // another.
        this.fragment.showBarcodeNetworkError();
    }
}

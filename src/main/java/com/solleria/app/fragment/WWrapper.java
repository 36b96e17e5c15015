/*
 * Volley success listener that passes the fetched item response, together with its fragment and
 * isUpdateBuyNow flag, to ExhibitionFragment.Companion.handleItemResponse.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.solleria.app.entities.ExhibitItemResponse;

// Success listener of ExhibitionFragment's _exhibitItem request.
public final class WWrapper implements Response.Listener<ExhibitItemResponse> {
    public final ExhibitionFragment fragment;
    public final boolean isUpdateBuyNow;
    public final int kind;

    public WWrapper(ExhibitionFragment fragment, boolean isUpdateBuyNow, int kind) {
        this.fragment = fragment;
        this.isUpdateBuyNow = isUpdateBuyNow;
        this.kind = kind;
    }

    @Override
    public final void onResponse(ExhibitItemResponse response) {
        // Passes isUpdateBuyNow through unchanged so handleItemResponse can choose its path.
        ExhibitionFragment.Companion.handleItemResponse(this.fragment, this.isUpdateBuyNow, response);
    }
}

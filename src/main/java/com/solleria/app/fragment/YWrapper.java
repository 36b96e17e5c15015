/*
 * Volley error listener that hands the failed request's VolleyError to its fragment's
 * onNetworkError and then dismisses the progress dialog.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener of ExhibitionFragment's _exhibitItem request.
public final class YWrapper implements Response.ErrorListener {
    public final ExhibitionFragment fragment;

    public YWrapper(ExhibitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.fragment.onNetworkError(volleyError);
        // Runs after the error is reported, so the dialog closes on every failure.
        this.fragment.dismissProgressDialog();
    }
}

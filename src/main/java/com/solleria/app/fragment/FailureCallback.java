/*
 * Turns a failed request of the fragment into its network error handling and closes the progress
 * dialog.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener of MyPageEndExhibitedFragment's requests (kind 0: re-exhibit).
public final class FailureCallback implements Response.ErrorListener {
    public final MyPageEndExhibitedFragment fragment;
    public final int kind;

    public FailureCallback(MyPageEndExhibitedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Every kind is handled the same way: the error goes to onNetworkError, then the dialog is
        // closed.
        this.fragment.onNetworkError(volleyError);
        this.fragment.dismissProgressDialog();
    }
}

/*
 * Acts as the Volley success and error callback for a ReExhibitionFragment, choosing the
 * fragment's static handler by the action code given at construction. Code 0 handles a loaded
 * item, code 1 sets the category text, and every other code handles an item response. Errors run
 * the same two steps for every code.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.CategoryInfoResponse;
import com.solleria.app.entities.ExhibitItemResponse;

public final class ReExhibitionListener implements Response.Listener, Response.ErrorListener {
    public final int action;
    public final ReExhibitionFragment fragment;

    public ReExhibitionListener(ReExhibitionFragment reExhibitionFragment, int i) {
        this.action = i;
        this.fragment = reExhibitionFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        ReExhibitionFragment reExhibitionFragment = this.fragment;
        switch (this.action) {
            case 0:
                // Each cast must match the request built for this code, or a ClassCastException is
                // thrown inside the callback.
                ReExhibitionFragment.handleItemLoaded(reExhibitionFragment, (ExhibitItemResponse) obj);
                return;
            case 1:
                ReExhibitionFragment.setCategoryText(reExhibitionFragment, (CategoryInfoResponse) obj);
                return;
            default:
                ReExhibitionFragment.handleItemResponse(reExhibitionFragment, (ExhibitItemResponse) obj);
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ReExhibitionFragment reExhibitionFragment = this.fragment;
        switch (this.action) {
            case 2:
                ReExhibitionFragment.Companion companion = ReExhibitionFragment.Companion;
                // The error is reported before the progress dialog is dismissed, which is the
                // reverse of the order in ExhibitionImageUploadListener.
                reExhibitionFragment.onNetworkError(volleyError);
                reExhibitionFragment.dismissProgressDialog();
                return;
            default:
                ReExhibitionFragment.Companion companion2 = ReExhibitionFragment.Companion;
                reExhibitionFragment.onNetworkError(volleyError);
                reExhibitionFragment.dismissProgressDialog();
                return;
        }
    }
}

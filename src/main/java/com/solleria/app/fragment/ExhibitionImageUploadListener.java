/*
 * Serves as both the Volley success callback and the error callback for an image upload of an
 * ExhibitionCompleteFragment. A success hands the parsed response to onExhibitImageAdded whatever
 * the action code. An error hides the progress dialog and shows the network error with code 23.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.AddExhibitImageResponse;
import com.solleria.app.utils.DMOLog;

public final class ExhibitionImageUploadListener implements Response.ErrorListener, Response.Listener {
    public final int action;
    public final ExhibitionCompleteFragment fragment;

    public ExhibitionImageUploadListener(ExhibitionCompleteFragment exhibitionCompleteFragment, int i) {
        this.action = i;
        this.fragment = exhibitionCompleteFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // The cast assumes the request was built to parse into AddExhibitImageResponse; any other
        // body type throws ClassCastException here.
        this.fragment.onExhibitImageAdded((AddExhibitImageResponse) obj);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DMOBaseFragment baseFragment = this.fragment;
        // Cases 0, 2 and the default are identical, so the action code does not change how errors
        // are handled.
        switch (this.action) {
            case 0:
                ExhibitionCompleteFragment.Companion companion = ExhibitionCompleteFragment.Companion;
                DMOLog.INSTANCE.getClass();
                // The dialog is dismissed before the error is shown; the fragment is used here
                // only through its DMOBaseFragment type.
                baseFragment.dismissProgressDialog();
                baseFragment.showErrorForNetwork(23);
                return;
            case 2:
                ExhibitionCompleteFragment.Companion companion2 = ExhibitionCompleteFragment.Companion;
                DMOLog.INSTANCE.getClass();
                baseFragment.dismissProgressDialog();
                baseFragment.showErrorForNetwork(23);
                return;
            default:
                ExhibitionCompleteFragment.Companion companion3 = ExhibitionCompleteFragment.Companion;
                DMOLog.INSTANCE.getClass();
                baseFragment.dismissProgressDialog();
                baseFragment.showErrorForNetwork(23);
                return;
        }
    }
}

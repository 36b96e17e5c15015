/*
 * Handles Volley results for TextInputFragment's comment requests. On success, mode 0 sends an
 * AddItemCommentResponse to onAddItemCommentResponse, and any other mode sends an
 * EditItemTitleCommentResponse to onEditItemTitleCommentResponse. On failure, every mode closes
 * the progress dialog and then shows network error 23, with no attachment check.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.AddItemCommentResponse;
import com.solleria.app.entities.EditItemTitleCommentResponse;

public final class TextInputCallback implements Response.Listener, Response.ErrorListener {
    public final TextInputFragment fragment;
    public final int mode;
    public TextInputCallback(TextInputFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}

    @Override public void onResponse(Object obj){
        switch(mode){
            case 0: TextInputFragment.onAddItemCommentResponse(fragment, (AddItemCommentResponse) obj); break;
            default: TextInputFragment.onEditItemTitleCommentResponse(fragment, (EditItemTitleCommentResponse) obj); break;
        }
    }

    @Override public void onErrorResponse(VolleyError error){
        // The fragment is typed as DMOBaseFragment because both error steps are called through
        // that supertype; case 1 and the combined 0/default branch run identical code.
        DMOBaseFragment fragment = this.fragment;
        switch(mode){
            case 1:
                TextInputFragment.Companion companion1 = TextInputFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
            case 0:
            default:
                TextInputFragment.Companion companion = TextInputFragment.Companion;
                fragment.dismissProgressDialog();
                fragment.showErrorForNetwork(23);
                break;
        }
    }
}

/*
 * Handles the category info request for SelectProductListFragment. Success hands the
 * CategoryInfoResponse to the static showProductList, and failure reports the error and closes the
 * progress dialog.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.CategoryInfoResponse;

public final class SelectProductListCallback implements Response.Listener<CategoryInfoResponse>, Response.ErrorListener {
    public final SelectProductListFragment fragment;
    public SelectProductListCallback(SelectProductListFragment fragment){this.fragment=fragment;}

    @Override public void onResponse(CategoryInfoResponse response){ SelectProductListFragment.showProductList(fragment, response); }

    @Override public void onErrorResponse(VolleyError error){
        SelectProductListFragment.Companion companion = SelectProductListFragment.Companion;
        SelectProductListFragment fragment = this.fragment;
        if(fragment.isAdded() && fragment.getActivity()!=null){
            // Inside the attachment check the error is shown before the dialog closes, the reverse
            // of the search list callbacks; a detached fragment gets neither call.
            fragment.onNetworkError(error);
            fragment.dismissProgressDialog();
        }
    }
}

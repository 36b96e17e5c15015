/*
 * Handles the category info request for SearchCategoryListFragment. Success hands the
 * CategoryInfoResponse to the static applyCategoryResponse, and failure closes the progress dialog
 * and reports the error.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.CategoryInfoResponse;

public final class SearchCategoryListCallback implements Response.Listener<CategoryInfoResponse>, Response.ErrorListener {
    public final SearchCategoryListFragment fragment;
    public SearchCategoryListCallback(SearchCategoryListFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(CategoryInfoResponse response) { SearchCategoryListFragment.applyCategoryResponse(fragment, response); }
    @Override public void onErrorResponse(VolleyError error) {
        SearchCategoryListFragment.Companion companion = SearchCategoryListFragment.Companion;
        SearchCategoryListFragment fragment = this.fragment;
        // The dialog is dismissed before the attachment check, so it closes even for a detached
        // fragment; only the error display requires the fragment to be added and to have an
        // activity.
        fragment.dismissProgressDialog();
        if (fragment.isAdded() && fragment.getActivity() != null) fragment.onNetworkError(error);
    }
}

/*
 * Handles the category info request for SearchProductListFragment. Success hands the
 * CategoryInfoResponse to the static applyCategoryResponse, and failure closes the progress dialog
 * and reports the error.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.CategoryInfoResponse;

public final class SearchProductListCallback implements Response.Listener<CategoryInfoResponse>, Response.ErrorListener {
    public final SearchProductListFragment fragment;
    public SearchProductListCallback(SearchProductListFragment fragment) { this.fragment = fragment; }
    @Override public void onResponse(CategoryInfoResponse response) { SearchProductListFragment.applyCategoryResponse(fragment, response); }
    @Override public void onErrorResponse(VolleyError error) {
        SearchProductListFragment.Companion companion = SearchProductListFragment.Companion;
        SearchProductListFragment fragment = this.fragment;
        // Both the dismissal and the error report sit inside this check, so a detached fragment's
        // dialog is left as is; SearchCategoryListCallback dismisses it unconditionally.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.dismissProgressDialog();
            fragment.onNetworkError(error);
        }
    }
}

/*
 * Generic Volley listener for SearchTopFragment whose type parameter is left to the caller, so
 * each success branch casts the response itself. Mode 0 treats the payload as a history list, and
 * any other mode treats it as saved search keywords. Errors split three ways: mode 1 only closes
 * the progress dialog, mode 3 goes to onHistoryError, and other modes refresh the adapter.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetMySearchKeywordResponse;
import com.solleria.app.entities.HistoryListResponse;

// mode selects which SearchTopFragment handler receives the response or error.
public final class SearchTopCallback<T> implements Response.Listener<T>, Response.ErrorListener {
    public final SearchTopFragment fragment;
    public final int mode;
    public SearchTopCallback(SearchTopFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }

    @Override public void onResponse(T response) {
        switch (mode) {
            case 0: SearchTopFragment.onHistoryLoaded(fragment, (HistoryListResponse) response); break;
            default: SearchTopFragment.onMySearchKeywordLoaded(fragment, (GetMySearchKeywordResponse) response); break;
        }
    }
    @Override public void onErrorResponse(VolleyError error) {
        SearchTopFragment fragment = this.fragment;
        // Error modes do not line up with success modes: mode 0 loads history on success, but on
        // failure it falls to refreshAdapter.
        switch (mode) {
            case 1:
                SearchTopFragment.Companion companion = SearchTopFragment.Companion;
                fragment.dismissProgressDialog();
                break;
            case 3: SearchTopFragment.onHistoryError(fragment, error); break;
            default: SearchTopFragment.refreshAdapter(fragment); break;
        }
    }
}

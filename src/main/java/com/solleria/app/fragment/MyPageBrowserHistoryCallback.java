/*
 * Forwards the outcome of the browsing history request to MyPageBrowserHistoryFragment without any
 * processing: a HistoryListResponse goes to handleHistoryResponse and a VolleyError goes to
 * handleLoadError.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.HistoryListResponse;

public final class MyPageBrowserHistoryCallback implements Response.Listener<HistoryListResponse>, Response.ErrorListener {
    public final MyPageBrowserHistoryFragment fragment;
    public MyPageBrowserHistoryCallback(MyPageBrowserHistoryFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(HistoryListResponse response) { fragment.handleHistoryResponse(response); }
    @Override public void onErrorResponse(VolleyError error) { fragment.handleLoadError(error); }
}

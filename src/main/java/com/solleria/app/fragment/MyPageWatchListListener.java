/*
 * Bridges the watch-list request to MyPageWatchListFragment. One instance serves as both the
 * Volley success and error listener, and each callback is forwarded unchanged to the fragment's
 * matching handler.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetWatchListResponse;

public final class MyPageWatchListListener implements Response.Listener<GetWatchListResponse>,
        Response.ErrorListener {

    public final MyPageWatchListFragment fragment;

    public MyPageWatchListListener(MyPageWatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(GetWatchListResponse response) {
        fragment.handleWatchListResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.handleWatchListError(error);
    }
}

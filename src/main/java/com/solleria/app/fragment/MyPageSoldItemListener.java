/*
 * Bridges the sold-items request to MyPageSoldItemFragment. One instance is registered as both the
 * Volley success and error listener, and each callback is passed unchanged to the matching
 * fragment method.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.SoldListResponse;

public final class MyPageSoldItemListener implements Response.Listener<SoldListResponse>,
        Response.ErrorListener {

    public final MyPageSoldItemFragment fragment;

    public MyPageSoldItemListener(MyPageSoldItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(SoldListResponse response) {
        fragment.onSoldListLoaded(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onSoldListError(error);
    }
}

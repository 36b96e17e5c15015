/*
 * Forwards the outcome of the exhibiting list request to MyPageExhibitingFragment without any
 * processing: an ExhibitingListResponse goes to handleSuccessResponse and a VolleyError goes to
 * handleErrorResponse.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.ExhibitingListResponse;

public final class MyPageExhibitingCallback implements Response.Listener<ExhibitingListResponse>, Response.ErrorListener {
    public final MyPageExhibitingFragment fragment;
    public MyPageExhibitingCallback(MyPageExhibitingFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(ExhibitingListResponse response) { fragment.handleSuccessResponse(response); }
    @Override public void onErrorResponse(VolleyError error) { fragment.handleErrorResponse(error); }
}

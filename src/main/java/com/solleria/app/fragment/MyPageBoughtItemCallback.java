/*
 * Forwards the outcome of the bought-items list request to MyPageBoughtItemFragment without any
 * processing: a BuyItemResponse goes to onBuyListLoaded and a VolleyError goes to onBuyListError.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.BuyItemResponse;

public final class MyPageBoughtItemCallback implements Response.Listener<BuyItemResponse>, Response.ErrorListener {
    public final MyPageBoughtItemFragment fragment;
    public MyPageBoughtItemCallback(MyPageBoughtItemFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(BuyItemResponse response) { fragment.onBuyListLoaded(response); }
    @Override public void onErrorResponse(VolleyError error) { fragment.onBuyListError(error); }
}

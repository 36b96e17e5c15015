/*
 * Volley callbacks for two requests from the top page. Action 0 is the top item list and any other
 * value is the follow recommendation list; each response goes to its matching loaded handler. On
 * error, action 1 only calls resetAfterDelay. Every other action shows the network error, closes
 * the progress dialog and stops refreshing.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.GetFollowRecomListResponse;
import com.solleria.app.entities.TopGetItemResponse;

public final class MainPagerTopVolleyListener implements Response.Listener<Object>, Response.ErrorListener {

    public final int action;

    public final MainPagerTopFragment fragment;

    public MainPagerTopVolleyListener(MainPagerTopFragment mainPagerTopFragment, int action) {
        this.action = action;
        this.fragment = mainPagerTopFragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // Success branches on 0, but the error handler below branches on 1. For example, action 2
        // takes the follow-recommendation path on success but the item-list error path on failure.
        switch (this.action) {
            case 0:
                this.fragment.onTopItemListLoaded((TopGetItemResponse) obj);
                return;
            default:
                this.fragment.onFollowRecommendLoaded((GetFollowRecomListResponse) obj);
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        MainPagerTopFragment mainPagerTopFragment = this.fragment;
        switch (this.action) {
            case 1:
                mainPagerTopFragment.resetAfterDelay();
                return;
            // Action 0, and any value other than 1, ends here.
            default:
                MainPagerTopFragment.Companion companion = MainPagerTopFragment.Companion;
                mainPagerTopFragment.showErrorForNetwork(23);
                mainPagerTopFragment.dismissProgressDialog();
                mainPagerTopFragment.stopRefreshing();
                return;
        }
    }
}

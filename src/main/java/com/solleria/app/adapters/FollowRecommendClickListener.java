package com.solleria.app.adapters;

import android.view.View;

import com.solleria.app.entities.GetFollowRecomListResponse;

/**
 * Forwards clicks on one recommended-user entry to static handlers on
 * FollowRecommendAdapter.AdapterClickListener, passing the adapter and the entry bound at
 * construction. Variant 0 goes to the image handler, 1 to the user handler, and any other value to
 * the name handler.
 */
public final class FollowRecommendClickListener implements View.OnClickListener {
    public final int variant;
    public final FollowRecommendAdapter adapter;
    /**
     * The response entry fixed when the listener is built; a click reports this object, not
     * whatever the row shows when the click happens.
     */
    public final GetFollowRecomListResponse.ItemListResponse item;

    public FollowRecommendClickListener(FollowRecommendAdapter followRecommendAdapter, GetFollowRecomListResponse.ItemListResponse itemListResponse, int i) {
        this.variant = i;
        this.adapter = followRecommendAdapter;
        this.item = itemListResponse;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                FollowRecommendAdapter.AdapterClickListener.onUserImageClicked(this.adapter, this.item);
                return;
            case 1:
                FollowRecommendAdapter.AdapterClickListener.onUserClicked(this.adapter, this.item);
                return;
            // Any variant other than 0 or 1, including negative numbers, reaches the name handler.
            default:
                FollowRecommendAdapter.AdapterClickListener.onUserNameClicked(this.adapter, this.item);
                return;
        }
    }
}

package com.solleria.app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solleria.app.customviews.FollowButton;
import com.solleria.app.databinding.ItemListNotificationBinding;

/**
 * One click listener serving two adapters. Variant 0 sends a follow-button click to
 * FollowRecommendAdapter; any other value sends a notification row click to
 * NotificationListAdapter. The target is cast to match, a FollowButton for variant 0 and an
 * ItemListNotificationBinding otherwise.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final int variant;
    public final RecyclerView.Adapter adapter;
    /**
     * Held as Object because its type depends on the variant; a mismatched adapter and target pair
     * throws ClassCastException on click.
     */
    public final Object target;
    public final int position;

    /**
     * Position precedes variant in the parameters, so a call with (adapter, target, 3, 0) binds
     * row 3 to the follow-button branch.
     */
    public NotificationClickListener(RecyclerView.Adapter adapter, Object obj, int i, int i2) {
        this.variant = i2;
        this.adapter = adapter;
        this.target = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.Adapter adapter = this.adapter;
        switch (this.variant) {
            case 0:
                FollowRecommendAdapter.AdapterClickListener.onFollowButtonClicked((FollowRecommendAdapter) adapter, (FollowButton) this.target, this.position, view);
                return;
            default:
                NotificationListAdapter.handleItemClick((NotificationListAdapter) adapter, (ItemListNotificationBinding) this.target, this.position);
                return;
        }
    }
}

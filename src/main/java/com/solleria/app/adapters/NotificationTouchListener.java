package com.solleria.app.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch event on a notification row to NotificationListAdapter.handleCheckBoxTouch,
 * together with the stored position and adapter.
 */
public final class NotificationTouchListener implements View.OnTouchListener {
    public final int position;
    public final NotificationListAdapter adapter;

    public NotificationTouchListener(int i, NotificationListAdapter notificationListAdapter) {
        this.position = i;
        this.adapter = notificationListAdapter;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NotificationListAdapter.handleCheckBoxTouch(this.position, this.adapter, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after the adapter has seen it.
        return false;
    }
}

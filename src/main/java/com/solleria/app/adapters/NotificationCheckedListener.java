/*
 * Reports a notification checkbox toggle to NotificationListAdapter.setNotificationChecked,
 * passing the row position stored at construction and the new checked state.
 */
package com.solleria.app.adapters;

import android.widget.CompoundButton;

public final class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationListAdapter adapter;
    public final int position;

    /**
     * Position comes first and the adapter second, the reverse of most other listeners in this
     * package.
     */
    public NotificationCheckedListener(int i, NotificationListAdapter notificationListAdapter) {
        this.adapter = notificationListAdapter;
        this.position = i;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NotificationListAdapter.setNotificationChecked(this.adapter, this.position, z);
    }
}

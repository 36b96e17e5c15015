/*
 * Click listener driving NotificationFragment's delete mode, so three buttons share one class.
 * Kind 0 enters the mode, kind 1 deletes the selected notices, and any other kind leaves the mode.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {
    public final int kind;
    public final NotificationFragment fragment;

    public NotificationClickListener(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.enterDeleteMode();
                return;
            case 1:
                fragment.deleteSelectedNotices();
                return;
            default:
                fragment.exitDeleteMode();
                return;
        }
    }
}

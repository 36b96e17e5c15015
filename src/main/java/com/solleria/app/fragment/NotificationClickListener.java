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
                NotificationFragment.enterDeleteMode(fragment);
                return;
            case 1:
                NotificationFragment.deleteSelectedNotices(fragment);
                return;
            default:
                NotificationFragment.exitDeleteMode(fragment);
                return;
        }
    }
}

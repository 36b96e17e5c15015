package com.solleria.app.fragment;

public final class NotificationRunnable implements Runnable {
    public final int kind;
    public final NotificationFragment fragment;

    public NotificationRunnable(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NotificationFragment.showNoNetworkState(fragment);
                return;
            case 1:
                NotificationFragment.showRetryView(fragment);
                return;
            default:
                NotificationFragment.loadNewsFeeds(fragment);
                return;
        }
    }
}

/*
 * Runs one deferred NotificationFragment action chosen by kind. Kind 0 shows the no-network state,
 * kind 1 shows the retry view, and any other value loads the news feeds again.
 */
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
                fragment.showNoNetworkState();
                return;
            case 1:
                fragment.showRetryView();
                return;
            default:
                fragment.loadNewsFeeds();
                return;
        }
    }
}

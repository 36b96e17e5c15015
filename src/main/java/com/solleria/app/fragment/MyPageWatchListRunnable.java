/*
 * Deferred animation step for MyPageWatchListFragment that follows the same pattern as the
 * sold-items runnable. Kind 0 clears the anim flag. Any other kind starts the counter animation
 * with the same arguments and then flags the animated counter as hidden.
 */
package com.solleria.app.fragment;

public final class MyPageWatchListRunnable implements Runnable {
    public final int kind;
    public final MyPageWatchListFragment fragment;

    public MyPageWatchListRunnable(MyPageWatchListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MyPageWatchListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.setAnim(false);
                return;
            default:
                MyPageWatchListFragment.Companion companion = MyPageWatchListFragment.Companion;
                fragment.animateCounter(500, 1.0f, 0.2f);
                fragment.setHiddenAnimCounter(true);
                return;
        }
    }
}

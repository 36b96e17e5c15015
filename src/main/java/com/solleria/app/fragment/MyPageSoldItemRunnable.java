/*
 * Deferred animation step for MyPageSoldItemFragment. Kind 0 resets the animated state. Any other
 * kind starts the counter animation and then marks the animated counter as hidden.
 */
package com.solleria.app.fragment;

public final class MyPageSoldItemRunnable implements Runnable {
    public final int kind;
    public final MyPageSoldItemFragment fragment;

    public MyPageSoldItemRunnable(MyPageSoldItemFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MyPageSoldItemFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.resetAnimated();
                return;
            default:
                MyPageSoldItemFragment.Companion companion = MyPageSoldItemFragment.Companion;
                // The hidden flag is set only after animateCounter has been called, so the flag
                // changes after the animation has been started, not before.
                fragment.animateCounter(500, 1.0f, 0.2f);
                fragment.setHiddenAnimCounter(true);
                return;
        }
    }
}

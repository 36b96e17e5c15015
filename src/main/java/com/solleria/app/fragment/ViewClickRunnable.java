/*
 * Deferred step that makes Camera2BasicFragment the click listener of a given view, because the
 * fragment itself implements View.OnClickListener.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class ViewClickRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final Camera2BasicFragment fragment;

    public ViewClickRunnable(View view, Camera2BasicFragment fragment, int kind) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Camera2BasicFragment fragment = this.fragment;
        View view = this.view;
        // All three kinds attach the same listener, so the kind changes only which branch runs.
        // Until this runs, the view keeps whatever click listener it had before.
        switch (kind) {
            case 0:
                Camera2BasicFragment.Companion companion = Camera2BasicFragment.Companion;
                view.setOnClickListener(fragment);
                return;
            case 1:
                Camera2BasicFragment.Companion companion2 = Camera2BasicFragment.Companion;
                view.setOnClickListener(fragment);
                return;
            default:
                Camera2BasicFragment.Companion companion3 = Camera2BasicFragment.Companion;
                view.setOnClickListener(fragment);
                return;
        }
    }
}

/*
 * Long-click listener that consumes the event and does nothing else. Each kind returns true, which
 * tells Android the long click was handled, so the view shows no context menu for it.
 */
package com.solleria.app.fragment;

import android.view.View;

import com.solleria.app.activities.MainActivity;

public final class FragmentLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public FragmentLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                DMOBaseFragment.Companion companion = DMOBaseFragment.Companion;
                return true;
            default:
                MainActivity.Companion companion2 = MainActivity.Companion;
                return true;
        }
    }
}

/*
 * Handles clicks for SearchMainFragment. The mode given at construction fixes, for the listener's
 * whole life, whether a click closes the screen or refreshes it through the fragment's static
 * helper.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class SearchMainClickListener implements View.OnClickListener {
    public final SearchMainFragment fragment;
    public final int mode; // 0=removeFragmentFromStack, otherwise refreshSearchMain

    public SearchMainClickListener(SearchMainFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; only the mode decides the action.
        SearchMainFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                SearchMainFragment.Companion companion0 = SearchMainFragment.Companion;
                fragment.removeFragmentFromStack();
                break;
            default:
                SearchMainFragment.refreshSearchMain(fragment);
                break;
        }
    }
}

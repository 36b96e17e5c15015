/*
 * Click listener for SearchResultFragment that closes the screen by removing the fragment from the
 * stack.
 */
package com.solleria.app.fragment;

import android.view.View;

// Every mode removes the fragment from the stack.
public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;
    public final int mode;
    public SearchResultClickListener(SearchResultFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }

    /**
     * The clicked view is not used.
     */
    @Override public void onClick(View v) {
        // The field is read through its DMOBaseFragment supertype, which is all that
        // removeFragmentFromStack needs; both switch branches run identical code.
        DMOBaseFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                SearchResultFragment.Companion companion = SearchResultFragment.Companion;
                fragment.removeFragmentFromStack();
                return;
            }
            default: {
                SearchResultFragment.Companion companion = SearchResultFragment.Companion;
                fragment.removeFragmentFromStack();
                return;
            }
        }
    }
}

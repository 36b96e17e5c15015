/*
 * Click handler for the search category screen, whose two action branches behave the same. The
 * fragment's own back handling runs first, and the fragment is removed from the back stack only if
 * that handling reports it did not consume the press.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class SearchCategoryClickListener implements View.OnClickListener {

    public final int action;

    public final SearchCategoryFragment fragment;

    public SearchCategoryClickListener(SearchCategoryFragment searchCategoryFragment, int action) {
        this.action = action;
        this.fragment = searchCategoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchCategoryFragment searchCategoryFragment = this.fragment;
        switch (this.action) {
            case 0: {
                SearchCategoryFragment.Companion companion = SearchCategoryFragment.Companion;
                // When onBackPressed returns true, the press was handled inside the fragment and
                // it stays on the stack.
                if (!searchCategoryFragment.onBackPressed()) {
                    searchCategoryFragment.removeFragmentFromStack();
                    return;
                }
                return;
            }
            // Any action other than 0 runs the same steps as case 0.
            default: {
                SearchCategoryFragment.Companion companion = SearchCategoryFragment.Companion;
                if (!searchCategoryFragment.onBackPressed()) {
                    searchCategoryFragment.removeFragmentFromStack();
                    return;
                }
                return;
            }
        }
    }
}

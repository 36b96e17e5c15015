/*
 * Click handler for the category page. Action 0 asks the parent TopViewCategChildFragment to open
 * the stamp page; any other value calls the static exposure-click handler with this fragment.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class MainPagerCategoryClickListener implements View.OnClickListener {

    public final int action;

    public final MainPagerCategoryFragment fragment;

    public MainPagerCategoryClickListener(MainPagerCategoryFragment mainPagerCategoryFragment, int action) {
        this.action = action;
        this.fragment = mainPagerCategoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainPagerCategoryFragment mainPagerCategoryFragment = this.fragment;
        switch (this.action) {
            case 0:
                MainPagerCategoryFragment.Companion companion = MainPagerCategoryFragment.Companion;
                // getParentFragment returns null when the fragment is not nested, and then the
                // click does nothing. A parent of any other type throws ClassCastException.
                TopViewCategChildFragment topViewCategChildFragment = (TopViewCategChildFragment) mainPagerCategoryFragment.getParentFragment();
                if (topViewCategChildFragment != null) {
                    topViewCategChildFragment.openStampPage();
                    return;
                }
                return;
            // Any action other than 0 ends here.
            default:
                MainPagerCategoryFragment.onExposureClicked(mainPagerCategoryFragment);
                return;
        }
    }
}

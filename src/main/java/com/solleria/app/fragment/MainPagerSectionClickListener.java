/*
 * Click handler for the section page. Action 0 asks the parent TopViewCategChildFragment to open
 * the stamp page; any other value opens the fragment's exposure target.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class MainPagerSectionClickListener implements View.OnClickListener {

    public final int action;

    public final MainPagerSectionFragment fragment;

    public MainPagerSectionClickListener(MainPagerSectionFragment mainPagerSectionFragment, int action) {
        this.action = action;
        this.fragment = mainPagerSectionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainPagerSectionFragment mainPagerSectionFragment = this.fragment;
        switch (this.action) {
            case 0:
                MainPagerSectionFragment.Companion companion = MainPagerSectionFragment.Companion;
                // A null parent, meaning the fragment is not nested, makes the click a no-op. A
                // parent of another type throws ClassCastException.
                TopViewCategChildFragment topViewCategChildFragment = (TopViewCategChildFragment) mainPagerSectionFragment.getParentFragment();
                if (topViewCategChildFragment != null) {
                    topViewCategChildFragment.openStampPage();
                    return;
                }
                return;
            // Any action other than 0 ends here.
            default:
                mainPagerSectionFragment.openExposureTarget();
                return;
        }
    }
}

/*
 * Click handler for the top page, with the opposite mapping to the section and category listeners.
 * Action 0 handles the exposure click; any other value asks the parent TopViewCategChildFragment
 * to open the stamp page.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class MainPagerTopClickListener implements View.OnClickListener {

    public final int action;

    public final MainPagerTopFragment fragment;

    public MainPagerTopClickListener(MainPagerTopFragment mainPagerTopFragment, int action) {
        this.action = action;
        this.fragment = mainPagerTopFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainPagerTopFragment mainPagerTopFragment = this.fragment;
        switch (this.action) {
            case 0:
                mainPagerTopFragment.onExposureClicked();
                return;
            default:
                MainPagerTopFragment.Companion companion = MainPagerTopFragment.Companion;
                // If there is no parent fragment the click does nothing. A parent of any other
                // type throws ClassCastException.
                TopViewCategChildFragment topViewCategChildFragment = (TopViewCategChildFragment) mainPagerTopFragment.getParentFragment();
                if (topViewCategChildFragment != null) {
                    topViewCategChildFragment.openStampPage();
                    return;
                }
                return;
        }
    }
}

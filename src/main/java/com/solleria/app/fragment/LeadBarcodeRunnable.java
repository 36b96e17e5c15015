/*
 * A deferred task for the barcode-reading fragment, chosen by action. Action 0 records the
 * camera-launch screen name with the application; any other value locks the camera focus.
 */
package com.solleria.app.fragment;

import com.solleria.app.common.DMOApplication;

public final class LeadBarcodeRunnable implements Runnable{
    public final int action;

    public final LeadBarcodeFragment fragment;

    public LeadBarcodeRunnable(LeadBarcodeFragment leadBarcodeFragment, int action) {
        this.action = action;
        this.fragment = leadBarcodeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LeadBarcodeFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                LeadBarcodeFragment.Companion companion = LeadBarcodeFragment.Companion;
                DMOApplication.Companion appCompanion = DMOApplication.Companion;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the screen name is set only while it is attached.
                fragment.requireContext();
                appCompanion.getClass();
                DMOApplication.Companion.setScreenName("A-03-3-カメラ起動_バーコード出品");
                return;
            // Any action other than 0 ends here.
            default:
                fragment.lockFocus();
                return;
        }
    }
}

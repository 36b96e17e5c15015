/*
 * Starts a camera at a given preview width and height. Action 0 closes and then reopens the
 * barcode fragment's camera, 1 only opens it, and any other value starts a Camera2BasicFragment.
 * The fragment field has the general Fragment type so one class serves both kinds. Each case casts
 * it to the type its action expects.
 */
package com.solleria.app.fragment;

import androidx.fragment.app.Fragment;

public final class LeadBarcodeUpdateRunnable implements Runnable{
    public final int action;

    public final Fragment fragment;

    public final int width;

    public final int height;

    public LeadBarcodeUpdateRunnable(Fragment fragment, int width, int height, int action) {
        this.action = action;
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int width = this.width;
        Fragment fragment = this.fragment;
        int height = this.height;
        switch (this.action) {
            case 0: {
                LeadBarcodeFragment.Companion companion = LeadBarcodeFragment.Companion;
                LeadBarcodeFragment leadBarcodeFragment = (LeadBarcodeFragment) fragment;
                // The close runs before the open, so the camera restarts at the new width and
                // height.
                leadBarcodeFragment.closeCamera();
                leadBarcodeFragment.openCamera(width, height);
                return;
            }
            case 1: {
                LeadBarcodeFragment.Companion companion = LeadBarcodeFragment.Companion;
                ((LeadBarcodeFragment) fragment).openCamera(width, height);
                return;
            }
            default:
                // Reached for any action other than 0 or 1. The cast fails if the fragment is not
                // a Camera2BasicFragment.
                Camera2BasicFragment.startCamera((Camera2BasicFragment) fragment, width, height);
                return;
        }
    }
}

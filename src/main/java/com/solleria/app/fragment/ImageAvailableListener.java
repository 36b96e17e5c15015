/*
 * Receives ImageReader frame notifications and passes the reader on. Kind 0 sends it to
 * Camera2BasicFragment's static handler; any other kind sends it to the listener that
 * LeadBarcodeFragment exposes.
 */
package com.solleria.app.fragment;

import android.media.ImageReader;

import androidx.fragment.app.Fragment;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final int kind;
    public final Fragment fragment;

    public ImageAvailableListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        // The fragment field is cast according to the kind, so the kind must match the fragment
        // type given to the constructor or a ClassCastException follows.
        switch (kind) {
            case 0:
                Camera2BasicFragment.handleImageAvailable((Camera2BasicFragment) fragment, imageReader);
                return;
            default:
                ((LeadBarcodeFragment) fragment).getOnImageAvailableListener().onImageAvailable(imageReader);
                return;
        }
    }
}

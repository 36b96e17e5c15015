/*
 * Runnable that performs one deferred camera step for Camera2BasicFragment, picked by the kind
 * code: open the camera, record the screen name, or close the camera.
 */
package com.solleria.app.fragment;

import com.solleria.app.common.DMOApplication;

public final class Camera2BasicRunnable implements Runnable {
    public final int kind;
    public final Camera2BasicFragment fragment;

    public Camera2BasicRunnable(Camera2BasicFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Camera2BasicFragment fragment = this.fragment;
        // Kind 0 opens the camera and kind 1 only sets the screen name on the application
        // companion. Every other value closes the camera, so posting an unexpected kind closes it
        // rather than doing nothing.
        switch (kind) {
            case 0:
                Camera2BasicFragment.openCamera(fragment);
                return;
            case 1:
                Camera2BasicFragment.Companion companion = Camera2BasicFragment.Companion;
                DMOApplication.Companion companion2 = DMOApplication.Companion;
                // requireContext throws IllegalStateException when the fragment is detached, so
                // the screen name is set only while the fragment is attached.
                fragment.requireContext();
                companion2.getClass();
                DMOApplication.Companion.setScreenName("A-03-3-カメラ起動_正方形");
                return;
            default:
                Camera2BasicFragment.closeCamera(fragment);
                return;
        }
    }
}

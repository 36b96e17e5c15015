/*
 * Routes a click on an enlarged-photo view to one of two static handlers of EnlargedPhotoFragment,
 * chosen by the action code fixed at construction.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class EnlargedPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final EnlargedPhotoFragment fragment;

    public EnlargedPhotoClickListener(EnlargedPhotoFragment enlargedPhotoFragment, int i) {
        this.action = i;
        this.fragment = enlargedPhotoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Action 0 runs the photo action; any other value, not only 1, goes to notifyCloseClicked.
        switch (this.action) {
            case 0:
                EnlargedPhotoFragment.onPhotoActionClicked(this.fragment);
                return;
            default:
                EnlargedPhotoFragment.notifyCloseClicked(this.fragment);
                return;
        }
    }
}

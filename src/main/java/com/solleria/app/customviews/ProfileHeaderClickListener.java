package com.solleria.app.customviews;

import android.view.View;

/**
 * Forwards taps on a profile header to the ProfileHeaderItem it holds. Variant 0 shows the image
 * selection dialog, 1 calls openMnnPage, and any other value opens the intro page.
 */
public final class ProfileHeaderClickListener implements View.OnClickListener {
    public final int variant;
    public final ProfileHeaderItem item;

    public ProfileHeaderClickListener(ProfileHeaderItem profileHeaderItem, int i) {
        this.variant = i;
        this.item = profileHeaderItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.item.showImageSelectionDialog();
                return;
            case 1:
                this.item.openMnnPage();
                return;
            // Every value other than 0 or 1, negative numbers included, opens the intro page.
            default:
                this.item.openIntroPage();
                return;
        }
    }
}

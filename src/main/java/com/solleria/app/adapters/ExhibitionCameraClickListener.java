/*
 * Forwards a click on an exhibition camera item to its adapter. Variant 0 calls the item-click
 * handler, and any other value calls the long-click handler, each with the clicked view.
 */
package com.solleria.app.adapters;

import android.view.View;

public final class ExhibitionCameraClickListener implements View.OnClickListener {
    public final int variant;
    public final ExhibitionCameraAdapter adapter;

    public ExhibitionCameraClickListener(ExhibitionCameraAdapter exhibitionCameraAdapter, int i) {
        this.variant = i;
        this.adapter = exhibitionCameraAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches run on an ordinary click event, since the class is registered only as an
        // OnClickListener.
        switch (this.variant) {
            case 0:
                this.adapter.onItemClick(view);
                return;
            default:
                this.adapter.onItemLongClick(view);
                return;
        }
    }
}

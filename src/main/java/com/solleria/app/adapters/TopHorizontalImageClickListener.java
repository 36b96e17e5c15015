package com.solleria.app.adapters;

import android.view.View;

import com.solleria.app.entities.leafs.SectionItemList;

/**
 * Routes a click on a top-section image to a new inner listener of TopHorizontalImageAdapter,
 * built for the stored SectionItemList. Variant 0 calls the inner listener's grid handler, and any
 * other value calls its list handler.
 */
public final class TopHorizontalImageClickListener implements View.OnClickListener {
    public final int variant;
    public final TopHorizontalImageAdapter adapter;
    public final SectionItemList item;

    public TopHorizontalImageClickListener(TopHorizontalImageAdapter topHorizontalImageAdapter, SectionItemList sectionItemList, int i) {
        this.variant = i;
        this.adapter = topHorizontalImageAdapter;
        this.item = sectionItemList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each click creates a fresh inner listener, passing the item to both its constructor and
        // the handler. The inner variant is fixed at 0 or 1 to match the branch taken.
        switch (this.variant) {
            case 0:
                this.adapter.new TopHorizontalImageClickListener(this.item, 0).onGridImageClick(this.item, view);
                return;
            default:
                this.adapter.new TopHorizontalImageClickListener(this.item, 1).onListImageClick(this.item, view);
                return;
        }
    }
}

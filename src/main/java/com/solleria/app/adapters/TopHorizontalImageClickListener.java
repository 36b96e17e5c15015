package com.solleria.app.adapters;

import android.view.View;

import com.solleria.app.entities.leafs.SectionItemList;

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
        switch (this.variant) {
            case 0:
                TopHorizontalImageAdapter.onGridImageClick(this.adapter, this.item, view);
                return;
            default:
                TopHorizontalImageAdapter.onListImageClick(this.adapter, this.item, view);
                return;
        }
    }
}

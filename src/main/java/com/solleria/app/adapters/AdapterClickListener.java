/*
 * Routes a row click to one of fourteen adapter handlers, picked by the variant number given at
 * construction. Each handler gets the stored row position. One class serves every adapter, so the
 * adapter is held as Object and cast in onClick; the cast must fit the variant.
 */
package com.solleria.app.adapters;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Cast in onClick to the type the variant names; for example, variant 6 expects a
     * MySearchCarouselAdapter, and any other adapter throws ClassCastException.
     */
    public final Object adapter;
    /**
     * Captured when the listener is built and not re-read on click, so if rows shift after
     * binding, the old index is passed on.
     */
    public final int position;

    public AdapterClickListener(Object adapter, int index, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.position = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 2, 7, 9, 10, 11, 12 and the default also hand on the clicked view; the rest pass
        // only the adapter and position.
        switch (this.variant) {
            case 0:
                ((BiddingDeleteAdapter) this.adapter).dispatchItemClick(this.position);
                return;
            case 1:
                ((BiddingHistoryAdapter) this.adapter).notifyItemClicked(this.position);
                return;
            case 2:
                ((CategoryListAdapter) this.adapter).notifyItemClicked(this.position, view);
                return;
            case 3:
                CommonListAdapter.dispatchItemClick((CommonListAdapter) this.adapter, this.position);
                return;
            case 4:
                FollowRecommendAdapter.AdapterClickListener.INSTANCE.onMoreClicked((FollowRecommendAdapter) this.adapter, this.position);
                return;
            case 5:
                ItemListCommonCarouselAdapter.AdapterClickListener.INSTANCE.onCarouselItemClicked((ItemListCommonCarouselAdapter) this.adapter, this.position);
                return;
            case 6:
                MySearchCarouselAdapter.onCarouselItemClicked((MySearchCarouselAdapter) this.adapter, this.position);
                return;
            case 7:
                ProductDetailSellerAdapter.onItemClick((ProductDetailSellerAdapter) this.adapter, this.position, view);
                return;
            case 8:
                RecommendCarouselAdapter.onCarouselItemClicked((RecommendCarouselAdapter) this.adapter, this.position);
                return;
            case 9:
                ((SearchGridResultAdapter) this.adapter).handleItemClick(this.position, view);
                return;
            case 10:
                SearchGridViewAdapter.onGridItemClick((SearchGridViewAdapter) this.adapter, this.position, view);
                return;
            case 11:
                ((TopItemRecyclerViewAdapter) this.adapter).new AdapterClickListener(this.position).onItemClick(this.position, view);
                return;
            case 12:
                UserRecommendAdapter.onItemClick((UserRecommendAdapter) this.adapter, this.position, view);
                return;
            // Any variant outside 0 to 12 lands here and is treated as a WatchRecyclerAdapter, so
            // an out-of-range number fails only at the cast.
            default:
                ((WatchRecyclerAdapter) this.adapter).new AdapterClickListener(this.position).onClick(view);
                return;
        }
    }
}

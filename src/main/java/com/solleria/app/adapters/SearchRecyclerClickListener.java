package com.solleria.app.adapters;

import android.view.View;

/**
 * Forwards a click to SearchRecyclerViewAdapter.onItemClick, passing the clicked view and the
 * position stored at construction.
 */
public final class SearchRecyclerClickListener implements View.OnClickListener {
    public final int variant;
    public final SearchRecyclerViewAdapter adapter;
    public final int position;

    /**
     * The position is the second argument and the variant the third.
     */
    public SearchRecyclerClickListener(SearchRecyclerViewAdapter searchRecyclerViewAdapter, int i, int i2) {
        this.variant = i2;
        this.adapter = searchRecyclerViewAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch makes the same call, so the variant does not change behaviour; any int
        // value, including values outside 0 to 3, gives the same result.
        switch (this.variant) {
            case 0:
                this.adapter.onItemClick(view, this.position);
                return;
            case 1:
                this.adapter.onItemClick(view, this.position);
                return;
            case 2:
                this.adapter.onItemClick(view, this.position);
                return;
            default:
                this.adapter.onItemClick(view, this.position);
                return;
        }
    }
}

/*
 * Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter (0.4.3 is served but needs the old
 * support-library RecyclerView, which is not); written against androidx RecyclerView. Same members as the library.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    // items with the same id share one header; a negative id means no header
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}

package com.solleria.app.customviews;

import android.view.View;
import android.widget.AdapterView;

import com.solleria.app.fragment.DeleteBidFragment;
import com.solleria.app.fragment.RecentProductListFragment;
import com.solleria.app.fragment.SearchProductListFragment;

/**
 * Handles AdapterView item clicks for one of four owners, chosen by the variant: 0 an
 * ActionbarEditText suggestion, 1 a DeleteBidFragment profile, 2 a RecentProductListFragment
 * history entry, and any other value a SearchProductListFragment category. Each owner gets only
 * the clicked position; the view and row id are ignored.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;
    /**
     * Cast in onItemClick to the owner type the variant selects; a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public ItemClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.variant) {
            case 0:
                ((ActionbarEditText) this.target).handleSuggestClick(i);
                return;
            case 1:
                DeleteBidFragment.Companion companion = DeleteBidFragment.Companion;
                ((DeleteBidFragment) this.target).openProfile(i);
                return;
            case 2:
                ((RecentProductListFragment) this.target).onHistoryItemClicked(i);
                return;
            // Any variant beyond 0 to 2 is treated as a SearchProductListFragment.
            default:
                SearchProductListFragment.onCategoryClicked((SearchProductListFragment) this.target, i);
                return;
        }
    }
}

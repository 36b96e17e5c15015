/*
 * Arrow-button click listener for a ViewPager. Kind 0 moves toward the previous page, and any
 * other kind moves toward the next page.
 */
package com.solleria.app.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PagerClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewPager pager;

    public PagerClickListener(ViewPager pager, int kind) {
        this.kind = kind;
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = this.pager;
        switch (kind) {
            case 0:
                ProductDetailFragment.Companion companion = ProductDetailFragment.Companion;
                // arrowScroll first tries to move focus within the pager and otherwise turns one
                // page. On the first page, a left scroll has no page to move to.
                pager.arrowScroll(View.FOCUS_LEFT);
                return;
            default:
                ProductDetailFragment.Companion companion2 = ProductDetailFragment.Companion;
                pager.arrowScroll(View.FOCUS_RIGHT);
                return;
        }
    }
}

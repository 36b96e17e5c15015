/*
 * Deferred scroll and dialog step for ProductDetailFragment, chosen by kind. It restores the saved
 * scroll position, reopens the bid confirmation, scrolls to the top, or resets and shows the
 * scroll view.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class ProductDetailRunnable implements Runnable {
    public final int kind;
    public final ProductDetailFragment fragment;

    public ProductDetailRunnable(ProductDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The saved position is read from the view model when the runnable runs, not when
                // it is created.
                ProductDetailFragment.restoreScroll(fragment, fragment.getViewModel().getPauseScrollY());
                return;
            case 1:
                ProductDetailFragment.reopenBidConfirm(fragment);
                return;
            case 2:
                ProductDetailFragment.scrollToTop(fragment);
                return;
            default:
                View scrollView = fragment.getBinding().scrollView;
                // The view is moved to the top before it becomes visible, so it never appears at
                // an old offset.
                scrollView.scrollTo(0, 0);
                scrollView.setVisibility(View.VISIBLE);
                return;
        }
    }
}

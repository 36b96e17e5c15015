/*
 * Dispatches clicks on product detail views by kind. The targets are seller items, the category
 * handler, event tracking, closing the screen, and the recommended-items list.
 */
package com.solleria.app.fragment;

import android.view.View;

import com.solleria.app.R;
import com.solleria.app.common.DMOApplication;

public final class ProductDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final ProductDetailFragment fragment;

    public ProductDetailClickListener(ProductDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailFragment fragment = this.fragment;
        // Kinds 3 and 4 both pop the fragment from the stack. Any value above 4 opens the
        // also-viewed list.
        switch (kind) {
            case 0:
                ProductDetailFragment.openSellerItems(fragment);
                return;
            case 1:
                // Only this kind passes the clicked view on to its handler.
                ProductDetailFragment.onCategoryClicked(fragment, view);
                return;
            case 2:
                ProductDetailFragment.Companion companion = ProductDetailFragment.Companion;
                DMOApplication.Companion.getClass();
                // Nothing is tracked when isClickAllowed returns false, and this branch has no
                // other effect.
                if (DMOApplication.Companion.isClickAllowed()) {
                    DMOApplication app = DMOApplication.getInstance();
                    fragment.getContext();
                    // Three events are sent in a fixed order, each named by a string resource.
                    // getString needs the fragment attached to a context, or it throws
                    // IllegalStateException.
                    app.trackRepro(fragment.getString(R.string.repro_event_product));
                    DMOApplication app2 = DMOApplication.getInstance();
                    fragment.getContext();
                    app2.trackRepro(fragment.getString(R.string.repro_event_product_wish));
                    DMOApplication app3 = DMOApplication.getInstance();
                    fragment.getContext();
                    app3.trackRepro(fragment.getString(R.string.repro_event_product_wishlist));
                }
                return;
            case 3:
                ProductDetailFragment.Companion companion6 = ProductDetailFragment.Companion;
                fragment.removeFragmentFromStack();
                return;
            case 4:
                ProductDetailFragment.Companion companion7 = ProductDetailFragment.Companion;
                fragment.removeFragmentFromStack();
                return;
            default:
                // The description comes from resources, and the second argument is passed as null.
                fragment.showAlsoViewedItems(fragment.getString(R.string.recommend_for_you_desc), null);
                return;
        }
    }
}

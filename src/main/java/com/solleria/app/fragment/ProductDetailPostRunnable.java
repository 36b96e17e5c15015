/*
 * Runnable carrying the two responses from ProductDetailListener2. When run, it passes both to the
 * fragment's item-list handler.
 */
package com.solleria.app.fragment;

import com.solleria.app.entities.GetItemListResponse;
import com.solleria.app.entities.ItemDetailResponse;

public final class ProductDetailPostRunnable implements Runnable {
    public final int kind;
    public final ProductDetailFragment fragment;
    public final GetItemListResponse listResponse;
    public final ItemDetailResponse itemResponse;

    /**
     * Fields are set once here, so the run step always sees the responses of the request that
     * created the runnable.
     */
    public ProductDetailPostRunnable(ProductDetailFragment fragment, GetItemListResponse listResponse, ItemDetailResponse itemResponse, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.listResponse = listResponse;
        this.itemResponse = itemResponse;
    }

    @Override
    public final void run() {
        // Both kinds make the same call with the same arguments, so the kind does not affect the
        // result.
        switch (kind) {
            case 0:
                ProductDetailFragment.onItemListLoaded(fragment, listResponse, itemResponse);
                return;
            default:
                ProductDetailFragment.onItemListLoaded(fragment, listResponse, itemResponse);
                return;
        }
    }
}

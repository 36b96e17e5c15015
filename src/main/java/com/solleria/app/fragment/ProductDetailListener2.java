/*
 * Receives an item-list response for the product detail screen. It hands that response, together
 * with the item detail captured at construction, to a ProductDetailPostRunnable posted on a new
 * Handler.
 */
package com.solleria.app.fragment;

import android.os.Handler;

import com.android.volley.Response;
import com.solleria.app.entities.GetItemListResponse;
import com.solleria.app.entities.ItemDetailResponse;

public final class ProductDetailListener2 implements Response.Listener<GetItemListResponse> {
    public final int kind;
    public final ProductDetailFragment fragment;
    public final ItemDetailResponse response;

    public ProductDetailListener2(ProductDetailFragment fragment, ItemDetailResponse response, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void onResponse(GetItemListResponse listResponse) {
        ItemDetailResponse response = this.response;
        ProductDetailFragment fragment = this.fragment;
        int kind = this.kind;
        // Kind 0 is forwarded to the runnable as 0, and any other kind becomes 1.
        switch (kind) {
            case 0:
                ProductDetailFragment.Companion companion = ProductDetailFragment.Companion;
                // new Handler() binds to the calling thread's Looper, which is the main thread for
                // Volley's default delivery. Posting defers the fragment update until the current
                // callback has returned.
                new Handler().post(new ProductDetailPostRunnable(fragment, listResponse, response, 0));
                return;
            default:
                ProductDetailFragment.Companion companion2 = ProductDetailFragment.Companion;
                new Handler().post(new ProductDetailPostRunnable(fragment, listResponse, response, 1));
                return;
        }
    }
}

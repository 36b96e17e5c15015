/*
 * Routes a button click to one of four BidResultFragment handlers. The handler is chosen by the
 * kind code fixed at construction, so one listener class can serve several views of the same
 * fragment.
 */
package com.solleria.app.fragment;

import android.view.View;

public final class BidResultClickListener implements View.OnClickListener {
    public final int kind;
    public final BidResultFragment fragment;

    public BidResultClickListener(BidResultFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 pick confirm, close and retry. Every other value, negative ones
        // included, falls through to the detail handler.
        switch (kind) {
            case 0:
                BidResultFragment.onConfirmClick(fragment);
                return;
            case 1:
                BidResultFragment.onCloseClick(fragment);
                return;
            case 2:
                BidResultFragment.onRetryClick(fragment);
                return;
            default:
                BidResultFragment.onDetailClick(fragment);
                return;
        }
    }
}

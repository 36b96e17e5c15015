package com.solleria.app.adapters;

import android.view.View;

/**
 * Dispatches a click to the search grid result adapter without any position or view. Variant 0
 * triggers its banner handler, and any other value shows its alert messages.
 */
public final class SearchGridResultClickListener implements View.OnClickListener {
    public final int variant;
    public final SearchGridResultAdapter adapter;

    public SearchGridResultClickListener(SearchGridResultAdapter searchGridResultAdapter, int i) {
        this.variant = i;
        this.adapter = searchGridResultAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored; the adapter works only from its own state.
        switch (this.variant) {
            case 0:
                this.adapter.dispatchBannerClick();
                return;
            default:
                this.adapter.showAlertMessages();
                return;
        }
    }
}

/*
 * Click listener for WebViewFragment's navigation buttons. Kind 0 delegates to the back-press
 * handler. Other kinds step back or close the fragment, then may ask for an app review.
 */
package com.solleria.app.fragment;

import android.view.View;

import com.solleria.app.common.DMOApplication;

public final class WebViewClickListener implements View.OnClickListener {
    public final int kind;
    public final WebViewFragment fragment;

    public WebViewClickListener(WebViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WebViewFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                WebViewFragment.handleBackPress(fragment);
                return;
            default:
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                // When handleBackNavigation returns false, the fragment removes itself from the
                // stack.
                if (!fragment.handleBackNavigation()) {
                    fragment.removeFragmentFromStack();
                }
                if (fragment.getViewModel().getShowReview()) {
                    // The flag is cleared before the review request is made, so a later click does
                    // not request it again.
                    fragment.getViewModel().setShowReview(false);
                    DMOApplication.Companion.getClass();
                    DMOApplication.getInstance();
                    // requireContext and requireActivity throw IllegalStateException if the
                    // fragment has been detached.
                    DMOApplication.getInstance().requestReview(fragment.requireContext(), fragment.requireActivity(),
                            fragment.getViewModel().getReviewTrigger());
                }
                return;
        }
    }
}

/*
 * Scroll listener for the results list that drives the item counter and the bottom bar. Scrolling
 * fades the counter back in, two idle seconds fade it out, and scrolling down hides the bottom
 * bar.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.customviews.DMORecycleViewCustomScroll

class SearchResultFragmentInitViewsClosure4(private val fragment: SearchResultFragment) : DMORecycleViewCustomScroll() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Each state change first drops pending handler callbacks, so only the latest idle timer
        // can fire.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.animateCounterHandler?.removeCallbacksAndMessages(null)
                fragment.animateCounterHandler?.postDelayed(
                    { fragment.animateCounter(500, 1f, 0.2f); fragment.isHiddenAnimationCounter = true }, 2000
                )
                fragment.showBottomBar()
            }
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                fragment.animateCounterHandler?.removeCallbacksAndMessages(null)
                // The flag skips the fade-in when the counter is already fully shown.
                if (fragment.isHiddenAnimationCounter) {
                    fragment.animateCounter(500, 0.2f, 1f)
                    fragment.isHiddenAnimationCounter = false
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The counter updates when either response is present; when both are null it is left as it
        // is.
        if (fragment.viewModel.getItemListResponse == null) {
            if (fragment.viewModel.topGetItemResponse != null) {
                fragment.updateCounter()
            }
        } else {
            fragment.updateCounter()
        }

        if (dy > 0) {
            fragment.hideBottomBar()
        }
    }

    /**
     * The base scroll class calls hideView and showView, which also collapse or expand the header
     * area.
     */
    override fun hideView() {
        fragment.hideBottomBar()
        fragment.resizeExpandableLayout(false)
    }

    override fun showView() {
        fragment.showBottomBar()
        fragment.resizeExpandableLayout(true)
    }

}

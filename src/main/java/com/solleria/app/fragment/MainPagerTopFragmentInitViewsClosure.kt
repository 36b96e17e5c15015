/*
 * Scroll listener that slides the stamp button out when the list is at its bottom and still moving
 * down, and slides it back in otherwise. It records the result in fragment.isStampHideLeft. The
 * hideView and showView hooks animate mainFabExposure down and up.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.customviews.DMORecycleViewCustomScroll

class MainPagerTopFragmentInitViewsClosure(val fragment: MainPagerTopFragment) : DMORecycleViewCustomScroll() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val subFragment = fragment.parentFragment as TopViewCategChildFragment?
        if (!recyclerView.canScrollVertically(1) && dy > 0) {
            // canScrollVertically(1) being false means no content is left below, and a positive dy
            // means the list moved downward. The static slide-out runs only when a parent exists.
            subFragment?.let { TopViewCategChildFragment.slideOutStampFab(fragment.binding.imageView) }
            fragment.isStampHideLeft = true
        } else if (dy != 0 || recyclerView.canScrollVertically(1)) {
            // This branch covers any other nonzero dy and any position with content below. A dy of
            // 0 at the bottom leaves the state unchanged.
            subFragment?.slideInStampFab(fragment.binding.imageView)
            fragment.isStampHideLeft = false
        }
    }

    override fun hideView() {
        // Hiding goes through the fragment's own method, while showing uses the static
        // DMOBaseFragment method.
        fragment.animateImageViewDown(fragment.mainFabExposure)
    }

    override fun showView() {
        DMOBaseFragment.animateImageViewUp(fragment.mainFabExposure)
    }
}

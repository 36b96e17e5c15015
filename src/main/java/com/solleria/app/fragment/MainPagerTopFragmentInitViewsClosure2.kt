/*
 * Applies the same bottom-of-list rule to the stamp button as
 * MainPagerTopFragmentInitViewsClosure, but as a plain RecyclerView.OnScrollListener without hide
 * or show hooks.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.RecyclerView

class MainPagerTopFragmentInitViewsClosure2 : RecyclerView.OnScrollListener {
    val fragment: MainPagerTopFragment

    constructor(fragment: MainPagerTopFragment) : super() {
        this.fragment = fragment
    }

    /**
     * For example, at the bottom a dy of 12 slides the button out and sets isStampHideLeft to
     * true, while a dy of -12 slides it back in and sets the flag to false.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val subFragment = fragment.parentFragment as TopViewCategChildFragment?
        if (!recyclerView.canScrollVertically(1)
            && dy > 0
        ) {
            subFragment?.let { TopViewCategChildFragment.slideOutStampFab(fragment.binding.imageView) }
            fragment.isStampHideLeft = true
        } else if (dy != 0
            || recyclerView.canScrollVertically(1)
        ) {
            subFragment?.slideInStampFab(fragment.binding.imageView)
            fragment.isStampHideLeft = false
        }
    }
}

/*
 * Pager listener that updates the page indicator on selection and ties pull-to-refresh to the
 * pager's scroll state.
 */
package com.solleria.app.fragment

import androidx.viewpager.widget.ViewPager

internal class ProductDetailFragmentInitViewsClosure9x1(private val fragment: ProductDetailFragment) : ViewPager.OnPageChangeListener {
    public override fun onPageSelected(position: Int) = fragment.updatePageIndicator(position)
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {
        // Refresh works only while the pager is idle; during dragging or settling it is disabled.
        fragment.getSwipeRefreshLayout()?.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
    }
}

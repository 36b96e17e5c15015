/*
 * Scroll listener for the product detail page that turns scrollY into visual state. On each scroll
 * event it records the position, gates pull-to-refresh, fades the action bar, swaps the toolbar
 * icon set and moves the footer.
 */
package com.solleria.app.fragment

import com.solleria.app.R
import com.solleria.app.customviews.CustomScrollView

internal class ProductDetailFragmentInitViewsClosure7(private val fragment: ProductDetailFragment) : CustomScrollView.OnScrollListener {
    override fun onScrolled(scrollY: Int) {
        fragment.lastPosition = scrollY
        // Only when isScrollZero is false does scrolling control refresh, and then refresh is on
        // only at the very top: scrollY 0 enables it, scrollY 5 disables it.
        if (!fragment.isScrollZero) {
            fragment.getSwipeRefreshLayout()?.isEnabled = scrollY == 0
        }

        val actionBarBinding = fragment.binding.inputActionBarBinding
        actionBarBinding.root.background.alpha = DMOBaseFragment.getScrollOffsetDp(scrollY)

        // The same ratio sets title, subtitle and action view alpha, so they fade together.
        val toolbarAlpha = DMOBaseFragment.getScrollRatio(scrollY)
        actionBarBinding.titleView.alpha = toolbarAlpha
        actionBarBinding.subtitleView.alpha = toolbarAlpha
        actionBarBinding.actionView.alpha = toolbarAlpha
        actionBarBinding.toolbar.let { toolbar ->
            when {
                // Dark icons show while the bar is fully transparent, and light icons once any
                // opacity appears.
                toolbarAlpha <= 0f -> {
                    toolbar.setNavigationIcon(R.drawable.ic_back_icon_dark)
                    toolbar.menu.findItem(R.id.menu_share).setIcon(R.drawable.ic_send_dark)
                    toolbar.menu.findItem(R.id.menu_more_vert).setIcon(R.drawable.ic_more_vert_dark)
                }
                else -> {
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                    toolbar.menu.findItem(R.id.menu_share).setIcon(R.drawable.ic_send)
                    toolbar.menu.findItem(R.id.menu_more_vert).setIcon(R.drawable.ic_more_vert)
                }
            }
        }
        // Runs on every scroll event with the current item detail, so the footer tracks the latest
        // scroll position.
        fragment.updateFooterPosition(scrollY, fragment.viewModel.itemDetailResponse, true)
    }
}

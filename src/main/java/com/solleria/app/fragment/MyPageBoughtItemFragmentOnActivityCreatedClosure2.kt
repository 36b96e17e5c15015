/*
 * Adds a scroll counter to the endless scrolling of MyPageBoughtItemFragment, using state kept in
 * its viewModel and fields. Scrolling updates the position text, touching the list cancels any
 * pending timer and brings the counter back, and going idle schedules a runnable for two seconds
 * later.
 */
package com.solleria.app.fragment

import android.widget.AbsListView
import com.solleria.app.R
import com.solleria.app.customviews.ExpandableListEndlessScrollListener

/**
 * ExpandableListEndlessScrollListener to be used for MyPageBoughtItemFragment
 * Updates the item counter and animates it
 */
class MyPageBoughtItemFragmentOnActivityCreatedClosure2(private val fragment: MyPageBoughtItemFragment) : ExpandableListEndlessScrollListener(fragment) {

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)

        fragment.viewModel.apply {
            // The text changes only when the last visible position changes; with first 10 and 5
            // visible, it shows "15/" followed by totalCount.
            if (lastVisibleItem != firstVisibleItem + visibleItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount
                fragment.tvCounter?.text = fragment.getString(R.string.product_list_counter_text, "$lastVisibleItem/$totalCount")
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                fragment.animCounterHandler?.apply {
                    removeCallbacksAndMessages(null)
                    // Earlier timers are removed first, so only the latest idle state fires.
                    postDelayed(MyPageBoughtItemRunnable(fragment, 1), 2000)
                }
            }
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                fragment.animCounterHandler?.removeCallbacksAndMessages(null)
                // isHiddenAnimCounter is cleared after animating, so the animation runs once per
                // hide.
                if (fragment.isHiddenAnimCounter) {
                    fragment.animateCounter(500, 0.2f, 1.0f)
                    fragment.isHiddenAnimCounter = false
                }
            }
        }
    }

}

/*
 * Extends the endless-scroll listener so that scrolling the fragment's list also keeps a result
 * counter current and fades it in while the user drags. onScroll stores the last visible position
 * in the fragment's view model and rewrites the counter text. onScrollStateChanged schedules or
 * cancels delayed work on the fragment's animCounterHandler. Both call the superclass first, so
 * its endless-scroll handling runs before the counter logic.
 */
package com.solleria.app.fragment

import android.widget.AbsListView
import com.solleria.app.R
import com.solleria.app.customviews.ExpandableListEndlessScrollListener

class MyPageExhibitingFragmentOnActivityCreatedClosure2(private val fragment: MyPageExhibitingFragment) :
    ExpandableListEndlessScrollListener(fragment) {
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)

        // One past the index of the last visible row: with 10 as the first visible row and 5 rows
        // visible this is 15, shown as 15/totalCount.
        val startIndex = firstVisibleItem + visibleItemCount
        // Rewrites the text only when the position changed, since onScroll fires many times during
        // one gesture.
        if (fragment.viewModel.lastVisibleItem != startIndex) {
            fragment.viewModel.lastVisibleItem = startIndex
            fragment.tvCounter?.apply {
                text =
                    fragment.getString(R.string.result_counter, fragment.viewModel.lastVisibleItem.toString() + "/" + fragment.viewModel.totalCount)
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)

        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                // Hide the counter again after scrolling has stopped for a while
                fragment.animCounterHandler?.apply {
                    removeCallbacksAndMessages(null)
                    postDelayed(MyPageExhibitingRunnable(fragment, 1), 2000L)
                }
            }
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                // Drops any pending delayed hide so the counter stays up while the finger is on
                // the list.
                fragment.animCounterHandler?.removeCallbacksAndMessages(null)

                if (fragment.isHiddenAnimCounter) {
                    fragment.animateCounter(500, 0.2f, 1f)
                    fragment.isHiddenAnimCounter = false
                }
            }
        }
    }
}

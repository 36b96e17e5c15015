/*
 * Watch-list twin of the sold-item scroll listener. It extends the endless-scroll base and writes
 * "lastVisible/total" into the counter whenever the visible end moves. A touch scroll drops queued
 * handler callbacks and, if the counter is flagged hidden, animates it and clears the flag. An
 * idle list queues MyPageWatchListRunnable after 2000 ms.
 */
package com.solleria.app.fragment

import android.widget.AbsListView
import com.solleria.app.R
import com.solleria.app.customviews.ExpandableListEndlessScrollListener

class MyPageWatchListFragmentOnActivityCreatedClosure2(private val fragment: MyPageWatchListFragment) : ExpandableListEndlessScrollListener(fragment) {

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        // For example, first 0 plus 8 visible stores 8; equal values skip the string formatting.
        if (fragment.viewModel.lastVisibleItem != firstVisibleItem + visibleItemCount) {
            fragment.viewModel.lastVisibleItem = firstVisibleItem + visibleItemCount
            fragment.tvCounter?.text =
                fragment.getString(R.string.list_position_counter, "${fragment.viewModel.lastVisibleItem}/${fragment.viewModel.totalCount}")
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                // This stops a runnable posted at the last idle from running mid-scroll.
                fragment.animCounterHandler?.removeCallbacksAndMessages(null)
                if (fragment.isHiddenAnimCounter) {
                    // Clearing the flag right after means later touch scrolls don't replay the
                    // animation.
                    fragment.animateCounter(500, 0.2f, 1f)
                    fragment.isHiddenAnimCounter = false
                }
            }
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                fragment.animCounterHandler?.let {
                    it.removeCallbacksAndMessages(null)
                    it.postDelayed(MyPageWatchListRunnable(fragment, 1), 2000)
                }
            }
        }
    }
}

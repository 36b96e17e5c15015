/*
 * Extends the base endless-scroll listener: after the base handling on each scroll, it enables the
 * attached SwipeRefreshLayout only when the list is at its top. Each kind of list gets its own top
 * test, and the last test that applies sets the final state.
 */
package com.solleria.app.customviews

import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.solleria.app.fragment.DMOBaseFragment

/**
 * スクロール監視用リスナー拡張open class
 */
open class ExpandableListEndlessScrollListener(fragment: DMOBaseFragment) :
    DMOBaseFragment.EndlessScrollListener(fragment) {

    /**
     * Null until setSwipeRefreshLayout is called; until then every enable update is skipped.
     */
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?) {
        mSwipeRefreshLayout = swipeRefreshLayout
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)

        if (view is ExpandableListView) {
            // With 0 to 2 children the value 2 is used, which the next line treats as not on top;
            // otherwise the first child's top offset is used, so 0 enables refresh and -15
            // disables it.
            val topRowVerticalPosition = if (view.childCount == 0 || view.childCount == 1 || view.childCount == 2) 2 else view.getChildAt(0).top

            val isOnTop = topRowVerticalPosition >= 0 && topRowVerticalPosition != 2

            mSwipeRefreshLayout?.isEnabled = isOnTop
        }

        if (view is GridView) {
            // An empty grid counts as on top; otherwise the first child must sit exactly at 0 and
            // the first visible position must be 0.
            val topRowVerticalPosition = if (view.childCount == 0) 0 else view.getChildAt(0).top
            var enable = topRowVerticalPosition == 0
            if (firstVisibleItem > 0) {
                enable = false
            }
            mSwipeRefreshLayout?.isEnabled = enable
        }

        // ExpandableListView is a ListView subclass, so for it this block also runs, and its value
        // is the one left set.
        if (view is ListView) {
            val topRowVerticalPosition = if (view.childCount == 0) 0 else view.getChildAt(0).top
            val enable = topRowVerticalPosition == 0 && firstVisibleItem <= 0
            mSwipeRefreshLayout?.isEnabled = enable
        }
    }
}

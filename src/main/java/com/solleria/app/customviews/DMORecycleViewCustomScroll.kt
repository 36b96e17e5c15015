/*
 * Turns RecyclerView scroll deltas into hide and show callbacks for a subclass. Vertical distance
 * is summed only while scrolling against the current state, and once it passes the threshold the
 * matching callback runs and the sum resets.
 */
package com.solleria.app.customviews

import androidx.recyclerview.widget.RecyclerView

abstract class DMORecycleViewCustomScroll : RecyclerView.OnScrollListener() {

    private var scrollDist = 0

    private var isVisible = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (Math.abs(scrollDist) > MINIMUM) {
            if (isVisible && scrollDist > 0) {
                hideView()
                scrollDist = 0
                isVisible = false
            } else {
                if (!isVisible && scrollDist < 0) {
                    showView()
                    scrollDist = 0
                    isVisible = true
                }
            }

        }
        // Worked example: while visible, three scrolls of dy 10 sum to 30, but the hide only
        // happens on the next call, because the threshold check runs before dy is added.
        if (isVisible && dy > 0 || !isVisible && dy < 0) {
            scrollDist += dy
        }
    }

    abstract  fun hideView()

    abstract  fun showView()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    companion object {
        private const val MINIMUM = 25f
    }
}

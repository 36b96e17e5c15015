/*
 * Span lookup for the results grid: view types 2 and 3, and position 0 when isFollowHeader is set,
 * take the full span count, and every other item takes one cell.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.GridLayoutManager

class SearchResultFragmentInitViewsClosure6(private val fragment: SearchResultFragment): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // View types 3 and 2 fill the whole row
        if (fragment.gridAdapter.getItemViewType(position) ==
                3) {
            return fragment.gridLayoutManager.spanCount
        }
        if (fragment.gridAdapter.getItemViewType(position) ==
                2) {
            return fragment.gridLayoutManager.spanCount
        }

        // With span count 2, for example, an ordinary item at position 5 gets 1.
        return when {
            position == 0 && fragment.isFollowHeader -> {
                fragment.gridLayoutManager.spanCount
            }
            else -> {
                1
            }
        }
    }
}

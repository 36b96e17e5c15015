/*
 * Tells the grid how many columns each adapter position takes. View type 1 fills one column, while
 * types 2, 3 and 4 fill a whole row. For example, with a spanCount of 3, three type 1 entries fit
 * side by side, but each type 2 entry takes a row of its own.
 */
package com.solleria.app.fragment

import androidx.recyclerview.widget.GridLayoutManager

class MainPagerTopFragmentInitAdapterClosure(val fragment: MainPagerTopFragment, val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        if (fragment.adapter?.getItemViewType(position) == 1) {
            return 1
        } else if (fragment.adapter?.getItemViewType(position) == 2) {
            return manager.spanCount
        } else if (fragment.adapter?.getItemViewType(position) == 3) {
            return manager.spanCount
        } else if (fragment.adapter?.getItemViewType(position) == 4) {
            return manager.spanCount
        }
        // Any other view type, or a null adapter, falls through to -1.
        return -1
    }
}

/*
 * Comparison function whose mode selects what is compared, always in ascending order. Modes 0 and
 * 1 order Size objects by height, mode 2 orders BidUserHistory entries by bidPrice, and any other
 * mode orders BidHistory entries by rank.
 */
package com.solleria.app.fragment

import android.util.Size
import com.solleria.app.entities.PreokuItemResponse
import com.solleria.app.entities.leafs.BidHistory

class FragmentComparator(val mode: Int) : (Any?, Any?) -> Int {

    override fun invoke(obj1: Any?, obj2: Any?): Int {
        when (mode) {
            0 -> {
                val h1 = (obj1 as Size).height
                val h2 = (obj2 as Size).height
                return h1.compareTo(h2)
            }
            1 -> {
                val h1 = (obj1 as Size).height
                val h2 = (obj2 as Size).height
                return h1.compareTo(h2)
            }
            // The sign of the difference gives the order: for bid prices 500 and 300 it returns
            // 200, so the first entry sorts after the second.
            2 -> return (obj1 as PreokuItemResponse.BidUserHistory).bidPrice -
                (obj2 as PreokuItemResponse.BidUserHistory).bidPrice
            else -> return (obj1 as BidHistory).rank - (obj2 as BidHistory).rank
        }
    }
}

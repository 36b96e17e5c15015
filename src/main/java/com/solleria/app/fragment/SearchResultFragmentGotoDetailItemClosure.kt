/*
 * Runs when the user comes back from product detail. When position is a valid index into
 * topItemList, it copies the watch flag and count into that item and refreshes the list. It always
 * makes the counter visible again.
 */
package com.solleria.app.fragment

class SearchResultFragmentGotoDetailItemClosure(val fragment: SearchResultFragment) :
    ProductDetailFragment.OnBackProductDetailListener {

    override fun onBackNavigated(position: Int, watchFlag: Int, watchCnt: Int) {
        val mTopItems = fragment.topItemList
        if (position < mTopItems.size && position >= 0) {
            fragment.topItemList[position].watchFlag = watchFlag
            fragment.topItemList[position].myWatchFlg = watchFlag
            fragment.topItemList[position].watchCnt = watchCnt
            fragment.listAdapter.notifyDataSetChanged()
        }
        fragment.setCounterVisibility(android.view.View.VISIBLE)
    }
}

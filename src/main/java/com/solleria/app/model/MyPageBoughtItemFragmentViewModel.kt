/*
 * Holds paging and sort state for the bought-items list, so scroll position, page and loaded items
 * survive recreation. Paging starts at page 1, and the sort index starts at the API id
 * AcceptBidSortView gives for ALL.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.AcceptBidSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageBoughtItemFragmentViewModel : ViewModel() {
    //ロード
    var isCallingLoadMore = false
    var lastVisibleItem = 0
    var currentPage = 1
    var isCanLoadMore = false
    var currentBidSortIndex = AcceptBidSortView.SortType.ALL.getApiId(true)
    var totalCount = 0
    var saveCurrentPage = 0
    var buyData: ArrayList<TopItem>? = null
    var isShowingSort = false
}

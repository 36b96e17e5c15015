/*
 * Mutable state for a bid list screen, kept in a ViewModel so that paging position, tab, sort
 * choices and loaded items survive configuration changes.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.TabSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageCurrentBidFragmentViewModel : ViewModel() {

    var lastVisibleItem:Int=0

    var currentTab:Int=0

    var isCallingLoadMore = false

    var isShowingSort = false

    var totalCount = 0

    /**
     * Paging starts at page 1.
     */
    var currentPage:Int = 1


    var saveCurrentPage:Int=0

    var currentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId

    var completeBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId

    var bidData = ArrayList<TopItem>()

}

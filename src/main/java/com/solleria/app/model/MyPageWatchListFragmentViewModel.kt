/*
 * Keeps watch-list items, scroll position, tab, paging and sort state in a ViewModel across
 * configuration changes. The pre-prefixed fields sit beside the current tab and sort values with
 * the same defaults, and nothing here keeps them in sync.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.TabSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageWatchListFragmentViewModel:ViewModel(){

    var lastVisibleItem:Int=0

    var currentTab:Int=0
    var preTab:Int=0

    var isCallingLoadMore = false

    var isShowingSort = false

    // リサイクルビュー　このアイテムがいくつアイテムあるか確認する
    var totalCount = 0

    var currentPage:Int = 1

    var currentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId

    var completeBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId

    var watchData = ArrayList<TopItem>()

    /**
     * Starts equal to the default of currentBidSortIndex.
     */
    var preCurrentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId

    var preCompleteBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId

    var preSortString: String? = ""

    var saveCurrentPage:Int=0
}

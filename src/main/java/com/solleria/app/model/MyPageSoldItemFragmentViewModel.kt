/*
 * Keeps the sold-item list's items, scroll position, paging and sort state in a ViewModel across
 * configuration changes.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.AcceptBidSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageSoldItemFragmentViewModel : ViewModel() {

    var soldData = ArrayList<TopItem>()

    var lastVisibleItem:Int=0

    var isCallingLoadMore = false

    var isCanLoadMore = false

    var isShowingSort = false

    // リサイクルビュー　このアイテムがいくつアイテムあるか確認する
    var totalCount = 0

    var currentPage:Int = 1

    /**
     * Defaults to the API id of ALL, looked up with false.
     */
    var currentBidSortIndex = AcceptBidSortView.SortType.ALL.getApiId(false)

    var saveCurrentPage:Int=0

}

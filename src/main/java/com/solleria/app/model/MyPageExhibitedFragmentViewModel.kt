/*
 * Keeps the exhibiting list's loaded items, scroll, paging and sort state in a ViewModel so they
 * survive configuration changes. Nothing here keeps the fields consistent with each other.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.ExhibitingSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageExhibitedFragmentViewModel : ViewModel() {

    var exhibitionData = ArrayList<TopItem>()

    var lastVisibleItem:Int=0

    var isCallingLoadMore = false

    var isCanLoadMore = false

    var isShowingSort = false

    // リサイクルビュー　このアイテムがいくつアイテムあるか確認する
    var totalCount = 0

    var currentPage:Int = 1

    var isAnim = false
    /**
     * Starts at the API id of REMAIN_TIME.
     */
    var currentBidSortIndex =  ExhibitingSortView.SortType.REMAIN_TIME.apiId

    var saveCurrentPage:Int=0
}

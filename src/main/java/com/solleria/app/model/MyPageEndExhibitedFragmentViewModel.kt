/*
 * Holds the list, paging, sort and edit-mode state for an ended-exhibition list in a ViewModel.
 * Callers set each field, and the fields carry no logic or checks between them.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.customviews.EndExhibitedSortView
import com.solleria.app.entities.leafs.TopItem

class MyPageEndExhibitedFragmentViewModel : ViewModel() {

    var endExhibitedData = ArrayList<TopItem>()

    var lastVisibleItem:Int=0

    var isCallingLoadMore = false

    var isCanLoadMore = false

    var isShowingSort = false

    // リサイクルビュー　このアイテムがいくつアイテムあるか確認する
    var totalCount = 0

    /**
     * Page numbering starts at 1.
     */
    var currentPage:Int = 1

    var isDeleteMode = false
    // リストが編集中か否か
    var isListEditing = false

    /**
     * Defaults to the API id of the END_TIME sort.
     */
    var currentSortIndex = EndExhibitedSortView.SortType.END_TIME.apiId

    // 選択済み画像数
    var itemCheckedCount = 0

    var isGotoDetail = false

    var isSelectedIhanReExhtItem = false

    var saveCurrentPage:Int=0
}

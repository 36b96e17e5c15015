/*
 * Holds paging state for browsing history, starting at page 1. getHistoryData returns the list
 * itself, so callers edit it in place.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.leafs.TopItem

class MyPageBrowserHistoryFragmentViewModel : ViewModel() {
    //ロード
    //最後のアイテム位置取得
    var lastVisibleItem = 0
    //ページ位置
    var currentPage = 1

    //保留するページ
    var saveCurrentPage = 0

    private var historyData = arrayListOf<TopItem>()

    fun getHistoryData(): ArrayList<TopItem>{
        return historyData
    }
}

/*
 * Holds notification list state in a ViewModel: the next page to load, the open tab key, delete
 * mode and the loaded items.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.leafs.NotificationItem

class NotificationFragmentViewModel: ViewModel() {

    // 読み込み先次ページ番号
    var currentPage:Int = 1

    // 現在開いているタブの種類
    var currentTab = "TAB_TO_YOU"

    var isDeleteMode = false

    // 通知一覧データ
    val notificationData = ArrayList<NotificationItem>()

    var getFlag: Boolean = false

    var isVisibleView: Boolean = false

    /**
     * Sets isDeleteMode to false and changes no other field.
     */
    fun clearDeleteMode(isReload:Boolean){
        isDeleteMode = false
    }
}

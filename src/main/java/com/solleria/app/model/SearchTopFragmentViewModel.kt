/*
 * Holds the search top screen's saved searches, browsing history and a mixed display list, plus a
 * flag for moving between fragments.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.leafs.MySearch
import com.solleria.app.entities.leafs.ViewItem

class SearchTopFragmentViewModel: ViewModel() {

    val mySearchList = ArrayList<MySearch>()

    var browserHistoryData = ArrayList<ViewItem>()

    /**
     * Typed Any so it can hold entries of different types, and readers must check each element's
     * type.
     */
    var mySearchItemList = ArrayList<Any>()

    var isMoveFragment = false
}

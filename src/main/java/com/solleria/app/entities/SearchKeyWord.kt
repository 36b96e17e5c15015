package com.solleria.app.entities

import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import java.io.Serializable

/**
 * SearchKeyWord to store value of keyword and category
 */
class SearchKeyWord : Serializable {

    /**
     * Both lists start null, so readers must handle null as well as empty lists.
     */
    var hisKeyList: ArrayList<Keyword>? = null
    var hisCategLists: ArrayList<HistoryCategoryList>? = null

    companion object {
    }

}

package com.solleria.app.entities

/**
 * Both lists are nullable and untyped, so each implementer picks the element type.
 */
interface ISearchKeyWord {
    /** API return list of search key word */
    val searchKeywordList: ArrayList<*>?

    /** 検索履歴のキーワード　*/
    val searchHistoryList: ArrayList<*>?
}

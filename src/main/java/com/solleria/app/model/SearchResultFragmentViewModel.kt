/*
 * Keeps search result state across configuration changes. That state is the fetched item list and
 * top response, the search condition, follow data, rival words with their rival lists, and a
 * one-shot flag for tracking the search result.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.FollowDataObject
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.TopGetItemResponse
import com.solleria.app.entities.leafs.RivalList

class SearchResultFragmentViewModel: ViewModel() {

    var getItemListResponse: GetItemListResponse? = null

    /**
     * Starts true and can only be set false, through markTrackSearchResultSent, so checking it
     * lets the tracking send happen once per ViewModel lifetime.
     */
    var firstSendTrackSearchResult = true
        private set

    var resultCode = 0

    var location = ""

    var isHideBanner = false

    var isFirstOnlyOnSaleOn = false

    var isItemRecommend = false

    var topGetItemResponse: TopGetItemResponse? = null

    val rivalWordList: MutableList<String> = ArrayList()

    /**
     * Nothing here keeps this list and rivalWordList the same size, so callers that pair them by
     * index must add to both.
     */
    val rivalLists: MutableList<ArrayList<RivalList>> = ArrayList()

    var searchCondition = SearchConditionObject()

    var followDataObject = FollowDataObject()

    fun markTrackSearchResultSent() {
        firstSendTrackSearchResult = false
    }
}

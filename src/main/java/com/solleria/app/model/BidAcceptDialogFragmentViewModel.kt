/*
 * Keeps the display settings and carousel data for the bid-complete and successful-bid screens in
 * a ViewModel, so they survive configuration changes. Each visibility flag starts true, so a part
 * stays shown until something sets its flag false.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.leafs.TopItem

class BidAcceptDialogFragmentViewModel : ViewModel() {
    // 入札完了・落札完了の各部品を表示するか (リモートコンフィグの "OFF" で隠す)
    var isBidIntroVisible = true
    var isBidMessageVisible = true
    var isBidItemImageVisible = true
    var isBidItemTitleVisible = true
    var isBidInfoVisible = true
    var isBidRemainingTimeVisible = true
    var isBidCountVisible = true
    var isBidSellerInfoVisible = true
    var isBidWatchButtonVisible = true
    var isBidTransactionButtonVisible = true
    var isBidGuideButtonVisible = true
    var isBidDetailVisible = true
    var isBidFirstHelpLinkVisible = true
    var isBidSecondHelpLinkVisible = true
    var isBidThirdHelpLinkVisible = true
    var isBidHelpCategoryVisible = true
    var isBidSellerItemsVisible = true
    var isBidSameCategoryItemsVisible = true
    var isBidRecommendItemsVisible = true
    var isBidWatchListItemsVisible = true
    /**
     * The isSuccessfulBid flags form a separate set for the successful-bid screen and do not share
     * values with the isBid flags above.
     */
    var isSuccessfulBidIntroVisible = true
    var isSuccessfulBidMessageVisible = true
    var isSuccessfulBidItemImageVisible = true
    var isSuccessfulBidItemTitleVisible = true
    var isSuccessfulBidInfoVisible = true
    var isSuccessfulBidActionButtonVisible = true
    var isSuccessfulBidNoteVisible = true
    var isSuccessfulBidShareButtonVisible = true
    var isSuccessfulBidFirstHelpLinkVisible = true
    var isSuccessfulBidSecondHelpLinkVisible = true
    var isSuccessfulBidThirdHelpLinkVisible = true
    var isSuccessfulBidHelpCategoryVisible = true
    var isSuccessfulBidSellerItemsVisible = true
    var isSuccessfulBidSameCategoryItemsVisible = true
    var isSuccessfulBidRecommendItemsVisible = true
    var isSuccessfulBidWatchListItemsVisible = true

    // カルーセルの商品
    val sellerItems = ArrayList<ItemDetailResponse.SellerItemResponse>()
    /**
     * Lists are vals: the list objects cannot be replaced, only their contents changed in place.
     */
    val sameCategoryItems = ArrayList<TopItem>()
    val recommendItems = ArrayList<TopItem>()
    val watchListItems = ArrayList<TopItem>()
    /**
     * Null until assigned; nothing in this class sets it.
     */
    var recommendLogicId: String? = null
}

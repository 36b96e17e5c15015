/*
 * Keeps the bid result screen's state in a ViewModel, so it survives the fragment being recreated.
 * Two groups of Boolean visibility flags hold the display state: one for after a bid and one for
 * after winning. Every flag starts true, so each section shows until a caller turns it off. Four
 * item lists feed the related-item sections.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.leafs.TopItem

class BidResultFragmentViewModel : ViewModel() {
    /**
     * Null until a caller stores a response id, because nothing in this class sets it.
     */
    var responseId: String? = null

    // 入札後状態
    var showBidMessage = true
    var showBidNextFlow = true
    var showBidItemImage = true
    var showBidItemTitle = true
    var showCurrentPrice = true
    var showEndDate = true
    var showBidHistory = true
    var showSeller = true
    var showRegistWatchBtn = true
    var showSuccessfulBidNowBtn = true
    var showCurrentBidBtn = true
    var showBidReturningMessage = true
    var showBidCancelLink = true
    var showMailNoticeLink = true
    var showContactSellerLink = true
    var showBidOtherQLink = true
 

    // ウォッチ関連
    var showBidOtherItem = true
    var showBidSameCategoryItem = true
    var showBidRecommendItem = true
    var showBidWatchItem = true

    /**
     * These lists are declared val, so each list object lasts for the ViewModel's life. To refresh
     * one, a caller clears and refills it rather than assigning a new list.
     */
    val sellerItemList = arrayListOf<ItemDetailResponse.SellerItemResponse>() // 同じ出品者の商品
    val sameCategoryItemList = arrayListOf<TopItem>() // おんなじカテゴリのアイテム
    val recommendItemList = arrayListOf<TopItem>() // おすすめの商品
    val watchItemList = arrayListOf<TopItem>() // 今もっと見られてる

    // 落札後
    var showSuccessfulBidMessage = true
    var showSuccessfulBidNextFlow = true
    var showSuccessfulBidItemImage = true
    var showSuccessfulBidItemTitle = true
    var showContractPrice = true
    var showSuccessfulBidBtn = true
    var showSuccessfulBidReturningMessage = true
    var showItemShareBtn = true

    var showAfterProcessLink = true
    var showSameSellerLink = true
    var showSuccessfulBidCancelLink = true
    var showSuccessfulBidOtherQLink = true

    // ウォッチ関連
    var showSuccessfulBidOtherItem = true
    var showSuccessfulBidSameCategoryItem = true
    var showSuccessfulBidRecommendItem = true
    var showSuccessfulBidWatchItem = true
}

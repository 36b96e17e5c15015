/*
 * Holds the listing-complete screen's state so it survives fragment recreation. It has an
 * animation stop flag, three URL strings that start empty, and visibility flags that all start
 * true, so every section shows by default.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel

class ExhibitionCompleteFragmentViewModel : ViewModel() {
    var isStopAnimation = false
    var bannerUrl = ""
    var bannerLinkUrl = ""
    var imageUrl = ""
    // 出品後状態

    var showMessage = true
    var showNextFlowMessage = true
    var showItemImage = true
    var showItemTitle = true
    var showSellingPrice = true
    var showStartDate = true
    var showExhibitedItemBtn = true
    var showItemShareBtn = true
    var showShareMessage = true
    var showExhibitingItemBtn = true
    var showReturningMessage = true
    var showCorrectionInfoLink = true
    var showDeleteBidLink = true
    var showAboutQaLink = true
    var showExhibitOtherQLink = true
}

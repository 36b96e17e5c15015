/*
 * Holds the listing-complete dialog's settings in a ViewModel, so they survive configuration
 * changes. Each value is a private field read through a function named after it and written
 * through the matching set function. Nothing here checks or links the values, so each setter only
 * replaces its own field.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel

// 出品完了ダイアログの表示設定 (リモートコンフィグ)
class ListingCompleteDialogFragmentViewModel : ViewModel() {
    /**
     * The three URLs start as empty strings, so a getter called before its setter returns ""
     * rather than null.
     */
    private var imageUrl: String = ""
    fun imageUrl(): String = imageUrl
    fun setImageUrl(value: String) {
        imageUrl = value
    }

    private var linkUrl: String = ""
    fun linkUrl(): String = linkUrl
    fun setLinkUrl(value: String) {
        linkUrl = value
    }

    private var iconUrl: String = ""
    fun iconUrl(): String = iconUrl
    fun setIconUrl(value: String) {
        iconUrl = value
    }

    /**
     * The only flag that starts false; every show flag starts true.
     */
    private var gifOptions: Boolean = false
    fun gifOptions(): Boolean = gifOptions
    fun setGifOptions(value: Boolean) {
        gifOptions = value
    }

    /**
     * Show flags default to true, so a part stays visible unless its setter is called with false.
     */
    private var showFirstAction: Boolean = true
    fun showFirstAction(): Boolean = showFirstAction
    fun setShowFirstAction(value: Boolean) {
        showFirstAction = value
    }

    private var showSecondAction: Boolean = true
    fun showSecondAction(): Boolean = showSecondAction
    fun setShowSecondAction(value: Boolean) {
        showSecondAction = value
    }

    private var showThumbnail: Boolean = true
    fun showThumbnail(): Boolean = showThumbnail
    fun setShowThumbnail(value: Boolean) {
        showThumbnail = value
    }

    private var showDescription: Boolean = true
    fun showDescription(): Boolean = showDescription
    fun setShowDescription(value: Boolean) {
        showDescription = value
    }

    private var showCaption: Boolean = true
    fun showCaption(): Boolean = showCaption
    fun setShowCaption(value: Boolean) {
        showCaption = value
    }

    private var showDatetime: Boolean = true
    fun showDatetime(): Boolean = showDatetime
    fun setShowDatetime(value: Boolean) {
        showDatetime = value
    }

    private var showDetailButton: Boolean = true
    fun showDetailButton(): Boolean = showDetailButton
    fun setShowDetailButton(value: Boolean) {
        showDetailButton = value
    }

    private var showShareButton: Boolean = true
    fun showShareButton(): Boolean = showShareButton
    fun setShowShareButton(value: Boolean) {
        showShareButton = value
    }

    private var showMyPageButton: Boolean = true
    fun showMyPageButton(): Boolean = showMyPageButton
    fun setShowMyPageButton(value: Boolean) {
        showMyPageButton = value
    }

    private var showNotice: Boolean = true
    fun showNotice(): Boolean = showNotice
    fun setShowNotice(value: Boolean) {
        showNotice = value
    }

    private var showPriceSection: Boolean = true
    fun showPriceSection(): Boolean = showPriceSection
    fun setShowPriceSection(value: Boolean) {
        showPriceSection = value
    }

    /**
     * The four help flags are independent; setting one leaves the other three unchanged.
     */
    private var showHelpOne: Boolean = true
    fun showHelpOne(): Boolean = showHelpOne
    fun setShowHelpOne(value: Boolean) {
        showHelpOne = value
    }

    private var showHelpTwo: Boolean = true
    fun showHelpTwo(): Boolean = showHelpTwo
    fun setShowHelpTwo(value: Boolean) {
        showHelpTwo = value
    }

    private var showHelpThree: Boolean = true
    fun showHelpThree(): Boolean = showHelpThree
    fun setShowHelpThree(value: Boolean) {
        showHelpThree = value
    }

    private var showHelpFour: Boolean = true
    fun showHelpFour(): Boolean = showHelpFour
    fun setShowHelpFour(value: Boolean) {
        showHelpFour = value
    }
}

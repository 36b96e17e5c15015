/*
 * Holds the product detail screen's state in a ViewModel, so the values outlive fragment
 * recreation on configuration changes such as rotation. It has one reset method and no other
 * logic. Callers read and write the public fields directly, so the order of those calls is up to
 * them. The exposure, button, bid-link and delivery-link strings start empty and the show and is
 * flags start false, so readers get these defaults until a caller sets each field.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.leafs.TopItem

class ProductDetailFragmentViewModel: ViewModel() {

    /**
     * Plain Int that starts at 0 and is never restored here, so a caller must store it before
     * reading it back.
     */
    var pauseScrollY = 0

    var pauseOrientation = 0

    var itemDetailResponse: ItemDetailResponse? = null

    var recommendTitle: String? = null

    var moreVisionRecommendWord: String? = null

    var recoItemListResponse: GetItemListResponse? = null

    private var visionItemListResponse: GetItemListResponse? = null

    /**
     * Declared val, so the list object itself never changes; callers add and clear items in place,
     * and anything holding this reference sees those changes.
     */
    val recoData = ArrayList<TopItem>()

    private val visionData = ArrayList<TopItem>()

    val historyData = ArrayList<ItemDetailResponse.SellerItemResponse>()

    var fromItemRecoFlg = false

    var srcRivalFrom: String? = ""

    var exposureLinkUrl: String = ""
    var exposureText: String = ""
    var exposureBorderColor: String = ""
    var exposureTextColor: String = ""
    var exposureArrowImage: String = ""
    var exposureBgColor: String = ""
    var exposureBorderRadius: String = ""
    var exposureCategoryIds: List<String> = ArrayList()


    /**
     * The only colour field with a non-empty default, so it gives a usable hex colour even if it
     * is never assigned.
     */
    var moreRecommendColor = "#23AAD0"

    var optionWatchColor = ""
    var isOptionWatchBold = false
    var optionQaColor = ""
    var isOptionQaBold = false

    var photoLikeBtnType = ""
    var photoLikeBtnOnUrl = ""
    var photoLikeBtnOffUrl = ""
    var singleLikeBtnType = ""
    var likeBtnOnUrl = ""
    var likeBtnOffUrl = ""
    var commentBtnUrl = ""
    var deliveryBtnUrl = ""
    var qaBtnWord = ""
    var qaBtnPosition = ""
    var qaBtnHeight = ""
    var qaBtnWidth = ""
    var qaBtnBgColor = ""
    var qaBtnBorderColor = ""
    var qaBtnTextColor = ""
    var qaBtnRadius = ""
    var photoQaBtnType = ""
    var photoQaBtnOnUrl = ""
    var photoQaBtnOffUrl = ""
    var singleQaBtnType = ""

    var showSellerItemSold = false
    var showRecommendSold  = false
    var showFollowRecommendSold = false

    var showBidNum  = false


    var bidBelowLink1Text = ""
    var bidBelowLink1Url = ""
    var bidBelowLink2Text = ""
    var bidBelowLink2Url = ""

    var showContractPrice = false
    var showStartPrice = false
    var showSipping = false

    var isExhibitorScoreOff = false
    var isExhibitorIconOff = false

    var isShowRecommendImage = false

    var followRecommendTitleSold = ""

    var showExhibitionBtnTop = false
    var showExhibitionBtnBottom = false
    var showExhibitionBtnAdulation = false


    /**
     * The private response has no public setter, so this is the only way to reset it from outside.
     */
    fun clearVisionItemListResponse() { visionItemListResponse = null }

    var deliveryLinkText = ""
    var deliveryLinkUrl = ""
}

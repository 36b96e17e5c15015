package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.getProductDetailRemoteString
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.BidErrorDialogFragment
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {

    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var bidConformDialog: BidConfirmationDialogFragment? = null
    private var bidResultFragment: BidResultFragment? = null
    private var dialogBidError: BidErrorDialogFragment? = null
    private var biddingItemResponse: BiddingItemResponse? = null
    private var bidCheck:String? = ""
    private var isHeaderChange = true

    //リモコン設定値
    private var moreVisionRecommendWord:String? = null
    private lateinit var moreRecommendColor:String
    private var recommendTitle:String? = null
    private var isExhibitorIconOff:Boolean=false
    private var isExhibitorScoreOff:Boolean=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        viewModel = ViewModelProvider(this).get(ProductDetailFragmentViewModel::class.java)
        // Remote config values are not reloaded when coming back in another orientation
        if (viewModel.pauseOrientation == 0 || viewModel.pauseOrientation == resources.configuration.orientation) {
            val remoteConfig = Repro.getRemoteConfig()

            var value=getProductDetailRemoteString(R.string.pd_recommend_word, remoteConfig)
            viewModel.moreVisionRecommendWord=value?: getString(R.string.pd_default_recommend_word)

            value=getProductDetailRemoteString(R.string.pd_recommend_color, remoteConfig)
            viewModel.moreRecommendColor="#"+(value ?: "23AAD0")

            value=getProductDetailRemoteString(R.string.pd_recommend_title, remoteConfig)
            viewModel.recommendTitle=value ?: getString(R.string.pd_recommend_title_default)

            value=getProductDetailRemoteString(R.string.pd_exhibitor_icon, remoteConfig)
            viewModel.isExhibitorIconOff= (value ?: "OFF") == "OFF"

            value=getProductDetailRemoteString(R.string.pd_exhibitor_score, remoteConfig)
            viewModel.isExhibitorScoreOff= (value ?: "OFF") == "OFF"

            //商品説明文のボタン
            value=getProductDetailRemoteString(R.string.pd_option_watch_font, remoteConfig)
            viewModel.isOptionWatchBold=(value ?: "")=="ON"
            value=getProductDetailRemoteString(R.string.pd_option_watch_color, remoteConfig)
            viewModel.optionWatchColor=value?:""
            if(!StringUtil.isEmpty(viewModel.optionWatchColor)){
                viewModel.optionWatchColor="#"+viewModel.optionWatchColor
            }else{
                viewModel.optionWatchColor=getString(R.color.text_bg_blue)
            }

            //出品者への質問
            value=getProductDetailRemoteString(R.string.pd_option_qa_font, remoteConfig)
            viewModel.isOptionQaBold=(value?:"")=="ON"
            value=getProductDetailRemoteString(R.string.pd_option_qa_color, remoteConfig)
            viewModel.optionQaColor=value?:""
            if(!StringUtil.isEmpty(viewModel.optionQaColor)){
                viewModel.optionQaColor="#"+viewModel.optionQaColor
            }else{
                viewModel.optionQaColor=getString(R.color.text_bg_blue)
            }


            //高画質画像で ウォッチとイイネ
            value=getProductDetailRemoteString(R.string.pd_like_btn_type_multiple, remoteConfig)
            viewModel.photoLikeBtnType=value?:""
            value=getProductDetailRemoteString(R.string.pd_like_btn_on_url_multiple, remoteConfig)
            viewModel.photoLikeBtnOnUrl=value?:""
            value=getProductDetailRemoteString(R.string.pd_like_btn_off_url_multiple, remoteConfig)
            viewModel.photoLikeBtnOffUrl=value?:""
            //1枚画像でウォッチボタン
            value=getProductDetailRemoteString(R.string.pd_like_btn_type_single, remoteConfig)
            viewModel.singleLikeBtnType=value?:""

            //出品者への質問ボタンCustom
            value=getProductDetailRemoteString(R.string.pd_qa_btn_word, remoteConfig) //ボタン文
            viewModel.qaBtnWord=value?:""

            value=getProductDetailRemoteString(R.string.pd_qa_btn_position, remoteConfig)//位置
            viewModel.qaBtnPosition=value?:""


            var qaBtnHeight=remoteConfig.get(getString(R.string.pd_qa_btn_height)).asString()?: ""
            if(!StringUtil.isEmpty(qaBtnHeight)) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnHeight =
                        Convert.dpToPx((qaBtnHeight.toInt() * 2).toFloat(), requireContext()).toString()
                } else {
                    viewModel.qaBtnHeight =
                        Convert.dpToPx(qaBtnHeight.toFloat(), requireContext()).toString()
                }
            }else{
                viewModel.qaBtnHeight =resources.getDimensionPixelSize(R.dimen.detail_option_qa_height_dp).toString()
            }

            var qaBtnWidth=getProductDetailRemoteString(R.string.pd_qa_btn_width, remoteConfig)?:""
            if(!StringUtil.isEmpty(qaBtnWidth)) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnWidth =
                        Convert.dpToPx((qaBtnWidth.toInt() * 2).toFloat(), requireContext()).toString()
                } else {
                    viewModel.qaBtnWidth =
                        Convert.dpToPx((qaBtnWidth.toFloat()), requireContext()).toString()
                }
            }

            value=getProductDetailRemoteString(R.string.pd_qa_btn_bg_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnBgColor="#"+value
            }else{
                viewModel.qaBtnBgColor=getString(R.color.white)
            }
            value=getProductDetailRemoteString(R.string.pd_qa_btn_border_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnBorderColor="#"+value
            }else{
                viewModel.qaBtnBorderColor=getString(R.color.button_blue_bg)
            }
            value=getProductDetailRemoteString(R.string.pd_qa_btn_text_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnTextColor="#"+value
            }else{
                viewModel.qaBtnTextColor=getString(R.color.button_blue_bg)
            }
            value=getProductDetailRemoteString(R.string.pd_qa_btn_border_radius, remoteConfig)?:""
            if(StringUtil.isEmpty(value)){
                viewModel.qaBtnRadius =resources.getDimensionPixelSize(R.dimen.button_radius).toString()
            }else{
                viewModel.qaBtnRadius= Convert.dpToPx(value.toFloat(),requireContext()).toString()
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnRadius =
                        (value.toFloat() * 2).toString()
                }
            }

            //         商品画面ノーリミット紹介リンク枠リモコン値
            val noLimitMap = mutableMapOf<String, String?>()
            noLimitMap[getString(R.string.pd_exhibitor_icon)] = getProductDetailRemoteString(R.string.pd_exhibitor_icon, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_exhibitor_score)] = getProductDetailRemoteString(R.string.pd_exhibitor_score, remoteConfig)?:""


            noLimitMap[getString(R.string.pd_option_watch_font)] = getProductDetailRemoteString(R.string.pd_option_watch_font, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_option_watch_color)] = getProductDetailRemoteString(R.string.pd_option_watch_color, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_option_qa_font)] = getProductDetailRemoteString(R.string.pd_option_qa_font, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_option_qa_color)] = getProductDetailRemoteString(R.string.pd_option_qa_color, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_like_btn_type_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_type_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_on_url_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_on_url_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_off_url_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_off_url_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_type_single)] = getProductDetailRemoteString(R.string.pd_like_btn_type_single, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_qa_btn_word)] = getProductDetailRemoteString(R.string.pd_qa_btn_word, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_position)] = getProductDetailRemoteString(R.string.pd_qa_btn_position, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_height)] = getProductDetailRemoteString(R.string.pd_qa_btn_height, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_width)] = getProductDetailRemoteString(R.string.pd_qa_btn_width, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_bg_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_bg_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_border_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_border_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_text_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_text_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_border_radius)] = getProductDetailRemoteString(R.string.pd_qa_btn_border_radius, remoteConfig)?:""

            DMOApplication.app.trackReproWithProperties(getString(R.string.REPRO_EVENT_ProductDetail_NOLIMIT_LINK), noLimitMap)


            //売り切れ商品一覧枠
            value=getProductDetailRemoteString(R.string.pd_sold_item_url, remoteConfig)?:""
            viewModel.exposureLinkUrl=value
            value=getProductDetailRemoteString(R.string.pd_sold_item_text, remoteConfig)?:""
            viewModel.exposureText=value

            //         商品画面売り切れ商品一覧枠リモコン値
            val sellerItemMap = mutableMapOf<String, String?>()
            sellerItemMap[getString(R.string.pd_sold_item_url)] = viewModel.exposureLinkUrl
            sellerItemMap[getString(R.string.pd_sold_item_text)] = viewModel.exposureText

            value=remoteConfig.get(getString(R.string.pd_sold_item_bg_bd_color)).asString()?:""
            sellerItemMap[getString(R.string.pd_sold_item_bg_bd_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureBorderColor ="#"+value
            }else {
                viewModel.exposureBorderColor =
                    getString(R.color.back_white)
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_color, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_item_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureTextColor = "#"+value
            }else { viewModel.exposureTextColor = getString(R.color.back_white)}

            value=getProductDetailRemoteString(R.string.pd_sold_item_arrow, remoteConfig)?:""
            viewModel.exposureArrowImage=value
            sellerItemMap[getString(R.string.pd_sold_item_arrow)] = viewModel.exposureArrowImage

            value=remoteConfig.get(getString(R.string.pd_sold_item_bg_color)).asString()?:""
            sellerItemMap[getString(R.string.pd_sold_item_bg_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureBgColor = "#" +
                        value
            }else {
                viewModel.exposureBgColor = getString(R.color.white)
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_border_radius, remoteConfig)?:""
            viewModel.exposureBorderRadius=value
            sellerItemMap[getString(R.string.pd_sold_item_border_radius)] = viewModel.exposureBorderRadius
            if(StringUtil.isEmpty(viewModel.exposureBorderRadius)) {
                viewModel.exposureBorderRadius =  resources.getDimensionPixelSize(R.dimen.sold_item_radius).toString()
            }else {
                val it = viewModel.exposureBorderRadius.toFloat()
                viewModel.exposureBorderRadius =
                    Convert.dpToPx(it, requireContext()).toString()
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.exposureBorderRadius =
                        (viewModel.exposureBorderRadius.toFloat() * 2).toString()
                }
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_category_id, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_item_category_id)] = value
            if(!StringUtil.isEmpty(value)){
                viewModel.exposureCategoryIds=value.split(",")
            }

            value=getProductDetailRemoteString(R.string.pd_sold_recommend_display, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_recommend_display)] = value
            viewModel.showRecommendImage=value=="ON"

            //         商品画面売り切れ商品一覧枠リモコン値
            DMOApplication.app.trackReproWithProperties(getString(R.string.REPRO_EVENT_NO_LIMIT_ITEM), sellerItemMap)


            val productDetailImageButtonMap = mutableMapOf<String, String?>()

            value=getProductDetailRemoteString(R.string.pd_like_btn_off_url, remoteConfig)?:""
            viewModel.likeBtnOffUrl=value
            productDetailImageButtonMap[getString(R.string.pd_like_btn_off_url)] = viewModel.likeBtnOffUrl

            value=getProductDetailRemoteString(R.string.pd_like_btn_on_url, remoteConfig)?:""
            viewModel.likeBtnOnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_like_btn_on_url)] = viewModel.likeBtnOnUrl

            value=getProductDetailRemoteString(R.string.pd_comment_btn_url, remoteConfig)?:""
            viewModel.commentBtnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_comment_btn_url)] = viewModel.commentBtnUrl

            value=getProductDetailRemoteString(R.string.pd_dlv_btn_url, remoteConfig)?:""
            viewModel.deliveryBtnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_dlv_btn_url)] = viewModel.deliveryBtnUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_type_multiple, remoteConfig)?:""
            viewModel.photoQaBtnType=value
            productDetailImageButtonMap[ getString(R.string.pd_qa_btn_type_multiple)] = viewModel.photoQaBtnType

            value=getProductDetailRemoteString(R.string.pd_qa_btn_on_url_multiple, remoteConfig)?:""
            viewModel.photoQaBtnOnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_on_url_multiple)] = viewModel.photoQaBtnOnUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_off_url_multiple, remoteConfig)?:""
            viewModel.photoQaBtnOffUrl=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_off_url_multiple)] = viewModel.photoQaBtnOffUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_type_single, remoteConfig)?:""
            viewModel.singleQaBtnType=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_type_single)] = viewModel.singleQaBtnType
            
            DMOApplication.app.trackReproWithProperties(getString(R.string.REPRO_EVENT_PRODUCT_DETAIL_ICON), productDetailImageButtonMap)

            
            // 入札ボタン下の出品者・他社のバナー画像・URL
            val productDetailBannerMap = mutableMapOf<String, String?>()

            value=getProductDetailRemoteString(R.string.pd_bid_btn1_text, remoteConfig)?:""
            viewModel.bidBelowLink1Text=value
            productDetailBannerMap[getString(R.string.pd_bid_btn1_text)] = viewModel.bidBelowLink1Text

            value=getProductDetailRemoteString(R.string.pd_bid_btn1_url, remoteConfig)?:""
            viewModel.bidBelowLink1Url=value
            productDetailBannerMap[getString(R.string.pd_bid_btn1_url)] = viewModel.bidBelowLink1Url

            value=getProductDetailRemoteString(R.string.pd_bid_btn2_text, remoteConfig)?:""
            viewModel.bidBelowLink2Text=value
            productDetailBannerMap[getString(R.string.pd_bid_btn2_text)] = viewModel.bidBelowLink2Text

            value=getProductDetailRemoteString(R.string.pd_bid_btn2_url, remoteConfig)?:""
            viewModel.bidBelowLink2Url=value
            productDetailBannerMap[getString(R.string.pd_bid_btn2_url)] = viewModel.bidBelowLink2Url

            DMOApplication.app.trackReproWithProperties(getString(R.string.REPRO_EVENT_PD_BID_BUTTON_LINK), productDetailBannerMap)


            //** リモコンにより枠表示または非表示
            val addAnalyticsMap = mutableMapOf<String, String>()

            value=getProductDetailRemoteString(R.string.pd21_sy_show_showContractPrice, remoteConfig)?:""
            viewModel.showContractPrice=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_showContractPrice)] = getProductDetailRemoteString(R.string.pd21_sy_show_showContractPrice, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd21_sy_show_startPrice, remoteConfig)?:""
            viewModel.showStartPrice=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_startPrice)] = getProductDetailRemoteString(R.string.pd21_sy_show_startPrice, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd21_sy_show_bidNum, remoteConfig)?:""
            viewModel.showBidNum=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_bidNum)] = getProductDetailRemoteString(R.string.pd21_sy_show_bidNum, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd21_sy_show_shipping, remoteConfig)?:""
            viewModel.showSipping=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_shipping)] = getProductDetailRemoteString(R.string.pd21_sy_show_shipping, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnTop, remoteConfig)?:""
            viewModel.showExhibitionBtnTop=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnTop)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnTop, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnBottom, remoteConfig)?:""
            viewModel.showExhibitionBtnBottom=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnBottom)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnBottom, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnAdulation, remoteConfig)?:""
            viewModel.showExhibitionBtnAdulation=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnAdulation)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnAdulation, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_show_recommendSold, remoteConfig)?:""
            viewModel.showRecommendSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_recommendSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_recommendSold, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_show_followRecommendSold, remoteConfig)?:""
            viewModel.showFollowRecommendSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_followRecommendSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_followRecommendSold, remoteConfig)?:""


            value=getProductDetailRemoteString(R.string.pd40_sy_follow_recommend_title_sold, remoteConfig)?:""
            viewModel.followRecommendTitleSold=value
            addAnalyticsMap[getString(R.string.pd40_sy_follow_recommend_title_sold)] = viewModel.followRecommendTitleSold


            value=getProductDetailRemoteString(R.string.pd40_sy_show_sellerItemSold, remoteConfig)?:""
            viewModel.showSellerItemSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_sellerItemSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_sellerItemSold, remoteConfig)?:""


            DMOApplication.app.trackReproWithProperties(getString(R.string.REPRO_EVENT_PD_VIEW_V2_1), addAnalyticsMap)

        }

        moreVisionRecommendWord=viewModel.moreVisionRecommendWord
        moreRecommendColor=viewModel.moreRecommendColor
        recommendTitle=viewModel.recommendTitle
        isExhibitorIconOff=viewModel.isExhibitorIconOff
        isExhibitorScoreOff=viewModel.isExhibitorScoreOff


        if (savedInstanceState != null) {
            biddingItemResponse = savedInstanceState.getSerializable(SAVE_KEY_BID_ITEM_DATA) as? BiddingItemResponse
            bidCheck=savedInstanceState.getString(SAVE_KEY_BID_CHECK)
            isHeaderChange = savedInstanceState.getBoolean(SAVE_KEY_IS_HEADER_CHANGE)

            bidConformDialog = activity.supportFragmentManager.findFragmentByTag(BidConfirmationDialogFragment.tag + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidConfirmationDialogFragment?
            dialogBidError = activity.supportFragmentManager.findFragmentByTag(BidErrorDialogFragment.tag + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidErrorDialogFragment?
            bidResultFragment = activity.supportFragmentManager.findFragmentByTag(BidResultFragment.tag + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidResultFragment?

            if (bidConformDialog != null) {
                bidConformDialog!!.setOnBiddingConfirmListener(dialogBidConfirmListener)
            }
            if (dialogBidError != null) {
                dialogBidError!!.setOnBidErrorListener(onBidErrorListener)
            }
            if (bidResultFragment != null) {
                bidResultFragment!!.setOnBidResultListener(onBidResultListener)
            }

            val alertFreeMember = activity.supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_FREE_MEMBER_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertFreeMember?.setOnActionListener(onAlertDialogActionListenerFreeMember)

            val alertSaimu = activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + DIALOG_FRAGMENT_SAIMU_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertSaimu?.setOnActionListener(onAlertDialogSaiMuChildActionListener)

            val alertError = activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + DIALOG_FRAGMENT_ERROR_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertError?.setOnActionListener(onAlertDialogErrorActionListener)

            setFragmentLevel(savedInstanceState.getInt(SAVE_KEY_FRAGMENT_LEVEL))
        } else {
            arguments?.let {
                // Rival Tracking出品者フォロー初期遷移元
                viewModel.srcRivalFrom = it.getString(ARG_SRC_RIVAL_FROM, "")
                // アイテムレコメンド経由フラグ
                viewModel.fromItemRecoFlg = it.getBoolean(ARG_FROM_ITEM_RECO_FLG, false)
            }
        }
    }

    companion object{
        private const val SAVE_KEY_FRAGMENT_LEVEL = "SAVE_KEY_FRAGMENT_LEVEL"
        private const val DIALOG_FRAGMENT_FREE_MEMBER_TAG = "ALERT_DIALOG_FREE_MEMBER"
        private const val DIALOG_FRAGMENT_ERROR_TAG = "ALERT_DIALOG_ERROR"
        private const val DIALOG_FRAGMENT_SAIMU_TAG = "ALERT_DIALOG_SAIMU"
        const val SAVE_KEY_BID_CHECK = "SAVE_KEY_BID_CHECK"
        const val SAVE_KEY_BID_ITEM_DATA = "SAVE_KEY_BID_ITEM_DATA"
        const val SAVE_KEY_IS_HEADER_CHANGE = "SAVE_KEY_IS_HEADER_CHANGE"
        const val ARG_SRC_RIVAL_FROM = "ARG_SRC_RIVAL_FROM"
        const val ARG_FROM_ITEM_RECO_FLG = "ARG_FROM_ITEM_RECO_FLG"
    }

}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.ProductDetailPhotoAdapter
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {

    private var _binding: FragmentProductDetailBinding? = null
    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var productPhotoAdapter: ProductDetailPhotoAdapter? = null
    private var productDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var soldProductDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var recommendCarouselAdapter1: RecommendCarouselAdapter? = null
    private var soldRecommendCarouselAdapter: RecommendCarouselAdapter? = null
    private var productId = 0
    private var imageUrls: MutableList<ImageUrlResponse>? = null

    private var isBackToBidConfirmFromInput = false
    private var isBackToBidConfirmFromUpper = false

    private var errorList: MutableList<com.solleria.app.entities.Error>? = null

    private var lastPosition = 0
    private var isScrollZero = false
    private var isHeaderChange = true
    private var isHiddenRecoContent = false
    private var isHiddenVisionContent = false
    private var isUpDownFooterAnimation = false
    private var biddingItemResponse: BiddingItemResponse? = null
    private var countDownTimer: CountDownTimer? = null
    private var reasonData = ArrayList<ItemDetailResponse.ReasonResponse>()
    private var bidCheck: String? = ""
    private var inflow2 = ""
    private var categoryList: MutableList<ItemDetailResponse.BreadCategoryResponse> = ArrayList()

    override fun onToggleSucceeded(isFollowed: Boolean, position: Int, response: BaseResponse?) {
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    fun openUrl(url: String) {
        if (openExternalUrl(url)) return
        val fragment = ViewUtils2.newFragmentWithString("ARG_URL", url, WebViewFragment.Companion)
        fragment.fragmentLevel = fragmentLevel + 1
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
    }

    fun updateFooterPosition(scrollY: Int, item: ItemDetailResponse?, anim: Boolean) {
        if (item == null) {
            dismissProgressDialog()
            return
        }
        if (item.itemSt == 4) {
            if (!viewModel.showExhibitionBtnAdulation || isFooterDisabled(item) || isUpDownFooterAnimation) {
                dismissProgressDialog()
                return
            }

            val bottomValue = _binding!!.photoLayout.root.y + _binding!!.photoLayout.root.height - _binding!!.inputActionBarBinding.root.height - resources.getDimensionPixelSize(R.dimen.product_detail_listing_margin) * 3
            if (bottomValue < 0f) {
                dismissProgressDialog()
                return
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && getScrollOffsetDp(scrollY) < 255) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else if (bottomValue >= 0f && bottomValue < scrollY) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else {
                animateFooterDown(_binding!!.footerLayout, anim)
            }
        } else {
            if (isFooterDisabled(item) || isUpDownFooterAnimation) {
                return
            }

            val bottomValue = _binding!!.bidInfoLayout.y + _binding!!.bidInfoLayout.height - _binding!!.inputActionBarBinding.root.height - resources.getDimensionPixelSize(R.dimen.product_detail_listing_margin) * 3
            if (bottomValue < 0f) {
                dismissProgressDialog()
                return
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && getScrollOffsetDp(scrollY) < 255) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else if (bottomValue >= 0f && bottomValue < scrollY) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else {
                animateFooterDown(_binding!!.footerLayout, anim)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProductDetailBinding.inflate(inflater, container)
        disableSaveState(_binding!!.root)
        return _binding!!.root
    }

    fun animateFooterUp(v: LinearLayout?, anim: Boolean) {
        // 위로 올라가는 경우 입니다.
        if (isUpDownFooterAnimation) return
        v?.run {
            isUpDownFooterAnimation = true

            if (visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
            val listener = ProductDetailFragmentUpFooterAnimListenerClosure1x1(this@ProductDetailFragment)
            val accFactor = if (anim) 0.2f else 0.0f
            animate().translationY(0f).setInterpolator(AccelerateInterpolator(accFactor)).setListener(listener).start()
        }
    }

    override fun onResume() {
        super.onResume()

        isScrollZero = true
        viewModel.recoItemListResponse = null
        viewModel.clearVisionItemListResponse()
        isHiddenRecoContent = false
        isHiddenVisionContent = false
        viewModel.recoData.clear()
        viewModel.pauseScrollY = 0

        _binding!!.recoContentLayout.visibility = View.GONE
        _binding!!.visionContentLayout.visibility = View.GONE

        requestItemDetail(inflow2, productId, true)
        productPhotoAdapter = ProductDetailPhotoAdapter(this@ProductDetailFragment.childFragmentManager, imageUrls)
        _binding!!.photoLayout.photoPager.adapter = productPhotoAdapter

        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        MainActivity.setDetailPageCount(0)
        imageUrls = null
        biddingItemResponse = null
        countDownTimer = null
        isBackToBidConfirmFromInput = false
        isBackToBidConfirmFromUpper = false
    }

    fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            (activity as? MainActivity)?.apply {
                setProductDetailUpdated(false)
            } ?: (activity as? ExhibitionActivity)?.apply {
                resetProductDetailUpdated(false)
            }
            requestItemDetail(inflow2, productId, true)
        } else {
            (activity as? MainActivity)?.let {
                if (it.isNeedReloadApi) {
                    it.showReloadDialog()
                    return
                }
            }
            requestItemDetail(inflow2, productId, false)
        }
    }

    override fun onDestroyView2() {
        super.onDestroyView2()
        countDownTimer?.cancel()
        imageUrls?.clear()
        reasonData.clear()
        categoryList.clear()
        errorList?.clear()
        _binding!!.detailContentContainer.removeAllViews()
        countDownTimer = null
        _binding!!.photoLayout.photoPager.adapter = null
        productPhotoAdapter = null
        productDetailSellerAdapter = null
        soldProductDetailSellerAdapter = null
        recommendCarouselAdapter1 = null
        soldRecommendCarouselAdapter = null
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
        EventBus.getDefault().o(this)
        viewModel.pauseScrollY = lastPosition
        if (isHeaderChange) _binding!!.inputActionBarBinding.root.background.alpha = 255
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().k(this)
        if (viewModel.pauseOrientation != resources.configuration.orientation) {
            viewModel.pauseScrollY = 0
        }
        viewModel.pauseOrientation = resources.configuration.orientation

        lastPosition = viewModel.pauseScrollY
        _binding!!.inputActionBarBinding.root.background.alpha = getScrollOffsetDp(lastPosition)
        _binding!!.inputActionBarBinding.titleView.alpha = getScrollRatio(lastPosition)

        isHeaderChange = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("SAVE_KEY_BID_ITEM_DATA", biddingItemResponse)
        outState.putString("SAVE_KEY_BID_CHECK", bidCheck)
        outState.putInt("SAVE_KEY_FRAGMENT_LEVEL", fragmentLevel)
        outState.putBoolean("SAVE_KEY_IS_HEADER_CHANGE", isHeaderChange)
        super.onSaveInstanceState(outState)
    }
}

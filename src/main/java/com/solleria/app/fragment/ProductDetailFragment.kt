package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.app.ShareCompat
import com.android.volley.VolleyError
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private val binding get() = _binding!!
    private var isBackToBidConfirmFromInput = false
    private var isBackToBidConfirmFromUpper = false
    private var isDoingWatchList = false
    private var isInWatchList = false
    private var isScrollZero = false
    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var isHeaderChange: Boolean = true

    companion object {
        fun newInstance(bundle: Bundle?): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = bundle
            EventBus.getDefault().m(ProductDetailApiEvent::class.java)
            EventBus.getDefault().m(BiddingItemApiEvent::class.java)
            return fragment
        }

        @JvmStatic
        fun reopenBidConfirm(fragment: ProductDetailFragment) {
            if (fragment.activity != null && fragment.isAdded) {
                if (fragment.isBackToBidConfirmFromUpper) {
                    fragment.onClick(fragment.binding.upperBidButton)
                } else if (fragment.isBackToBidConfirmFromInput) {
                    fragment.onClick(fragment.binding.inputBidButton)
                }
            }
        }

        @JvmStatic
        fun onWatchListError(fragment: ProductDetailFragment, e: VolleyError) {
            fragment.isDoingWatchList = false
            if (fragment.isAdded && fragment.activity != null) {
                fragment.handleApiError(e)
                val photoPosition = fragment.viewModel.photoWatchButtonPosition
                if (photoPosition == "LEFT" || photoPosition == "RIGHT") {
                    fragment.binding.photoWatchLeftBtn.isEnabled = true
                    fragment.binding.photoWatchRightBtn.isEnabled = true
                }
                fragment.binding.optionWatchBtn.isEnabled = true
                val footerPosition = fragment.viewModel.footerWatchButtonPosition
                if (footerPosition == "LEFT" || footerPosition == "RIGHT") {
                    fragment.binding.footerWatchLeftBtn.isEnabled = true
                    fragment.binding.footerWatchRightBtn.isEnabled = true
                }
            }
        }

        @JvmStatic
        fun onWatchListResponse(fragment: ProductDetailFragment, response: WatchListResponse?) {
            fragment.isDoingWatchList = false
            if (fragment.isAdded && fragment.activity != null && fragment._binding != null) {
                val photoPosition = fragment.viewModel.photoWatchButtonPosition
                if (photoPosition == "LEFT" || photoPosition == "RIGHT") {
                    fragment.binding.photoWatchLeftBtn.isEnabled = true
                    fragment.binding.photoWatchRightBtn.isEnabled = true
                }
                fragment.binding.optionWatchBtn.isEnabled = true
                val footerPosition = fragment.viewModel.footerWatchButtonPosition
                if (footerPosition == "LEFT" || footerPosition == "RIGHT") {
                    fragment.binding.footerWatchLeftBtn.isEnabled = true
                    fragment.binding.footerWatchRightBtn.isEnabled = true
                }
                val watchListResponse = response!!
                if (!fragment.hasWatchListError(watchListResponse)) {
                    // The item was removed from the watch list: show the "not watched" state.
                    fragment.isInWatchList = false
                    val itemDetailResponse = fragment.viewModel.itemDetailResponse
                    if (itemDetailResponse != null) {
                        itemDetailResponse.watchFlag = 0
                        itemDetailResponse.watchCount = watchListResponse.watchCount
                        val photoButtonPosition = fragment.viewModel.photoWatchButtonPosition
                        if (photoButtonPosition == "LEFT" || photoButtonPosition == "RIGHT") {
                            fragment.binding.photoWatchLeftCount.text = watchListResponse.watchCount.toString()
                            fragment.binding.photoWatchRightCount.text = watchListResponse.watchCount.toString()
                            if (StringUtil.isEmpty(fragment.viewModel.photoWatchOffIconUrl)) {
                                fragment.binding.photoWatchLeftBtn.setBackgroundResource(2131231250)
                                fragment.binding.photoWatchRightBtn.setBackgroundResource(2131231250)
                            } else {
                                GlideLoader.loadImage(fragment.context, fragment.viewModel.photoWatchOffIconUrl, fragment.binding.photoWatchLeftBtn)
                                GlideLoader.loadImage(fragment.context, fragment.viewModel.photoWatchOffIconUrl, fragment.binding.photoWatchRightBtn)
                            }
                        }
                        fragment.binding.optionWatchCount.text = watchListResponse.watchCount.toString()
                        if (StringUtil.isEmpty(fragment.viewModel.optionWatchOffIconUrl)) {
                            fragment.binding.optionWatchBtn.setBackgroundResource(2131689729)
                        } else {
                            GlideLoader.loadImage(fragment.context, fragment.viewModel.optionWatchOffIconUrl, fragment.binding.optionWatchBtn)
                        }
                        val footerButtonPosition = fragment.viewModel.footerWatchButtonPosition
                        if (footerButtonPosition == "LEFT" || footerButtonPosition == "RIGHT") {
                            fragment.binding.footerWatchLeftCount.text = watchListResponse.watchCount.toString()
                            fragment.binding.footerWatchRightCount.text = watchListResponse.watchCount.toString()
                            fragment.binding.footerWatchLeftBtn.setBackgroundResource(2131689729)
                            fragment.binding.footerWatchRightBtn.setBackgroundResource(2131689729)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun onItemDetailLoaded(fragment: ProductDetailFragment, response: ItemDetailResponse) {
            if (fragment.activity != null && fragment.isAdded) {
                if (fragment.binding.headerLayout.visibility != View.GONE) {
                    // Keep the header placeholder as tall as the header itself.
                    val layoutParams = fragment.binding.headerSpace.root.layoutParams
                    layoutParams.height = fragment.binding.headerLayout.height
                    fragment.binding.headerSpace.root.layoutParams = layoutParams
                }
                if (isUnavailableItem(response)) {
                    fragment.finishFragment()
                } else {
                    fragment.updateHeaderOnScroll(fragment.binding.scrollView.scrollY, response, false)
                }
                if (!fragment.isScrollZero) {
                    fragment.isScrollZero = fragment.binding.scrollView.scrollY == 0 && fragment.viewModel.savedScrollY == 0
                }
                fragment.binding.contentLayout.visibility = View.VISIBLE
                if (fragment.isScrollZero) {
                    val view = fragment.getContentView()
                    if (view != null && view.isEnabled) {
                        Handler().postDelayed({ scrollToTop(fragment) }, 200L)
                    }
                }
                fragment.isScrollZero = false
            }
        }

        /** Lets the description block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustDescriptionHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.descriptionTextBlock.textView.lineHeight
                val textHeight = fragment.binding.descriptionTextBlock.textView.lineCount * lineHeight
                val paddingBottom = fragment.binding.descriptionTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.descriptionTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.descriptionTextBlock.textLayout.height
                if (!fragment.resources.getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.descriptionTextBlock.textView.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.descriptionTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.descriptionTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        /** Lets the notice block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustNoticeHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.noticeTextBlock.textView.lineHeight
                val textHeight = fragment.binding.noticeTextBlock.textView.lineCount * lineHeight
                val paddingBottom = fragment.binding.noticeTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.noticeTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.noticeTextBlock.textLayout.height
                if (!fragment.resources.getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.noticeTextBlock.textView.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.noticeTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.noticeTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        @JvmStatic
        fun scrollToTop(fragment: ProductDetailFragment) {
            val binding = fragment._binding
            if (binding != null) {
                binding.scrollView.scrollTo(0, 0)
            }
        }

        @JvmStatic
        fun openSellerItems(fragment: ProductDetailFragment) {
            if (DMOApplication.isClickAllowed) {
                val response = fragment.viewModel.itemDetailResponse
                if (response != null) {
                    fragment.openExhibitorItems(response.userId, response.sNickname!!)
                }
            }
        }

        /** Lets the shipping block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustShippingHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.shippingTextBlock.textView.lineHeight
                val textHeight = fragment.binding.shippingTextBlock.textView.lineCount * lineHeight
                val paddingBottom = fragment.binding.shippingTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.shippingTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.shippingTextBlock.textLayout.height
                if (!fragment.resources.getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.shippingTextBlock.textView.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.shippingTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.shippingTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        @JvmStatic
        fun onMenuItemClicked(fragment: ProductDetailFragment, item: MenuItemImpl) {
            if (item.itemId != 2131297404) {
                if (DMOApplication.isClickAllowed) {
                    val itemId = item.itemId
                    if (itemId != 2131296362) {
                        if (itemId != 2131297399) {
                            if (itemId == 2131297406) {
                                fragment.openMyPage()
                            }
                        } else {
                            fragment.openReportItemDetail()
                        }
                    } else {
                        val activity = fragment.activity
                        if (activity != null) {
                            val application = DMOApplication.app
                            fragment.context
                            application.trackRepro(fragment.getString(2131888081))
                            fragment.isHeaderChange = false
                            val response = fragment.viewModel.itemDetailResponse
                            if (response != null) {
                                val shareText = StringUtil.createShareText(response.itemTitle, response.itemId, response.price, 1)
                                val builder = ShareCompat.IntentBuilder(activity)
                                builder.b(shareText)
                                builder.c()
                                builder.d()
                            }
                        }
                    }
                }
            }
        }
    }

    private val onAlertDialogActionListenerFreeMember: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {
            // Nothing to do.
        }

        override fun onNegative(dialog: AlertDialogFragment) {
            handlePaymentType(payTransitionFlag)
        }

        override fun onNeutral(fragment: AlertDialogFragment?) {
            // Nothing to do.
        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {
            // Nothing to do.
        }
    }
}

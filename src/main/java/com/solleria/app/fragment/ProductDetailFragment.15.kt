package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private val mBinding get() = _binding!!
    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var isInWatchList = false

    // Binds an item detail response to the screen: visibility, texts, colours and button images.
    fun bindItemDetail5(response: ItemDetailResponse) {
        mBinding.headerContainer.visibility = View.VISIBLE
        mBinding.headerDivider.visibility = View.VISIBLE
        if (response.shipFeeFreeFlg == 1) {
            mBinding.shipFeeFreeLayout.visibility = View.VISIBLE
            mBinding.buildBySellerText.visibility = View.VISIBLE
            val buildBySeller = getString(R.string.item_detail_cb_buildby_seller)
            mBinding.buildBySellerText.text = buildBySeller
            mBinding.priceContainer.visibility = View.VISIBLE
            mBinding.buildBySellerButton.setOnClickListener(this)
        } else {
            val isMtBodyItem = response.mtBody == 1 || response.mtBody == 2
            mBinding.shipFeeFreeLayout.visibility = View.GONE
            mBinding.shipFeeLayout.visibility = View.VISIBLE
            if (isMtBodyItem) {
                mBinding.mtBodyLayout.visibility = View.VISIBLE
                mBinding.nonMtBodyLayout.visibility = View.GONE
            } else {
                mBinding.mtBodyLayout.visibility = View.GONE
                mBinding.nonMtBodyLayout.visibility = View.VISIBLE
                mBinding.nonMtBodyButton.setOnClickListener(this)
            }

            if (isMtBodyItem) {
                val title = getString(R.string.item_cb_label_msg)
                mBinding.cbLabelText.text = title
                mBinding.cbLabelButton.visibility = View.GONE
            } else {
                mBinding.buildBySellerText.visibility = View.GONE
                mBinding.cbLabelLayout.visibility = View.VISIBLE
                mBinding.cbLabelButton.setOnClickListener(this)
            }
            mBinding.cbLabelLayout.visibility = View.VISIBLE
            mBinding.shipFeeFreeLabel.visibility = View.GONE
        }

        mBinding.optionWatchBtn.setOnClickListener(this)
        mBinding.optionQaBtn.setOnClickListener(this)
        mBinding.optionBtn.setOnClickListener(this)
        mBinding.optionWatchBtn.isHapticFeedbackEnabled = true
        mBinding.optionWatchBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)

        val isMtBodyItem = response.mtBody == 1 || response.mtBody == 2
        if ((response.shipTokumeiEnable == 1) && (response.pgntOk == 1)) {
            if (!isMtBodyItem) {
                mBinding.modelText.visibility = View.VISIBLE
            }
        }

        // Q&A buttons for items the user does not own
        if (!isOwnItem(response)) {
            when (viewModel.qaBtnPosition) {
                "A" -> {
                    mBinding.qaPositionALayout.visibility = View.VISIBLE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.GONE
                }
                "B" -> {
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.VISIBLE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.GONE
                }
                "C" -> {
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.VISIBLE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.GONE
                }
                "D" -> {
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.VISIBLE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.GONE
                }
                "E" -> {
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.VISIBLE
                    mBinding.equipmentContainer.visibility = View.GONE
                }
                "F" -> {
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.GONE
                }

                else -> {
                    // Show Default Layout
                    mBinding.qaPositionALayout.visibility = View.GONE
                    mBinding.qaPositionBLayout.visibility = View.GONE
                    mBinding.qaPositionCLayout.visibility = View.GONE
                    mBinding.mileageContainer.visibility = View.GONE
                    mBinding.warrantyContainer.visibility = View.GONE
                    mBinding.equipmentContainer.visibility = View.VISIBLE
                }
            }
            if (viewModel.singleQaBtnType == "LEFT") {
                mBinding.singleQaLeftLayout.visibility = View.VISIBLE
                mBinding.singleQaRightLayout.visibility = View.GONE
                mBinding.singleQaLeftBtn.setOnClickListener(this)
            } else if (viewModel.singleQaBtnType == "RIGHT") {
                mBinding.singleQaLeftLayout.visibility = View.GONE
                mBinding.singleQaRightLayout.visibility = View.VISIBLE
                mBinding.singleQaRightBtn.setOnClickListener(this)
            } else {
                mBinding.singleQaLeftLayout.visibility = View.GONE
                mBinding.singleQaRightLayout.visibility = View.GONE
            }
            if (viewModel.photoQaBtnType == "LEFT") {
                mBinding.photoQaLeftLayout.visibility = View.VISIBLE
                mBinding.photoQaRightLayout.visibility = View.GONE
                mBinding.photoQaLeftBtn.setOnClickListener(this)
            } else if (viewModel.photoQaBtnType == "RIGHT") {
                mBinding.photoQaLeftLayout.visibility = View.GONE
                mBinding.photoQaRightLayout.visibility = View.VISIBLE
                mBinding.photoQaRightBtn.setOnClickListener(this)
            } else {
                mBinding.photoQaLeftLayout.visibility = View.GONE
                mBinding.photoQaRightLayout.visibility = View.GONE
            }
        } else {
            // Own item: only the default layout, no Q&A buttons
            mBinding.qaPositionALayout.visibility = View.GONE
            mBinding.qaPositionBLayout.visibility = View.GONE
            mBinding.qaPositionCLayout.visibility = View.GONE
            mBinding.mileageContainer.visibility = View.GONE
            mBinding.warrantyContainer.visibility = View.GONE
            mBinding.equipmentContainer.visibility = View.VISIBLE

            mBinding.singleQaLeftLayout.visibility = View.GONE
            mBinding.singleQaRightLayout.visibility = View.GONE
            mBinding.photoQaLeftLayout.visibility = View.GONE
            mBinding.photoQaRightLayout.visibility = View.GONE
        }

        if (viewModel.photoQaBtnType == "LEFT" || viewModel.photoQaBtnType == "RIGHT") {
            mBinding.photoQaLeftCount.text = response.qNum.toString()
            mBinding.photoQaRightCount.text = response.qNum.toString()
            if (!isOwnItem(response) && response.qCloseFlg == 0) {
                if (StringUtil.isEmpty(viewModel.photoQaBtnOnUrl)) {
                    mBinding.photoQaLeftBtn.setBackgroundResource(R.drawable.qa_on_btn_ic)
                    mBinding.photoQaRightBtn.setBackgroundResource(R.drawable.qa_on_btn_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOnUrl, mBinding.photoQaLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOnUrl, mBinding.photoQaRightBtn)
                }
            } else {
                if (StringUtil.isEmpty(viewModel.photoQaBtnOffUrl)) {
                    mBinding.photoQaLeftBtn.setBackgroundResource(R.drawable.qa_off_btn_ic)
                    mBinding.photoQaRightBtn.setBackgroundResource(R.drawable.qa_off_btn_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOffUrl, mBinding.photoQaLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOffUrl, mBinding.photoQaRightBtn)
                }
            }
        }
        mBinding.optionQaCount.text = response.qNum.toString()
        if (viewModel.optionQaBold) {
            mBinding.optionQaCount.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            mBinding.optionQaCount.setTypeface(Typeface.DEFAULT)
        }
        try {
            mBinding.optionQaCount.setTextColor(Color.parseColor(viewModel.optionQaColor))
        } catch (ignored: IllegalArgumentException) {
        }

        if (isOwnItem(response) && response.qNum > 0 || !isOwnItem(response) && response.qCloseFlg == 0
        ) {
            if (StringUtil.isEmpty(viewModel.commentBtnUrl)) {
                mBinding.optionQaBtn.setBackgroundResource(R.drawable.comment_enable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.commentBtnUrl, mBinding.optionQaBtn)
            }
        } else {
            if (StringUtil.isEmpty(viewModel.commentBtnUrl)) {
                mBinding.optionQaBtn.setBackgroundResource(R.drawable.comment_disable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.commentBtnUrl, mBinding.optionQaBtn)
                mBinding.optionQaBtn.alpha = 0.5f
            }
        }

        if (viewModel.photoLikeBtnType == "LEFT") {
            mBinding.photoWatchLeftLayout.visibility = View.VISIBLE
            mBinding.photoWatchRightLayout.visibility = View.GONE
            mBinding.photoWatchLeftBtn.setOnClickListener(this)
            mBinding.photoWatchLeftBtn.isHapticFeedbackEnabled = true
            mBinding.photoWatchLeftBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else if (viewModel.photoLikeBtnType == "RIGHT") {
            mBinding.photoWatchLeftLayout.visibility = View.GONE
            mBinding.photoWatchRightLayout.visibility = View.VISIBLE
            mBinding.photoWatchRightBtn.setOnClickListener(this)
            mBinding.photoWatchRightBtn.isHapticFeedbackEnabled = true
            mBinding.photoWatchRightBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else {
            mBinding.photoWatchLeftLayout.visibility = View.GONE
            mBinding.photoWatchRightLayout.visibility = View.GONE
        }

        if (viewModel.singleLikeBtnType == "LEFT") {
            mBinding.singleWatchLeftLayout.visibility = View.VISIBLE
            mBinding.singleWatchRightLayout.visibility = View.GONE
            mBinding.singleWatchLeftBtn.setOnClickListener(this)
            mBinding.singleWatchLeftBtn.isHapticFeedbackEnabled = true
            mBinding.singleWatchLeftBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else if (viewModel.singleLikeBtnType == "RIGHT") {
            mBinding.singleWatchLeftLayout.visibility = View.GONE
            mBinding.singleWatchRightLayout.visibility = View.VISIBLE
            mBinding.singleWatchRightBtn.setOnClickListener(this)
            mBinding.singleWatchRightBtn.isHapticFeedbackEnabled = true
            mBinding.singleWatchRightBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else {
            mBinding.singleWatchLeftLayout.visibility = View.GONE
            mBinding.singleWatchRightLayout.visibility = View.GONE
        }

        if (viewModel.singleQaBtnType == "LEFT" || viewModel.singleQaBtnType == "RIGHT") {
            mBinding.singleQaLeftCount.text = response.qNum.toString()
            mBinding.singleQaRightCount.text = response.qNum.toString()
            if (!isOwnItem(response) && response.qCloseFlg == 0) {
                mBinding.singleQaLeftBtn.setBackgroundResource(R.drawable.comment_enable_ic)
                mBinding.singleQaRightBtn.setBackgroundResource(R.drawable.comment_enable_ic)
            } else {
                mBinding.singleQaLeftBtn.setBackgroundResource(R.drawable.comment_disable_ic)
                mBinding.singleQaRightBtn.setBackgroundResource(R.drawable.comment_disable_ic)
            }
        }

        isInWatchList = response.myWatchFlg == 1
        if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
            if (isInWatchList) {
                if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                    mBinding.photoWatchLeftBtn.setBackgroundResource(R.drawable.like_photo_on_ic)
                    mBinding.photoWatchRightBtn.setBackgroundResource(R.drawable.like_photo_on_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOnUrl, mBinding.photoWatchLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOnUrl, mBinding.photoWatchRightBtn)
                }
            } else {
                if (StringUtil.isEmpty(viewModel.photoLikeBtnOffUrl)) {
                    mBinding.photoWatchLeftBtn.setBackgroundResource(R.drawable.like_photo_off_ic)
                    mBinding.photoWatchRightBtn.setBackgroundResource(R.drawable.like_photo_off_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOffUrl, mBinding.photoWatchLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOffUrl, mBinding.photoWatchRightBtn)
                }
            }
            mBinding.photoWatchLeftCount.text = response.watchCnt.toString()
            mBinding.photoWatchRightCount.text = response.watchCnt.toString()
        }
        if (isInWatchList) {
            if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                mBinding.optionWatchBtn.setBackgroundResource(R.drawable.like_enable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.likeBtnOnUrl, mBinding.optionWatchBtn)
            }
        } else {
            if (StringUtil.isEmpty(viewModel.likeBtnOffUrl)) {
                mBinding.optionWatchBtn.setBackgroundResource(R.drawable.like_disable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.likeBtnOffUrl, mBinding.optionWatchBtn)}
        }
        mBinding.optionWatchCount.text = response.watchCnt.toString()
        if (viewModel.optionWatchBold) {
            mBinding.optionWatchCount.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            mBinding.optionWatchCount.setTypeface(Typeface.DEFAULT)
        }
        try {
            mBinding.optionWatchCount.setTextColor(Color.parseColor(viewModel.optionWatchColor))
        } catch (ignored: IllegalArgumentException) {
        }

        if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
            if (isInWatchList) {
                mBinding.singleWatchLeftBtn.setBackgroundResource(R.drawable.like_enable_ic)
                mBinding.singleWatchRightBtn.setBackgroundResource(R.drawable.like_enable_ic)
            } else {
                mBinding.singleWatchLeftBtn.setBackgroundResource(R.drawable.like_disable_ic)
                mBinding.singleWatchRightBtn.setBackgroundResource(R.drawable.like_disable_ic)
            }
            mBinding.singleWatchLeftCount.text = response.watchCnt.toString()
            mBinding.singleWatchRightCount.text = response.watchCnt.toString()
        }
    }



}

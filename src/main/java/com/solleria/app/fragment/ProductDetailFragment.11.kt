package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.adapters.OnClickDispatcher
import com.solleria.app.adapters.ProductDetailPhotoAdapter
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.databinding.ProductDetailReasonItemBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {

    private var _binding: FragmentProductDetailBinding? = null
    private val binding: FragmentProductDetailBinding
        get() = _binding!!
    private var imageUrls: MutableList<ImageUrlResponse>? = null

    private var productPhotoAdapter: ProductDetailPhotoAdapter? = null
    private lateinit var viewModel : ProductDetailFragmentViewModel

    private val reasonData = ArrayList<ItemDetailResponse.ReasonResponse>()

    private var payTransitionFlag = 0
    private var isExhibitorScoreOff = false
    private var isExhibitorIconOff = false
    private var moreVisionRecommendWord : String? = null

    //추천 텍스트 컬러
    private lateinit var moreRecommendColor: String
    private var editTextOriginalDrawable : Drawable? = null

    private var recommendTitle : String? = null
    private var productDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var soldProductDetailSellerAdapter: ProductDetailSellerAdapter? = null

    private val categoryList = mutableListOf<ItemDetailResponse.BreadCategoryResponse>()
    private val userRecommendList = mutableListOf<UserInfoListResponse>()

    fun renderItemDetail(dmoData: ItemDetailResponse) {

        if (dmoData.isBlacklistUserItem == 1) {
            binding.bannerLayout.root.show()
            binding.colorContainer.show()
            binding.bidBanner.hide()
            binding.actionButton.background = resources.getDrawable(R.color.selector_red_orange_gradient_button)
            binding.bidButton.setOnClickListener(this)
        }

        this.payTransitionFlag = dmoData.PAY_TRANSITION_FLAG

        if (!TextUtils.isEmpty(dmoData.itemTitle)) {
            binding.itemTitle.text = dmoData.itemTitle
            binding.toolbar.toolbarTitle.text = dmoData.itemTitle
        }

        if (dmoData.itemSt == 4) {
            this.moreVisionRecommendWord = ""
            this.moreRecommendColor = "#23AAD0"
            this.recommendTitle = getString(R.string.text_next_transaction_recommend)
            this.isExhibitorIconOff = false
            this.isExhibitorScoreOff = false

            viewModel.setOptionWatchBold(false)
            viewModel.setOptionWatchColor(getString(R.color.color_000000))

            viewModel.setOptionQaBold(false)
            viewModel.setOptionQaColor(getString(R.color.color_000000))

            viewModel.setPhotoLikeBtnType("")
            binding.extraRowTop.hide()
            binding.extraRowBottom.hide()
            viewModel.setPhotoLikeBtnOnUrl("")
            viewModel.setPhotoLikeBtnOffUrl("")

            viewModel.setSingleLikeBtnType("")
            binding.extraRowTop.hide()
            binding.extraRowBottom.hide()
            viewModel.setLikeBtnOffUrl("")
            viewModel.setLikeBtnOnUrl("")

            viewModel.setCommentBtnUrl("")
            viewModel.setDeliveryBtnUrl("")
            viewModel.setQaBtnWord("")
            viewModel.setQaBtnPosition("")
            viewModel.setQaBtnHeight(resources.getDimensionPixelSize(R.dimen.bid_qa_button_height).toString())
            viewModel.setQaBtnWidth("")
            viewModel.setQaBtnBgColor(getString(R.color.color_FFFFFF))
            viewModel.setQaBtnBorderColor(getString(R.color.bid_qa_button_text))
            viewModel.setQaBtnTextColor(getString(R.color.bid_qa_button_text))
            viewModel.setQaBtnRadius(resources.getDimensionPixelSize(R.dimen.bid_qa_button_radius).toString())
            viewModel.setPhotoQaBtnType("")
            viewModel.setPhotoQaBtnOnUrl("")
            viewModel.setPhotoQaBtnOffUrl("")

            viewModel.setSingleQaBtnType("")
            viewModel.setShowRecommendImage(false)
            viewModel.setBidBelowLink1Text("")
            viewModel.setBidBelowLink1Url("")
            viewModel.setBidBelowLink2Text("")
            viewModel.setBidBelowLink2Url("")

        }

        binding.statusContainer.hide()
        binding.priceHint.hide()
        binding.statusText.hide()

        var statusText = ""
        val currentTime = Calendar.getInstance().time.time

        if (currentTime < dmoData.startDate.toLong() * 1000) {
            if (!LoginManager.hasSessionCookie() || dmoData.AVAIL_ST == 0 && dmoData.avlFreeBidItem == 0) {
                binding.loginNotice.show()
            }
            statusText = getString(R.string.text_item_status_item_before)
        } else {
            if (dmoData.liftFlg == 1) {
                statusText = getString(R.string.text_item_status_waiting_for_release)
            } else if (dmoData.itemSt == 2) {
                statusText = getString(R.string.text_item_status_under_trading)
            } else if (dmoData.itemSt == 4) {
                statusText = if (dmoData.endSt == 1) {
                    getString(R.string.text_item_status_sold)
                } else {
                    getString(R.string.text_item_status_finished)
                }
            } else if (dmoData.itemSt == 64) {
                statusText = getString(R.string.text_item_status_withdrawn)
            } else if (dmoData.itemSt == 128) {
                statusText = getString(R.string.text_item_status_warning)
            }
        }

        if (statusText.isNotEmpty()) {
            binding.statusContainer.show()
            binding.statusText.show()
            binding.statusText.text = statusText
        }
        if(isOwnItem(dmoData)){
            binding.priceHint.show()
            val hint = String.format(getString(R.string.text_price_hint),  dmoData.accessCnt)
            binding.priceHint.text = hint
        }

        binding.reasonContainer.hide()
        this.reasonData.clear()

        if ((dmoData.itemSt == 64) || (dmoData.itemSt == 2 && dmoData.opeSt == 4)) {
            if (dmoData.ngReasonList?.size ?: 0 > 0) {
                binding.reasonContainer.show()
                binding.motoDivider.show()
                reasonData.addAll(dmoData.ngReasonList!!)
                val context = activity
                if (context != null) {
                    binding.reasonContainer.removeAllViews()
                    for (dmoResponse in this.reasonData) {
                        val itemBinding = ProductDetailReasonItemBinding.inflate(
                            LayoutInflater.from(context),
                            binding.reasonContainer,
                            false
                        )

                        val rootView = itemBinding.root
                        val title = getString(R.string.reasonTitle)
                        itemBinding.reasonTitle.text = title
                        val reason = dmoResponse.ngNameU
                        itemBinding.reasonText.text = reason

                        binding.reasonContainer.addView(rootView)

                        try {
                            itemBinding.reasonText.setTextColor(Color.parseColor(this.moreRecommendColor))
                        }catch (e : IllegalArgumentException) {
                        }

                        itemBinding.reasonText.setOnClickListener(
                            OnClickDispatcher(this, context, dmoResponse, 2)
                        )
                    }
                }
            }
        }

        if (dmoData.itemSt == 64 && dmoData.userId != dmoData.USER_ID) {
            binding.photoSection.root.hide()
            binding.subDivider.hide()
            binding.shippingInfo.hide()
            binding.recommendBox.hide()
            binding.timerBox.hide()
            binding.sellerActionRow.hide()
            binding.itemTitle.hide()
            binding.sellerRow.hide()

            binding.bannerLayout.root.show()
            binding.toolbar.root.hide()
            binding.exhibitorSection.show()
            binding.followRow.root.hide()
            binding.infoRow.hide()
            binding.descriptionBlock.hide()
            binding.footerBar.hide()

            if (activity != null && F0()) {
                dismissProgressDialog()
            }

            context?.let { ctx ->
                binding.bannerLayout.root.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_F5F5F5))
            }
        } else {

            val imageCount = this.imageUrls?.size ?: 0
            if (imageCount != 0) {
                this.imageUrls?.clear()
            }

            this.imageUrls?.addAll(dmoData.imageUrlList!!)

            productPhotoAdapter = ProductDetailPhotoAdapter(

                childFragmentManager, imageUrls
            )
            binding.photoSection.photoPager.adapter = productPhotoAdapter
            updatePageIndicator(0)

            binding.ownerTools.hide()
            if (dmoData.userId == dmoData.USER_ID) {
                binding.ownerTools.show()
                binding.toolbar.toolbarView.menu.findItem(R.id.menu_report).isVisible = false
            } else {
                binding.buyerTools.show()
            }

            if (dmoData.itemSt == 64) {
                binding.toolbar.toolbarView.menu.findItem(R.id.menu_report).isVisible = false
            }

            bindItemDetail5(dmoData)

            val moreVisionUrl = viewModel.getMoreVisionUrl()

            if (StringUtil.isEmptyString(moreVisionUrl)) {
                binding.recommendBox.hide()
            } else if (!StringUtil.isEmptyString(viewModel.getMoreVisionText()) &&
                (viewModel.getMoreVisionCategoryIds().isEmpty() ||
                        viewModel.getItemDetail()!!.breadCategPath!!.isEmpty() ||
                        viewModel.getMoreVisionCategoryIds().contains(viewModel.getItemDetail()!!.breadCategPath!![0].categoryId.toString()))
            ) {
                binding.recommendBox.show()
                binding.recommendLink.setOnClickListener(this)
                binding.recommendText.text = viewModel.getMoreVisionText()
                val shape = binding.recommendLink.background as GradientDrawable
                shape.setStroke(
                    resources.getDimensionPixelSize(R.dimen.recommend_box_border_width),
                    Color.parseColor(viewModel.getMoreVisionBorderColor())
                )
                shape.setColor(Color.parseColor(viewModel.getMoreVisionBgColor()))
                shape.cornerRadius = viewModel.getMoreVisionRadius().toFloat()
                binding.recommendText.setTextColor(Color.parseColor(viewModel.getMoreVisionTextColor()))
                if (!StringUtil.isEmptyString(viewModel.getMoreVisionArrowUrl())) {
                    GlideLoader.loadBitmap(
                        context,
                        viewModel.getMoreVisionArrowUrl(),
                        binding.exposureLinkArrow
                    )
                }
            } else {
                binding.recommendBox.hide()
            }

            binding.subDivider.hide()
            binding.sellerActionRow.hide()
            binding.currentPrice.text = StringUtil.formatPrice(dmoData.currentPrice.toString())
            if (dmoData.sokugai == 0 || dmoData.upperPrice == 0) {
                binding.lowestPriceRow.hide()
                binding.lowestPriceLabel.hide()
            } else {
                binding.maxPrice.text = StringUtil.formatPrice(dmoData.upperPrice.toString())
            }

            if (dmoData.itemSt != 1 && dmoData.liftFlg != 1) {
                if (dmoData.userId == dmoData.USER_ID) {
                    binding.sellerActionRow.show()
                }
            } else if (dmoData.userId != dmoData.USER_ID) {
                binding.sellerActionRow.invisible()
                (binding.plusButton.background as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.urgencyOddColor)
                    )
                )
                (binding.minusButton.background as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.urgencyOddColor)
                    )
                )
                binding.bidActionButton.setBackgroundResource(R.drawable.selector_blue_orange_gradient_button);
                (binding.bidActionButton.background as GradientDrawable).orientation = GradientDrawable.Orientation.TOP_BOTTOM
                if (dmoData.sokugai == 1) {
                    if (dmoData.currentPrice == dmoData.upperPrice) {
                        binding.subDivider.show()
                        binding.inputErrorText.alpha = 0.2f
                        binding.inputEditText.alpha = 0.2f
                        binding.inputEditText.apply {
                            setBackgroundResource(0)
                            isEnabled = false
                            isFocusable = false
                            setText("　　-")
                        }
                        binding.inputHint.visibility = View.INVISIBLE
                        binding.plusButton.isEnabled = false
                        binding.minusButton.isEnabled = true
                        binding.plusButton.alpha = 0.2f
                        binding.minusButton.alpha = 1.0f
                        (binding.plusButton.background as GradientDrawable).setColor(
                            Color.parseColor(
                                getString(R.color.colorPriceChange)
                            )
                        )
                        binding.priceValueText.text = StringUtil.formatPrice(dmoData.upperPrice.toString())
                        binding.bidActionButton.text = getString(R.string.text_order_high_in_price_button)

                        setActionBarTitle(
                            dmoData.itemTitle,
                            getString(R.string.text_order_in_progress_with_highest_price_indicator,  StringUtil.formatPrice(dmoData.upperPrice.toString()))
                        )
                    } else {
                        binding.subDivider.show()
                        binding.inputEditText.background = editTextOriginalDrawable
                        binding.inputEditText.apply {
                            isEnabled = true
                            isFocusable = true
                            setText(StringUtil.formatText(dmoData.nextPrice))
                        }

                        binding.plusButton.isEnabled = true
                        binding.minusButton.isEnabled = true
                        binding.plusButton.alpha = 1.0f
                        binding.minusButton.alpha = 1.0f
                        binding.priceValueText.text = StringUtil.formatPrice(dmoData.upperPrice.toString())

                        binding.bidActionButton.text = getString(R.string.text_bids_in_price_button)

                        setActionBarTitle(
                            dmoData.itemTitle,
                            getString(
                                R.string.text_bids_in_progress_with_current_price_indicator,
                                StringUtil.formatPrice(dmoData.currentPrice.toString()),
                                StringUtil.formatPrice(dmoData.upperPrice.toString())
                            )
                        )
                        if (dmoData.categId == 400001 || dmoData.categId == 500021){
                            binding.inputEditText.apply {
                                setBackgroundResource(0)
                                isEnabled = false
                                isFocusable = false
                                setText(StringUtil.formatText(dmoData.nextPrice))
                            }
                        }
                    }
                } else {
                    binding.subDivider.show()
                    binding.inputEditText.background = editTextOriginalDrawable
                    binding.inputEditText.apply {
                        isEnabled = true
                        isFocusable = true
                        setText(StringUtil.formatText(dmoData.nextPrice))
                    }
                    binding.priceValueText.text = "-"
                    binding.priceValueText.alpha = 0.2f
                    binding.minusIcon.alpha = 0.2f
                    binding.minusButton.isEnabled = false
                    binding.plusButton.isEnabled = true
                    binding.minusButton.alpha = 0.2f
                    binding.plusButton.alpha = 1.0f
                    (binding.minusButton.background as GradientDrawable).setColor(
                        Color.parseColor(
                            getString(R.color.colorPriceChange)
                        )
                    )

                    binding.bidActionButton.text = getString(R.string.text_got_exhibit_offline_in_price_button)

                    setActionBarTitle(
                        dmoData.itemTitle,
                        getString(R.string.text_not_bids_in_progress_with_current_price_indicator, StringUtil.formatPrice(dmoData.currentPrice.toString()))
                    )
                    if (dmoData.categId == 400001 || dmoData.categId == 500021) {
                        binding.inputEditText.apply {
                            setBackgroundResource(0)
                            isEnabled = false
                            isFocusable = false
                            setText(StringUtil.formatText(dmoData.nextPrice))
                        }
                    }
                }

                if (!TextUtils.isEmpty(viewModel.getExposureLinkText())) {
                    if (!TextUtils.isEmpty(viewModel.getExposureLinkUrl())) {
                        binding.exposureContainer.show()
                        binding.exposureLink.setOnClickListener(this)
                        binding.exposureLinkText.text = viewModel.getExposureLinkText()
                    } else {
                        binding.exposureContainer.hide()
                    }
                } else {
                    binding.exposureContainer.hide()
                }

                if (!TextUtils.isEmpty(viewModel.getDeliveryLinkText())) {
                    if (!TextUtils.isEmpty(viewModel.getDeliveryLinkUrl())) {
                        binding.deliveryContainer.show()
                        binding.deliveryLink.setOnClickListener(this)
                        binding.deliveryLinkText.text = viewModel.getDeliveryLinkText()
                    }else {
                        binding.deliveryContainer.hide()
                    }
                } else {
                    binding.deliveryContainer.hide()
                }
            } else {
                binding.sellerActionRow.show()
            }

            showEventNotices(dmoData)

            binding.recommendListContainer.hide()
            viewModel.getSellerItems().clear()

            dmoData.sellerItems?.let {
                if (it.isNotEmpty()) {

                    if (viewModel.isSoldListEnabled() && dmoData.itemSt == 4){
                        binding.soldListContainer.show()
                        binding.recommendListContainer.hide()
                        viewModel.getSellerItems().addAll(it)
                        soldProductDetailSellerAdapter?.notifyDataSetChanged()
                    } else {
                        binding.recommendListContainer.show()
                        binding.soldListContainer.hide()
                        viewModel.getSellerItems().addAll(it)
                        productDetailSellerAdapter?.notifyDataSetChanged()
                    }

                }
            }

            bindItemDetail4(dmoData)
            bindItemDetail2(dmoData)

            binding.categoryContainer.removeAllViews()
            categoryList.clear()

            categoryList.addAll(dmoData.breadCategPath!!)
            categoryList.add(ItemDetailResponse.BreadCategoryResponse(dmoData.categName,dmoData.categId))

            for(i in this.categoryList.indices){
                val category = this.categoryList[i] as Category
                val categoryBoxLayoutB = LayoutInflater.from(activity).inflate(R.layout.item_category, null, false) as TextView
                categoryBoxLayoutB.text = category.categoryNameOrNull
                categoryBoxLayoutB.tag = i
                categoryBoxLayoutB.setOnClickListener(ProductDetailClickListener(this, 1))
                binding.categoryContainer.addView(categoryBoxLayoutB)
                if (this.categoryList.size != i + 1){
                    val categoryArrowLayoutB = LayoutInflater.from(activity).inflate(R.layout.item_category_arrow, null, false) as LinearLayout
                    binding.categoryContainer.addView(categoryArrowLayoutB)
                }
            }

            if(dmoData.userId != dmoData.USER_ID && dmoData.allPt != 0){
                binding.sellingRow.show()
                binding.sellingCount.text = StringUtil.formatPrice(dmoData.allPt.toString())
            }else{
                binding.sellingRow.hide()
            }

            binding.descriptionText.text = dmoData.itemCommentAll

            bindPriceAndCountdown(dmoData)
            Handler().postDelayed(FragmentTask(this, dmoData, 1), 200)
            Handler().postDelayed(ProductDetailRunnable(this, 1), 100)

            bindExhibitorInfo(dmoData)
            bindItemDetail3(dmoData)

            if(this.userRecommendList.isNotEmpty()){
                this.userRecommendList.clear()
            }
            this.userRecommendList.addAll(dmoData.exhtAlertRecomList!!)
            setUserRecommendLayout(dmoData)

            if (dmoData.itemSt == 4){
                bindItemDetail(dmoData)
            }else{
                binding.photoSection.photoHeader.hide()
                binding.recommendRow1.hide()
                binding.recommendRow2.hide()
                binding.recommendRow3.hide()
                binding.recommendRow4.hide()
                binding.recommendRow5.hide()
            }
        }
    }

}

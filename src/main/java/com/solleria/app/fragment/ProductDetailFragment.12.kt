package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private val binding: FragmentProductDetailBinding get() = _binding!!
    private var isExhibitorIconOff = false
    private var isExhibitorScoreOff = false
    private lateinit var viewModel: ProductDetailFragmentViewModel

    fun showEventNotices(itemDetailResponse: ItemDetailResponse) {
        with(binding) {
            // 一旦非表示
            evtNoticeLoginLayout.visibility = View.GONE
        }
        if (itemDetailResponse.isEvtSeller == 1) {
            binding.offerNotExecutedText.text = getString(R.string.event_offer_not_executed)
            binding.advanceCheckText.text = getString(R.string.event_advance_check)
            if (itemDetailResponse.isEvtFreeBidFee != 1) {
                val evtListId = if (itemDetailResponse.isKotei == 1) {
                    "https://www.auction.example/evt/guide/jimu_kotei.html"
                } else {
                    "https://www.auction.example/evt/guide/jimu_auto.html"
                }
                with(binding) {
                    evtAuctionAttention.visibility = View.VISIBLE
                    evtAuctionAttention.apply {
                        this@ProductDetailFragment.context?.let { _context ->
                            text = SpannableString(getString(R.string.event_tj_003)).apply {
                                setSpan(
                                    ProductDetailFragmentSetBluelinkClickableSpanClosure(
                                        _context,
                                        evtListId,
                                        this@ProductDetailFragment
                                    ),
                                    31, 39, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                }
                binding.evtTitleLayout.visibility = View.VISIBLE
                binding.evtTitleLayout.setOnClickListener(this@ProductDetailFragment)
                binding.evtTitleLayout.setBackgroundResource(R.color.fallback_color)
                binding.evtTitleText.text = getString(R.string.event_title)
                binding.evtTextTitle.visibility = View.GONE
                if (itemDetailResponse.currentPrice != viewModel.itemDetailResponse!!.upperPrice) {
                    val drawableL = binding.offerNotExecutedText.background
                    (drawableL as GradientDrawable).setColor(Color.parseColor(getString(R.color.fallback_color)))
                }
                //即決価格
                if (viewModel.itemDetailResponse!!.upperPrice != 0) {
                    val drawableR = binding.advanceCheckText.background
                    (drawableR as GradientDrawable).setColor(Color.parseColor(getString(R.color.fallback_color)))
                }

                binding.evtYellowGradationLayout.setBackgroundResource(R.drawable.bg_event_tj_banner_on)
                (binding.evtYellowGradationLayout.background as GradientDrawable).orientation =
                    GradientDrawable.Orientation.TOP_BOTTOM
            }
        }
        if (itemDetailResponse.isEvtFreeBidFee == 1) {
            if (LoginManager.hasSessionCookie()) { // ログイン時
                when (viewModel.itemDetailResponse?.AVAIL_ST) {
                    0 -> {
                        binding.evtNoticeLoginLayout.visibility = View.VISIBLE
                        binding.evtLoginTitleText.text =
                            getString(R.string.event_train_today_not_exempt)
                        binding.evtLoginTitleText.setBackgroundResource(R.drawable.bg_event_fee_free_orange)
                        // 手数料率の桁数に応じてリンク位置をずらす
                        val freeBidHandlingRate =
                            viewModel.itemDetailResponse?.freeBidHandlingRate.toString()
                        val linkStart = freeBidHandlingRate.length + 49
                        val linkEnd = freeBidHandlingRate.length + 52
                        val messageView = binding.evtAuctionFeeAttentionMessage
                        val message =
                            String.format(getString(R.string.register_fee_free_title), freeBidHandlingRate)
                        activity?.let { _activity ->
                            val clickableSpan =
                                ProductDetailFragmentSetRegisterFeeMemberLinkClickableSpanClosure(this, _activity)
                            // リンクが末尾で終わる場合は空白を付け足す
                            val spanText = if (linkEnd == message.length) message + " " else message
                            messageView.text = SpannableString(spanText).apply {
                                setSpan(clickableSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            messageView.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    2 -> {
                        binding.evtNoticeLoginLayout.visibility = View.VISIBLE
                        binding.evtLoginTitleText.text =
                            getString(R.string.event_train_today_exclusion_target)
                        binding.evtLoginTitleText.setBackgroundResource(R.drawable.bg_event_fee_free_gray)
                        binding.evtAuctionFeeAttentionMessage.text =
                            getString(R.string.register_fee_free_gray_title)
                    }
                    else -> {
                        binding.evtNoticeLoginLayout.visibility = View.GONE
                    }
                }
            } else { // 未ログイン時
                binding.evtNoticeLoginLayout.visibility = View.GONE
            }
            with(binding) {
                evtAuctionAttention.visibility = View.VISIBLE
                evtAuctionAttention.apply {
                    this@ProductDetailFragment.context?.let { _context ->
                        text = SpannableString(getString(R.string.event_tj_002)).apply {
                            setSpan(
                                ProductDetailFragmentSetBluelinkClickableSpanClosure(
                                    _context,
                                    "https://www.auction.example/evt/guide/sports_team.html",
                                    this@ProductDetailFragment
                                ),
                                44, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
            binding.evtTitleLayout.visibility = View.VISIBLE
            binding.evtTitleLayout.setOnClickListener(this)

            if (itemDetailResponse.currentPrice != viewModel.itemDetailResponse!!.upperPrice) {
                val drawableL = binding.offerNotExecutedText.background
                (drawableL as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.color_bid_fee_free_gradation)
                    )
                )
            }
            //即決価格
            if (viewModel.itemDetailResponse!!.upperPrice != 0) {
                val drawableR = binding.advanceCheckText.background
                (drawableR as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.color_bid_fee_free_gradation)
                    )
                )
            }

            binding.evtYellowGradationLayout.setBackgroundResource(R.drawable.bg_event_yellow_item_border)
            (binding.evtYellowGradationLayout.background as GradientDrawable).orientation =
                GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    fun bindExhibitorInfo(itemDetailResponse: ItemDetailResponse) {
        binding.photoImageCl.visibility = if (isExhibitorIconOff) View.GONE else View.VISIBLE
        binding.clRankNumber.visibility = if (isExhibitorScoreOff) View.GONE else View.VISIBLE
        itemDetailResponse.profImgPath?.let {
            val photoImage: ImageView = binding.profileImage
            UploadImageHelper.loadImage(photoImage, it)
        }
        binding.userNameText.text = itemDetailResponse.sNickname
        val evalRank = itemDetailResponse.evalRank
        ViewUtil.setRankImage(evalRank, binding.exhibitorCrownImage, 8)
        val evalSum = getString(R.string.score_unit) + itemDetailResponse.sEvalSum
        binding.rankNumberText.text = evalSum
        binding.containerRight.setOnClickListener(this)
        val exhtAlertFlg = itemDetailResponse.exhtAlertFlg
        with(binding) {
            followButton.bind(exhtAlertFlg, itemDetailResponse.userId,itemDetailResponse.crumb_key ,this@ProductDetailFragment)
            val clickListener = ProductDetailClickListener(this@ProductDetailFragment, 2)
            followButton.setOnClickListener(clickListener)
            followButton.setOnTouchListener(DMOApplication.app.hapticFeedBackTouchListener)
        }
    }
}

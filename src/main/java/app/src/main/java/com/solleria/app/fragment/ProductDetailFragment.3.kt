package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    var recommendCarouselAdapter1: RecommendCarouselAdapter? = null
    var soldRecommendCarouselAdapter: RecommendCarouselAdapter? = null
    var isHiddenRecoContent: Boolean = false // 추천 아이템 가림처리 여부

    private var countDownTimer: CountDownTimer? = null
    private var countDownTime: Long = 0
    lateinit var viewModel: ProductDetailFragmentViewModel

    var showProgress = true

    fun updateRecommendCarousels(res: ItemDetailResponse) {
        if (viewModel.recoItemListResponse == null) {
            return
        }

        // 추천 아이템이 가려진 상태가 아닐때..
        if (!isHiddenRecoContent) {
            // recoData가 비어 있으면 ResponseData의 데이터를 채운다
            if (viewModel.recoItemListResponse != null) {
                if (viewModel.recoData.isEmpty()) {
                    viewModel.recoItemListResponse?.ResponseData?.let {
                        viewModel.recoData.addAll(
                            it
                        )
                    }
                }
            }
        }

        if (viewModel.showRecommendSold && res.navItemSt == 4) {
            binding.photoContainer.visibility = View.GONE
            if (binding.soldRecommendLayout.visibility != View.VISIBLE) {
                if (viewModel.recoData.isNotEmpty()) {
                    binding.soldRecommendLayout.visibility = View.VISIBLE
                    soldRecommendCarouselAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            binding.soldRecommendLayout.visibility = View.GONE
            if (binding.photoContainer.visibility != View.VISIBLE) {
                if (viewModel.recoData.isNotEmpty()) {
                    binding.photoContainer.visibility = View.VISIBLE
                    recommendCarouselAdapter1?.notifyDataSetChanged()
                }
            }
        }

        if (viewModel.pauseScrollY > 0) {
            val pauseScrollY = viewModel.pauseScrollY
            Handler().postDelayed(Runnable {
                binding.scrollNestedView.post(Runnable {
                    binding.scrollNestedView.scrollTo(0, pauseScrollY)
                })
            }, 200)
        }
    }

    fun bindPriceAndCountdown(res: ItemDetailResponse) {
        binding.auctionInfoLayout.setPadding(
            resources.getDimension(2131165864).toInt(),
            resources.getDimension(2131165865).toInt(),
            resources.getDimension(2131165864).toInt(),
            resources.getDimension(2131165865).toInt()
        )
        binding.countdownLayout.visibility = View.VISIBLE
        binding.countText.visibility = View.VISIBLE
        binding.reviewLikeText.visibility = View.VISIBLE
        binding.reviewLikeText.setPadding(0, 0, 0, 0)
        if (res.isAutoExtendItem == 1) {
            binding.autoExtendLabel.visibility = View.VISIBLE
            binding.reviewLikeTextSub.visibility = View.VISIBLE
        }
        this.context?.let {
            // 종료까지 24시간 이내 -> 붉은색
            // 종료까지 24시간 이상 -> 보통색
            if (DateTimeHelper.isWithinOneDay(res.restSecond)) {
                // within 24 hours
                val countTextColor = ContextCompat.getColor(it, R.color.text_highlight_bright_red)
                binding.countText.setTextColor(countTextColor)
                binding.addDetailTime.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.text_highlight_bright_red
                    )
                )

                if (res.restSecond == 0L) {
                    binding.countText.text = getString(R.string.pd_view_5029)
                    binding.mAddDetailTime.text = getString(R.string.pd_view_5029)

                    // Automatically remove seller profile container if it's ended biditem.
                    if (res.userId != res.USER_ID)
                        binding.sellerSubContainer.visibility = View.GONE

                    // 경매가 종료되었으면 버튼을 비활성화한다.
                    binding.tvPlaceBid.alpha = 0.5f
                    binding.btnBuyNow.alpha = 0.2f
                    binding.tvPlaceBid.isEnabled = false
                    binding.btnBuyNow.isEnabled = false
                } else {
                    if (countDownTimer == null) {
                        val dateFormatter = SimpleDateFormat("HH:mm:ss")
                        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                        countDownTime = 1000 * res.restSecond
                        binding.countText.text = dateFormatter.format(Date(countDownTime))
                        countDownTimer = ProductDetailFragmentSetCountDownTimerClosure(this, dateFormatter, countDownTime)
                        countDownTimer!!.start()
                    }
                }
            } else {
                // over 24 hours
                val strDurationFormat = StringBuilder()
                    .append(getString(R.string.komet_auction_left_time_label))
                    .append(DateTimeHelper.formatDuration(res.restSecond))
                binding.countText.text = strDurationFormat
                val countTextColor = ContextCompat.getColor(it, R.color.text_dark)
                binding.addDetailTime.setTextColor(countTextColor)
            }

            // set auction period
            try {
                binding.reviewLikeText.text =
                    StringBuilder()
                        .append(StringUtil.formatDateTime(res.endDate!!.toLong()))
                        .append(getString(R.string.komet_bidding_end_label))
                binding.mAddDetailTime.text = StringUtil.formatDateTime(res.endDate!!.toLong())
            } catch (e: Exception) {
                binding.reviewLikeText.text = ""
                binding.mAddDetailTime.text = ""
            }

            // set remaining time
            if (res.restSecond > 0) {
                val formatFullText: String
                if (DateTimeHelper.isWithinOneDay(res.restSecond)) {
                    formatFullText =
                        StringBuilder()
                            .append(getString(R.string.komet_auction_left_time_label))
                            .append(DateTimeHelper.formatDuration(res.restSecond))
                            .toString()
                } else {
                    formatFullText =
                        StringBuilder()
                            .append("(")
                            .append(getString(R.string.komet_auction_left_time_label))
                            .append(DateTimeHelper.formatDuration(res.restSecond))
                            .append(")")
                            .toString()
                }
                binding.addDetailTime.text = formatFullText
            } else {
                binding.addDetailTime.text = DateTimeHelper.formatDuration(res.restSecond)
            }
            binding.addDetailTime.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        showProgress = false
    }
}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.adapters.UserRecommendAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import kotlin.jvm.internal.Ref

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment :
    DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {

    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var productId: Int = 0
    private var _binding: FragmentProductDetailBinding? = null
    private val binding: FragmentProductDetailBinding
        get() = _binding!!
    private var currendBid: String? = null
    private var currentID: Int = 0
    private var currentIsShowDialog: Boolean = false
    private var currentCrumkey: String = ""

    private var inflow2: String = ""

    private var userRecommendRecyclerView: RecyclerView? = null

    fun bindItemDetail3(orgData: ItemDetailResponse) {
        if (isOwnItem(orgData)) {
            binding.row1.rowText.setText(getString(R.string.to_question_q_a))
            binding.row1.rowBackground.background.let {
                val backgroundGradient: GradientDrawable = it as GradientDrawable
                backgroundGradient.cornerRadius =
                    resources.getDimensionPixelSize(R.dimen.border_radius).toFloat()
                backgroundGradient.setColor(Color.parseColor(getString(R.color.colorBackWhite)))
                if (orgData.qNum > 0) {
                    backgroundGradient.setStroke(
                        resources.getDimensionPixelSize(R.dimen.border_width_thin),
                        Color.parseColor(getString(R.color.colorMain))
                    )
                    binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_primary_badge)
                    binding.row1.rowText.setTextColor(
                        ContextCompat.getColor(
                            binding.row1.rowText.context,
                            R.color.colorMain
                        )
                    )
                } else {
                    backgroundGradient.setStroke(
                        resources.getDimensionPixelSize(R.dimen.border_width_thin),
                        Color.parseColor(getString(R.color.colorBackGrayDark))
                    )
                    binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                    binding.row1.rowText.setTextColor(
                        ContextCompat.getColor(
                            binding.row1.rowText.context,
                            R.color.colorBackGrayDark
                        )
                    )
                }
            }
        } else {
            if (StringUtil.isEmptyText(viewModel.qaBtnWord)) {
                viewModel.qaBtnWord = getString(2131886652)
            } else {
                val replaceString = viewModel.qaBtnWord.replace("¥n", "\n")
                viewModel.qaBtnWord = replaceString
            }
            binding.row1.rowText.text = viewModel.qaBtnWord
            binding.row2.rowText.text = viewModel.qaBtnWord
            binding.row3.rowText.text = viewModel.qaBtnWord
            binding.row4.rowText.text = viewModel.qaBtnWord
            binding.row5.rowText.text = viewModel.qaBtnWord
            binding.row6.rowText.text = viewModel.qaBtnWord
            binding.row1.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row2.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row3.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row4.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row5.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row6.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            val row1GroupLP =
                binding.row1.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row2GroupLP =
                binding.row2.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row3GroupLP =
                binding.row3.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row4GroupLP =
                binding.row4.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row5GroupLP =
                binding.row5.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row6GroupLP =
                binding.row6.rowBackground.layoutParams as LinearLayout.LayoutParams
            row1GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row2GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row3GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row4GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row5GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row6GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            if (!StringUtil.isEmptyText(viewModel.qaBtnWidth)) {
                row1GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row2GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row3GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row4GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row5GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row6GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
            }
            val textHeight = Ref.IntRef()
            if (binding.row2Group.visibility == View.VISIBLE) {
                binding.row2.rowText.post(ProductDetailRunnable2(this, textHeight, 0))
            } else if (binding.row3Group.visibility == View.VISIBLE) {
                binding.row3.rowText.post(ProductDetailRunnable2(this, textHeight, 1))
            } else if (binding.row4Group.visibility == View.VISIBLE) {
                binding.row4.rowText.post(ProductDetailRunnable2(this, textHeight, 2))
            } else if (binding.row5Group.visibility == View.VISIBLE) {
                binding.row5.rowText.post(ProductDetailRunnable2(this, textHeight, 3))
            } else if (binding.row6Group.visibility == View.VISIBLE) {
                binding.row6.rowText.post(ProductDetailRunnable2(this, textHeight, 4))
            } else if (binding.row1.root.visibility == View.VISIBLE) {
                binding.row1.rowText.post(ProductDetailRunnable2(this, textHeight, 5))
            }
            val row1GroupDrawable =
                binding.row1.rowBackground.background as GradientDrawable
            val row2GroupDrawable =
                binding.row2.rowBackground.background as GradientDrawable
            val row3GroupDrawable =
                binding.row3.rowBackground.background as GradientDrawable
            val row4GroupDrawable =
                binding.row4.rowBackground.background as GradientDrawable
            val row5GroupDrawable =
                binding.row5.rowBackground.background as GradientDrawable
            val row6GroupDrawable =
                binding.row6.rowBackground.background as GradientDrawable
            row1GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row2GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row3GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row4GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row5GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row6GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row1GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row2GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row3GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row4GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row5GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row6GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row1GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row2GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row3GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row4GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row5GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row6GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            if (orgData.qCloseFlg != 0) {
                row1GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row2GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row3GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row4GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row5GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row6GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row1GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row2GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row3GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row4GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row5GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row6GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                binding.row1.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row1.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row2.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row3.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row4.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row5.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row6.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row2.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row3.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row4.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row5.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row6.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
            }
        }
    }

    override fun shouldHandleBackPress(fromHeader: Boolean): Boolean {

        // クレムキーは保管値を利用する形で状態更新する
        currentCrumkey =
            DMOSharedPreferenceHelper(DMOApplication.getInstance()).getString("CRUMB_KEY_PREF", "")!!

        // 種別に応じた処理を実行する
        when (apiType) {
            0 -> {
                loadItemDetail(inflow2, productId, false)
            }
            1 -> {
                addToWatchList(currentCrumkey, currentID, currentIsShowDialog)
            }
            3 -> {
                sendBidRequest(currendBid, 0, true)
            }
            4 -> {
                sendBidRequest(currendBid, 0, false)
            }
            5 -> {
                sendBidRequest(currendBid, 1, false)
            }
            6 -> {
                binding.actionButton.performClick()
            }
            7 -> {
                openQuestionPage(productId)
            }
            8 -> {
                val upperPrice = viewModel.itemDetailResponse!!.upperPrice
                sendBidRequest(upperPrice.toString(), 0, false)
            }
            9 -> {
                openPurchaseInquiry()
            }
            10 -> {
                userRecommendRecyclerView?.P(
                    handleLoginFollowRecPosition
                )?.let { viewHolder ->
                    if (viewHolder is UserRecommendAdapter.ViewHolder) {
                        viewHolder.followButton?.performClick()
                    }
                }
            }
            11 -> {
                openMyPage()
            }
        }
        return handleLoginExpire
    }
}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.adapters.UserRecommendAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.RecommendItemOffset
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(),
    View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private val binding get() = _binding!!
    private var isDoingWatchList: Boolean = false
    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var itemIndex: Int = -1

    // ========== リスナー ==========
    private var onBackProductDetailListener: OnBackProductDetailListener? = null

    interface OnBackProductDetailListener {
        fun onBackNavigated(itemIndex: Int, userWatchFlg: Int, watchCount: Int)
    }

    private var userRecommendLayout: View? = null
    private var userRecommendRecyclerView: RecyclerView? = null
    private var userRecommendList: MutableList<UserInfoListResponse> = mutableListOf()

    override fun isFullScreen(): Boolean {
        if (isAdded && activity != null && onBackProductDetailListener != null) {
            val bundle = arguments
            if (bundle != null) {
                itemIndex = bundle.getInt("ARG_ITEM_INDEX", -1)
                if (itemIndex != -1 && viewModel.itemDetailResponse != null) {
                    onBackProductDetailListener!!.onBackNavigated(
                        itemIndex,
                        viewModel.itemDetailResponse!!.myWatchFlg,
                        viewModel.itemDetailResponse!!.watchCnt
                    )
                }
            }
        }
        if (activity != null && view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        return false
    }

    // ========== バインド・UI ヘルパー ==========

    fun bindItemDetail(bean: ItemDetailResponse) {
        binding.b1.b.visibility = View.VISIBLE
        if (viewModel.showContractPrice) {
            binding.N1.text = StringUtil.formatNumber(bean.currentPrice.toString())
            binding.O1.visibility = View.VISIBLE
        }

        if (viewModel.showStartPrice) {
            binding.e2.text = StringUtil.formatNumber(bean.startPrice.toString())
            binding.f2.visibility = View.VISIBLE
        }
        if (viewModel.showBidNum) {
            binding.L1.text = String.format(
                getString(R.string.bid_number),
                bean.bidNum.toString()
            )
            binding.L1.setOnClickListener(this@ProductDetailFragment)
            binding.M1.visibility = View.VISIBLE
        }
        if (viewModel.showSipping) {
            if (bean.shipFeeFreeFlg == 1) {
                binding.d2.visibility = View.VISIBLE
                binding.a2.setOnClickListener(this@ProductDetailFragment)
                if (bean.mtBody > 0) {
                    binding.Z1.text = getString(R.string.mbok_point_plus)
                    binding.r1.visibility = View.GONE
                }
            } else {
                binding.c2.visibility = View.VISIBLE
                binding.b2.setOnClickListener(this@ProductDetailFragment)
                if (bean.mtBody > 0) {
                    binding.Y1.text = getString(R.string.mbok_point_plus)
                    binding.s1.visibility = View.GONE
                }
            }
            binding.D2.visibility = View.GONE
        }

        if (!isOwnItem(bean)) {
            if (viewModel.showExhibitionBtnTop) {
                binding.z2.root.visibility = View.VISIBLE
                binding.z2.root.setOnClickListener(this@ProductDetailFragment)
            } else {
                binding.z2.root.visibility = View.GONE
            }
        } else {
            binding.z2.root.visibility = View.GONE
        }

        if (!isOwnItem(bean)) {
            if (viewModel.showExhibitionBtnBottom) {
                binding.t.visibility = View.VISIBLE
                binding.t.setOnClickListener(this@ProductDetailFragment)
            } else {
                binding.t.visibility = View.GONE
            }
        } else {
            binding.t.visibility = View.GONE
        }

        if (!isOwnItem(bean)) {
            if (viewModel.showExhibitionBtnAdulation) {
                binding.e0.visibility = View.INVISIBLE
                binding.f0.visibility = View.VISIBLE
                binding.f0.setOnClickListener(this@ProductDetailFragment)
                binding.x1.visibility = View.GONE
                binding.K0.visibility = View.GONE
            } else {
                binding.f0.visibility = View.GONE
            }
        } else {
            binding.f0.visibility = View.GONE
        }

        // 文字色変更
        try {
            binding.j1.root.apply {
                binding.l1.setTextColor(ContextCompat.getColor(context, R.color.black_333))
            }
            binding.o1.root.apply {
                binding.q1.setTextColor(ContextCompat.getColor(context, R.color.black_333))
            }
        } catch (e: IllegalArgumentException) {}
    }

    fun setUserRecommendLayout(bean: ItemDetailResponse) {
        val activity = activity ?: return
        if (isOwnItem(bean)) return
        userRecommendLayout?.visibility = View.GONE
        if (viewModel.showFollowRecommendSold && bean.itemSt == 4) {
            userRecommendLayout = binding.P1.findViewById(R.id.userRecommendLayout)
            userRecommendRecyclerView = binding.P1.findViewById(R.id.userRecommendRecyclerView)
            viewModel.showRecommendImage = true
            if (viewModel.followRecommendTitleSold.isNotEmpty()) {
                val txtUserRecommendTitle = binding.P1.findViewById<TextView>(R.id.txtUserRecommendTitle)
                txtUserRecommendTitle.text = viewModel.followRecommendTitleSold
            }
        }
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = UserRecommendAdapter(
            activity,
            userRecommendList,
            bean.crumb_key,
            this@ProductDetailFragment,
            viewModel.showRecommendImage
        )
        userRecommendRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(RecommendItemOffset(activity))
            recyclerView.adapter = adapter
        }
        adapter.setItemClickListener(ProductDetailFragmentSetUserRecommendLayoutClosure2(adapter, this, activity))
        if (userRecommendList.isNotEmpty()) {
            userRecommendLayout?.visibility = View.VISIBLE
        }
    }

    // ========== ダイアログ表示 ==========

    fun showConfirmDialog() {
        val dialogTitle = getString(R.string.complete_item_dialog_title)
        val message = "  " + String.format(
            requireContext().getString(R.string.dialog_complete_item_message),
            viewModel.itemDetailResponse!!.currentPrice.toString()
        )
        val positive = getString(R.string.button_sold)
        val args = bundleOf("ARGS_TITLE" to dialogTitle, "ARGS_MESSAGE" to message)
        args.putString("ARGS_POSITIVE", positive)
        val dialog = AlertDialogFragment.newInstance(args, null)
        dialog.setTargetFragment(this@ProductDetailFragment, 1)
        dialog.show(
            activity!!.supportFragmentManager,
            AlertDialogFragment.tag
        )
    }

    // ========== 画面遷移 ==========

    fun openBiddingHistory(itemId: Int) {
        val args = bundleOf("ARG_ITEM_ID" to itemId)
        val fragment = BiddingHistoryFragment()
        fragment.arguments = args
        fragment.fragmentLevel = fragmentLevel + 1
        showFragmentInActivity(activity, fragment)
    }

    // ========== API レスポンス処理 ==========

    override fun onResponseError(response: BaseResponse) {
        setLoadingState(6)
        handleResponseError(response, true)
    }

    fun openShippingCheck(itemId: Int) {
        val activity = activity ?: return
        DMOApplication.sendGaEvent(4L, "A-06", "A-06-1-商品詳細", "送料チェック")
        val bundle = Bundle().apply {
            putString("ARG_URL", "https://www.auction.example/_i3?i=" + itemId)
        }
        val fragment = WebViewFragment.newInstance(bundle)
        fragment.fragmentLevel = fragmentLevel + 1
        showFragmentNoAnimation(activity.supportFragmentManager, fragment)
    }

    // ========== companion（静的ヘルパー） ==========

    companion object {
        @JvmStatic
        fun enableButtonsOnError(fragment: ProductDetailFragment, error: VolleyError) {
            fragment.isDoingWatchList = false
            if (fragment.isAdded && fragment.activity != null) {
                fragment.onNetworkError(error)
                when (fragment.viewModel.photoLikeBtnType) {
                    "LEFT", "RIGHT" -> {
                        fragment.binding.D0.isEnabled = true
                        fragment.binding.G0.isEnabled = true
                    }
                }
                fragment.binding.u0.isEnabled = true
                when (fragment.viewModel.singleLikeBtnType) {
                    "LEFT", "RIGHT" -> {
                        fragment.binding.F1.isEnabled = true
                        fragment.binding.I1.isEnabled = true
                    }
                }
            }
        }

        @JvmStatic
        fun restoreScroll(context: ProductDetailFragment, scrollY: Int) {
            context._binding?.let {
                it.m1.scrollTo(0, scrollY)
                if (it.m1.scrollY == scrollY) {
                    context.viewModel.pauseScrollY = 0
                } else {
                    val destScrollY = context.viewModel.pauseScrollY
                    // スクロールが反映されるまで再試行
                    Handler().postDelayed({
                        restoreScroll(context, destScrollY)
                    }, 200)
                }
            }
        }
    }
}

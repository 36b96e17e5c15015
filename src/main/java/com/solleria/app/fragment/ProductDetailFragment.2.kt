package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.GetRecommendItemListApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.CustomScrollView
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private val binding: FragmentProductDetailBinding
        get() = _binding!!
    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var productId: Int = 0
    private var currendBid: String? = null
    private var isInWatchList = false
    private var isDoingWatchList = false
    private var bidResultFragment: BidResultFragment? = null
    private var isScrollZero = false
    private var countDownTimer : CountDownTimer?= null
    private var countDownTime: Long = 0
    private var payTransitionFlag = 0
    private var lastPosition = 0
    private var isUpDownFooterAnimation = false
    private var inflow2 = ""
    private var categoryList: List<ItemDetailResponse.BreadCategoryResponse> = ArrayList()

    companion object {
        fun newInstance(args: Bundle?): ProductDetailFragment {
            return ProductDetailFragment().apply {
                v1(args)

                EventBus.b().m(ProductDetailApiEvent::class.java)
                EventBus.b().m(BiddingItemApiEvent::class.java)
            }

        }

        @JvmStatic
        fun onItemListLoaded(event: ProductDetailFragment, getItemListResponse: GetItemListResponse?, itemDetailResponse: ItemDetailResponse) {
            // 画面が無ければ何もしない
            if (event.F0().not() || event.r0() == null) return

            if (getItemListResponse?.resultCode == 0) {
                // 成功

                GetRecommendItemListApi().getRecommendItemList(
                    GetRecommendItemListApi
                        .buildQueryString(
                            1,
                            itemDetailResponse.itemId,
                            itemDetailResponse.categId,
                            -1,
                            itemDetailResponse.userId,
                            itemDetailResponse.itemSt,
                            itemDetailResponse.pictureNum,
                            true,
                            "item_detail"
                        ),
                    { response -> onRecommendItemListLoaded(event, response, itemDetailResponse) },
                    { }
                )
            } else {
                // 失敗時は取得結果のままUIを更新
                event.viewModel.recoItemListResponse = getItemListResponse
                event.updateRecommendCarousels(itemDetailResponse)
                // 取得結果は必ず有る前提
                DMOApplication.getApp()
                getItemListResponse!!
                event.t0()
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionA(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionA.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionA.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionA.container.paddingBottom
                val padding = fragment.binding.infoSectionA.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionA.container.height
                if (!fragment.w0().getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.infoSectionA.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionA.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionA.container.layoutParams = layoutParams
                }
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionC(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionC.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionC.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionC.container.paddingBottom
                val padding = fragment.binding.infoSectionC.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionC.container.height
                if (!fragment.w0().getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.infoSectionC.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionC.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionC.container.layoutParams = layoutParams
                }
            }
        }

        @JvmStatic
        fun isOwnItem(itemResponse: ItemDetailResponse?): Boolean {
            if (itemResponse == null) return false

            return itemResponse.userId == itemResponse.getUSER_ID()
        }

        @JvmStatic
        fun disableSaveState(v: View?) {

            if (v is ViewGroup) {
                val vg = v
                for (i in 0..vg.childCount) {
                    val child = vg.getChildAt(i)
                    disableSaveState(child)
                }
            }

            if (null != v
                && v !is CustomScrollView
                && v !is HorizontalScrollView
                && v !is RecyclerView
            ) {
                v.isSaveEnabled = false
            }
        }

        @JvmStatic
        fun onExhibitorClicked(fragment: ProductDetailFragment) {
            if (DMOApplication.isClickAllowed) {
                val response = fragment.viewModel.itemDetailResponse
                if (response != null) {
                    fragment.openExhibitorItems(response.userId, response.nickname!!)
                }
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionB(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionB.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionB.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionB.container.paddingBottom
                val padding = fragment.binding.infoSectionB.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionB.container.height
                if (!fragment.w0().getBoolean(2131034115)) {
                    extraHeight.element = (fragment.binding.infoSectionB.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionB.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionB.container.layoutParams = layoutParams
                }
            }
        }

        @JvmStatic
        fun onRecommendItemListLoaded(fragment: ProductDetailFragment, response: GetItemListResponse?, itemDetailResponse: ItemDetailResponse) {
            if (fragment.F0().not() || fragment.r0() == null) return

            fragment.viewModel.recoItemListResponse = response
            fragment.updateRecommendCarousels(itemDetailResponse)
            // 取得結果は必ず有る前提
            DMOApplication.getApp()
            response!!
            fragment.t0()
        }

        // パンくずのカテゴリから検索結果画面へ遷移
        @JvmStatic
        fun onCategoryClicked(fragment: ProductDetailFragment, view: View) {
            val activity: FragmentActivity? = fragment.r0()
            if (activity != null) {
                DMOApplication.sendGaEvent(
                    12L,
                    "A-06",
                    "A-06-1-\u5546\u54c1\u8a73\u7d30",
                    "\u30ab\u30c6\u30b4\u30ea\u2192\u5546\u54c1\u30ea\u30b9\u30c8"
                )
                val condition = SearchConditionObject()
                condition.setBreadCategory(fragment.categoryList[view.tag as Int])
                condition.prepareSearch()
                val bundle = Bundle()
                bundle.putSerializable("ARG_SEARCH_CONDITION", condition)
                val searchFragment = SearchResultFragment()
                searchFragment.v1(bundle)
                searchFragment.setScreenLevel(fragment.getScreenLevel() + 1)
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                DMOBaseFragment.showFragment(supportFragmentManager, searchFragment)
            }
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun onWatchListResult(fragment: ProductDetailFragment, isAddMode: Boolean, watchListResponse: WatchListResponse?) {
            fragment.isDoingWatchList = false

            if (fragment.F0().not() || fragment.r0() == null || fragment._binding == null) return

            val viewModel = fragment.viewModel
            val binding = fragment.binding

            if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
                binding.photoWatchLeftBtn.isEnabled = true
                binding.photoWatchRightBtn.isEnabled = true
            }
            binding.optionWatchBtn.isEnabled = true
            if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
                binding.singleLikeBtn01.isEnabled = true
                binding.singleLikeBtn02.isEnabled = true
            }

            // 状態遷移。返信エラー時は何もしない
            if (fragment.handleWatchListResponse(watchListResponse!!)) return

            // ウォッチ中の状態に遷移
            fragment.isInWatchList = true
            val itemDetailResponse = viewModel.itemDetailResponse
            if (itemDetailResponse != null) {

                itemDetailResponse.myWatchFlg = 1
                itemDetailResponse.watchCnt = watchListResponse.watchCnt

                if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
                    binding.photoWatchLeftCountText.text = watchListResponse.watchCnt.toString()
                    binding.photoWatchRightCountText.text = watchListResponse.watchCnt.toString()

                    if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                        // URLが無ければ既定の画像を使う
                        binding.photoWatchLeftBtn.setBackgroundResource(R.drawable.bookmark_btn_a_on_red)
                        binding.photoWatchRightBtn.setBackgroundResource(R.drawable.bookmark_btn_a_on_red)
                    } else {
                        GlideLoader.loadBitmap(
                            fragment.t0(),
                            viewModel.photoLikeBtnOnUrl,
                            binding.photoWatchLeftBtn
                        )
                        GlideLoader.loadBitmap(
                            fragment.t0(),
                            viewModel.photoLikeBtnOnUrl,
                            binding.photoWatchRightBtn
                        )
                    }
                }

                binding.optionWatchCountText.text = watchListResponse.watchCnt.toString()
                if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                    // URLが無ければ既定の画像を使う
                    binding.optionWatchBtn.setBackgroundResource(R.drawable.bookmark)
                } else {
                    GlideLoader.loadBitmap(fragment.t0(), viewModel.likeBtnOnUrl, binding.optionWatchBtn)
                }

                if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
                    binding.singleLikeCountText01.text = watchListResponse.watchCnt.toString()
                    binding.singleLikeCountText02.text = watchListResponse.watchCnt.toString()

                    binding.singleLikeBtn01.setBackgroundResource(R.drawable.bookmark)
                    binding.singleLikeBtn02.setBackgroundResource(R.drawable.bookmark)
                }
            }

            DMOApplication.sendGaEvent(
                6L,
                "A-06",
                "A-06-1-\u5546\u54c1\u8a73\u7d30",
                "\u30a6\u30a9\u30c3\u30c1"
            )

            if (isAddMode) {
                // ウォッチリストに登録しました
                fragment.showSimpleAlertDialog(
                    null,
                    fragment.y0(R.string.register_wish_list_winning_bid),
                    fragment.y0(R.string.register_wish_list)
                )
                fragment.bidResultFragment?.dismissImmediately()
            }

            // ---------- スタンプダイアログ&ノーエントリーダイアログ
            fragment.showStampDialog(
                watchListResponse.completeStamp,
                watchListResponse.completeDayStamp,
                watchListResponse.stampGet
            )
            fragment.showWatchNoEntryDialog(watchListResponse.noEntryPopup, watchListResponse.cpIdPopup)

            //FirebaseへaddToWishlistのログ送信
            DMOApplication.getApp().logFirebaseItemCategoryEvent(
                FirebaseAnalytics.Event.ADD_TO_WISHLIST,
                watchListResponse.itemId.toString(),
                watchListResponse.categId.toString()
            )
        }

        // 現在のスクロール位置でフッターを更新
        @JvmStatic
        fun refreshFooter(fragment: ProductDetailFragment) {
            val current = fragment._binding
            if (current != null) {
                val scrollY = current.scrollView.scrollY
                fragment.updateFooterPosition(scrollY, fragment.viewModel.itemDetailResponse, false)
            }
        }
    }

}

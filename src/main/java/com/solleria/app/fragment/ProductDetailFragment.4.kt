package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.EnlargedScreenActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.entities.Error
import com.solleria.app.model.ProductDetailFragmentViewModel
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {
    private var errorList: MutableList<Error>? = null
    private var imageUrls: MutableList<ImageUrlResponse>? = null
    private var productId = 0
    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var inflow2 = ""

    fun openRelatedItem(inflow: String?, id: Int, title_item: Int, reproEvent: String?) {
        if (!F0() && activity == null) {
            return
        }
        val fragment: DMOBaseFragment
        if (title_item == 1) {
            val arguments = Bundle()
            arguments.putString("ARG_URL", "https://www.marketplace.example/_i?i=$id")
            fragment = WebViewFragment.newInstance(arguments)
        } else {
            val arguments = Bundle()
            arguments.putInt("ARG_PRODUCT_ID", id)
            arguments.putString("ARG_INFLOW2", inflow)
            arguments.putBoolean("ARG_FROM_ITEM_RECO_FLG", true)
            fragment = newInstance(arguments)
        }

        fragment.fragmentLevel = fragmentLevel + 1
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        if (reproEvent != null && reproEvent.length > 0) {
            val application = DMOApplication.app
            t0()
            application.trackRepro(reproEvent)
        }
    }

    fun openExhibitorItems(userId: Int, nickName: String?) {
        val activity = activity ?: return
        DMOApplication.sendGaEvent(13, "A-06", "A-06-1-商品詳細", "出品者の他の商品→商品リスト")
        val condition = SearchConditionObject()
        condition.userId = userId
        val resultFragment = SearchResultFragment()
        val args = Bundle()
        args.putBoolean("ARG_NORMAL_HEADER", true)
        args.putBoolean("ARG_FAVORITE_EXHIBITOR", true)
        args.putString("ARG_SEARCH_NICKNAM", nickName)
        val sellerId = viewModel.itemDetailResponse
        args.putBoolean("ARG_IS_FOLLOW_HEADER", !isOwnItem(sellerId))
        args.putBoolean("ARG_IS_HIDE_BANNER", true)
        args.putSerializable("ARG_SEARCH_CONDITION", condition)
        resultFragment.arguments = args
        resultFragment.fragmentLevel = fragmentLevel + 1
        DMOBaseFragment.showFragment(activity.supportFragmentManager, resultFragment)

        val application = DMOApplication.app
        t0()
        application.trackRepro(getString(R.string.repro_event_seller_search))
    }

    fun openMyPage() {
        if (!checkLoginOrRegister(1, 11)) {
            return
        }
        val sellerId = viewModel.itemDetailResponse
        if (sellerId != null) {
            if (activity == null) return
            val webViewFragment = "https://www.marketplace.example/_myba?u=${viewModel.itemDetailResponse!!.userId}"
            val args = Bundle()
            args.putString("ARG_URL", webViewFragment)
            val fragment = WebViewFragment.newInstance(args)
            fragment.fragmentLevel = fragmentLevel + 1
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        }
    }


    fun openQuestionPage(itemId: Int) {
        DMOApplication.sendGaEvent(5, "A-06", "A-06-1-商品詳細", "出品者に質問")
        if (!checkLoginOrRegister(8, 7) || viewModel.itemDetailResponse == null || activity == null) {
            return
        }
        if (checkErrors()) {
            return
        } else if (!errorList.isNullOrEmpty()) {
            for (error2 in errorList!!) {
                if (error2.errorCode == "ErrKakin_iOS_old" || error2.errorCode == "ErrHojin") {
                    showErrorDialogWithTag(null, error2.errorMessage, getString(R.string.txt_kakin_error_j_more), "")
                    return
                } else if (error2.errorCode == "ErrKakin" || error2.errorCode == "ErrKakin_iOS") {
                    val itemDetailResponse = viewModel.itemDetailResponse!!
                    val pcRegUser = itemDetailResponse.PC_REG_USER
                    val itemDetailResponse2 = viewModel.itemDetailResponse!!
                    itemDetailResponse2.KAKIN_ST

                    promptKakinDecision(pcRegUser, 0)
                    return
                }
            }
        }
        val args = Bundle()
        args.putString("ARG_URL", "https://www.marketplace.example/_ql?i=${itemId}")
        val fragment = WebViewFragment.newInstance(args)
        fragment.fragmentLevel = fragmentLevel + 1
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
    }


    fun openDebtPage() {
        val fragment = ViewUtils2.createWebViewFragment("ARG_URL", "https://www.marketplace.example/_saimu_view", WebViewFragment)
        fragment.fragmentLevel = fragmentLevel + 1
        DMOBaseFragment.showFragment(fragmentManager, fragment)
    }

    fun openPurchaseInquiry() {
        if (!checkLoginOrRegister(1, 9)) {
            return
        }
        val itemDetailResponse = viewModel.itemDetailResponse
        if (itemDetailResponse != null) {
            if (activity == null) return

            if (checkErrors()) {
                return
            }
            val args = Bundle()
            val formatted = String.format("https://www.marketplace.example/_inq2?typ=ihan2&v_it=%s", viewModel.itemDetailResponse!!.itemId)
            args.putString("ARG_URL", formatted)
            val fragment = WebViewFragment.newInstance(args)
            fragment.fragmentLevel = fragmentLevel + 1
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        }
    }


    fun openEnlargedImage(position: Int) {
        val activity = activity
        if (activity == null) {
        } else {
            val intent = Intent(activity, EnlargedScreenActivity::class.java)
            intent.putExtra("ARGS_ENLARGED_POSITION", position)
            if (imageUrls != null) {
                val array = ArrayList<String?>()
                val imageUrls2 = imageUrls!!
                for (imageUrlResponse in imageUrls2) {
                    array.add(imageUrlResponse.imageUrl)
                }
                intent.putStringArrayListExtra("ARGS_ENLARGED_URLS", array)
            }
            activity.startActivity(intent)
        }
    }

    fun showAlsoViewedItems(nickame: String?, reproEvent: String?) {
        val itemDetails = viewModel.itemDetailResponse
        if (itemDetails != null) {
            DMOApplication.sendGaEvent(16, "A-06", "A-06-1-商品詳細", "この商品を見ている人はこんな商品も見ています")
            val searchObject = SearchConditionObject()
            searchObject.itemId = productId
            searchObject.category = Category(itemDetails.categId, itemDetails.categName)
            val showMoreFragment = SearchResultFragment()
            val args = Bundle()
            args.putBoolean("ARG_NORMAL_HEADER", true)
            args.putString("ARG_SEARCH_NICKNAM", nickame)
            args.putBoolean("ARG_RECOMMEND_ITEM", true)
            args.putBoolean("ARG_HOT_ITEM", true)
            args.putBoolean("ARG_IS_HIDE_BANNER", true)
            args.putBoolean("ARG_IS_ITEM_RECOM", true)
            args.putSerializable("ARG_SEARCH_CONDITION", searchObject)
            args.putString("ARG_FROM", "item_detail")
            showMoreFragment.arguments = args
            showMoreFragment.fragmentLevel = fragmentLevel + 1
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, showMoreFragment)
            if (reproEvent != null && reproEvent.isNotEmpty()) {
                val application = DMOApplication.app
                t0()
                application.trackRepro(reproEvent)
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle?): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = args
            val bus = EventBus.b()
            bus.m(ProductDetailApiEvent::class.java)
            val bus2 = EventBus.b()
            bus2.m(BiddingItemApiEvent::class.java)
            return fragment
        }
    }

    override fun J0(savedInstanceState: Bundle?) {
        super.J0(savedInstanceState)
        val isVisible = if (activity is MainActivity) {
            (activity as MainActivity).isProductDetailUpdated()
        } else if (activity is ExhibitionActivity) {
            (activity as ExhibitionActivity).isProductDetailUpdated()
        } else {
            false
        }
        if (savedInstanceState == null) {
            if (viewModel.itemDetailResponse == null) {
                loadItemDetail(inflow2, productId, false)
            } else {
                onVisibilityChanged(isVisible)
            }
        } else if (viewModel.itemDetailResponse != null) {
            onVisibilityChanged(isVisible)
        }
    }

    override fun J1() {
        isFullScreen()
        super.J1()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            productId = args.getInt("ARG_PRODUCT_ID", 0)
            inflow2 = args.getString("ARG_INFLOW2", "")
        }
        imageUrls = ArrayList()
        errorList = ArrayList()
    }

}

package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import com.android.volley.VolleyError
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.GetItemRecommendListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {

    private var productId = 0
    private lateinit var viewModel: ProductDetailFragmentViewModel

    inner class ProductDetailApiEvent : ApiEventBase<ItemDetailResponse> {
        private var isCheckExpired: Boolean = false

        constructor(response: ItemDetailResponse, isCheckExpired: Boolean) : super(response) {
            this.isCheckExpired = isCheckExpired
        }

        fun isCheckExpired(): Boolean {
            return isCheckExpired
        }

        constructor(error: VolleyError) : super(error)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductDetailApiEvent) {
        if (isAdded && activity != null) {
            var itemDetailResponse: ItemDetailResponse?
            // identifier 1: the item detail response arrived, 2: the request failed
            if (event.identifier == 1) {
                itemDetailResponse = event.getResponse()
                viewModel.setItemDetailResponse(itemDetailResponse)
                if (handleResponse(event.getResponse(), event.isCheckExpired())) {
                } else {
                    itemDetailResponse = viewModel.getItemDetailResponse()!!
                    viewModel.setSrcRivalFrom(itemDetailResponse.getSrcRivalFrom())
                    MainActivity.setAvlFreeBidItem(viewModel.getItemDetailResponse()!!.getAvlFreeBidItem())
                    renderItemDetail(viewModel.getItemDetailResponse()!!)
                    if (!viewModel.getItemDetailResponse()!!.getBreadCategPath().isNullOrEmpty() &&
                        viewModel.getItemDetailResponse()!!.getBreadCategPath()!![0].getCategId() != 1600000001
                    ) {
                        DMOApplication.getInstance().trackRepro(getString(2131888052) + viewModel.getItemDetailResponse()!!.getBreadCategPath()!![0].getCategName())
                        DMOApplication.getInstance().logFirebaseItemCategoryEvent(
                            "view_item",
                            viewModel.getItemDetailResponse()!!.getItemId().toString(),
                            viewModel.getItemDetailResponse()!!.getCategId().toString()
                        )
                    }

                    DMOApplication.getInstance().trackReproWithProperties(
                        getString(2131888012),
                        ProductDetailFragmentPropertyHashClosure(this)
                    )
                    if (isOwnItem(viewModel.getItemDetailResponse())) {
                        DMOApplication.getInstance().trackRepro(getString(2131888061))
                    }

                    // item status 4: the item has been sold
                    if (viewModel.getItemDetailResponse()!!.getItemSt() == 4) {
                        var property = LinkedHashMap<String, Any>()
                        property[getString(2131888165)] = productId
                        if (!viewModel.getItemDetailResponse()!!.getBreadCategPath().isNullOrEmpty()) {
                            property[getString(2131888164)] =
                                viewModel.getItemDetailResponse()!!.getBreadCategPath()!![0].getCategName()!!
                        } else {
                            property[getString(2131888164)] = ""
                        }
                        DMOApplication.getInstance().trackReproWithProperties(
                            getString(2131888083),
                            property
                        )
                    }

                    if (viewModel.getRecoItemListResponse() == null) {
                        val mVenueDetailResponseCopy: ItemDetailResponse
                        mVenueDetailResponseCopy = viewModel.getItemDetailResponse()!!

                        GetItemRecommendListApi().getItemRecommendList(
                            GetItemRecommendListApi.buildQueryString(
                                "item_detail",
                                1, mVenueDetailResponseCopy.getItemId(), true
                            ),
                            ProductDetailListener(
                                this,
                                mVenueDetailResponseCopy
                            ),
                            { }
                        )
                    } else {
                        updateRecommendCarousels(viewModel.getItemDetailResponse()!!)
                    }

                    DMOApplication.getInstance().updateUserId(viewModel.getItemDetailResponse()!!.getVersion())
                }
            } else if (event.identifier == 2) {
                onNetworkError(event.error)
            }
            stopRefreshing()
            if (isOwnItem(viewModel.getItemDetailResponse())) {
                dismissProgressDialog()
            } else {
                Handler().postDelayed({
                    dismissProgressDialog()
                }, 200)
            }

        }
        EventBus.getDefault().removeStickyEvent(ProductDetailApiEvent::class.java)
    }
}

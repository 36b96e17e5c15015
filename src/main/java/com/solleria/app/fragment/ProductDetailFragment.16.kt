package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.ApiEventBase
import com.solleria.app.customviews.FollowButton
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.BidErrorDialogFragment
import com.solleria.app.dialog.LottGivenDialogFragment
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(),
    View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {

    private var isInWatchList = false
    private var bidResultFragment: BidResultFragment? = null
    private var dialogBidError: BidErrorDialogFragment? = null
    private var bidConformDialog: BidConfirmationDialogFragment? = null
    private var biddingItemResponse: BiddingItemResponse? = null
    private var currendBid: String? = null
    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var bidCheck: String? = ""


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: BiddingItemApiEvent) {
        if (isAdded && activity != null) {
            dismissProgressDialog()
            if (event.identifier == 1) {
                biddingItemResponse = event.response
                biddingItemResponse?.let {

                    viewModel.setSrcRivalFrom(it.getSrcRivalFrom())
                    if (event.exec == 0) {
                        bidCheck = it.chk
                    }

                    when {
                        it.LOGIN_PERIOD_OVER_FLAG == 1 -> {
                            onLoginPeriodOver()
                            EventBus.getDefault()
                                .removeStickyEvent(BiddingItemApiEvent::class.java)
                            return
                        }

                        it.MAINTAIN_FLAG == 1 -> {
                            showMaintenanceDialog(it)
                            EventBus.getDefault()
                                .removeStickyEvent(BiddingItemApiEvent::class.java)
                            return
                        }
                    }

                    // leaving this block continues with the stamp and lotto dialogs
                    run handleBid@{
                        if (!it.error_list.isNullOrEmpty()) {
                            resetBidConfirmFlags()
                            if (isAdded && activity != null &&
                                it.error_list != null && !it.error_list!!.isEmpty()) {
                                for (error in it.error_list!!) {
                                    if (!error!!.errorCode.isNullOrEmpty()) {
                                        if (error.errorCode.equals("ErrKakin_iOS", ignoreCase = true) ||
                                            error.errorCode.equals("ErrKakin", ignoreCase = true)) {
                                            handleKakinResult(
                                                it.PC_REG_USER,
                                                0
                                            )
                                            return@handleBid
                                        }
                                        if (error.errorCode.equals("ErrSaimu", ignoreCase = true)) {
                                            showErrorDialogWithTag(
                                                listener = onAlertDialogSaiMuChildActionListener,
                                                title = error.errorMessage,
                                                errorMessage = getString(R.string.error_message),
                                                tag = "ALERT_DIALOG_SAIMU" + (viewModel.getItemDetailResponse()?.itemId ?: 0)
                                            )
                                            return@handleBid
                                        }
                                    }
                                }
                            }

                            when (it.error_list!![0].errorCode!!) {
                                "NotNextPrice", "LessThanNextPrice",
                                "TooHighPrice", "Lost", "LowChgPrice"
                                -> {
                                    val context = activity ?: return@handleBid
                                    val disable =
                                        viewModel.getItemDetailResponse()!!.categId == 400001 || viewModel.getItemDetailResponse()!!.categId == 500021
                                    val args = Bundle()
                                    args.putSerializable(
                                        "ARG_DATA",
                                        it
                                    )
                                    args.putBoolean(
                                        "DISABLE",
                                        disable
                                    )
                                    dialogBidError = BidErrorDialogFragment()
                                    dialogBidError!!.arguments = args
                                    dialogBidError!!.setOnBidErrorListener(
                                        onBidErrorListener
                                    )
                                    dialogBidError!!.show(
                                        context.supportFragmentManager,
                                        BidErrorDialogFragment.tag + (viewModel.getItemDetailResponse()
                                            ?.itemId ?: 0)
                                    )
                                    return@handleBid
                                }
                            }

                            showErrorDialogWithTag(
                                listener = null,
                                title = it.error_list!![0].errorMessage,
                                errorMessage = getString(R.string.error_message),
                                tag = ""
                            )
                            return@handleBid
                        }

                        if (event.exec == 1) {
                            val context = activity
                            if (context != null) {
                                if (dialogBidError != null) {
                                    dialogBidError?.dismissBaseDialog()
                                    dialogBidError = null
                                }
                                val bidArgument = Bundle()
                                bidArgument.putSerializable(
                                    "ARG_DATA",
                                    it
                                )
                                bidArgument.putBoolean("WATCH_LIST", isInWatchList)
                                bidArgument.putString(
                                    "url",
                                    viewModel.getItemDetailResponse()!!.imageUrlList!![0].imageUrl
                                )
                                bidArgument.putSerializable(
                                    "PRODUCT_DETAIL_RESPONSE",
                                    viewModel.getItemDetailResponse()
                                )
                                bidResultFragment = BidResultFragment()
                                bidResultFragment!!.arguments = bidArgument
                                bidResultFragment!!.setOnBidResultListener(
                                    onBidResultListener
                                )
                                bidResultFragment!!.setFragmentLevel(fragmentLevel + 1)
                                showFragmentInActivity(
                                    context,
                                    bidResultFragment!!
                                )
                            }
                        } else {
                            if (event.isFromError) {
                                apiType = 5
                                currendBid =
                                    viewModel.getItemDetailResponse()!!
                                        .upperPrice
                                        .toString()
                                sendBidRequest(
                                    it.bidPrice,
                                    1,
                                    false
                                )
                            } else {
                                if (dialogBidError != null) {
                                    dialogBidError?.dismissBaseDialog()
                                    dialogBidError = null
                                }
                                val bidArgument = Bundle()
                                bidArgument.putSerializable(
                                    "ARG_DATA",
                                    it
                                )
                                bidConformDialog = BidConfirmationDialogFragment()
                                bidConformDialog!!.arguments = bidArgument
                                bidConformDialog!!.fragmentLevel = fragmentLevel + 1
                                bidConformDialog!!.setOnBiddingConfirmListener(
                                    dialogBidConfirmListener
                                )
                                bidConformDialog!!.show(
                                    activity!!.supportFragmentManager,
                                    BidConfirmationDialogFragment.tag + (viewModel.getItemDetailResponse()
                                        ?.itemId ?: 0)
                                )
                            }
                        }
                    }
                    showStampDialog(
                        it.completeStamp,
                        it.completeDayStamp, it.stampGet
                    )
                    // display lotto dialog if lottMaxReachedFlg or lottGivenFlg is set
                    if (it.completeStamp == 0
                        && it.completeDayStamp == 0 && it.stampGet == 0
                    ) {
                        val lottMaxReachedFlg = it.lottMaxReachedFlg
                        val lottGivenFlg = it.lottGivenFlg
                        if (lottMaxReachedFlg == 1
                            || lottGivenFlg == 1
                        ) {
                            val args = Bundle()
                            args.putInt(
                                "ARG_LOTT_COMP",
                                lottMaxReachedFlg
                            )
                            args.putInt("ARG_LOTT_GET", lottGivenFlg)
                            args.putBoolean("ARG_LOTT_BID", true)
                            // open lottDialog
                            val lottDialog = LottGivenDialogFragment()
                            lottDialog.arguments = args
                            lottDialog.show(
                                childFragmentManager,
                                LottGivenDialogFragment.tag
                            )
                        }
                    }
                }
            } else if (event.identifier == 2) {
                resetBidConfirmFlags()
                onNetworkError(event.error)
            }
        }
        EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)
    }

    inner class BiddingItemApiEvent : ApiEventBase<BiddingItemResponse> {
        var exec = 0
            private set
        var isFromError = false
            private set

        constructor(response: BiddingItemResponse, bid: String, exec: Int, isFromError: Boolean) : super(response) {
            this.exec = exec
            this.isFromError = isFromError
        }

        constructor(error: VolleyError) : super(error)
    }

    companion object {
        fun newInstance(bundle: Bundle?): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = bundle
            // remove sticky event
            EventBus.getDefault().removeStickyEvent(ProductDetailApiEvent::class.java)
            EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)
            return fragment
        }
    }

    interface OnBackProductDetailListener {
        fun onBackNavigated(fragLevel: Int, lastStackId: Int, count: Int)
    }

    inner class ProductDetailApiEvent : ApiEventBase<ItemDetailResponse> {
        var isCheckExpired = false
            private set

        constructor(response: ItemDetailResponse, isCheckExpired: Boolean) : super(response) {
            this.isCheckExpired = isCheckExpired
        }

        constructor(error: VolleyError) : super(error)
    }

}

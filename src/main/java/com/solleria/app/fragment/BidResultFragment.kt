/*
 * Shows the result of a successful bid: the item image from the "url" argument, the title and bid
 * price from the serialized BiddingItemResponse, and four buttons plus the header's back button
 * and subtitle. Each clickable view gets a BidResultClickListener tagged with an index, and the
 * companion's static handlers carry out the actions. Confirm and retry report to the
 * OnBidResultListener set by the caller and then pop the back stack, while the watch action
 * registers the item through WatchListApi. The registration result comes back through
 * onWatchAdded, which marks the item as watched and disables the fourth button.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Response
import com.nostra13.universalimageloader.core.ImageLoader
import com.solleria.app.R
import com.solleria.app.apis.WatchListApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentBidResultBinding
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.GetWatchListResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.utils.StringUtil

/**
 * Result screen shown after a successful bid (_sendBid exec == 1) on the product detail
 */
class BidResultFragment : DMOBaseFragment() {

    /** Callbacks to the product detail that opened this result */
    interface OnBidResultListener {
        /**
         * Called on confirm and also on close, so the caller handles both the same way.
         */
        fun onBidResultConfirm()
        /**
         * Called only from onRetryClick, before the back stack is popped.
         */
        fun onBidResultRetry()
    }

    private var _binding: FragmentBidResultBinding? = null
    private var onBidResultListener: OnBidResultListener? = null
    private var bidResponse: BiddingItemResponse? = null
    /**
     * Starts from the WATCH_LIST argument, which is false when absent, and becomes true once
     * onWatchAdded accepts a registration; while it is true, onDetailClick does nothing and the
     * fourth button stays disabled.
     */
    private var isInWatchList = false

    fun setOnBidResultListener(listener: OnBidResultListener?) {
        onBidResultListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentBidResultBinding.inflate(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // A missing ARG_DATA, or one that is not a BiddingItemResponse, yields null, which leaves
        // both texts empty and makes addWatchList return without a request.
        bidResponse = args?.getSerializable("ARG_DATA") as? BiddingItemResponse
        isInWatchList = args?.getBoolean("WATCH_LIST", false) ?: false
        val binding = _binding!!
        val url = args?.getString("url")
        if (!url.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(url, binding.firstImage)
        }
        binding.firstText.text = bidResponse?.itemTitle ?: ""
        binding.secondText.text = bidResponse?.bidPrice?.let { getString(R.string.string_yen_price1, StringUtil.formatPrice(it)) } ?: ""
        binding.firstButton.setOnClickListener(BidResultClickListener(this, 0))
        binding.secondButton.setOnClickListener(BidResultClickListener(this, 1))
        binding.thirdButton.setOnClickListener(BidResultClickListener(this, 2))
        binding.fourthButton.setOnClickListener(BidResultClickListener(this, 3))
        // The back button and the subtitle share index 1 with the second button, so all three act
        // alike.
        binding.header.backButton.setOnClickListener(BidResultClickListener(this, 1))
        binding.header.subtitleView.setOnClickListener(BidResultClickListener(this, 1))
        binding.fourthButton.isEnabled = !isInWatchList
        DMOApplication.setScreenName("A-06-5-\u5165\u672d\u5b8c\u4e86")
    }

    private fun addWatchList() {
        // The bid response supplies the item id and source; the progress dialog is shown only
        // after this check, so a null response leaves no dialog open.
        val response = bidResponse ?: return
        val app = DMOApplication.instance
        showProgressDialog()
        WatchListApi.registWatchList(
            WatchListApi.buildWatchListParams(response.itemId, app.crumbKey, response.srcRivalFrom),
            watchListener(), BidResultListener(this, 0)
        )
    }

    /**
     * The success listener is a BidResultListener tagged 0, like the error listener passed beside
     * it in addWatchList.
     */
    @Suppress("UNCHECKED_CAST")
    private fun watchListener(): Response.Listener<WatchListResponse> =
        BidResultListener(this, 0) as Response.Listener<WatchListResponse>

    fun dismissImmediately() {
        // The fragment is removed without adding to the back stack and with
        // commitAllowingStateLoss, so this still runs after the activity has saved its state; it
        // does nothing when detached or without an activity.
        val manager = activity?.supportFragmentManager ?: return
        if (isAdded) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the companion handlers' _binding?. calls do nothing once the view is
        // gone.
        _binding = null
    }

    companion object {
        @JvmField
        val tag: String = BidResultFragment::class.java.name

        @JvmStatic
        fun onConfirmClick(fragment: BidResultFragment) {
            // The listener is told first, then this screen is popped off the back stack.
            fragment.onBidResultListener?.onBidResultConfirm()
            fragment.activity?.supportFragmentManager?.popBackStack()
        }

        @JvmStatic
        fun onCloseClick(fragment: BidResultFragment) {
            fragment.onBidResultListener?.onBidResultConfirm() // the item below is shown as it now is
            fragment.activity?.supportFragmentManager?.popBackStack()
        }

        @JvmStatic
        fun onRetryClick(fragment: BidResultFragment) {
            fragment.onBidResultListener?.onBidResultRetry()
            fragment.activity?.supportFragmentManager?.popBackStack()
        }

        @JvmStatic
        fun onDetailClick(fragment: BidResultFragment) {
            // An item that is already watched gets no second registration.
            if (!fragment.isInWatchList) fragment.addWatchList()
        }

        @JvmStatic
        fun onWatchAdded(fragment: BidResultFragment, response: WatchListResponse) {
            // The dialog is dismissed first so it closes even when the fragment has since been
            // detached.
            fragment.dismissProgressDialog()
            // When handleResponse returns true, the watch state and the button stay as they were.
            if (!fragment.isAdded || fragment.handleResponse(response, true)) return
            fragment.isInWatchList = true
            fragment._binding?.fourthButton?.isEnabled = false
        }

        @JvmStatic
        fun handleWatchListResponse(fragment: BidResultFragment, response: GetWatchListResponse) {
            // Responses that arrive after the fragment was detached are dropped.
            if (!fragment.isAdded) return
            fragment.handleResponse(response, true)
        }

        @JvmStatic
        fun handleItemListResponse(fragment: BidResultFragment, response: GetItemListResponse) {
            if (!fragment.isAdded) return
            fragment.handleResponse(response, true)
        }
    }
}

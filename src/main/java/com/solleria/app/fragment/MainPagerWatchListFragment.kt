/*
 * Shows the user's watch list as a paged RecyclerView inside a parent pager fragment. loadTopItems
 * requests one page sorted by remaining time, and onEvent takes the resulting sticky
 * WatchListInformationEvent on the main thread while the fragment is registered between onStart
 * and onStop. onEvent appends the items to mTopItemList, which the adapter shares, updates the
 * paging state, and records any stamp or no-entry popup the response asks for. These popups are
 * shown at once only when the parent pager is on the watch tab; otherwise they wait in fields
 * until dispatchShowStamp and handleNoEntryStamp are called. onCreate reads the banner URLs from
 * Repro remote config, and initAdapter hands whatever values it set to the adapter.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.adapters.WatchRecyclerAdapter
import com.solleria.app.apis.BiddingApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.SortView
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.GetWatchListResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.WatchBtnListener
import io.repro.android.Repro
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MainPagerTopFragment for displaying the watch list
 */
@SuppressLint("UseRequireInsteadOfGet")
class MainPagerWatchListFragment : MainPagerTopFragment(), WatchBtnListener.WatchBtnCallback {

    /**
     * Banner image and link URLs set in onCreate, where a non-empty test variant replaces both of
     * them, and then handed to the adapter in initAdapter.
     */
    private var mBannerUrl: String? = null
    private var mBannerLinkUrl: String? = null

    /**
     * No-entry popup request and its stampCpId, overwritten by every successful response and
     * consumed by handleNoEntryStamp.
     */
    private var isStampNoEntryType = false
    private var stampCpId = 0

    /**
     * Pending stamp key, set in onEvent; an empty string means no stamp dialog is waiting.
     */
    private var showStampType: String =  ""

    /**
     * Carries either a parsed watch list response or a Volley error; onEvent branches on the
     * event's identifier to handle each case.
     */
    inner class WatchListInformationEvent : ApiEventBase<GetWatchListResponse> {
        constructor(response: GetWatchListResponse?) : super(response)
        constructor(error: VolleyError?) : super(error)
    }

    /**
     * Turns the pending key into exactly one of the three showStampDialog flags. The key is always
     * cleared afterwards, so each pending stamp is shown at most once. An empty or unknown key
     * shows nothing.
     */
    fun dispatchShowStamp() {
        when (showStampType) {
            "ARG_COMP_STAMP" -> {
                showStampDialog(1, 0, 0)
            }
            "ARG_COMP_DAY_STAMP" -> {
                showStampDialog(0, 1, 0)
            }
            "ARG_STAMP_GET" -> {
                showStampDialog(0, 0, 1)
            }
        }
        showStampType = ""
    }

    /**
     * Shows the no-entry dialog only if the last response requested it, then resets the flag so a
     * repeated call does not show it again.
     */
    fun handleNoEntryStamp() {
        if(isStampNoEntryType)
            showNoEntryStampDialog(1, stampCpId, "KEY_NO_ENTRY_ACTION_GET_WATCH_LIST")
        isStampNoEntryType = false
    }

    /**
     * Requests page currentPageNum; the same WatchListCallback type is passed for both success and
     * error.
     */
    public override fun loadTopItems() {
        val callback = WatchListCallback(this)
        val errorCallback = WatchListCallback(this)
        val request = BiddingApi.watchListParams(0, SortView.SortType.REMAIN_TIME.apiId, currentPageNum, 0)
        BiddingApi.getWatchList(request, callback, errorCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set up the banner image URL and link
        val config = Repro.getRemoteConfig()
        mBannerUrl = config.get(getString(R.string._i_ui_watch_banner_url)).asString()
        mBannerLinkUrl = config.get(getString(R.string._i_ui_watch_banner_link_url)).asString()

        // get the Repro test variation
        val variantBannerUrl = config.get(getString(R.string._i_ui_test_watch_category_banner_image_url)).asString()
        val variantBannerLinkUrl= config.get(getString(R.string._i_ui_test_watch_category_banner_link_url)).asString()

        // The test variant wins only when its image URL is non-empty. For example, with a variant
        // image set and an empty variant link, the link becomes an empty string even if the base
        // link was set.
        if (!StringUtil.isEmpty(variantBannerUrl)) {
            mBannerUrl = variantBannerUrl
            mBannerLinkUrl = if (StringUtil.isEmpty(variantBannerLinkUrl)) "" else variantBannerLinkUrl
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop. Because onEvent is sticky, a
        // response posted while the fragment was stopped is delivered when it registers again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Unlike the list response in onEvent, a watch added through the button shows its dialogs
     * immediately, without checking the pager tab.
     */
    override fun onWatchAdded(response: WatchListResponse) {
        showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
        showWatchNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
    }

    override fun initAdapter() {
        // set the layout manager
        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager

        // change the margins of the recycler view
        val lp = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        // Only the bottom margin is set; the other three margins are reset to zero.
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.product_list_margin)
        lp.setMargins(0, 0, 0, bottomMargin)
        recyclerView?.layoutParams = lp

        // initialize the adapter
        adapter = WatchRecyclerAdapter(mTopItemList!!, null, this, "TOP")
        (adapter as WatchRecyclerAdapter).setBannerUrls(mBannerUrl, mBannerLinkUrl)
        (adapter as WatchRecyclerAdapter).setOnWatchRecyclerLoadMoreListener(this)
        recyclerView?.adapter = adapter

        (adapter as WatchRecyclerAdapter).run {
            setOnRecyclerViewItemClickedListener(object: OnRecyclerViewItemClickedListener {

                override fun onItemClicked(position: Int) {
                    // get the product ID from the position of the item
                    val productId = (adapter as WatchRecyclerAdapter).getItemCode(position)
                    val fragment: DMOBaseFragment
                    // Status 1 opens a web page built from the product code; any other status
                    // opens the native product detail.
                    when((adapter as WatchRecyclerAdapter).getItemStatus(position)){
                        1 -> {
                            // open the item page in a web view
                            val bundle = Bundle()
                            val detailUrl = "https://www.auction.example/_i?i=" + productId
                            bundle.putString("ARG_URL", detailUrl)
                            fragment = WebViewFragment.newInstance(bundle)
                        }
                        else -> {
                            // open the product detail
                            val bundle = Bundle()
                            bundle.putInt("ARG_PRODUCT_ID", productId)
                            fragment = ProductDetailFragment.newInstance(bundle)
                        }
                    }
                    // Each pushed page sits one level deeper than this fragment.
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    val fragmentManager = activity!!.supportFragmentManager
                    DMOBaseFragment.showFragment(fragmentManager, fragment)
                    DMOApplication.instance.trackRepro(getString(R.string.event_name_go_item_detail))
                }
            })

            // Null URLs are ignored. If openExternalUrl returns false, the URL opens in an in-app
            // web view, but only while the fragment is attached to an activity.
            setOnBannerClickedListener { url ->
                if (url != null) {
                    if (!openExternalUrl(url)) {
                        if (activity != null) {
                            val productsFragment = ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment)
                            productsFragment.setFragmentLevel(getFragmentLevel() + 1)
                            val fragmentManager = activity!!.supportFragmentManager
                            DMOBaseFragment.showFragment(fragmentManager, productsFragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * The sticky event is removed on every path, including the login-over early return and the
     * detached case, so it is never replayed on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: WatchListInformationEvent) {
        // Load-more stays off while a result is processed; it is turned on again only when more
        // pages remain or after an error.
        canLoadMore = false
        if (activity != null && isAdded) {
            if (event.identifier == 1) {
                val response = event.response

                // A login-over response is dropped without updating the list or stopping the
                // refresh indicator.
                if (response!!.LOGIN_PERIOD_OVER_FLAG == 1) {
                    // login period is over, discard the event
                    EventBus.getDefault().removeStickyEvent(WatchListInformationEvent::class.java)
                    return
                }
                if (response!!.MAINTAIN_FLAG == 1){
                    showMaintenanceDialog(response)
                } else {
                    // A pull-to-refresh replaces the list instead of appending to it.
                    if (isRefreshing())
                        mTopItemList!!.clear()
                    if (event.response!!.itemList != null) {
                        // With currentPageNum 1 and totalPageCount 3, the page becomes 2 and more
                        // can load; at page 3 of 3, loading stops.
                        if (currentPageNum < event.response!!.totalPageCount) {
                            currentPageNum++
                            canLoadMore = true
                        } else {
                            canLoadMore = false
                        }

                        // display the results
                        val oldSize = mTopItemList!!.size
                        val newItemCount = event.response!!.itemList!!.size
                        for (item in event.response!!.itemList!!) {
                            // Every item from this endpoint is marked as watched before it is
                            // added.
                            item.myWatchFlg = 1
                            mTopItemList!!.add(item)
                        }
                        // With oldSize 20 and 20 new items, only positions 20 to 39 are announced
                        // as inserted; a refresh or an empty starting list redraws everything.
                        if (isRefreshing() || oldSize == 0) // the empty row gives way to the items
                            adapter?.notifyDataSetChanged()
                        else
                            adapter?.notifyItemRangeInserted(oldSize, newItemCount)
                        if (mTopItemList!!.size == 0) {
                            DMOApplication.instance.trackRepro(getString(R.string.event_name_no_watch_list))
                        }
                    } else
                        adapter?.notifyDataSetChanged()

                    /* When the tab is selected, the stamp dialog should pop up */
                    if (event.response!!.stampGet == 1){
                        // Priority is stampGet, then completeDayStamp, then completeStamp. If none
                        // of them is set, any earlier pending key is kept.
                        showStampType = "ARG_STAMP_GET"
                    } else if (event.response!!.completeDayStamp == 1){
                        showStampType = "ARG_COMP_DAY_STAMP"
                    } else if (event.response!!.completeStamp == 1){
                        showStampType = "ARG_COMP_STAMP"
                    }
                    isStampNoEntryType = event.response!!.noEntryPopup == 1
                    stampCpId = event.response!!.cpIdPopup
                    val parent = this.parentFragment
                    if (parent != null) {
                        // The cast assumes the parent is always TopViewCategChildFragment; the
                        // popups are shown now only if the watch tab is the current page.
                        val fragment = parent as TopViewCategChildFragment
                        if (fragment.getPagerPosition() == fragment.getWatchTabPosition()) {
                            dispatchShowStamp()
                            handleNoEntryStamp()
                        }
                    }
                }
                stopRefreshing()
            } else if (event.identifier == 2) {
                // After an error, load-more is re-enabled so the next scroll retries; a failed
                // refresh restores the page number saved by getSaveCurrentPage.
                showErrorForNetwork(23)
                canLoadMore = true
                if (isRefreshing())
                    currentPageNum = getSaveCurrentPage()
                stopRefreshing()

            }
        }
        EventBus.getDefault().removeStickyEvent(WatchListInformationEvent::class.java)
    }

    companion object
}

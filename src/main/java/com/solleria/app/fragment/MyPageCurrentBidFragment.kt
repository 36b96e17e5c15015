/*
 * Shows the signed-in user's bids as a paged list with two tabs: tab 0 for the first tab and tab 1
 * for the second, where the adapter marks items as expired. The tab, each tab's sort index, the
 * page counter and the loaded items live in MyPageCurrentBidFragmentViewModel, so they survive
 * view recreation while the binding does not. Tab changes, sort choices, resume, load-more and
 * back handling all funnel into requestBidList. Its Volley response either appends a page and
 * advances currentPage or, on failure, rolls the page back. A fade-animated sort panel toggled
 * from layoutEmpty picks the sort index for the active tab.
 */
package com.solleria.app.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.BidAdapter
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.customviews.TabSortView
import com.solleria.app.databinding.FragmentMyPageCurrentBidBinding
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageCurrentBidFragmentViewModel
import com.solleria.app.utils.AnimationHelper

/**
 * One instance acts as the listener for clicks, sort-panel choices, load-more requests, list and
 * content-item clicks, and tab radio changes, so each callback works on the same viewModel and
 * adapter.
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageCurrentBidFragment : DMOBaseFragment(), View.OnClickListener, ISortItemSelect, OnLoadMoreListener,
    AdapterView.OnItemClickListener, CommonListAdapter.OnContentItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws between those points, so
     * async callbacks check _binding instead.
     */
    private var _binding: FragmentMyPageCurrentBidBinding? = null
    internal val binding: FragmentMyPageCurrentBidBinding
        get() = _binding!!
    /**
     * Only set when the host is MainActivity; otherwise every counter update is skipped through
     * the safe calls.
     */
    internal var tvCounter: TextView? = null
    /**
     * Blocks overlapping fades of the sort panel; animateView sets it and clears it 500 ms later.
     */
    var isAnim = false
    /**
     * Kept across view recreation and reattached to each new ListView; it wraps viewModel.bidData
     * directly, so clearing that list and calling notifyDataSetChanged empties the screen.
     */
    private var bidAdapter: BidAdapter? = null
    internal lateinit var viewModel: MyPageCurrentBidFragmentViewModel
    internal var animCounterHandler: Handler? = null
    var isHiddenAnimCounter = true

    override fun onBackPressed(): Boolean {
            // With only one back-stack entry left, back shows MyPageFragment instead of popping,
            // and true tells the caller the press was consumed.
            if (fragmentManager!!.backStackEntryCount == 1) {
                showFragment(fragmentManager, MyPageFragment.newInstance(null))
                return true
            }
            return false
    }

    /**
     * With duration 0, as in onActivityCreated, the alpha jumps straight to the target value.
     */
    fun animateCounter(duration: Int, from: Float, to: Float) {
        val animation = tvCounter?.let {
            AnimationHelper.createAlphaAnimator(from, to, duration, it)
        }
        animation?.start()
    }

    override fun onResponseTypeSelected(type: String?) {
        // A new response type restarts paging: the list is emptied and page 1 of the active tab is
        // requested with that tab's stored sort index.
        viewModel.currentPage = 1
        viewModel.bidData.clear()
        bidAdapter!!.notifyDataSetChanged()
        // The first tab checked gives false xor true = false, and false.compareTo(false) = 0;
        // unchecked gives 1, so the radio state maps to tab 0 or 1.
        viewModel.currentTab = binding.tabBinding.firstTab.isChecked.xor(true).compareTo(false)
        if (viewModel.currentTab == 0) {
            requestBidList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            requestBidList(viewModel.currentTab, viewModel.completeBidSortIndex)
        }
    }

    private fun animateView(v: View, animationListener: Animator.AnimatorListener?, from: Float, to: Float) {
        // Calls made while a fade is running are dropped, including their listener, so a hide can
        // be lost if tapped within 500 ms.
        if (isAnim) return
        isAnim = true
        val animation = AnimationHelper.createAlphaAnimator(from, to, 500, v)
        animation.start()
        Handler().postDelayed({ isAnim = false }, 500)
        if (animationListener != null) {
            animation.addListener(animationListener)
        }
    }

    private fun requestBidList(currentTab: Int, sortIndex: Int) {
        // A pull-to-refresh already shows its own spinner, so the progress dialog is only shown
        // for other loads.
        if (!isRefreshing()) showProgressDialogCancelable(false)
        val listener = Response.Listener<BiddingItemResponse> { response ->
            handleBidListResponse(response)
        }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleBidListError(error)
        }
        // Form body for the POST, e.g. tab 1 on page 2 with stored sort index n gives
        // "st=1&o=n&p=2".
        val params = "st=$currentTab&o=$sortIndex&p=${viewModel.currentPage}"
        val request: GsonRequest<BiddingItemResponse> = GsonRequest(
            Request.Method.POST,
            "https://www.auction.example/ServiceApi/V2/_getBiddingItemList",
            BiddingItemResponse::class.java,
            listener,
            errorListener,
            params
        )
        DMOApplication.enqueueRequest(request)
    }

    private fun openItemDetail(itemIndex: Int) {
        // Positions that do not resolve to a TopItem return without navigating.
        val item = bidAdapter!!.getItem(itemIndex) as TopItem? ?: return
        var fragment: DMOBaseFragment? = null
        // Items with isBlindAuctionItem == 1 open as a web page built from the item id; all others
        // open the native product detail by id.
        if(item.isBlindAuctionItem == 1) {
            val args = Bundle()
            val strDetailUrl = "https://www.auction.example/_i?i=" + item.itemId
            args.putString("ARG_URL", strDetailUrl)
            fragment = WebViewFragment.newInstance(args)
        } else {
            val args = Bundle()
            args.putInt("ARG_PRODUCT_ID", item.itemId)
            fragment = ProductDetailFragment.newInstance(args)
        }
        // The detail screen sits one level deeper than this fragment.
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity!!.supportFragmentManager, fragment)
    }

    /**
     * Opens the sort panel: the filter button gets its active shadow, the sort label turns blue,
     * and the panel fades from 0 to 1 alpha.
     */
    fun motionStartAnimation() {
        binding.buttonAction.setBackgroundResource(R.drawable.filter_area_shadow_linear)
        binding.textEmpty.setTextColor(Color.parseColor(getString(R.color.dmo_blue)))
        if (binding.tabSort == null) {
            return
        }

        // The panel is told which index is selected and which list it serves, 1 for the first tab
        // and 2 for the second, so each tab keeps its own sort.
        if (viewModel.currentTab == 0) {
            binding.tabSort.setSortType(viewModel.currentBidSortIndex, 1)
        } else {
            binding.tabSort.setSortType(viewModel.completeBidSortIndex, 2)
        }

        animateView(binding.tabSort, null, 0f, 1f)
    }

    /**
     * An empty list hides the counter and the list and shows textTitle instead; it runs after
     * every load outcome.
     */
    private fun updateListVisibility() {
        if (viewModel.bidData.size == 0) {
            tvCounter?.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        } else {
            tvCounter?.visibility = View.VISIBLE
            binding.textTitle.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        }
    }

    override fun onSortViewClosed() {
        // Undoes the look set by motionStartAnimation.
        binding.buttonAction.setBackgroundResource(R.drawable.filter_area_shadow)
        binding.textEmpty.setTextColor(
            ContextCompat.getColor(
                binding.textEmpty.context,
                R.color.dmo_grey
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.headerMyPage.topLayout.setOnClickListener(this)
        // The tab check is restored from viewModel before onStart attaches the RadioGroup
        // listener, so this does not fire onCheckedChanged or a second request.
        binding.tabBinding.firstTab.isChecked = viewModel.currentTab == 0
        if (bidAdapter == null) {
            bidAdapter = BidAdapter(activity, viewModel.bidData)
        }

        val adapter = bidAdapter!!
        adapter.apply {
            setOnContentItemClickListener(this@MyPageCurrentBidFragment)
            onLoadMoreAdapterListener = this@MyPageCurrentBidFragment
            showBottomView()
        }

        binding.listView.adapter = adapter
        // Dims the counter at once to 0.2 alpha.
        animateCounter(0, 1.0f, 0.2f)
        setEndlessScrollListener(MyPageCurrentBidFragmentOnActivityCreatedClosure2(this))
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(getSwipeRefreshLayout())
        binding.listView.setOnScrollListener(getEndlessScrollListener())
        binding.listView.onItemClickListener = this
        // Recomputed from the radio state just restored, using the same 0/1 mapping as in
        // onResponseTypeSelected.
        viewModel.currentTab = binding.tabBinding.firstTab.isChecked.not().compareTo(false)
        bidAdapter!!.setExpired(binding.tabBinding.firstTab.isChecked.not())
        // An empty cache means a first visit, so page 1 is loaded; otherwise the cached items are
        // shown and load-more follows whether more pages remained.
        if (viewModel.bidData.size == 0) {
            viewModel.currentPage = 1
            if (viewModel.currentTab == 0) {
                requestBidList(viewModel.currentTab, viewModel.currentBidSortIndex)
            } else {
                requestBidList(viewModel.currentTab, viewModel.completeBidSortIndex)
            }
        } else {
            updateListVisibility()
            bidAdapter!!.isCanLoadMore = viewModel.isCallingLoadMore
        }

        // The sort label comes from the SortType enum for tab 0 and from SortTypeEnd for tab 1,
        // matching the active tab's stored index.
        binding.textEmpty.text = if (viewModel.currentTab == 0) {
            TabSortView.SortType.fromIndex(viewModel.currentBidSortIndex).label()
        } else {
            TabSortView.SortTypeEnd.fromIndex(viewModel.completeBidSortIndex).label()
        }

        updateListVisibility()
        // Assigned here but not read anywhere in this class.
        animCounterHandler = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so its values outlive view destruction and configuration
        // changes.
        viewModel = ViewModelProvider(this).get(
            MyPageCurrentBidFragmentViewModel::class.java
        )
        // Defaults are applied only on a fresh start; after restoration the existing viewModel
        // values are kept.
        if (savedInstanceState == null) {
            viewModel.currentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId
            viewModel.completeBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId
            viewModel.bidData.clear()
            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.saveCurrentPage = 0
            viewModel.isCallingLoadMore = false
            viewModel.currentTab = 0
            viewModel.isShowingSort = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyPageCurrentBidBinding.inflate(inflater, container)
        // ListView and RadioButton are passed here; list contents and tab selection are restored
        // from viewModel in onActivityCreated.
        disableViewSaveState(binding.root, listOf(ListView::class, RadioButton::class))
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab is saved before the binding is dropped, because the radio state is not readable
        // afterwards.
        viewModel.currentTab = binding.tabBinding.firstTab.isChecked.not().compareTo(false)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.bidData.size == 0) return // onActivityCreated loads the first page of an empty list
        // The page reached so far is saved so handleBidListError can restore it if a refresh
        // fails; the list is then reloaded from page 1.
        viewModel.saveCurrentPage = viewModel.currentPage
        viewModel.currentPage = 1
        viewModel.bidData.clear()
        bidAdapter!!.notifyDataSetChanged()
        viewModel.currentTab = binding.tabBinding.firstTab.isChecked.xor(true).compareTo(false)

        if (viewModel.currentTab == 0) {
            requestBidList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            requestBidList(viewModel.currentTab, viewModel.completeBidSortIndex)
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached here, after onActivityCreated has set the tab check, so only user tab changes
        // trigger reloads.
        binding.tabBinding.tabGroup.setOnCheckedChangeListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view may already be destroyed when state is saved, so the panel state is only
        // captured while a binding exists.
        _binding?.run {
            viewModel.isShowingSort = tabSort.isShowing()
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.headerMyPage.run {
            subtitleText.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            titleText.text = getString(R.string.title_my_page_sub)
            topLayout.visibility = View.VISIBLE
        }
        binding.tabBinding.firstTab.setText(R.string.my_page_menu_current_bid)
        setSwipeRefreshLayout(binding.swipeRefresh)
        if (activity is MainActivity) {
            tvCounter = (activity as MainActivity).counterTextView
        }

        // The counter starts at "0/0" until a page arrives.
        tvCounter?.text = getString(R.string.category_page_count_template, "0/0")
        binding.layoutEmpty.setOnClickListener(this)
        binding.tabSort.setSortItemSelectedListener(this)
        // The panel starts hidden and is reopened below only if it was showing when state was
        // saved.
        binding.tabSort.hide()
        DMOApplication.setScreenName("A-05-2-入札中")
        DMOApplication.instance.trackRepro(getString(R.string.event_bid))

        if (viewModel.isShowingSort) {
            motionStartAnimation()
        }
    }

    override fun onContentItemClick(itemPosition: Int) {
        openItemDetail(itemPosition)
    }

    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        // The login screen gets a fixed id and an expired flag; its result comes back to the
        // activity under request code 6000.
        intent.putExtra("ARGS_LOGIN_AU_ID", 4)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        // Sets the flag that shouldHandleBackPress later returns through isHandleLoginExpire.
        enableHandleLoginExpire()
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Switching tabs closes an open sort panel without animation.
        if (binding.tabSort.isShowing()) {
            binding.tabSort.hide()
        }
        var sortType = 0
        var textSortType = ""
        // Each tab sets the panel mode, the adapter's expired flag, the current tab and its own
        // sort index and label.
        when (checkedId) {
            R.id.second_tab -> {
                binding.tabSort.setCurrentBid(false)
                bidAdapter!!.setExpired(true)
                viewModel.currentTab = 1
                sortType = viewModel.completeBidSortIndex
                textSortType = TabSortView.SortTypeEnd.fromIndex(sortType).label()
            }
            R.id.first_tab -> {
                binding.tabSort.setCurrentBid(true)
                viewModel.currentTab = 0
                bidAdapter!!.setExpired(false)
                sortType = viewModel.currentBidSortIndex
                textSortType = TabSortView.SortType.fromIndex(sortType).label()
            }
        }

        binding.textEmpty.text = textSortType
        // Switching tabs always restarts from page 1 with an empty list.
        viewModel.currentPage = 1
        viewModel.bidData.clear()
        bidAdapter!!.notifyDataSetChanged()
        requestBidList(viewModel.currentTab, sortType)
    }

    override fun onClick(v: View) {
        // Taps rejected by isClickAllowed are ignored.
        if (!isClickAllowed()) return

        // 戻るボタンタップ
        if (v.id == binding.headerMyPage.topLayout.id) {
            // When onBackPressed does not consume the press, the fragment removes itself from the
            // stack.
            if (!onBackPressed()) {
                removeFragmentFromStack()
            }
        } else if (v.id == binding.layoutEmpty.id) {
            // The empty-area tap toggles the sort panel: fade out and then hide, or open it
            // through motionStartAnimation.
            if (binding.tabSort.isShowing()) {
                val hideAnimListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The animation can end after the view is destroyed, so _binding is
                        // checked rather than binding.
                        _binding?.tabSort?.hide()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }

                animateView(binding.tabSort, hideAnimListener, 1f, 0f)
            } else {
                motionStartAnimation()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        openItemDetail(position)
    }

    override fun shouldHandleBackPress(isRequestPopFragment: Boolean): Boolean {
        // A pop request just removes the fragment; otherwise the active tab is requested again
        // with its stored page and sort.
        if (isRequestPopFragment) {
            removeFragmentFromStack()
        } else {
            viewModel.currentTab = binding.tabBinding.firstTab.isChecked.not().compareTo(false)

            if (viewModel.currentTab == 0) {
                requestBidList(viewModel.currentTab, viewModel.currentBidSortIndex)
            } else {
                requestBidList(viewModel.currentTab, viewModel.completeBidSortIndex)
            }
        }

        return isHandleLoginExpire()
    }

    override fun onLoadMore() {
        // currentPage was already advanced by handleBidListResponse, so this fetches the next
        // page, which is then appended.
        viewModel.currentTab = binding.tabBinding.firstTab.isChecked.not().compareTo(false)
        if (viewModel.currentTab == 0) {
            requestBidList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            requestBidList(viewModel.currentTab, viewModel.completeBidSortIndex)
        }
    }

    override fun onSortItemSelected(sortIndex: Int, sortText: String) {
        // The chosen index is stored only for the tab that is checked, leaving the other tab's
        // sort unchanged.
        if (binding.tabBinding.firstTab.isChecked) {
            viewModel.currentBidSortIndex = sortIndex
        } else {
            viewModel.completeBidSortIndex = sortIndex
        }
        binding.textEmpty.text = sortText
        viewModel.currentPage = 1
        viewModel.bidData.clear()
        bidAdapter!!.notifyDataSetChanged()
        // The first tab checked gives tab 0, otherwise tab 1.
        requestBidList(if (binding.tabBinding.firstTab.isChecked) 0 else 1, sortIndex)
    }

    companion object {
        private val TAG = MyPageCurrentBidFragment::class.java.name

        private const val TAB_COMPLETE_BID = 1
    }

    /** Result of _getBiddingItemList (same as the listener in requestBidList) */
    fun handleBidListResponse(response: BiddingItemResponse) {
        // Responses arriving after the fragment is detached or its view is gone are dropped.
        if (activity != null && isAdded && _binding != null) {
            if (isRefreshing()) {
                // A pull-to-refresh replaces the list, so the old items are removed before the new
                // page is appended.
                viewModel.bidData.clear()
            }
            viewModel.isCallingLoadMore = false
            // The page is applied only when handleResponse returns false; otherwise only
            // visibility is updated.
            if (!handleResponse(response, true)) {
                // more pages left: advance the page and allow loading more
                if (viewModel.currentPage < response.totalPageCount) {
                    // E.g. with 3 pages in total, a page-1 response moves to page 2 and allows
                    // more loading; a page-3 response stops load-more.
                    viewModel.currentPage = viewModel.currentPage + 1
                    viewModel.isCallingLoadMore = true
                } else {
                    viewModel.isCallingLoadMore = false
                }
                bidAdapter!!.isCanLoadMore = viewModel.isCallingLoadMore
                viewModel.totalCount = response.totalCount
                // Appends to the adapter's backing list, so page order follows request order.
                viewModel.bidData.addAll(response.itemList!!)
                bidAdapter!!.notifyDataSetChanged()
                if (viewModel.bidData.size > 0) {
                    // The counter shows lastVisibleItem over the server's total count, e.g.
                    // "12/40".
                    tvCounter?.text = getString(
                        R.string.category_page_count_template,
                        "${viewModel.lastVisibleItem}/${response.totalCount}"
                    )
                }
                updateListVisibility()
            } else {
                updateListVisibility()
            }
            // Both the refresh spinner and the progress dialog are closed after every handled
            // response.
            stopRefreshing()
            dismissProgressDialog()
        }
    }

    /** Failure of _getBiddingItemList */
    fun handleBidListError(error: VolleyError) {
        if (activity != null && isAdded) {
            // Handling of the error itself is passed to onNetworkError; the rest resets local
            // state.
            onNetworkError(error)
            viewModel.isCallingLoadMore = false
            if (isRefreshing()) {
                // A failed refresh restores the page saved in onResume, so later load-more calls
                // resume from where the list was.
                viewModel.currentPage = viewModel.saveCurrentPage
            }
            stopRefreshing()
            dismissProgressDialog()
            // The counter goes back to "0/0" after any failure.
            tvCounter?.text = getString(R.string.category_page_count_template, "0/0")
        }
    }
}

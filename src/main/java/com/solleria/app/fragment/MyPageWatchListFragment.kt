/*
 * Shows the user's watch list as a paged list with two tabs, each with its own sort order. Tab 1
 * makes the adapter mark items as expired. Lifecycle callbacks, tab changes, sort choices,
 * load-more and login recovery all end in loadWatchList, which calls BiddingApi and passes the
 * result to handleWatchListResponse or handleWatchListError. Page number, tab, sort indexes and
 * the list data live in the ViewModel, so they outlive the view. onCreate resets them only on a
 * fresh start. Before an action that may need a login, loginCurrentType records that action, and
 * shouldHandleBackPress uses it with the pre* snapshots to retry or roll back once the login
 * dialog is dismissed.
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
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.adapters.WatchAdapter
import com.solleria.app.apis.BiddingApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.customviews.TabSortView
import com.solleria.app.databinding.FragmentMyPageWatchListBinding
import com.solleria.app.entities.GetWatchListResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageWatchListFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.WatchBtnListener

/**
 * The class is its own listener for clicks, item taps, sort picks, load-more, tab changes and
 * watch-button results, so every UI event ends in a method below.
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageWatchListFragment : DMOBaseFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, ISortItemSelect, OnLoadMoreListener,
    CommonListAdapter.OnContentItemClickListener,
    RadioGroup.OnCheckedChangeListener, WatchBtnListener.WatchBtnCallback {

    companion object {
        private val TAG = MyPageWatchListFragment::class.java.name
        /**
         * These values are stored in loginCurrentType. shouldHandleBackPress reads them to choose
         * between a plain reload, restoring the previous sort, or re-checking the previous tab.
         */
        private const val LOGIN_TYPE_GET_DATA = 0
        private const val LOGIN_TYPE_SELECT_DATA = 1
        private const val LOGIN_TYPE_CHANGE_TAB = 2
        // Which action to redo after the login dialog has been handled
        private var loginCurrentType = 0
    }

    /**
     * When this fragment is the only back-stack entry, it shows MyPageFragment instead and returns
     * true. Otherwise it returns false, and onClick then falls back to removeFragmentFromStack.
     */
    override fun onBackPressed(): Boolean {
        if (fragmentManager!!.backStackEntryCount == 1) {
            val fragment = MyPageFragment.newInstance(null)
            DMOBaseFragment.showFragment(fragmentManager, fragment)
            return true
        }
        return false
    }


    var isHiddenAnimCounter = true
    /**
     * This is the counter view owned by MainActivity, taken in onViewCreated. It stays null under
     * any other host activity, so each use of it checks for null first.
     */
    internal var tvCounter: TextView? = null

    /**
     * Fades the counter's alpha from startAlpha to endAlpha over animationTime. onActivityCreated
     * passes 0, which dims the counter to 0.2 at once.
     */
    fun animateCounter(animationTime: Int, startAlpha: Float, endAlpha: Float) {
        if (tvCounter != null) {
            val set = AnimationHelper.createAlphaAnimator(startAlpha, endAlpha, animationTime, tvCounter!!)
            set.start()
        }
    }

    /**
     * The binding is set only between onCreateView and onDestroyView, and the getter throws
     * outside that span. Code that may run late, such as updateEmptyState, onSaveInstanceState and
     * the fade-out end listener, checks _binding instead.
     */
    private var _binding: FragmentMyPageWatchListBinding? = null
    internal val binding get() = _binding!!

    private var watchAdapter: WatchAdapter? = null
    /**
     * Assigned in onCreate, so it is ready before any view callback reads it.
     */
    internal lateinit var viewModel: MyPageWatchListFragmentViewModel


    /**
     * Requests page viewModel.currentPage, so callers must set that page first (1 for a new list).
     * Results come back asynchronously through the two callbacks. A swipe refresh has its own
     * indicator, so the progress dialog is shown only when no refresh is running.
     */
    fun loadWatchList(tab: Int, sortIndex: Int) {
        if (!isRefreshing()) showProgressDialogCancelable(false)
        BiddingApi().getWatchList(
            BiddingApi.watchListParams(tab, sortIndex, viewModel.currentPage, 0),
            { response -> handleWatchListResponse(response) },
            { error -> handleWatchListError(error) })
    }

    /**
     * A null item ends the call. Items flagged 1 as blind-auction items open in a web view built
     * from the item id. All other items open the product detail screen with that id.
     */
    fun openItemDetail(position: Int) {
        val item = watchAdapter!!.getItem(position) as TopItem? ?: return

        var fragmentToShow: DMOBaseFragment
        if (item.isBlindAuctionItem == 1) {
            val args = Bundle()
            args.putString("ARG_URL", "https://www.auction.example/_i?i=${item.itemId}")
            fragmentToShow = WebViewFragment.newInstance(args)
        } else {
            val args = Bundle()
            args.putInt("ARG_PRODUCT_ID", item.itemId)
            fragmentToShow = ProductDetailFragment.newInstance(args)
        }
        // The new screen is placed one level deeper than this fragment.
        fragmentToShow.setFragmentLevel(this@MyPageWatchListFragment.getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragmentToShow)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.header.topLayout.setOnClickListener(this)
        // The checked tab is restored from the ViewModel. This happens before onStart attaches the
        // tab listener, so it does not start a second load through onCheckedChanged.
        binding.tabBinding.firstTab.isChecked = viewModel.currentTab.equals(0)

        // The adapter is created once and wraps viewModel.watchData. Clearing or filling that list
        // and then calling notifyDataSetChanged is how the screen updates.
        if (watchAdapter == null) {
            watchAdapter = WatchAdapter(activity, viewModel.watchData)
        }
        watchAdapter!!.setOnContentItemClickListener(this)
        watchAdapter!!.setWatchBtnCallback(this)
        binding.itemList.adapter = watchAdapter
        watchAdapter!!.onLoadMoreAdapterListener = this
        watchAdapter!!.showBottomView()

        animateCounter(0, 1f, 0.2f)
        // The swipe layout passed here was set in onViewCreated, which runs before this method.
        setEndlessScrollListener(MyPageWatchListFragmentOnActivityCreatedClosure2(this))
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(
            getSwipeRefreshLayout()
        )

        binding.itemList.setOnScrollListener(getEndlessScrollListener())
        binding.itemList.setOnItemClickListener(this)
        // The tab is read back from the radio button, so the ViewModel and the adapter's expired
        // flag match what is checked.
        viewModel.currentTab = if (binding.tabBinding.firstTab.isChecked) 0 else 1
        watchAdapter!!.setExpired(!binding.tabBinding.firstTab.isChecked)

        // The first pending action is a data fetch, so a dismissed login dialog leads to a plain
        // reload.
        loginCurrentType =  LOGIN_TYPE_GET_DATA
        // An empty list loads page 1 with the current tab's sort index. A retained list is shown
        // as it is, and its load-more flag is restored from the ViewModel.
        if (viewModel.watchData.size == 0) {
            viewModel.currentPage = 1
            if (viewModel.currentTab == 0) {
                loadWatchList(viewModel.currentTab, viewModel.currentBidSortIndex)
            } else {
                loadWatchList(
                    viewModel.currentTab,
                    viewModel.completeBidSortIndex
                )
            }

        } else {
            updateEmptyState()
            watchAdapter!!.isCanLoadMore = viewModel.isCallingLoadMore
        }
        // The sort label comes from the enum of the active tab, because the two tabs use different
        // sort types.
        if (viewModel.currentTab == 0) {
            binding.countText.text =
                TabSortView.SortType.fromIndex(viewModel.currentBidSortIndex).label()
        } else {
            binding.countText.text =
                TabSortView.SortTypeEnd.fromIndex(viewModel.completeBidSortIndex).label()
        }
        updateEmptyState()
        animCounterHandler = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(
            MyPageWatchListFragmentViewModel::class.java
        )

        // Only a fresh start resets the ViewModel: tab 0, page 1, the remaining-time sort for tab
        // 0, the end-time sort for tab 1, and an empty list. On recreation the values already held
        // are kept.
        if (savedInstanceState == null) {
            viewModel.saveCurrentPage = 0
            viewModel.currentPage = 1
            viewModel.currentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId
            viewModel.completeBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId
            viewModel.watchData.clear()
            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.isCallingLoadMore = false
            viewModel.currentTab = 0
            viewModel.preTab = 0
            viewModel.preCurrentBidSortIndex = TabSortView.SortType.REMAIN_TIME.apiId
            viewModel.preCompleteBidSortIndex = TabSortView.SortTypeEnd.END_TIME.apiId
            viewModel.preSortString = ""
            viewModel.isShowingSort = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyPageWatchListBinding.inflate(inflater, container)
        // Lists and radio buttons are passed to disableViewSaveState. The checked tab is set from
        // the ViewModel in onActivityCreated in any case.
        disableViewSaveState(
            binding.root,
            listOf(ListView::class, RadioButton::class)
        )
        val view: View = binding.root
        return view
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.watchData.size == 0) return // onActivityCreated loads the first page of an empty list
        // Keeps the next page to fetch so handleWatchListError can restore it if the refresh
        // fails. Example: three pages are shown and currentPage is 4. Then 4 is saved, page 1 is
        // fetched, the list is replaced, and currentPage becomes 2.
        viewModel.saveCurrentPage = viewModel.currentPage
        viewModel.currentPage = 1

        viewModel.currentTab = if (binding.tabBinding.firstTab.isChecked) 0 else 1
        if (viewModel.currentTab == 0) {
            loadWatchList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            loadWatchList(
                viewModel.currentTab, viewModel.completeBidSortIndex
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The checked tab is stored before the binding is released, because the radio button
        // cannot be read afterwards.
        viewModel.currentTab = if (binding.tabBinding.firstTab.isChecked) 0 else 1
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached only after onActivityCreated has set the checked tab, so that
        // setup does not trigger a reload.
        binding.tabBinding.tabGroup.setOnCheckedChangeListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (_binding != null) {
            // Whether the sort bar was open is kept, so onViewCreated can reopen it.
            viewModel.isShowingSort = binding.sortView.isShowing()
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleText!!.visibility = View.GONE
        binding.header.subtitleText!!.visibility = View.VISIBLE
        binding.header.subtitleText!!.text = getString(R.string.watch_list_page_title)
        binding.header.topLayout!!.visibility = View.VISIBLE
        setSwipeRefreshLayout(binding.refreshLayout)

        if (activity != null && activity is MainActivity) {
            tvCounter = (activity as MainActivity).counterTextView
        }
        tvCounter?.text = getString(R.string.counter_text, "0/0")
        binding.container.setOnClickListener(this)
        binding.sortView.setSortItemSelectedListener(this)
        // The sort bar starts hidden. It reopens below only if it was open when state was saved.
        binding.sortView.hide()

        DMOApplication.setScreenName("A-05-4-ウォッチリスト")
        DMOApplication.instance.trackRepro(getString(R.string.pageA0504))
        if (viewModel.isShowingSort) {
            showSortBar()
        }
    }

    var isAnim = false
    /**
     * Fades a view between two alpha values over 500 ms. Calls made while isAnim is set are
     * ignored, so quick repeated taps cannot start overlapping fades. A 500 ms timer clears the
     * flag, not the animation's end event.
     */
    fun animateWithListener(
        view: View,
        listener: Animator.AnimatorListener?,
        startValue: Float,
        endValue: Float
    ) {
        if (isAnim) return
        isAnim = true
        val set = AnimationHelper.createAlphaAnimator(
            startValue, endValue,
            500, view
        )
        set.start()
        Handler().postDelayed({ isAnim = false }, 500)
        listener?.let {
            set.addListener(listener)
        }
    }

    internal var animCounterHandler: Handler? = null
    override fun onClick(view: View) {
        // Clicks are ignored unless isClickAllowed permits them.
        if (!isClickAllowed()) return

        val id = view.id
        if (id == binding.header.topLayout.id) {
            if (!onBackPressed()) {
                removeFragmentFromStack()
            }
        } else if (id == binding.container.id) {
            // An open sort bar fades out and is hidden only when the fade ends. _binding is
            // checked there because the view may be destroyed by then. A closed sort bar opens
            // instead.
            if (binding.sortView.isShowing()) {
                val listener: Animator.AnimatorListener =
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            _binding?.sortView?.hide()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                animateWithListener(binding.sortView, listener, 1.0f, 0.0f)
            } else {
                showSortBar()
            }
        }
    }

    /**
     * Highlights the sort button and loads the sort view with the active tab's current index
     * before fading it in.
     */
    fun showSortBar() {
        binding.countText.setTextColor(Color.parseColor(getString(R.color.orange_dark)))
        binding.actionButton.setBackgroundResource(R.drawable.btn_sort_selected)
        if (viewModel.currentTab == 0) {
            binding.sortView.setSortType(
                viewModel.currentBidSortIndex,
                1
            )
        } else {
            binding.sortView.setSortType(
                viewModel.completeBidSortIndex,
                2
            )
        }
        animateWithListener(binding.sortView, null, 0.0f, 1.0f)
    }

    /**
     * Restores the normal colour and background, undoing the highlight set in showSortBar.
     */
    override fun onSortViewClosed() {
        binding.countText.setTextColor(ContextCompat.getColor(binding.countText.context, R.color.watch_list_count_text))
        binding.actionButton.setBackgroundResource(R.mipmap.bg_watch_action_button)
    }

    /**
     * The previous indexes and label are saved before anything changes, so shouldHandleBackPress
     * can roll back if the login is cancelled. Only the active tab's index is replaced, and then
     * the list is cleared and page 1 is fetched.
     */
    override fun onSortItemSelected(sortType: Int, title: String) {
        loginCurrentType = LOGIN_TYPE_SELECT_DATA
        viewModel.preCurrentBidSortIndex = viewModel.currentBidSortIndex
        viewModel.preCompleteBidSortIndex = viewModel.completeBidSortIndex
        viewModel.preSortString = binding.countText.text.toString()
        if (binding.tabBinding.firstTab.isChecked) {
            viewModel.currentBidSortIndex = sortType
        } else {
            viewModel.completeBidSortIndex = sortType
        }
        binding.countText.text = title
        viewModel.currentPage = 1
        viewModel.watchData.clear()
        watchAdapter!!.notifyDataSetChanged()
        loadWatchList(if (binding.tabBinding.firstTab.isChecked) 0 else 1, sortType)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        openItemDetail(position)
        DMOApplication.instance.trackRepro(getString(R.string.tapWatchItem))
    }

    /**
     * The page fetched here is the one handleWatchListResponse already moved forward.
     */
    override fun onLoadMore() {
        viewModel.currentTab = if (binding.tabBinding.firstTab.isChecked) 0 else 1
        if (viewModel.currentTab == 0) {
            loadWatchList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            loadWatchList(
                viewModel.currentTab, viewModel.completeBidSortIndex
            )
        }
    }

    /**
     * Does nothing without a view. An empty list shows the empty-state text and hides the list and
     * counter. Otherwise the reverse.
     */
    fun updateEmptyState() {
        if (null === _binding) {
            return
        }
        if (viewModel.watchData.size == 0) {
            tvCounter?.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.itemList.visibility = View.GONE
            return
        }
        tvCounter?.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.itemList.visibility = View.VISIBLE
    }

    fun handleWatchListResponse(
        response: GetWatchListResponse
    ) {
        // A response that arrives after the fragment is detached is dropped.
        if (activity == null || !isAdded) {
            return
        }
        viewModel.isCallingLoadMore = false
        // Page 1, or any refresh, replaces the list. Later pages are appended.
        if (isRefreshing() || viewModel.currentPage == 1) {
            viewModel.watchData.clear()
        }
        // The list is updated only when handleResponse returns false. Otherwise only the empty
        // state is refreshed.
        if (!handleResponse(response, true)) {
            // Example: currentPage 2 with totalPageCount 3 becomes 3, and load-more stays on. The
            // response for page 3 finds 3 < 3 false, so load-more turns off.
            if (viewModel.currentPage < response.totalPageCount) {
                viewModel.currentPage = viewModel.currentPage + 1
                viewModel.isCallingLoadMore = true
            }else{
                viewModel.isCallingLoadMore = false
            }
            watchAdapter!!.isCanLoadMore = viewModel.isCallingLoadMore
            viewModel.totalCount = response.totalCount
            viewModel.watchData.addAll(response.itemList!!)
            // Every item here is on the watch list, so each one is marked watched (flag 1).
            for (topItem in viewModel.watchData) {
                (topItem as TopItem?)!!.myWatchFlg = 1
            }
            watchAdapter!!.notifyDataSetChanged()
            // The counter reads lastVisibleItem/totalCount, for example 0/57 right after a load.
            if (viewModel.watchData.size > 0 && null != tvCounter) {
                tvCounter!!.text = getString(
                    R.string.counter_text,
                    (viewModel.lastVisibleItem).toString() + "/" + response.totalCount
                )
            }
            updateEmptyState()

            showStampDialog(
                response.completeStamp,
                response.completeDayStamp,
                response.stampGet
            )

            showNoEntryStampDialog(
                response.noEntryPopup,
                response.cpIdPopup,
                "KEY_NO_ENTRY_ACTION_GET_WATCH_LIST"
            )
        } else {
            updateEmptyState()
        }
        stopRefreshing()
        dismissProgressDialog()
    }

    fun handleWatchListError(error: VolleyError?) {
        if (activity == null || !isAdded) {
            return
        }
        viewModel.isCallingLoadMore = false
        // A failed refresh restores the page saved in onResume, so load-more resumes where it
        // stopped.
        if (isRefreshing()) {
            viewModel.currentPage = viewModel.saveCurrentPage
        }
        stopRefreshing()
        dismissProgressDialog()
        if (null != tvCounter) tvCounter!!.visibility = View.GONE
        onNetworkError(error)
    }

    override fun onContentItemClick(position: Int) {
        openItemDetail(position)
    }

    /**
     * Shows the stamp and no-entry dialogs carried by the add-to-watch response.
     */
    override fun onWatchAdded(response: WatchListResponse) {
        showStampDialog(
            response.completeStamp,
            response.completeDayStamp,
            response.stampGet
        )

        showWatchNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
    }

    /**
     * Starts the login screen with the expiry flag. enableHandleLoginExpire makes the later
     * isHandleLoginExpire result in shouldHandleBackPress reflect this.
     */
    override fun onLoginPeriodOver() {
        val login = Intent(activity, LoginActivity::class.java)
        login.putExtra(
            "ARGS_LOGIN_AU_ID",
            4
        )
        login.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(
            login,
            6000
        )
        enableHandleLoginExpire()
    }


    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // A tab change is recorded as the pending action, and the previous tab is kept for
        // rollback.
        loginCurrentType = LOGIN_TYPE_CHANGE_TAB
        if (binding.sortView.isShowing()) binding.sortView.hide()
        viewModel.preTab = viewModel.currentTab
        var sortType = 0
        var tabName: String
        // Tab 0 shows items as not expired with the current-bid sort. Tab 1 shows them as expired
        // with the complete-bid sort. Any other id leaves sortType at 0 and the label empty.
        when (i) {
            R.id.first_tab -> {
                binding.sortView.setCurrentBid(true)
                viewModel.currentTab = 0
                watchAdapter!!.setExpired(false)
                sortType = viewModel.currentBidSortIndex
                tabName = TabSortView.SortType.fromIndex(sortType).label()
            }

            R.id.second_tab -> {
                binding.sortView.setCurrentBid(false)
                watchAdapter!!.setExpired(true)
                viewModel.currentTab = 1
                sortType = viewModel.completeBidSortIndex
                tabName = TabSortView.SortTypeEnd.fromIndex(sortType).label()
            }

            else -> tabName = ""
        }
        binding.countText.text = tabName
        // Every tab switch drops the old list and loads page 1 of the new tab.
        viewModel.currentPage = 1
        viewModel.watchData.clear()
        watchAdapter!!.notifyDataSetChanged()
        loadWatchList(viewModel.currentTab, sortType)
    }

    override fun shouldHandleBackPress(fromDialog: Boolean): Boolean {
        // After a login dialog, the pending action decides the recovery: a fetch is retried, a
        // sort choice is rolled back and reloaded, and a tab change re-checks the previous tab.
        // Values 3 and 4 remove this fragment. Without a dialog, the list is simply reloaded.
        if (fromDialog) {
            when (loginCurrentType) {
                LOGIN_TYPE_GET_DATA -> {
                    onResponseTypeSelected("")
                }
                LOGIN_TYPE_SELECT_DATA -> {
                    binding.countText.text = viewModel.preSortString
                    viewModel.currentBidSortIndex = viewModel.preCurrentBidSortIndex
                    viewModel.completeBidSortIndex = viewModel.preCompleteBidSortIndex
                    onResponseTypeSelected("")
                }
                LOGIN_TYPE_CHANGE_TAB -> {
                    // Checking the previous radio button fires onCheckedChanged, which reloads
                    // that tab.
                    if (viewModel.preTab == 0) {
                        binding.tabBinding.firstTab.isChecked = true
                    } else {
                        binding.tabBinding.secondTab.isChecked = true
                    }
                }
                3, 4 -> removeFragmentFromStack()
            }

        } else onResponseTypeSelected("")

        return isHandleLoginExpire()
    }

    /**
     * The type argument is ignored. The call always clears the adapter and reloads page 1 of the
     * checked tab with that tab's sort index.
     */
    override fun onResponseTypeSelected(type: String?) {
        viewModel.currentPage = 1
        watchAdapter!!.clear()
        watchAdapter!!.notifyDataSetChanged()
        viewModel.currentTab = if (binding.tabBinding.firstTab.isChecked) 0 else 1
        if (viewModel.currentTab == 0) {
            loadWatchList(viewModel.currentTab, viewModel.currentBidSortIndex)
        } else {
            loadWatchList(
                viewModel.currentTab,
                viewModel.completeBidSortIndex
            )
        }
    }
}

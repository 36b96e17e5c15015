/*
 * Shows the user's items currently on exhibit as a paged, sortable list, and keeps the list data,
 * page counters, sort choice and UI flags in a ViewModel so they survive view recreation.
 * requestExhibitingList blocks overlapping calls through isCallingLoadMore and tags each request
 * with a sequence number, so only the most recently issued request reaches handleSuccessResponse
 * or handleErrorResponse. A successful response appends items, advances currentPage and tells the
 * adapter whether more pages exist. First display, pull-to-refresh and a new sort choice restart
 * from page 1. A counter TextView owned by MainActivity is borrowed in onViewCreated and hidden on
 * errors and in onDestroyView.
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
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.ExhibitingAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExhibitingSortView
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.databinding.FragmentMyPageExhibitingBinding
import com.solleria.app.entities.ExhibitingListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageExhibitedFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.DMOLog

@SuppressLint("UseRequireInsteadOfGet")
class MyPageExhibitingFragment: DMOBaseFragment(), CommonListAdapter.OnContentItemClickListener,
    View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener, ISortItemSelect {

    /**
     * Outlives the view, so onActivityCreated can reuse exhibitionData after recreation instead of
     * fetching again.
     */
    internal lateinit var viewModel: MyPageExhibitedFragmentViewModel
    private var _binding: FragmentMyPageExhibitingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled there; code
     * that may run later (updateEmptyState, onSaveInstanceState, animation callbacks) checks
     * _binding instead.
     */
    internal val binding: FragmentMyPageExhibitingBinding
        get() = _binding!!
    /**
     * Wraps viewModel.exhibitionData directly, so clearing or adding to that list and then calling
     * notifyDataSetChanged is how the display changes.
     */
    private var exhibitingAdapter: ExhibitingAdapter? = null
    internal var animCounterHandler: Handler? = null
    /**
     * Set in onDestroyView so a response arriving after the view is gone keeps the counter hidden.
     */
    private var isDestroy = false
    /**
     * Each request captures the incremented value. If request 1 is still in flight when a sort
     * change issues request 2, response 1 sees 1 != 2 and is dropped.
     */
    private var exhibitingListRequestSeq = 0
    var isHiddenAnimCounter = true
    /**
     * Belongs to MainActivity's layout, not this fragment's, and stays null if the host is another
     * activity.
     */
    internal var tvCounter: TextView? = null



    /**
     * Returns true when it has replaced itself with MyPageFragment, which happens when it is the
     * only back stack entry or the flow value is 5. A false result makes onClick pop the fragment
     * instead. With null arguments comeFrom is -1, which never matches 5.
     */
    override fun onBackPressed(): Boolean {
        val comeFrom = arguments?.getInt("ARG_COME_FROM_EXHIBITION_FLOW") ?: -1
        var isHidden = false
        if (fragmentManager!!.backStackEntryCount == 1 || comeFrom == 5) {
            isHidden = true
            val fragment = MyPageFragment.newInstance(null)
            showFragment(fragmentManager, fragment)
        }
        return isHidden
    }

    /**
     * Does nothing until onViewCreated assigns tvCounter. onActivityCreated passes duration 0 to
     * dim the counter to 0.2 at once.
     */
    fun animateCounter(duration: Int, fromAlpha: Float, toAlpha: Float) {
        if (tvCounter != null) {
            val animator =
                AnimationHelper.createAlphaAnimator(fromAlpha, toAlpha, duration, tvCounter!!)
            animator.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[MyPageExhibitedFragmentViewModel::class.java]
        // A null bundle means a fresh creation, so the ViewModel state is reset to defaults with
        // remaining-time sorting. On restore the previous values are kept. currentPage is not
        // reset here; every path that starts a first request sets it to 1.
        if (savedInstanceState == null) {
            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.exhibitionData.clear()
            viewModel.saveCurrentPage = 0
            viewModel.isAnim = false
            viewModel.isCallingLoadMore = false
            viewModel.currentBidSortIndex = ExhibitingSortView.SortType.REMAIN_TIME.apiId

            viewModel.isShowingSort = false
            viewModel.isCanLoadMore = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyPageExhibitingBinding.inflate(inflater, container)
        disableViewSaveState(
            _binding!!.root, listOf(
                ListView::class
            )
        )
        return binding.root
    }

    /**
     * Restarts from page 1 with an empty list. orderTypes is ignored and the sort index stays as
     * it was. Unlike onSortItemSelected it does not clear isCallingLoadMore, so if a request is in
     * flight the new request returns early.
     */
    override fun onResponseTypeSelected(orderTypes: String?) {
        viewModel.currentPage = 1
        viewModel.exhibitionData.clear()
        exhibitingAdapter!!.notifyDataSetChanged()
        requestExhibitingList()
    }

    fun animateView(
        view: View, listener: Animator.AnimatorListener?,
        fromAlpha: Float, toAlpha: Float
    ) {
        // Only one fade runs at a time. A call within 500 ms of the last one is dropped together
        // with its listener, so a close tap during the opening fade does not hide the sort view.
        if (viewModel.isAnim) {
            return
        }
        viewModel.isAnim = true
        val animator =
            AnimationHelper.createAlphaAnimator(fromAlpha, toAlpha, 500, view)
        animator.start()
        // Clears the gate after a delay equal to the animation duration, not on the animator's end
        // callback.
        Handler().postDelayed({ viewModel.isAnim = false }, 500)
        if (listener != null) {
            animator.addListener(listener)
        }
    }

    fun requestExhibitingList() {
        if (viewModel.isCallingLoadMore) {
            return
        }
        viewModel.isCallingLoadMore = true
        // The pull-to-refresh spinner already shows progress, so the dialog appears only for other
        // loads.
        if (!isRefreshing()) {
            showProgressDialogCancelable(false)
        }

        val seq = ++exhibitingListRequestSeq
        val callback: Response.Listener<ExhibitingListResponse> = Response.Listener { if (seq == exhibitingListRequestSeq) handleSuccessResponse(it) }

        val errorListener = Response.ErrorListener { error -> if (seq == exhibitingListRequestSeq) handleErrorResponse(error) }

        // Uses the page stored in the ViewModel. That page moves forward only in
        // handleSuccessResponse, so a failed load retries the same page.
        val stringRequest: GsonRequest<ExhibitingListResponse> =
            BiddingApi().getExhibitingListRequest(
                callback, errorListener, viewModel.currentBidSortIndex, viewModel.currentPage
            )
        DMOApplication.enqueueRequest(stringRequest)
    }

    /**
     * The position indexes the adapter directly, and the item must be a TopItem. The detail
     * fragment is one level deeper and is shown through the activity's fragment manager.
     */
    fun openProductDetail(position: Int) {
        val entity = exhibitingAdapter!!.getItem(position) as TopItem
        val args = Bundle()
        args.putInt("ARG_PRODUCT_ID", entity.itemId)
        val productDetailFragment: DMOBaseFragment =
            ProductDetailFragment.newInstance(args)
        productDetailFragment.setFragmentLevel(
            getFragmentLevel() + 1)

        showFragment(
            activity!!.supportFragmentManager,
            productDetailFragment
        )
    }

    override fun onContentItemClick(position: Int) {
        openProductDetail(position)
    }

    /**
     * Highlights the sort tab, opens the sort view with the current sort preselected and fades it
     * in. onSortViewClosed undoes the highlight.
     */
    fun selectTab() {
        binding.actionButton.setBackgroundResource(R.drawable.bg_selected_tab)
        val color = Color.parseColor(getString(R.color.black_hlbl))
        binding.countText.setTextColor(color)
        val i: Int = viewModel.currentBidSortIndex
        binding.sortView.showWithSelection(i)
        animateView(binding.sortView, null, 0f, 1f)
    }

    override fun onSortViewClosed() {
        binding.actionButton.setBackgroundResource(R.drawable.bg_deselected_sort_tab)
        binding.countText.setTextColor(
            ContextCompat.getColor(
                binding.countText.context, R.color.black_000
            )
        )
    }

    /**
     * Returns early once the view is destroyed, because late network callbacks still call it. An
     * empty list shows the title text in place of the list and counter.
     */
    fun updateEmptyState() {
        if (_binding == null) {
            return
        }
        if (viewModel.exhibitionData.size == 0) {
            tvCounter?.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.itemList.visibility = View.GONE
        } else {
            tvCounter?.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.itemList.visibility = View.VISIBLE
        }
    }

    /**
     * The activity starts the login screen, so the result for request code 6000 goes to the
     * activity. enableHandleLoginExpire sets the state that shouldHandleBackPress later returns
     * through isHandleLoginExpire.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 4)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val header = binding.header
        header.topLayout.setOnClickListener(this)
        // The adapter is kept across view recreation and attached to the new ListView.
        if (exhibitingAdapter == null) {
            exhibitingAdapter = ExhibitingAdapter(activity, viewModel.exhibitionData)
        }
        exhibitingAdapter!!.setOnContentItemClickListener(this)
        exhibitingAdapter!!.onLoadMoreAdapterListener = this
        exhibitingAdapter!!.showBottomView()
        binding.itemList.adapter = exhibitingAdapter
        animateCounter(0, 1f, 0.2f)
        setEndlessScrollListener(MyPageExhibitingFragmentOnActivityCreatedClosure2(this))
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(getSwipeRefreshLayout())
        binding.itemList.setOnScrollListener(getEndlessScrollListener())
        binding.itemList.onItemClickListener = this
        val currentSortIndex: Int = viewModel.currentBidSortIndex
        // Falls back to the remaining-time label when no sort type has the stored apiId.
        var title: String? = ExhibitingSortView.SortType.REMAIN_TIME.text
        for (type in ExhibitingSortView.SortType.values()) {
            if (type.apiId == currentSortIndex) {
                title = type.text
                break
            }
        }
        binding.countText.text = title
        // Example: 20 items loaded of totalCount 45 gives 20 >= 45 false, so more can load. On a
        // fresh start both are 0, so this is true.
        val hasEnoughData = viewModel.exhibitionData.size >= viewModel.totalCount
        viewModel.isCanLoadMore = !hasEnoughData
        // An empty list triggers a fetch from page 1; otherwise the restored adapter gets the
        // saved load-more flag.
        val shouldRefresh = viewModel.exhibitionData.size == 0
        if (shouldRefresh) {
            viewModel.currentPage = 1
            requestExhibitingList()
        } else {
            updateEmptyState()
            exhibitingAdapter!!.isCanLoadMore = viewModel.isCanLoadMore
        }
        updateEmptyState()
        animCounterHandler = Handler()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The header button goes back, and pops this fragment when onBackPressed did not
            // navigate.
            binding.header.topLayout.id ->
                if (!onBackPressed()) {
                    removeFragmentFromStack()
                }
            // Tapping the container toggles the sort view: fade out and hide when visible,
            // otherwise open it.
            binding.container.id ->
                if (binding.sortView.visibility == View.VISIBLE) {
                    val listener: Animator.AnimatorListener =
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}
                            override fun onAnimationEnd(animator: Animator) {
                                // The fade can end after onDestroyView, so the binding is read
                                // null-safely.
                                _binding?.sortView?.hide()
                            }
                            override fun onAnimationCancel(animator: Animator) {}
                            override fun onAnimationRepeat(animator: Animator) {}
                        }
                    animateView(binding.sortView, listener, 1f, 0f)
                } else {
                    selectTab()
                }
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        openProductDetail(position)
    }

    /**
     * Configures the shared header, registers the refresh layout and borrows MainActivity's
     * counter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleText.visibility = View.GONE
        binding.header.subtitleText.visibility = View.VISIBLE
        binding.header.subtitleText.text = getString(R.string.my_page_my_exhibiting)
        binding.header.topLayout.visibility = View.VISIBLE
        setSwipeRefreshLayout(binding.refreshLayout)
        if (activity != null && activity is MainActivity) {
            tvCounter = (activity as MainActivity).counterTextView
        }
        // Throws if the host is not MainActivity or has no counter view, because tvCounter is
        // still null then.
        val layoutParams = tvCounter!!.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.bottomMargin = resources.getDimension(R.dimen.margin_64).toInt()
        tvCounter!!.layoutParams = layoutParams
        // Shows "0/0" until the first response supplies real numbers.
        tvCounter?.text = getString(R.string.item_count, "0/0")
        binding.container.setOnClickListener(this)
        binding.sortView.setSortItemSelectedListener(this)
        binding.sortView.hide()
        DMOApplication.setScreenName("A-05-5-\u51fa\u54c1\u4e2d")
        DMOApplication.instance.trackRepro(getString(R.string.re_event_listing_tab))
        // Reopens the sort view if it was open when state was saved.
        if (viewModel.isShowingSort) {
            selectTab()
        }
        isDestroy = false
        // Flow value 5 hides the activity's bottom navigation and floating image while this screen
        // is shown.
        if (arguments != null && arguments!!.getInt("ARG_COME_FROM_EXHIBITION_FLOW") == 5) {
            if (activity != null && activity is MainActivity) {
                val mainActivity = activity as MainActivity
                if (mainActivity.bottomNavigationView != null) {
                    mainActivity.bottomNavigationView?.visibility = View.GONE
                    mainActivity.floatingImageView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears isCallingLoadMore so the new sort is requested even while an older request runs; the
     * sequence check then drops the older response.
     */
    override fun onSortItemSelected(selectedIndex: Int, sortString:String) {
        viewModel.currentBidSortIndex = selectedIndex
        binding.countText.text = sortString
        viewModel.currentPage = 1
        viewModel.isCallingLoadMore = false
        viewModel.exhibitionData.clear()
        exhibitingAdapter!!.notifyDataSetChanged()
        requestExhibitingList()
    }

    override fun onLoadMore() {
        requestExhibitingList()
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.currentPage = 1
        // Stores page 1 so handleErrorResponse can restore it if this refresh fails.
        viewModel.saveCurrentPage = viewModel.currentPage
        requestExhibitingList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroy = true
        tvCounter?.visibility = View.GONE
        _binding = null
    }

    /**
     * A user press pops the fragment; any other call repeats the list request. Either way the
     * result is the login-expire flag.
     */
    override fun shouldHandleBackPress(isUserPress: Boolean): Boolean {
        if (isUserPress) {
            removeFragmentFromStack()
        } else {
            requestExhibitingList()
        }
        return isHandleLoginExpire()
    }

    /**
     * Copies view-derived state (sort view visibility, adapter load-more flag) into the ViewModel
     * before saving, since onCreate only resets it on a fresh creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (_binding != null) {
            val isShowingSortView = binding.sortView.visibility == View.VISIBLE
            viewModel.isShowingSort = isShowingSortView
        }
        if (exhibitingAdapter != null) {
            viewModel.isCanLoadMore = exhibitingAdapter!!.isCanLoadMore
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val TAG = MyPageExhibitingFragment::class.java.name
    }

    fun handleSuccessResponse(response: ExhibitingListResponse) {
        viewModel.isCallingLoadMore = false
        // A refresh replaces the list, so old rows are cleared before page 1 is appended.
        if (isRefreshing()) {
            viewModel.exhibitionData.clear()
        }
        // The data is consumed only when handleResponse returns false; a true result just
        // refreshes the empty state.
        if (!handleResponse(response, true)) {
            // Example: on page 1 of 3 currentPage becomes 2 and loading more stays enabled; on
            // page 3 of 3 it is disabled.
            if (viewModel.currentPage < response.totalPageCount) {
                viewModel.currentPage++
                exhibitingAdapter!!.isCanLoadMore = true
            } else {
                exhibitingAdapter!!.isCanLoadMore = false
            }
            // Throws if a response handleResponse accepted has no itemList.
            viewModel.exhibitionData.addAll(response.itemList!!)
            exhibitingAdapter!!.notifyDataSetChanged()
            updateEmptyState()
            viewModel.totalCount = response.totalCount
            if (tvCounter != null) {
                if (viewModel.totalCount > 0) {
                    if (context != null) {
                        tvCounter!!.visibility = View.VISIBLE
                        // Shows "lastVisibleItem/totalCount" through the item_count string;
                        // lastVisibleItem is not changed in this file.
                        tvCounter!!.text = getString(R.string.item_count, viewModel.lastVisibleItem.toString() + "/" + viewModel.totalCount)
                    }
                } else {
                    tvCounter!!.visibility = View.GONE
                }
                // Checked after the other branches so a destroyed view always ends with the
                // counter hidden.
                if (isDestroy) {
                    tvCounter!!.visibility = View.GONE
                }
            }
        } else {
            updateEmptyState()
        }
        stopRefreshing()
        dismissProgressDialog()
    }

    /**
     * Clears the in-flight flag so later loads can run. During a refresh it restores the page
     * saved in onRefresh, hides the counter and passes the error to onNetworkError.
     */
    fun handleErrorResponse(error: VolleyError?) {
        viewModel.isCallingLoadMore = false
        if (isRefreshing()) {
            viewModel.currentPage = viewModel.saveCurrentPage
        }
        stopRefreshing()
        dismissProgressDialog()
        DMOLog.logDebug(TAG, "onErrorResponse + $error")
        tvCounter?.visibility = View.GONE
        onNetworkError(error)
    }
}

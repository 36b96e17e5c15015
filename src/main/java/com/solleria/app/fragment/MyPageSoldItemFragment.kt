/*
 * Shows the user's sold items as a paged list that is fetched by POST, with a sort panel,
 * pull-to-refresh and endless scrolling. Paging, sort and list data live in the view model, so a
 * recreated view reuses them instead of reloading. Each load goes through loadSoldList, which
 * allows one request at a time through isCallingLoadMore and numbers each request. Only the
 * callback of the newest request reaches onSoldListLoaded or onSoldListError, which append rows,
 * advance the page, update the activity's counter and clear the in-flight flag.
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.adapters.AcceptBidAdapter
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.AcceptBidSortView
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.databinding.FragmentMyPageSoldItemBinding
import com.solleria.app.entities.SoldListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageSoldItemFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.DMOLog

@SuppressLint("UseRequireInsteadOfGet")
class MyPageSoldItemFragment : DMOBaseFragment(), View.OnClickListener, AdapterView.OnItemClickListener, ISortItemSelect,
    OnLoadMoreListener, CommonListAdapter.OnContentItemClickListener {

    /**
     * Set by animateView and cleared 500 ms later by a posted runnable, so taps during a fade do
     * not start a second fade.
     */
    private var isAnim = false
    /**
     * Created once per fragment instance and backed by viewModel.soldData, so clearing or
     * appending to that list and then calling notifyDataSetChanged is how the rows change.
     */
    private var soldItemAdapter: AcceptBidAdapter? = null
    /**
     * Taken from MainActivity in onViewCreated and stays null under any other host, so every use
     * is null-safe; it belongs to the activity and outlives this view.
     */
    internal var tvCounter: TextView? = null
    /**
     * True from onDestroyView until the next onViewCreated; onSoldListLoaded checks it to keep the
     * counter hidden when a response arrives after the view is gone.
     */
    private var isDestroy = false
    /**
     * Raised by each loadSoldList call and captured by that request's callbacks. If request 1 is
     * pending and a sort change sends request 2, the late response 1 sees 1 != 2 and is dropped.
     */
    private var soldListRequestSeq = 0
    internal var animCounterHandler: Handler? = null
    var isHiddenAnimCounter = true
    internal lateinit var viewModel: MyPageSoldItemFragmentViewModel
    /**
     * Null outside the view's lifetime; paths that can run after onDestroyView use ?. while the
     * others use !! and assume a live view.
     */
    private var _binding: FragmentMyPageSoldItemBinding? = null

    /**
     * When this fragment is the only back stack entry, it shows MyPageFragment and consumes the
     * press. Otherwise it returns false so onClick removes this fragment instead.
     */
    override fun onBackPressed(): Boolean {
        if (fragmentManager!!.backStackEntryCount == 1) {
            showFragment(fragmentManager, MyPageFragment.newInstance(null))
            return true
        }
        return false
    }

    /**
     * onActivityCreated calls this with duration 0, which dims the counter to 0.2 at once.
     */
    fun animateCounter(duration: Int, fromAlpha: Float, toAlpha: Float) {
        tvCounter?.let { AnimationHelper.createAlphaAnimator(fromAlpha, toAlpha, duration, it).start() }
    }

    /**
     * Restarts the list from page 1 with the rows emptied before reloading.
     */
    override fun onResponseTypeSelected(responseType: String?) {
        viewModel.currentPage = 1
        viewModel.soldData.clear()
        soldItemAdapter!!.notifyDataSetChanged()
        loadSoldList()
    }

    /**
     * Runs a 500 ms alpha fade; the optional listener is how the container click dismisses the
     * sort view once it has faded out.
     */
    fun animateView(view: View, animatorListener: Animator.AnimatorListener?, fromAlpha: Float, toAlpha: Float) {
        if (isAnim) return
        isAnim = true
        val animator = AnimationHelper.createAlphaAnimator(fromAlpha, toAlpha, 500, view)
        animator.start()
        Handler().postDelayed({ isAnim = false }, 500L)
        animatorListener?.let { animator.addListener(it) }
    }

    /**
     * Returns at once while a request is in flight; onSoldListLoaded and onSoldListError clear the
     * flag. The progress dialog is skipped while pull-to-refresh is active.
     */
    fun loadSoldList() {
        if (viewModel.isCallingLoadMore) return
        viewModel.isCallingLoadMore = true
        if (!isRefreshing()) showProgressDialogCancelable(false)
        val seq = ++soldListRequestSeq
        val biddingApi = BiddingApi()
        // The body carries sort index and page, so sort index 3 on page 2 sends "st=3&p=2"; the
        // callbacks run only if seq is still the latest number.
        val req = GsonRequest(Request.Method.POST,
                "https://www.auction.example/ServiceApi/V2/_getSoldList",
                SoldListResponse::class.java,
                Response.Listener { response: SoldListResponse ->
                    if (seq == soldListRequestSeq) onSoldListLoaded(response)
                }, Response.ErrorListener { error: VolleyError? ->
            if (seq == soldListRequestSeq) onSoldListError(error)
        }, "st=" + viewModel.currentBidSortIndex + "&p=" + viewModel.currentPage)
        DMOApplication.enqueueRequest(req)
    }

    /**
     * Both row clicks and content clicks lead here; the position indexes the adapter, whose item's
     * tranId is put into the URL opened in WebViewActivity.
     */
    fun openItemUrl(position: Int) {
        val item = soldItemAdapter!!.getItem(position) as TopItem?
        val url = "https://www.auction.example/_tr1?tr=" + item!!.tranId
        val i = Intent(requireActivity(), WebViewActivity::class.java)
        i.putExtra("ARG_URL", url)
        startActivity(i)
    }

    /**
     * Highlights the sort label and button, preselects the current sort, then fades the panel in;
     * onSortViewClosed reverts the colours.
     */
    fun showSortPanel() {
        val binding = _binding!!
        binding.countText.setTextColor(Color.parseColor("#FFA000"))
        binding.actionButton.setBackgroundResource(R.drawable.bg_btn_filled_grey_pressed_06)
        binding.sortView.showSortItem(viewModel.currentBidSortIndex)
        animateView(binding.sortView, null, 0f, 1f)
    }

    /**
     * Does nothing without a view. An empty list hides the list and counter and shows titleText;
     * otherwise the reverse.
     */
    fun updateEmptyState() {
        val binding = _binding ?: return
        if (viewModel.soldData.size == 0) {
            tvCounter?.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
            binding.itemList.visibility = View.GONE
        } else {
            tvCounter?.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.itemList.visibility = View.VISIBLE
        }
    }

    override fun onSortViewClosed() {
        val binding = _binding!!
        val defaultColor = ContextCompat.getColor(binding.countText.context, R.color.c05_rankings_number)
        binding.countText.setTextColor(defaultColor)
        binding.actionButton.setBackgroundResource(R.drawable.bg_btn_filled_grey_01)
    }

    /**
     * Wires the adapter, scroll, click and refresh listeners to the list. If the view model
     * already holds rows, they are shown without a network call; otherwise page 1 is loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val binding = _binding!!
        binding.header.topLayout.setOnClickListener(this)
        // Kept across view recreation, so rows survive a return from the back stack.
        if (soldItemAdapter == null) {
            soldItemAdapter = AcceptBidAdapter(requireActivity(), viewModel.soldData, "A-05-7", R.layout.page_mypage_sold_item)
        }
        soldItemAdapter!!.setOnContentItemClickListener(this)
        soldItemAdapter!!.onLoadMoreAdapterListener = this
        soldItemAdapter!!.showBottomView()
        binding.itemList.setAdapter(soldItemAdapter)
        animateCounter(0, 1f, 0.2f)
        setEndlessScrollListener(MyPageSoldItemFragmentOnActivityCreatedClosure2(this))
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(getSwipeRefreshLayout())
        binding.itemList.setOnScrollListener(getEndlessScrollListener())
        binding.itemList.setOnItemClickListener(this)
        setApiType(API_NORMAL)
        // For example, 20 loaded rows of 45 in total gives true and keeps endless scrolling on; 45
        // of 45 gives false.
        viewModel.isCanLoadMore = viewModel.soldData.size < viewModel.totalCount
        if (viewModel.soldData.size == 0) {
            viewModel.currentPage = 1
            loadSoldList()
        } else {
            updateEmptyState()
            soldItemAdapter!!.isCanLoadMore = viewModel.isCanLoadMore
        }
        val text = AcceptBidSortView.SortType.findByApiId(viewModel.currentBidSortIndex, false).getText()
        binding.countText.text = text
        updateEmptyState()
        animCounterHandler = Handler()
    }

    /**
     * The view model outlives configuration changes; its paging and sort state is reset only on a
     * fresh creation, when no saved state exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MyPageSoldItemFragmentViewModel::class.java]
        if (savedInstanceState == null) {
            viewModel.currentPage = 1
            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.soldData.clear()
            viewModel.currentBidSortIndex = AcceptBidSortView.SortType.ALL.getApiId(false)
            viewModel.saveCurrentPage = 0
            viewModel.isCallingLoadMore = false
            viewModel.isShowingSort = false
            viewModel.isCanLoadMore = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyPageSoldItemBinding.inflate(inflater, container)
        // Saved state is turned off for ListView views in this layout; the rows come back from the
        // view model through the adapter.
        disableViewSaveState(_binding!!.root, listOf(ListView::class))
        return _binding!!.root
    }

    /**
     * saveCurrentPage receives the already reset value 1, so onSoldListError restores page 1 if
     * this refresh fails.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.currentPage = 1
        viewModel.saveCurrentPage = viewModel.currentPage
        setApiType(API_REFRESH)
        loadSoldList()
    }

    /**
     * The counter is hidden because it lives in the activity and would stay on screen after this
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isDestroy = true
        tvCounter?.visibility = View.GONE
        _binding = null
    }

    /**
     * Copies the sort panel's visibility and the adapter's load-more flag into the view model, so
     * onViewCreated can reopen the panel after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        _binding?.let {
            viewModel.isShowingSort = it.sortView.visibility == View.VISIBLE
        }
        soldItemAdapter?.let {
            viewModel.isCanLoadMore = it.isCanLoadMore
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = _binding!!
        binding.header.titleText.visibility = View.GONE
        binding.header.subtitleText.visibility = View.VISIBLE
        binding.header.subtitleText.text = getString(R.string.title_sold_items)
        binding.header.topLayout.visibility = View.VISIBLE
        binding.container.setOnClickListener(this)
        binding.sortView.setSortItemSelectedListener(this)
        // The panel starts dismissed and is reopened below only if it was showing when state was
        // saved.
        binding.sortView.dismiss()
        binding.sortView.setBuyScreen(false)
        setSwipeRefreshLayout(binding.refreshLayout)
        if (requireActivity() != null && requireActivity() is MainActivity) {
            tvCounter = (requireActivity() as MainActivity).counterTextView
        }
        // Shows "0/0" until onSoldListLoaded writes the real count.
        tvCounter?.text = getString(R.string.f006_counter_text, "0/0")
        requireContext()
        DMOApplication.setScreenName("A-05-7-落札された商品")
        requireContext()
        DMOApplication.instance.trackRepro(getString(R.string.track_myPage))
        if (viewModel.isShowingSort) {
            showSortPanel()
        }
        isDestroy = false
    }

    override fun onContentItemClick(position: Int) {
        openItemUrl(position)
    }

    /**
     * Starts LoginActivity from the activity with request code 6000, so the result goes to the
     * activity rather than this fragment.
     */
    override fun onLoginPeriodOver() {
        val i = Intent(requireActivity(), LoginActivity::class.java)
        i.putExtra("ARGS_LOGIN_AU_ID", 4)
        i.putExtra("ARGS_LOGIN_EXPIRE", true)
        requireActivity()!!.startActivityForResult(i, 6000)
        enableHandleLoginExpire()
    }

    /**
     * A header tap runs the back logic; a container tap toggles the sort panel, fading it out and
     * dismissing it on animation end when visible.
     */
    override fun onClick(v: View) {
        val binding = _binding!!
        when (v.id) {
            binding.header.topLayout.id -> if (!onBackPressed()) {
                removeFragmentFromStack()
            }
            binding.container.id -> if (binding.sortView.visibility == View.VISIBLE) {
                animateView(binding.sortView, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Uses ?. because the fade can end after onDestroyView has nulled the
                        // binding.
                        _binding?.sortView?.dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }, 1f, 0f)
            } else {
                showSortPanel()
            }
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, l: Long) {
        openItemUrl(position)
    }

    /**
     * A back press removes this fragment. Otherwise the list load is reissued unless the current
     * API type is load-more or refresh. The result reports the base class's login-expiry handling.
     */
    override fun shouldHandleBackPress(isBackPress: Boolean): Boolean {
        if (isBackPress) {
            removeFragmentFromStack()
        } else {
            if (getApiType() != API_LOAD_MORE && getApiType() != API_REFRESH) {
                loadSoldList()
            }
        }
        return isHandleLoginExpire()
    }

    /**
     * Called through the adapter's load-more listener; loadSoldList ignores it while a request is
     * in flight.
     */
    override fun onLoadMore() {
        setApiType(API_LOAD_MORE)
        loadSoldList()
    }

    /**
     * The position is stored directly as the sort index sent as "st". Clearing isCallingLoadMore
     * lets the new request go out even with one pending, and the sequence check then drops the
     * older response.
     */
    override fun onSortItemSelected(position: Int, value: String) {
        viewModel.currentBidSortIndex = position
        val binding = _binding!!
        binding.countText.text = value
        viewModel.currentPage = 1
        viewModel.isCallingLoadMore = false
        viewModel.soldData.clear()
        soldItemAdapter!!.notifyDataSetChanged()
        setApiType(API_NORMAL)
        loadSoldList()
    }

    /**
     * The API_* values record what triggered the current load; shouldHandleBackPress reads them.
     */
    companion object {
        private val TAG: String = MyPageSoldItemFragment::class.java.name
        private const val API_LOAD_MORE = 1
        private const val API_REFRESH = 2
        private const val API_NORMAL = 3
    }

    /**
     * A refresh replaces the rows instead of appending. When handleResponse returns true, the rows
     * are left as they are and only the empty state is updated.
     */
    fun onSoldListLoaded(response: SoldListResponse) {
        viewModel.isCallingLoadMore = false
        if (isRefreshing()) {
            viewModel.soldData.clear()
        }
        if (!handleResponse(response, true)) {
            // currentPage holds the next page to request: on page 2 of 5 it becomes 3 and
            // load-more stays on; on page 5 of 5 load-more is turned off.
            if (viewModel.currentPage < response.totalPageCount) {
                viewModel.currentPage = viewModel.currentPage + 1
                soldItemAdapter!!.isCanLoadMore = true
            } else {
                soldItemAdapter!!.isCanLoadMore = false
            }
            // Throws if the response has no itemList.
            viewModel.soldData.addAll(response.itemList!!)
            soldItemAdapter!!.notifyDataSetChanged()
            updateEmptyState()
            viewModel.totalCount = response.totalCount
            tvCounter?.let {
                if (viewModel.totalCount > 0) {
                    if (context != null) {
                        tvCounter!!.visibility = View.VISIBLE
                        // The counter reads lastVisibleItem/totalCount, for example "0/45" while
                        // lastVisibleItem is 0.
                        tvCounter!!.text = getString(R.string.f006_counter_text, viewModel.lastVisibleItem.toString() + "/" + viewModel.totalCount)
                    }
                } else {
                    tvCounter!!.visibility = View.GONE
                }
                // A response that arrives after onDestroyView overrides the visibility set above
                // and keeps the counter hidden.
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
     * Clears the in-flight flag so later loads can run, and for a failed refresh puts currentPage
     * back to saveCurrentPage before handing the error to onNetworkError.
     */
    fun onSoldListError(error: VolleyError?) {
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

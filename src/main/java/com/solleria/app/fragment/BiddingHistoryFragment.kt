/*
 * A fragment that shows the bidding history of one item as a paged list, fetched one page per
 * request and appended to a local list. The bids list, currentPage and isCallingLoadMore are
 * shared by the lifecycle callbacks, pull-to-refresh, the adapter's load-more callback and the
 * companion's handleResponse, which appends each page and advances the page counter. onCreate
 * restores these three values from saved state, onViewCreated builds the adapter, and
 * onActivityCreated then either reuses the data already held or starts a request for page 1.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.solleria.app.R
import com.solleria.app.adapters.BiddingHistoryAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentBiddingHistoryBinding
import com.solleria.app.entities.BiddingHistoryResponse
import com.solleria.app.entities.leafs.Bid

/**
 * Implements OnLoadMoreListener so the adapter can ask for the next page through onLoadMore.
 */
@SuppressLint("UseRequireInsteadOfGet")
class BiddingHistoryFragment : DMOBaseFragment(), OnLoadMoreListener {

    private var _binding: FragmentBiddingHistoryBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * through the !! operator.
     */
    private val binding: FragmentBiddingHistoryBinding get() = _binding!!

    private var itemID: Int = 0

    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val bids: ArrayList<Bid> = ArrayList()

    private lateinit var adapter: BiddingHistoryAdapter

    /**
     * Holds whether more pages remain: handleResponse sets it from hasLoadMoreItems, and it is
     * passed to setCanLoadMore.
     */
    private var isCallingLoadMore: Boolean = false

    /**
     * The next page to request, starting at 1; handleResponse raises it only while the server
     * reports more pages.
     */
    private var currentPage: Int = 1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to 0 when the argument or the whole arguments bundle is missing.
        itemID = arguments?.getInt("ARG_ITEM_ID", 0) ?: 0

        // Without saved state the fragment instance may still hold bids from an earlier view, so
        // those are reused instead of being fetched again.
        if (savedInstanceState == null) {
            /** Not Reloading the Activity - Start new request call to get the bidding history */
            if (bids.size > 0 && binding.historyList.count > 0) {
                adapter.setCanLoadMore(isCallingLoadMore)
            } else {
                currentPage = 1
                showProgressDialog()
                loadBiddingHistory()
            }
        } else {
            /** Reloading the Activity - Feed data back to the adapter without calling the loadBiddingHistory for new request */
            adapter.setCanLoadMore(isCallingLoadMore)
            adapter.notifyDataSetChanged()

            if (bids.size > 0) {
                // Reads 0 when no position was saved, which happens if the view was gone at save
                // time.
                val scrollPosition = savedInstanceState.getInt(ARG_POSITION_INDEX)
                binding.historyList.setSelection(scrollPosition)
            } else {
                binding.historyList.emptyView = binding.titleText
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /** Get the saved params from Bundle (If existed) */
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(ARG_CURRENT_PAGE)
            isCallingLoadMore = savedInstanceState.getBoolean(ARG_CAN_LOAD_MORE)
            // Clearing before addAll keeps restored bids from being added twice to a list that
            // already holds data.
            bids.clear()
            bids.addAll(savedInstanceState.getSerializable(ARG_DATA_LIST) as ArrayList<Bid>)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBiddingHistoryBinding.inflate(inflater, container)
        val view = binding.root

        return view
    }

    /**
     * Goes back to page 1 and empties the list, so the first page replaces the old rows instead of
     * being appended to them.
     */
    override fun onRefresh() {
        super.onRefresh()
        isCallingLoadMore = false
        currentPage = 1
        bids.clear()
        showProgressDialog()
        loadBiddingHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        /** Save scroll position in the list view */
        if (_binding?.historyList != null) {
            // Saved only while the view exists, because the binding getter would throw otherwise.
            outState.putInt(ARG_POSITION_INDEX, binding.historyList.firstVisiblePosition)
        }

        /** Save data list */
        outState.putSerializable(ARG_DATA_LIST, bids)

        /** Save state of loading more items */
        outState.putInt(ARG_CURRENT_PAGE, currentPage)
        outState.putBoolean(ARG_CAN_LOAD_MORE, isCallingLoadMore)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            binding.actionbar.titleText.text = resources.getString(R.string.user_bidding_history)
            binding.actionbar.toolbar.setNavigationOnClickListener {
                // Close current fragment
                activity.onBackPressedDispatcher.onBackPressed()
            }

            // Listen pull to refresh event
            binding.refreshLayout.also { setSwipeRefreshLayout(it) }

            // Listen scroll event
            binding.historyList.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {

                }

                // Pull-to-refresh stays on only while the first row's top is at or below the
                // list's top. A swipe down in a list that is scrolled part way then scrolls the
                // list instead of refreshing it.
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    if (view is ListView) {

                        if (view.childCount == 0) {
                            // With no rows on screen, refresh is enabled.
                            getSwipeRefreshLayout()!!.isEnabled = !(0 < 0)
                        } else {
                            getSwipeRefreshLayout()!!.isEnabled = view.getChildAt(0).top >= 0
                        }
                    }
                }
            })

            // Built here, after the view exists; onActivityCreated runs later and relies on this
            // lateinit field.
            adapter = BiddingHistoryAdapter(activity, bids, 0)
            binding.historyList.adapter = adapter
            adapter.setOnLoadMoreListener(this)
            adapter.setOnBiddingHistoryItemClickedListener(object : BiddingHistoryAdapter.OnBiddingHistoryItemClickedListener {
                override fun onItemClicked(position: Int) {
                    if (isAdded) {
                        adapter.getItem(position)

                        // Show user profile
                        val bundle = Bundle()
                        // Uses the clicked position directly as an index into bids.
                        bundle.putInt("ARG_USER_ID", bids[position].userId)
                        bundle.putInt("ARG_SCREEN_TYPE", 0)
                        bundle.putBoolean("ARG_EDIT_MODE", false)

                        val mFragment = ProfileFragment.newInstance(bundle)
                        // The profile opens one fragment level deeper than this one.
                        mFragment.setFragmentLevel(this@BiddingHistoryFragment.getFragmentLevel() + 1)
                        showFragmentInActivity(activity, mFragment)
                    }
                }
            })
        }

        DMOApplication.setScreenName("A-06-7-入札履歴")
        DMOApplication.instance.trackRepro(getString(R.string.REPRO_EVENT_BID_HISTORY))
    }

    override fun onLoadMore() {
        // currentPage already points past the last page loaded, so this call fetches the following
        // page.
        loadBiddingHistory()
    }

    fun loadBiddingHistory() {
        val biddingApi = BiddingApi()
        val classType = BiddingHistoryResponse::class.java
        // For example, itemID 42 and currentPage 3 give "i=42&p=3".
        val gsonArgs = "i=$itemID&p=$currentPage"
        // The response is handled by listener objects built from this fragment.
        val listener = BiddingHistoryListener(this)
        val listener1 = BiddingHistoryListener(this)
        val gson = GsonRequest(1, "https://www.shop.example/ServiceApi/V2/_getBiddingHistory", classType, listener, listener1, gsonArgs)

        ViewUtils2.enqueueRequest(DMOApplication, gson)
    }

    companion object {

        private const val ARG_POSITION_INDEX = "ARG_POSITION_INDEX"
        private const val ARG_DATA_LIST = "ARG_DATA_LIST"


        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"
        private const val ARG_CAN_LOAD_MORE = "ARG_CAN_LOAD_MORE"

        @JvmStatic
        fun showEmptyState(fragment: BiddingHistoryFragment) {
            if (fragment.isAdded && fragment.activity != null) {
                fragment._binding?.let { it.historyList.emptyView = it.titleText }
                fragment.stopRefreshing()
                fragment.dismissProgressDialog()

                // Show network error
                fragment.showErrorForNetwork(23)
            }
        }

        @JvmStatic
        fun handleResponse(fragment: BiddingHistoryFragment, response: BiddingHistoryResponse?) {
            // Cleared first so the flag stays false when the fragment is detached or the response
            // is rejected.
            fragment.isCallingLoadMore = false

            if (fragment.isAdded && fragment.activity != null && (fragment._binding != null)) {
                // When the base-class check returns true, the list is shown as empty.
                if (!fragment.handleResponse(response, true)) {
                    if (response?.getBids() != null) {
                        var hasLoadMoreItems = false
                        // For example, currentPage 1 with 3 total pages moves to page 2 and allows
                        // more loading, while currentPage 3 with 3 total pages stays put and turns
                        // loading off.
                        if (fragment.currentPage < response.getTotalPageCount()) {
                            fragment.currentPage++
                            hasLoadMoreItems = true
                        }

                        fragment.isCallingLoadMore = hasLoadMoreItems
                        fragment.adapter.setCanLoadMore(hasLoadMoreItems)
                        // A page with no bids shows the title text as the empty view and leaves
                        // the list unchanged.
                        if (response.getBids()!!.size > 0) {
                            fragment.bids.addAll(response.getBids()!!)
                            fragment.adapter.notifyDataSetChanged()
                        } else {
                            fragment.binding.historyList.emptyView = fragment.binding.titleText
                        }
                    }
                } else {
                    /** Set the empty state no item */
                    fragment.binding.historyList.emptyView = fragment.binding.titleText
                }

                /** Stop refreshing */
                fragment.stopRefreshing()
                // Reached on every path while attached, so the spinner and dialog never stay up
                // after a response.
                fragment.dismissProgressDialog()
            }
        }
    }
}

/*
 * Shows the users who hold a right on one item and loads them page by page from a bidding web API
 * into a list. Saved state is restored in onCreate, the adapter is wired to the shared bids list
 * in onViewCreated, and onActivityCreated and onStart then choose between reusing rows and
 * reloading from page 1. loadBids queues one request at a time, guarded by isCallingLoadMore. The
 * static callbacks onBidListLoaded and onBidListError receive the fragment, append rows and update
 * the paging state, the count and the empty view.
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
import com.solleria.app.databinding.FragmentRightsHolderListBinding
import com.solleria.app.entities.BiddingHistoryResponse
import com.solleria.app.entities.leafs.Bid

@SuppressLint("UseRequireInsteadOfGet")
class RightsHolderListFragment : DMOBaseFragment(), OnLoadMoreListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run after the view is
     * gone checks it for null first.
     */
    private var _binding: FragmentRightsHolderListBinding? = null

    /**
     * Set by loadBids and cleared at the top of both callbacks, before the isAdded check, so a
     * response that arrives after detach still allows the next load.
     */
    private var isCallingLoadMore = false
    /**
     * Read from the ARG_ITEM_ID argument and sent as the i parameter; it is 0 when no argument is
     * given.
     */
    private var itemID = 0
    private var itemNum = 0
    /**
     * Holds the page that the next request asks for, and it advances only after a page loads while
     * more pages remain.
     */
    private var currentPage = 1
    /**
     * Comes from the last response's page count; it controls the adapter's load-more state and
     * lets onLoadMore call loadBids.
     */
    private var canLoadMore = false
    /**
     * The adapter holds this same list, so adding or clearing rows followed by
     * notifyDataSetChanged updates the screen; it collects rows from every page loaded.
     */
    private val bids = ArrayList<Bid>()
    private lateinit var adapter: BiddingHistoryAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        itemID = arguments?.getInt("ARG_ITEM_ID", 0) ?: 0

        if (savedInstanceState == null) {
            // When the fields still hold rows and the list shows them, as when the fragment
            // returns from the back stack, the rows are reused and no reload starts.
            if (bids.size > 0 && _binding!!.listView.count > 0) {
                adapter.setCanLoadMore(canLoadMore)
                _binding!!.countText.text = itemNum.toString()
                return
            }
            currentPage = 1
            bids.clear()
            showProgressDialog()
            loadBids()
        } else {
            adapter.setCanLoadMore(canLoadMore)
            adapter.notifyDataSetChanged()
            if (bids.size > 0) {
                // If no view existed when state was saved, getInt falls back to 0 and the list
                // opens at the top.
                _binding!!.listView.setSelection(savedInstanceState.getInt(ARG_POSITION_INDEX))
            } else {
                val emptyText = _binding!!.emptyText
                _binding!!.listView.emptyView = emptyText
            }
            _binding!!.countText.text = itemNum.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            itemNum = savedInstanceState.getInt(ARG_ITEM_NUM)
            currentPage = savedInstanceState.getInt(ARG_CURRENT_PAGE)
            canLoadMore = savedInstanceState.getBoolean(ARG_CAN_LOAD_MORE)
            bids.clear()
            // Restores the rows saved by onSaveInstanceState, so onActivityCreated can show them
            // without a request.
            bids.addAll(savedInstanceState.getSerializable(ARG_DATA_LIST) as ArrayList<Bid>)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRightsHolderListBinding.inflate(inflater, container)
        return _binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Skips the reload while a request is in flight, which stops an overlapping page from
        // being appended; otherwise the list restarts at page 1.
        if (isCallingLoadMore) return
        bids.clear()
        adapter.notifyDataSetChanged()
        currentPage = 1
        showProgressDialog()
        loadBids()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The scroll position is saved only while the view exists.
        _binding?.let {
            outState.putInt(ARG_POSITION_INDEX, it.listView.firstVisiblePosition)
        }
        outState.putSerializable(ARG_DATA_LIST, bids)
        outState.putInt(ARG_CURRENT_PAGE, currentPage)
        outState.putBoolean(ARG_CAN_LOAD_MORE, canLoadMore)
        outState.putInt(ARG_ITEM_NUM, itemNum)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            _binding!!.actionBar.titleText.text = resources.getString(R.string.rightsholder_list)
            _binding!!.actionBar.toolbar.setNavigationOnClickListener {
                activity?.supportFragmentManager?.popBackStack()
            }
            adapter = BiddingHistoryAdapter(activity, bids, 1)
            _binding!!.listView.adapter = adapter
            adapter.setOnLoadMoreListener(this)
            setSwipeRefreshLayout(_binding!!.refreshLayout)
            adapter.setOnBiddingHistoryItemClickedListener(object :
                BiddingHistoryAdapter.OnBiddingHistoryItemClickedListener {
                override fun onItemClicked(position: Int) {
                    if (isAdded) {
                        adapter.getItem(position)
                        val arguments = Bundle()
                        arguments.putInt("ARG_USER_ID", bids[position].userId)
                        arguments.putInt("ARG_SCREEN_TYPE", 0)
                        arguments.putBoolean("ARG_EDIT_MODE", false)
                        val fragment = ProfileFragment.newInstance(arguments)
                        fragment.setFragmentLevel(getFragmentLevel() + 1)
                        showFragmentInActivity(activity, fragment)
                    }
                }
            })
            _binding!!.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(
                    view: AbsListView,
                    scrollState: Int
                ) {
                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    if (view is ListView) {
                        // Pull-to-refresh is allowed only while the top row is not scrolled off
                        val topViewY =
                            if (view.childCount == 0) 0 else view.getChildAt(0).top

                        // With no rows, topViewY is 0 and refresh stays enabled; a first row at
                        // top -12 turns it off.
                        getSwipeRefreshLayout()!!.isEnabled = topViewY >= 0
                    }
                }
            })
        }
        context
        DMOApplication.setScreenName("A-06-8-権利者一覧")
    }

    /**
     * Called by the adapter when the end of the list is reached, and it does nothing once the last
     * page has loaded.
     */
    override fun onLoadMore() {
        if (canLoadMore) {
            loadBids()
        }
    }

    fun loadBids() {
        // Returns at once while an earlier request is pending; the flag is reset only in
        // onBidListLoaded or onBidListError.
        if (isCallingLoadMore) return
        isCallingLoadMore = true
        BiddingApi()

        // With itemID 42 and currentPage 2, this builds "i=42&p=2".
        val nonQuery = "i=$itemID&p=$currentPage"
        val request = GsonRequest(
            1,
            "https://www.shop.example/ServiceApi/V2/_getBiddingRightUserList",
            BiddingHistoryResponse::class.java,
            { response -> onBidListLoaded(this, response) },
            { onBidListError(this) },
            nonQuery
        )
        DMOApplication.enqueueRequest(request)
    }

    companion object {
        private const val ARG_DATA_LIST = "ARG_DATA_LIST"
        private const val ARG_ITEM_NUM = "ARG_ITEM_NUM"
        private const val ARG_POSITION_INDEX = "ARG_POSITION_INDEX"
        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"
        private const val ARG_CAN_LOAD_MORE = "ARG_CAN_LOAD_MORE"

        @JvmStatic
        fun onBidListLoaded(apiResponse: RightsHolderListFragment, response: BiddingHistoryResponse?) {
            apiResponse.isCallingLoadMore = false
            if (apiResponse.isAdded) {
                val activity = apiResponse.activity
                if (activity != null && apiResponse._binding != null) {
                    // When handleResponse returns true, nothing is read from the response and only
                    // the empty view is attached.
                    if (!apiResponse.handleResponse(response, true)) {
                        if (response != null && response.getBids() != null) {
                            // On page 1 of 3, canLoadMore becomes true and the next request asks
                            // for page 2; on page 3 of 3 it becomes false and currentPage stays at
                            // 3.
                            if (apiResponse.currentPage < response.getTotalPageCount()) {
                                apiResponse.canLoadMore = true
                                apiResponse.currentPage++
                            } else {
                                apiResponse.canLoadMore = false
                            }
                            apiResponse.adapter.setCanLoadMore(apiResponse.canLoadMore)
                            apiResponse.itemNum = response.getItemNum()
                            apiResponse._binding!!.countText.text = response.getItemNum().toString()
                            if (response.getBids()!!.size > 0) {
                                // Only bids that hold a right are listed
                                for (bid in response.getBids()!!) {
                                    if (bid.rightSt > 0) {
                                        apiResponse.bids.add(bid)
                                    }
                                }
                                // The highest price is taken over every row loaded so far, not
                                // just this page; rows at 500 and 800 give 800, and an empty list
                                // gives 0.
                                var highestPrice = 0
                                for (bid in apiResponse.bids) {
                                    if (bid.bidPrice > highestPrice) {
                                        highestPrice = bid.bidPrice
                                    }
                                }
                                apiResponse.adapter.setHighestBidPrice(highestPrice)
                                apiResponse.adapter.notifyDataSetChanged()
                            } else {
                                // The empty text changes only for an item number of 1 or greater
                                // than 1; for 0 or less, the layout's existing text remains.
                                if (response.getItemNum() > 1) {
                                    apiResponse._binding!!.emptyText.text =
                                        "権利者はいません"
                                } else if (response.getItemNum() == 1) {
                                    apiResponse._binding!!.emptyText.text =
                                        "入札者はいません"
                                }
                                apiResponse._binding!!.listView.emptyView =
                                    apiResponse._binding!!.emptyText
                            }
                        }
                    } else {
                        apiResponse._binding!!.listView.emptyView =
                            apiResponse._binding!!.emptyText
                    }
                    apiResponse.stopRefreshing()
                    apiResponse.dismissProgressDialog()
                }
            }
        }

        @JvmStatic
        fun onBidListError(apiResponse: RightsHolderListFragment) {
            apiResponse.isCallingLoadMore = false
            if (apiResponse.isAdded) {
                val activity = apiResponse.activity
                if (activity != null) {
                    apiResponse._binding?.let { it.listView.emptyView = it.emptyText }
                    apiResponse.stopRefreshing()
                    apiResponse.dismissProgressDialog()
                    apiResponse.showErrorForNetwork(23)
                }
            }
        }

    }


}

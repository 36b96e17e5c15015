/*
 * Shows the user's browsing history as a paged list with pull-to-refresh, and opens a web page or
 * a product detail screen when an entry is tapped. The list lives in
 * MyPageBrowserHistoryFragmentViewModel, and HistoryListAdapter is built on that same list, so
 * every change to it is followed by notifyDataSetChanged. loadHistory enqueues a HistoryApi
 * request. Its reply goes either to handleHistoryResponse, which appends items, advances
 * currentPage and sets load-more, or to handleLoadError. The view model's currentPage,
 * saveCurrentPage and lastVisibleItem keep paging and scroll state across view recreation, and the
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.HistoryListAdapter
import com.solleria.app.apis.HistoryApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentMyPageBrowserHistoryBinding
import com.solleria.app.entities.HistoryListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageBrowserHistoryFragmentViewModel
import com.solleria.app.utils.DMOLog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@SuppressLint("UseRequireInsteadOfGet")
class MyPageBrowserHistoryFragment : DMOBaseFragment(), AdapterView.OnItemClickListener,
    CommonListAdapter.OnContentItemClickListener {

    /**
     * Holds the history list and paging state; it is created in onCreate, so every later lifecycle
     * method may use it.
     */
    private lateinit var viewModel: MyPageBrowserHistoryFragmentViewModel
    private var _binding: FragmentMyPageBrowserHistoryBinding? = null
    /**
     * Assigned in onActivityCreated; loadHistory and handleHistoryResponse both use it, so neither
     * may run before that.
     */
    private lateinit var historyListAdapter: HistoryListAdapter

    override fun onBackPressed(): Boolean {
        // With only this fragment on the back stack, back shows MyPageFragment and is consumed;
        // otherwise false leaves the press unhandled here.
        if (parentFragmentManager.backStackEntryCount == 1) {
            showFragment(parentFragmentManager, MyPageFragment.newInstance(null))
            return true
        }
        return false
    }

    override fun onResponseTypeSelected(type: String?) {
        // A new response type restarts from page 1 with an empty list, and the adapter is
        // refreshed before the request so stale rows are not shown.
        viewModel.currentPage = 1
        viewModel.getHistoryData().clear()
        historyListAdapter.notifyDataSetChanged()
        loadHistory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter wraps the view model's list directly, so items added in
        // handleHistoryResponse appear after notifyDataSetChanged.
        val adapter = HistoryListAdapter(
            activity,
            viewModel.getHistoryData()
        )
        adapter.setOnContentItemClickListener(this)
        adapter.showBottomView()
        _binding!!.listView.adapter = adapter
        historyListAdapter = adapter
        _binding!!.listView.onItemClickListener = this

        setEndlessScrollListener(object : ExpandableListEndlessScrollListener(this@MyPageBrowserHistoryFragment) {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
                // Records how far the user has scrolled, e.g. first visible 10 with 5 visible
                // stores 15.
                if (viewModel.lastVisibleItem != firstVisibleItem + visibleItemCount) {
                    viewModel.lastVisibleItem = firstVisibleItem + visibleItemCount
                }

                val layout: SwipeRefreshLayout? = getSwipeRefreshLayout()
                // Clears a refresh spinner left showing on a disabled layout while the fragment is
                // not refreshing.
                if (layout != null && !layout.isEnabled && layout.isRefreshing && !isRefreshing()) {
                    layout.isRefreshing = false
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                super.onScrollStateChanged(view, scrollState)
            }
        } as ExpandableListEndlessScrollListener)
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(
            getSwipeRefreshLayout()
        )
        _binding!!.listView.setOnScrollListener(getEndlessScrollListener())

        // An empty list loads page 1; a list kept by the view model across recreation is shown as
        // it is, and only the empty-text visibility is set.
        if (viewModel.getHistoryData().size == 0) {
            viewModel.currentPage = 1
            loadHistory()
        } else {
            updateEmptyState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MyPageBrowserHistoryFragmentViewModel::class.java]
        // Only a fresh creation resets the scroll position, list and saved page; a restored
        // fragment keeps them.
        if (savedInstanceState == null) {
            viewModel.lastVisibleItem = 0
            viewModel.getHistoryData().clear()
            viewModel.saveCurrentPage = 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyPageBrowserHistoryBinding.inflate(
            inflater, container
        )
        disableViewSaveState(_binding!!.root, listOf(ListView::class))
        return _binding!!.root
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.getHistoryData().size == 0) return // onActivityCreated loads the first page of an empty list
        viewModel.apply {
            // Stores page 1 in saveCurrentPage so that handleLoadError can restore it if a refresh
            // fails.
            currentPage = 1
            saveCurrentPage = currentPage
        }
        loadHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding!!.actionbar.run {
            titleView.text = getString(R.string.my_page_browsing_history)
            toolbar.setNavigationIcon(R.drawable.ic_action_back_grey)
            toolbar.setNavigationOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // Must run here, before onActivityCreated, which reads getSwipeRefreshLayout for the
        // scroll listener.
        setSwipeRefreshLayout(_binding!!.swipeRefresh)

        requireContext()
        DMOApplication.setScreenName(
            "A-05-9-閲覧履歴"
        )
        requireContext()
        DMOApplication.instance.trackRepro(getString(R.string.repro_track_showpage_A_05_9))
    }

    override fun onContentItemClick(position: Int) {
        openItem(position)
    }

    override fun onLoginPeriodOver() {
        val activity = activity
        if (activity != null) {
            val loginIntent = Intent(
                activity,
                LoginActivity::class.java
            )
            // Opens login with the expiry flag and request code 6000, then marks the expiry as
            // pending for isHandleLoginExpire.
            loginIntent.putExtra("ARGS_LOGIN_AU_ID", 4)
            loginIntent.putExtra("ARGS_LOGIN_EXPIRE", true)
            activity.startActivityForResult(loginIntent, 6000)
            enableHandleLoginExpire()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        openItem(position)
    }

    override fun shouldHandleBackPress(isClicked: Boolean): Boolean {
        // A click removes this fragment, and anything else reloads the history; the result reports
        // whether a login expiry is being handled.
        if (isClicked) {
            removeFragmentFromStack()
        } else {
            loadHistory()
        }
        return isHandleLoginExpire()
    }

    fun loadHistory() {
        // Page 1 without pull-to-refresh shows the progress dialog and empties the list; during a
        // refresh the old rows stay until handleHistoryResponse clears them.
        if (viewModel.currentPage == 1 && !isRefreshing()) {
            showProgressDialog()
            viewModel.getHistoryData().clear()
            historyListAdapter.notifyDataSetChanged()
        }
        val request =
            HistoryApi().getViewItemHistory(
                Response.Listener { response: HistoryListResponse ->
                    handleHistoryResponse(response)
                },
                Response.ErrorListener { error: VolleyError ->
                    handleLoadError(error)
                })
        // Volley runs the request asynchronously and later calls one of the two listeners.
        ViewUtils2.enqueueRequest(
            DMOApplication.Companion,
            request
        )
    }

    fun openItem(position: Int) {
        val fragment: DMOBaseFragment
        // Entries are cast to TopItem; linkType 1 opens a web page built from the item id, and any
        // other value opens product detail with that id.
        if ((viewModel.getHistoryData()[position] as TopItem).linkType == 1) {
            val bundle = Bundle()
            bundle.putString(
                "ARG_URL",
                "https://www.shop.example/_i?i=" + (viewModel.getHistoryData()[position] as TopItem).itemId
            )
            fragment = WebViewFragment.newInstance(bundle)
        } else {
            val bundle = Bundle()
            bundle.putInt(
                "ARG_PRODUCT_ID",
                (viewModel.getHistoryData()[position] as TopItem).itemId
            )
            fragment = ProductDetailFragment.newInstance(bundle)
        }
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(
            activity!!.supportFragmentManager,
            fragment
        )
    }

    fun updateEmptyState() {
        // the binding is null once the view has been destroyed
        if (_binding == null) return
        if (viewModel.getHistoryData().size == 0) {
            _binding!!.textEmpty.visibility = View.VISIBLE
            _binding!!.listView.visibility = View.GONE
        } else {
            _binding!!.textEmpty.visibility = View.GONE
            _binding!!.listView.visibility = View.VISIBLE
        }
    }

    companion object

    fun handleHistoryResponse(response: HistoryListResponse) {
        // A refresh replaces the list, so the old rows are cleared only once the new page has
        // arrived.
        if (isRefreshing()) {
            viewModel.getHistoryData().clear()
            historyListAdapter.notifyDataSetChanged()
        }
        // When handleResponse returns false the page is used: e.g. currentPage 1 of totalPageCount
        // 3 becomes 2 with load-more on, while page 3 of 3 turns load-more off.
        if (!handleResponse(response, true)) {
            if (viewModel.currentPage < response.totalPageCount) {
                viewModel.currentPage += 1
                historyListAdapter.isCanLoadMore = true
            } else {
                historyListAdapter.isCanLoadMore = false
            }
            // A null item list adds nothing, but the adapter and empty state are still refreshed.
            if (response.itemList != null) {
                viewModel.getHistoryData().addAll(response.itemList)
            }
            historyListAdapter.notifyDataSetChanged()
            updateEmptyState()
        } else {
            updateEmptyState()
        }
        stopRefreshing()
        dismissProgressDialog()
    }

    fun handleLoadError(error: VolleyError) {
        if (isRefreshing()) {
            // A failed refresh restores the page saved in onResume, or the 0 set in onCreate.
            viewModel.currentPage = viewModel.saveCurrentPage
        }
        stopRefreshing()
        dismissProgressDialog()
        DMOLog.logDebug(null, error.toString())
        onNetworkError(error)
    }
}

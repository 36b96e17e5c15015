/*
 * Drives the search top screen, a RecyclerView whose first rows are fixed header layouts, followed
 * by rows for saved search keywords and a nested browse-history list. On a fresh start it posts a
 * browse-history request. The history handler stores the mapped items and, when a session cookie
 * exists, requests the saved keywords. The keyword handler fills the keyword list, starts item
 * loads for the first keywords and refreshes the adapter. The view model's three lists are the
 * state shared between these handlers and the adapters, and most navigation paths set
 * isMoveFragment before pushing a fragment one level deeper.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.BrowserHistoryAdapter
import com.solleria.app.adapters.MySearchCarouselAdapter
import com.solleria.app.adapters.SearchRecyclerViewAdapter
import com.solleria.app.apis.GetItemListApi
import com.solleria.app.apis.GetMySearchKeywordApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.HistoryApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.SortView
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentSearchTopBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.GetMySearchKeywordResponse
import com.solleria.app.entities.HistoryListResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.MySearch
import com.solleria.app.entities.leafs.ViewItem
import com.solleria.app.model.SearchTopFragmentViewModel

class SearchTopFragment : DMOBaseFragment(), SearchRecyclerViewAdapter.OnItemClickListener, MySearchCarouselAdapter.OnMySearchItemClickedListener,
    BrowserHistoryAdapter.OnHistoryItemClickedListener,SearchMainFragment.OnMoveSearchResultListener,
    SearchFilterDialogFragment.OnMoveFragmentListener {

    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after they are destroyed.
     */
    private var _binding: FragmentSearchTopBinding? = null
    /**
     * Non-null accessor; throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Holds the keyword, keyword item and history lists plus the isMoveFragment flag; created in
     * onCreate, so it exists before onViewCreated and onActivityCreated read it.
     */
    lateinit var viewModel: SearchTopFragmentViewModel
    /**
     * Built in onViewCreated; every refresh() call and every headerItemCount read in the click
     * handlers needs it initialized first.
     */
    private lateinit var searchRecyclerViewAdapter: SearchRecyclerViewAdapter

    /**
     * method to open the search result page
     * @param position
     */
    fun openSearchResult(position: Int) {
        val activity = activity ?: return
        viewModel.isMoveFragment = true
        // Adapter positions count the header rows first, so subtracting headerItemCount gives the
        // keyword index; with 6 header rows a click on position 8 opens mySearchList[2].
        val search = viewModel.mySearchList[position - searchRecyclerViewAdapter.headerItemCount]
        val condition = SearchConditionObject()
        val params = MySearch.toQueryMap(search)
        condition.applyQueryParams(params)
        // A non-empty "o" query value becomes the sort id; when it is missing or empty the
        // condition keeps whatever applyQueryParams set.
        if (!TextUtils.isEmpty(params["o"])) {
            condition.sortApiId = Integer.parseInt(params["o"]!!)
        }
        val args = Bundle()
        args.putSerializable("ARG_SEARCH_CONDITION", condition)
        val fragment = SearchResultFragment().apply { arguments = args }
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity.supportFragmentManager, fragment)
        val app = DMOApplication.instance
        // requireContext() throws when the fragment is detached, so tracking stops here instead of
        // running without a context.
        requireContext()
        app.trackRepro(getString(R.string.event_search_my_keyword))
        val trackProp: MutableMap<String, Int> = LinkedHashMap()
        // The tracked number is one-based: position 8 with 6 header rows gives index 2 and number
        // 3.
        trackProp[getString(R.string.event_property_key_my_keyword_no)] =
            position - searchRecyclerViewAdapter.headerItemCount + 1
        // Indices 0 to 4 are reported under the first-load event and later ones under the link
        // event; index 2 from the example above takes the first branch.
        if (position - searchRecyclerViewAdapter.headerItemCount < 5) {
            val trackApp = DMOApplication.instance
            requireContext()
            trackApp
                .trackReproWithProperties(
                    getString(R.string.event_first_load_my_keyword),
                    trackProp
                )
        } else {
            val trackApp = DMOApplication.instance
            requireContext()
            trackApp
                .trackReproWithProperties(
                    getString(R.string.event_linkfirst_load_my_keyword),
                    trackProp
                )
        }
    }

    /**
     * The type argument is ignored; any selection reloads the saved keywords.
     */
    override fun onResponseTypeSelected(type: String?) {
        loadMySearchKeywords()
    }


    /**
     * Called back by the filter dialog opened from header row 0, so leaving through the dialog
     * sets the same flag as direct navigation.
     */
    override fun onMoveFragment() {
        viewModel.isMoveFragment = true
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // Clears the flag that the navigation paths set before leaving this screen.
        viewModel.isMoveFragment = false

        // reload search results
        if (savedInstanceState != null) {
            // With saved state, the lists already in the view model are shown again without a
            // network call.
            searchRecyclerViewAdapter.refresh()
        } else {
            // Fresh start: drops earlier keyword item results, then posts the history request with
            // two SearchTopCallback listeners tagged 0 and 1; keywords are requested later by
            // onHistoryLoaded.
            viewModel.mySearchItemList.clear()
            HistoryApi()
            val request: GsonRequest<*> = GsonRequest(
                Request.Method.POST,
                "https://www.marketplace.example/ServiceApi/V2/_getViewItemHistory",
                HistoryListResponse::class.java,
                SearchTopCallback(this@SearchTopFragment, 0),
                SearchTopCallback<Any>(
                    this@SearchTopFragment,
                    1
                ), ""
            )
            ViewUtils2.enqueueRequest(DMOApplication, request)
        }
    }

    override fun onProductClicked(rowId: Int, position: Int, reproTrackTab: String) {
        // Same click guard as the other click handlers; a refused click does nothing.
        if (!isClickAllowed()) return

        val activity = activity ?: return
        viewModel.isMoveFragment = true
        val args = Bundle()
        args.putInt("ARG_PRODUCT_ID", rowId)
        val fragment = ProductDetailFragment.newInstance(args)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity.supportFragmentManager, fragment)

        val trackProp: MutableMap<String, Int> = LinkedHashMap()
        // Unlike openSearchResult, the raw adapter position is tracked, under the event name the
        // caller supplies.
        trackProp[getString(R.string.event_property_key_my_keyword_no)] = position
        val app = DMOApplication.instance
        requireContext()
        app.trackReproWithProperties(reproTrackTab, trackProp)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(
            SearchTopFragmentViewModel::class.java
        )

        // Lists are cleared only on fresh creation; with saved state the view model's contents are
        // kept for onActivityCreated to show.
        if (savedInstanceState == null) {
            viewModel.mySearchList.clear()
            viewModel.browserHistoryData.clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container!! requires a parent container; a null one throws here.
        _binding = FragmentSearchTopBinding.inflate(inflater, container!!)
        disableViewSaveState(binding.root, listOf(RecyclerView::class))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes any later binding access throw instead of touching a
        // destroyed view.
        _binding = null
    }

    /**
     * The fragment argument is ignored; each alert goes through showChildAlertDialog.
     */
    override fun showAlertDialogFragment(
        alertDialogFragment: AlertDialogFragment,
        fragment: DMOBaseFragment?,
        tag: String?
    ) {
        // always show child alert dialogs
        showChildAlertDialog(alertDialogFragment, tag)
    }

    override fun onItemClick(view: View, position: Int) {
        if (!isClickAllowed()) return

        // Header rows are dispatched by position; rows 3 to 5 behave differently for header counts
        // of 4, 5 or 6, and any position from 6 up opens a saved keyword.
        when (position) {
            0 -> {
                val mgr = fragmentManager ?: return
                val args = Bundle()
                args.putBoolean("ARG_RESET_CONDITION", true) // 条件をリセットしてから表示
                val dlg = SearchFilterDialogFragment()
                dlg.arguments = args
                dlg.setMoveFragmentListener(this)
                // The dialog keeps this fragment's level, while pushed fragments get level + 1.
                dlg.fragmentLevel = getFragmentLevel()
                dlg.show(mgr, SearchFilterDialogFragment.tag)
            }
            1 -> {
                val activity = activity ?: return
                viewModel.isMoveFragment = true
                val fragment =
                    SearchCategoryListFragment.getInstance()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity.supportFragmentManager, fragment)
            }
            2 -> {

                val activity = activity ?: return
                viewModel.isMoveFragment = true
                val args = Bundle()
                // TAG tells the category screen it was opened from here; the filter condition is
                // passed as null explicitly.
                args.putSerializable(
                    "ARG_PREVIOUS_SCREEN",
                    TAG
                )
                args.putSerializable(
                    "ARG_CATEGORY_ID",
                    100000001
                )
                args.putSerializable(
                    "ARG_SEARCH_FILTER_CONDITION",
                    null
                )
                val fragment = SearchCategoryFragment().apply { arguments = args }
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity.supportFragmentManager, fragment)
            }
            3 -> {
                val activity = activity ?: return
                viewModel.isMoveFragment = true
                var fragment: DMOBaseFragment? = null
                // With 5 or 6 header rows, row 3 opens the full browse history and is tracked;
                // with any other count it opens the web page instead.
                if (searchRecyclerViewAdapter.headerItemCount == 5 || searchRecyclerViewAdapter.headerItemCount == 6) {
                    fragment = MyPageBrowserHistoryFragment()
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity.supportFragmentManager, fragment)
                    val app = DMOApplication.instance
                    requireContext()
                    app.trackRepro(getString(R.string.event_history_top))
                } else {
                    fragment = ViewUtils2.createWebViewFragment(
                        "ARG_URL",
                        "https://www.marketplace.example/_my_search_l",
                        WebViewFragment
                    )
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity.supportFragmentManager, fragment)
                }
            }

            4 -> {
                // With 4 header rows, position 4 is already the first keyword (index 0); with any
                // other count this click does nothing.
                if (searchRecyclerViewAdapter.headerItemCount == 4) {
                    openSearchResult(position)
                }
            }

            5 -> {
                // With 4 header rows, position 5 is the second keyword; otherwise it opens the
                // same web page as row 3 does for counts other than 5 and 6.
                if (searchRecyclerViewAdapter.headerItemCount == 4) {
                    openSearchResult(position)
                } else {
                    val activity = activity ?: return
                    viewModel.isMoveFragment = true
                    val fragment =
                        ViewUtils2.createWebViewFragment(
                            "ARG_URL",
                            "https://www.marketplace.example/_my_search_l",
                            WebViewFragment
                        )
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity.supportFragmentManager, fragment)
                }
            }
            else -> {
                // With 6 header rows, position 6 maps to mySearchList[0].
                openSearchResult(position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            val historyRecyclerViewAdapter = BrowserHistoryAdapter(activity, R.layout.layout_item_history, viewModel.browserHistoryData, getFragmentLevel(), this)
            // Six header layouts in display order; the click handlers read the adapter's
            // headerItemCount, not this array's size, when mapping positions.
            val headerViews = intArrayOf(R.layout.layout_search_dealer, R.layout.layout_search_category_list, R.layout.layout_search_category, R.layout.layout_search_browser_history, R.layout.layout_search_detail, R.layout.layout_search_other_item)
            // The view model's keyword list and keyword item list are passed in, which is why the
            // response handlers change those lists and then call refresh.
            searchRecyclerViewAdapter = SearchRecyclerViewAdapter(this, activity, headerViews, viewModel.mySearchList, this, historyRecyclerViewAdapter, viewModel.mySearchItemList)
            binding.list.adapter = searchRecyclerViewAdapter
            binding.list.layoutManager = LinearLayoutManager(requireContext())
        }
        requireContext()
        DMOApplication.setScreenName("A-02-1-さがす")
        val app = DMOApplication.instance
        requireContext()
        app.trackRepro(getString(R.string.event_search_main))
    }

    override fun onRefresh() {
        viewModel.isMoveFragment = true
    }

    fun loadSearchItems(mySearches: ArrayList<MySearch>, currPos: Int) {
        // Allows at most five keyword item loads. With 3 keywords and 0 item lists loaded, 0 <= 2
        // passes and keyword currPos is fetched; once 3 exist, 3 <= 2 fails and the adapter
        // refreshes instead. With 5 or more keywords, only the item count limit and currPos < 5
        // apply.
        if (viewModel.mySearchItemList.size <= 4 && (mySearches.size >= 5 || viewModel.mySearchItemList.size <= mySearches.size - 1) && currPos < 5) {
            val condition = SearchConditionObject()
            val params = MySearch.toQueryMap(mySearches[currPos])
            condition.applyQueryParams(params)
            if (!TextUtils.isEmpty(params["o"])) {
                condition.sortApiId = Integer.parseInt(params["o"]!!)
            } else {
                // Without an "o" value the request falls back to POST_ORDER_DESC.
                condition.sortApiId = SortView.SortType.POST_ORDER_DESC.apiId
            }
            val exhibitItemList = java.util.ArrayList<MySearch>()
            GetItemListApi()
            // The handler receives a fresh result list, all keywords and tag 3; failures go to the
            // callback tagged 4.
            val oTask =
                SearchHandlers.ExhibitTaskHandler(this, exhibitItemList, mySearches, 3)
            val oFail =
                SearchTopCallback<Any>(this, 4)
            // Only page 1 of results is requested for each keyword.
            GetItemListApi.getItemList(
                GetItemListApi.buildQueryString(1, condition),
                oTask, oFail
            )
        } else {
            searchRecyclerViewAdapter.refresh()
        }
    }

    /**
     * load the logged in user MySearch keywords
     */
    fun loadMySearchKeywords() {
        // Returns early when the fragment is not added, since this also runs from response
        // handlers.
        if (!isAdded) {
            return
        }

        activity ?: return
        // The progress dialog shown here is dismissed at the start of onMySearchKeywordLoaded.
        showProgressDialog()

        GetMySearchKeywordApi()
        // GET request with listeners tagged 2 and 3.
        val request: GsonRequest<*> = GsonRequest(
            Request.Method.GET,
            "https://www.marketplace.example/ServiceApi/V2/_getMySearchKeyword",
            GetMySearchKeywordResponse::class.java,
            SearchTopCallback(this@SearchTopFragment, 2),
            SearchTopCallback<Any>(this@SearchTopFragment, 3)
        )
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }

    override fun onHistoryItemClicked(browserHistory: ViewItem) {
        if (!isClickAllowed()) return

        val activity = activity ?: return
        viewModel.isMoveFragment = true
        var fragment: DMOBaseFragment? = null
        // Items whose blindAuction is 1 open their web page by item id; all others open the native
        // product detail.
        if (browserHistory.blindAuction == 1) {
            val args = Bundle()
            args.putString(
                "ARG_URL",
                "https://www.marketplace.example/_i?i=" + browserHistory.itemId
            )
            fragment = WebViewFragment.newInstance(args)
        } else {
            val args = Bundle()
            args.putInt("ARG_PRODUCT_ID", browserHistory.itemId)
            fragment = ProductDetailFragment.newInstance(args)
        }
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity.supportFragmentManager, fragment)
        val app = DMOApplication.instance
        requireContext()
        app.trackRepro(getString(R.string.event_browser_history_items))
    }

    companion object {

        /**
         * Full class name, also passed as ARG_PREVIOUS_SCREEN when opening the category screen.
         */
        private val TAG: String = SearchTopFragment::class.java.name

        fun getTag(): String {
            return TAG
        }

        /**
         * Needs onViewCreated to have initialized the adapter before it is called.
         */
        @JvmStatic fun refreshAdapter(fragment: SearchTopFragment) = fragment.searchRecyclerViewAdapter.refresh()

        /*
        GsonResponse Handlers
     */

        @JvmStatic fun onMySearchKeywordLoaded(
            fragment: SearchTopFragment,
            response: GetMySearchKeywordResponse
        ) {
            // Dismissed first so every return below closes the dialog opened by
            // loadMySearchKeywords.
            fragment.dismissProgressDialog()
            // When LOGIN_PERIOD_OVER_FLAG is 1, the lists are left untouched and nothing is
            // refreshed.
            if (response.LOGIN_PERIOD_OVER_FLAG == 1) return
            // When handleResponse returns true, the existing lists are kept and only redrawn.
            if (fragment.handleResponse(response, false)) {
                fragment.searchRecyclerViewAdapter.refresh()
                return
            }
            // The item list is cleared along with the keywords, so loading restarts from index 0
            // against an empty item list.
            fragment.viewModel.mySearchItemList.clear()
            fragment.viewModel.mySearchList.clear()
            for (mySearch in response.mySearchList) {
                fragment.viewModel.mySearchList.add(mySearch)
            }
            if (fragment.viewModel.mySearchList.size > 0) {
                // Starts the item loads at index 0; an empty keyword list makes no item request.
                fragment.loadSearchItems(fragment.viewModel.mySearchList, 0)
            }
            // Runs right away, before any item request has answered.
            fragment.searchRecyclerViewAdapter.refresh()
        }

        @JvmStatic fun onHistoryLoaded(
            fragment: SearchTopFragment,
            response: HistoryListResponse
        ) {
            // A null or empty list leaves the previous history untouched; keywords are still
            // requested when a session exists, but without one the adapter is not refreshed.
            if (response.itemList != null) {
                if (response.itemList!!.size > 0) {
                    val dataList: MutableList<ViewItem> =
                        java.util.ArrayList()
                    for (historyItem in response.itemList!!) {
                        val browserHistory = ViewItem()
                        browserHistory.itemId = historyItem.itemId
                        browserHistory.itemPrice = historyItem.itemPrice
                        browserHistory.itemTitle = historyItem.itemTitle
                        browserHistory.thumbnail = historyItem.thumbnail
                        // Copied into blindAuction, which onHistoryItemClicked compares with 1.
                        browserHistory.blindAuction = historyItem.isBlindAuctionItem
                        dataList.add(browserHistory)
                    }
                    // Cleared and refilled in place, so the list object given to the history
                    // adapter stays the same.
                    fragment.viewModel.browserHistoryData.clear()
                    fragment.viewModel.browserHistoryData.addAll(dataList)
                    // With a session the next step is the keyword request; without one the new
                    // history is shown right away.
                    if (LoginManager.hasSessionCookie()) {
                        fragment.loadMySearchKeywords()
                        fragment.dismissProgressDialog()
                        return
                    } else {
                        fragment.searchRecyclerViewAdapter.refresh()
                        fragment.dismissProgressDialog()
                        return
                    }
                }
            }
            if (LoginManager.hasSessionCookie()) {
                fragment.loadMySearchKeywords()
            }
            fragment.dismissProgressDialog()
        }

        @JvmStatic fun onHistoryError(
            fragment: SearchTopFragment,
            error: VolleyError?
        ) {
            // Error handling runs first; the refresh then redraws from the lists already held.
            fragment.onNetworkError(error)
            fragment.dismissProgressDialog()
            fragment.searchRecyclerViewAdapter.refresh()
        }


    }


}

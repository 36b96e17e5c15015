/*
 * Shows a paged list of users for the item given by ARG_ITEM_ID, with follow buttons and taps that
 * open a profile. The list lives in a ViewModel-held ArrayHolder shared with FollowAdapter, so it
 * survives recreation; page counters survive through instance state. Loads go through
 * ItemWatchListApi, and results come back as sticky GetItemWatchListInfoEvent on EventBus. They
 * are handled only between onResume and onPause, and are appended or, on refresh, replace the
 * list. Pull-to-refresh resets to page 1 and keeps the old page so an error can restore it, and
 * load-more runs only while enableLoadMore is set.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.FollowAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.apis.ItemWatchListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentItemWatchListBinding
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ItemWatchListResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.utils.ArrayHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the follow-button callback, the adapter's load-more listener and the EventBus subscriber
 * for its list results.
 */
@SuppressLint("UseRequireInsteadOfGet")
class ItemWatchListFragment : DMOBaseFragment(), FollowButton.FollowButtonCallback, OnLoadMoreListener {

    companion object {

        /**
         * Passed to FollowAdapter as its follow type.
         */
        private const val FOLLOW_TYPE_WATCH = 2

        /**
         * Keys under which onSaveInstanceState stores the paging state and onActivityCreated reads
         * it back.
         */
        private const val ARG_STATUS_LOAD_MORE = "ARG_STATUS_LOAD_MORE"
        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"
        private const val ARG_SAVE_CURRENT_PAGE = "ARG_SAVE_CURRENT_PAGE"

    }

    /**
     * Non-null only from onCreateView until onDestroyView, so every binding!! access must fall in
     * that window.
     */
    private var binding: FragmentItemWatchListBinding? = null
    /**
     * Same list object the adapter reads, so changes made in onEvent must be followed by an
     * adapter notify call.
     */
    private lateinit var listData: MutableList<UserInfoListResponse>
    private lateinit var itemWatchAdapter: RecyclerView.Adapter<*>
    /**
     * True only after a response reports more pages than the current one; cleared before each
     * load-more request so the adapter cannot trigger a duplicate fetch.
     */
    private var enableLoadMore = false
    /**
     * Page number sent with the next request; it is incremented after a page arrives and more
     * pages remain.
     */
    private var currentPageNum: Int = 1
    /**
     * Page counter from before the last refresh, put back if that refresh fails.
     */
    private var saveCurrentPage: Int = 0

    /**
     * onEvent treats identifier 1 as a response and 2 as an error.
     */
    inner class GetItemWatchListInfoEvent : ApiEventBase<ItemWatchListResponse> {
        constructor(response: ItemWatchListResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Adapter position of the follow button that opened the registration dialog;
     * shouldHandleBackPress clicks that button again.
     */
    private var followClickPosition: Int = 0
    private lateinit var crumbKey: String

    override fun onRequestRejected(response: BaseResponse) {
        handleResponse(response, true)
    }

    override fun onToggleSucceeded(follow: Boolean, follower: Int, response: BaseResponse) {
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    override fun onLoginRequired(followUserId: Int, followButton: FollowButton) {}

    override fun onNetworkError(error: VolleyError?) {
        super.onNetworkError(error)
    }

    /**
     * Records the position before showing the dialog; activity!! throws if the fragment is
     * detached at this point.
     */
    override fun onPreToggle(position: Int) {
        followClickPosition = position
        val args = Bundle()
        args.putBoolean("ARG_JUST_STAY", true)
        val fragment = NewRegistrationDialogFragment()
        fragment.arguments = args
        fragment.show(activity!!.supportFragmentManager, NewRegistrationDialogFragment::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentItemWatchListBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.commonActionbar.headerDivider.setNavigationIcon(R.drawable.ic_back)
        binding!!.commonActionbar.headerDivider.setNavigationOnClickListener { onBackPressed() }

        setSwipeRefreshLayout(binding!!.swipeRefresh)

        // The adapter is built over listData directly, so it sees every addAll and clear done in
        // onEvent.
        val adapter = FollowAdapter(view.context, listData, crumbKey, this, FOLLOW_TYPE_WATCH)
        adapter.setOnLoadMoreListener(this)
        adapter.setOnItemClickedListener(object : OnRecyclerViewItemClickedListener {
            override fun onItemClicked(position: Int) {
                val activity = activity ?: return
                val userId = adapter.getUserId(position)
                val args = Bundle()
                args.putInt("ARG_USER_ID", userId)
                args.putInt("ARG_SCREEN_TYPE", 0)
                args.putBoolean("ARG_EDIT_MODE", false)
                showFragment(activity.supportFragmentManager, ProfileFragment.newInstance(args).apply {
                    setFragmentLevel(this@ItemWatchListFragment.getFragmentLevel() + 1)
                })
            }
        })
        // Toggles the empty-state label on inserts and full changes only; removals do not trigger
        // it.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                refreshEmptyState()
            }

            override fun onChanged() {
                refreshEmptyState()
            }

            private fun refreshEmptyState() {
                // itemWatchAdapter is assigned below, after registration, which is fine because
                // these callbacks only run on later data changes.
                if (itemWatchAdapter.itemCount > 0) {
                    binding!!.fragmentLable.visibility = View.GONE
                } else {
                    binding!!.fragmentLable.visibility = View.VISIBLE
                }
            }
        })
        itemWatchAdapter = adapter
        with(binding!!) {
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = itemWatchAdapter
            // A new LinearLayoutManager defaults to vertical, so the dividers match the list
            // orientation.
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager(activity).orientation))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the stored value comes back null.
        crumbKey = DMOSharedPreferenceHelper(context!!).getString("CRUMB_KEY_PREF", "")!!
        // The ViewModel is scoped to this fragment, so the same list comes back after a
        // configuration change.
        listData = ViewModelProvider(this).get(ArrayHolder::class.java).arrayList as ArrayList<UserInfoListResponse>
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            enableLoadMore = savedInstanceState.getBoolean(ARG_STATUS_LOAD_MORE, false)
            currentPageNum = savedInstanceState.getInt(ARG_CURRENT_PAGE, 1)
            saveCurrentPage = savedInstanceState.getInt(ARG_SAVE_CURRENT_PAGE, 1)
        }

        binding!!.commonActionbar.titleText.text = getString(R.string.title_item_watch)

        // Fetches only when the retained list is empty, so recreation with data already loaded
        // makes no request.
        if (listData.size == 0) {
            loadItemWatchList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering delivers any pending sticky event, so a result that arrived while paused is
        // handled on return.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_STATUS_LOAD_MORE, enableLoadMore)
        outState.putInt(ARG_CURRENT_PAGE, currentPageNum)
        outState.putInt(ARG_SAVE_CURRENT_PAGE, saveCurrentPage)
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: GetItemWatchListInfoEvent) {
        when (event.identifier) {
            1 -> {
                enableLoadMore = false
                // On refresh the old rows are dropped before page 1 is added.
                if (isRefreshing()) {
                    listData.clear()
                    itemWatchAdapter.notifyDataSetChanged()
                }
                val response = event.response
                // When handleResponse returns true, nothing more is done with this response.
                if (handleResponse(response, false)) {
                    // Nothing to do
                } else if (response?.itemWatchList != null) {
                    // With totalPageCount 3, page 1 moves to 2 and load-more stays on; once page 3
                    // is reached it is switched off.
                    if (currentPageNum < response.totalPageCount) {
                        currentPageNum++
                        enableLoadMore = true
                    } else {
                        enableLoadMore = false
                    }
                    // Despite the names, previousSize is the new page's count and newSize the list
                    // length before it. With 20 rows and 20 more arriving, this gives
                    // notifyItemRangeInserted(20, 20).
                    val previousSize = response.itemWatchList!!.size
                    val newSize = listData.size
                    listData.addAll(response.itemWatchList!!)
                    if (isRefreshing()) {
                        itemWatchAdapter.notifyDataSetChanged()
                    } else {
                        itemWatchAdapter.notifyItemRangeInserted(newSize, previousSize)
                    }
                } else {
                    // A response without itemWatchList still triggers a full redraw, which also
                    // refreshes the empty label.
                    itemWatchAdapter.notifyDataSetChanged()
                }
            }
            2 -> {
                onNetworkError(event.error!!)
                enableLoadMore = false
                if (isRefreshing()) {
                    // A failed refresh restores the page counter saved in onRefresh.
                    currentPageNum = saveCurrentPage
                }
            }
        }
        stopRefreshing()
        // Removing the sticky event keeps it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(GetItemWatchListInfoEvent::class.java)
    }

    override fun onLoadMore() {
        if (!enableLoadMore) return
        enableLoadMore = false
        loadItemWatchList()
    }

    private fun loadItemWatchList() {
        // Without arguments no request is made, and a missing item id is sent as 0.
        val args = arguments ?: return
        val itemId = args.getInt("ARG_ITEM_ID", 0)
        ItemWatchListApi()
        val listener = ItemWatchListVolleyListener(this)
        ItemWatchListApi.getItemWatchList(listener, ItemWatchListVolleyListener(this), itemId, currentPageNum)
    }

    override fun onRefresh() {
        // The current page must be saved before the reset to 1 so that an error can restore it.
        saveCurrentPage = currentPageNum
        currentPageNum = 1
        super.onRefresh()
        loadItemWatchList()
    }

    override fun shouldHandleBackPress(itemClick: Boolean): Boolean {
        // Replays the recorded follow click only if that row's view holder is still laid out; back
        // press is always reported as handled.
        val holder = binding!!.recyclerView.findViewHolderForAdapterPosition(followClickPosition)
        if (holder is FollowAdapter.FollowViewHolder) {
            val button = holder.followButton
            button!!.performClick()
        }
        return true
    }

    override fun isFullScreen(): Boolean {
        val args = arguments
        var pushBack = false
        if (args != null) {
            pushBack = args.getBoolean("ARG_PUSH_BACK_MYPAGE", false)
        }
        // With only one back-stack entry, or when ARG_PUSH_BACK_MYPAGE is set, MyPageFragment is
        // shown and true is returned.
        if (fragmentManager!!.backStackEntryCount == 1 || pushBack) {
            val fragment = MyPageFragment.newInstance(null)
            showFragment(fragmentManager!!, fragment)
            return true
        }
        return false
    }

}

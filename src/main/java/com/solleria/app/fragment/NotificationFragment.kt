package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.NotificationListAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.CommonApi
import com.solleria.app.apis.DeleteNoticeListApi
import com.solleria.app.apis.GetNotificationListApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.databinding.FragmentNotificationBinding
import com.solleria.app.entities.DeleteNoticeListResponse
import com.solleria.app.entities.leafs.NotificationItem
import com.solleria.app.model.NotificationFragmentViewModel
import com.solleria.app.utils.ScrollController
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro
import io.repro.android.newsfeed.NewsFeedEntry
import java.net.UnknownHostException
import java.text.SimpleDateFormat

@SuppressLint("UseRequireInsteadOfGet")
class NotificationFragment : DMOBaseFragment(), OnLoadMoreListener,
    NotificationListAdapter.OnNotificationItemClickListener {
    private var _binding: FragmentNotificationBinding? = null
    /**
     * Throws once _binding is null, which is before onCreateView and after onDestroy. Callbacks
     * that can arrive late use _binding?. instead.
     */
    internal val binding get() = _binding!!

    private var getFlag = false
    private var currentTab: String = "TAB_TO_YOU"
    internal var notificationData: ArrayList<NotificationItem> = ArrayList()
    private var notificationListAdapter: NotificationListAdapter? = null

    private var currentPage: Int = 1
    private var canLoadMore = false
    private var isDeleteMode = false
    internal var isDragging = false
    internal var isDraggingCheckOn = false
    private var isCallingLoadMore = false
    private var savedInstanceStateFlag = false

    private lateinit var viewModel: NotificationFragmentViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var newFlgList: ArrayList<Int>? = null
    private var scrollController: ScrollController? = null
    private var isVisibleView = false

    /**
     * Each time the page becomes visible it reloads from page 1. On the TAB_TO_YOU tab, the first
     * visibility event after a state restore keeps delete mode if it is on. Every other visibility
     * event leaves delete mode and shows the clear button again.
     */
    override fun onFragmentVisibilityChanged(isVisibleView: Boolean) {
        if (isVisibleView) {
            currentTab = arguments?.getString("ARG_TAB_TYPE", "TAB_TO_YOU") ?: "TAB_TO_YOU"

            if (currentTab.equals("TAB_TO_YOU")) {
                if (savedInstanceStateFlag) {
                    savedInstanceStateFlag = false

                    if (isDeleteMode) {
                        return
                    }
                }

                isDeleteMode = false
                notificationListAdapter?.visibleCheckBoxView = false

                _binding?.run {
                    clearButton.visibility = View.VISIBLE
                    retryButton.visibility = View.GONE
                    backButton.visibility = View.GONE
                }
            }

            // Tells onActivityCreated that a load has already started, so it does not start a
            // second one.
            getFlag = true
            this.isVisibleView = true
            currentPage = 1
            notificationData.clear()
            scrollController?.disableScroll()
            reloadList()

            setApiType(GET)
        } else {
            this.isVisibleView = false
        }
    }

    override fun onResponseTypeSelected(tabTag: String?) {
        reloadList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is built on this same list instance, and clear/addAll on notificationData is
        // what it displays. Binding notificationData to a new list would detach it from the
        // adapter.
        notificationListAdapter = NotificationListAdapter(notificationData).also {
            it.onLoadMoreListener = this
            it.onNotificationItemClickListener = this
            it.onWatchUserClickListener = onWatchUserClickListener
            it.onCheckBoxDownListener = onCheckBoxDownListener
            it.onItemChangedCheckBox = onChangedCheckBoxListener
            it.visibleCheckBoxView = isDeleteMode
        }

        binding.notificationList.apply {
            adapter = notificationListAdapter
            linearLayoutManager = NotificationFragmentSetListenerClosure2(this@NotificationFragment, requireActivity())
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
        }

        // On restore, the data copied back from the ViewModel is shown without a reload. The flag
        // lets the next visibility event keep delete mode.
        if (savedInstanceState != null) {
            refreshViewVisibility(notificationData)
            savedInstanceStateFlag = true
        } else {
            if (!getFlag) {
                this.currentPage = 1
                this.notificationData.clear()
                scrollController?.disableScroll()
                reloadList()
            }

            getFlag = false
            savedInstanceStateFlag = false
        }

        setApiType(GET)
    }

    fun updateTabCounts(
        selectedTab: String,
        newAllCount: Int,
        newReceivedCount: Int,
        newbieCount: Int,
        isRefreshing: Boolean,
    ) {
        // A null parent makes every call below a no-op. A parent of another type throws
        // ClassCastException.
        val notificationTabFragment = parentFragment as NotificationTabFragment?
        when (selectedTab) {
            "TAB_NEWS_FEEDS" -> {
                notificationTabFragment?.setNewNumbers(
                    newAllCount,
                    newReceivedCount,
                    newbieCount,
                    true
                )
                // Badge 0 takes the all count, 1 the received count and 2 the newbie count.
                // Callers pass -1 for a count they do not know at that point.
                notificationTabFragment?.updateTabBadge(0, newAllCount)
                notificationTabFragment?.updateTabBadge(1, newReceivedCount)
                // On the news feed tab, a zero newbie count only reaches the badge during a
                // refresh. Otherwise the previous badge value stays.
                if (isRefreshing || newbieCount > 0) {
                    notificationTabFragment?.updateTabBadge(2, newbieCount)
                }
            }
            else -> {
                notificationTabFragment?.updateTabBadge(0, newAllCount)
                notificationTabFragment?.updateTabBadge(1, newReceivedCount)
                notificationTabFragment?.updateTabBadge(2, newbieCount)
                notificationTabFragment?.setNewNumbers(
                    newAllCount,
                    newReceivedCount,
                    newbieCount,
                    false
                )
            }
        }
    }

    fun reloadList() {
        when (currentTab == "TAB_NEWS_FEEDS") {
            true -> {
                if (!isRefreshing()) {
                    showProgressDialog()
                }
                canLoadMore = false
                notificationListAdapter?.let {
                    it.hideBottomView()
                    it.canLoadMore = canLoadMore
                }
                // The news feed read runs off the main thread. loadNewsFeeds posts its UI work
                // back through the view.
                Thread { loadNewsFeeds() }.start()
            }
            else -> {
                if (MainActivity.getUserId() > 0) {
                    val threadGetUnReadMessageCount = Thread {
                        MainActivity.refreshUnreadMessageCount()
                    }
                    threadGetUnReadMessageCount.start()
                }
                // Captured so the response is applied to the tab that asked for it, even if
                // currentTab changes meanwhile.
                val tab = currentTab
                // Reads as isCallingLoadMore || (!isVisibleView && !isRefreshing()). Only one
                // request runs at a time, and a hidden page loads only during a pull refresh.
                if (isCallingLoadMore || !isVisibleView && !isRefreshing()) {
                    return
                }

                isCallingLoadMore = true

                // Page 1 replaces the list, while later pages are appended by
                // onNotificationListLoaded.
                if (currentPage == 1 && !isRefreshing()) {
                    showProgressDialog()
                    notificationData.clear()
                    _binding?.emptyStateText?.visibility = View.GONE
                }

                GetNotificationListApi().getNoticeList(
                    currentPage,
                    tab,
                    { response ->
                        onNotificationListLoaded(tab, response)
                    },
                    {
                        // Cleared first so a later reload is not blocked, even when the fragment
                        // is already detached.
                        isCallingLoadMore = false

                        // The callback can arrive after the fragment left its activity, so views
                        // and the parent are touched only while attached.
                        if (isAdded && activity != null) {
                            _binding?.emptyStateText?.visibility = if (notificationData.isEmpty()) View.VISIBLE else View.GONE
                            _binding?.notificationList?.visibility = if (notificationData.isEmpty()) View.GONE else View.VISIBLE

                            dismissProgressDialog()
                            stopRefreshing()
                            val notificationTabFragment =
                                parentFragment as NotificationTabFragment?
                            notificationTabFragment?.showErrorForNetwork(23)
                        }
                    }
                )
            }
        }
    }

    /**
     * The parameter shadows the property. The delete button state is read from the fragment's own
     * list.
     */
    fun refreshViewVisibility(notificationData: ArrayList<NotificationItem>?) {
        if (_binding == null) {
            return
        }

        binding.apply {
            // Everything is hidden first, then exactly one state is shown below.
            emptyStateText.visibility = View.GONE
            notificationList.visibility = View.GONE
            emptyStateLayout.visibility = View.GONE
            headerText.visibility = View.GONE

            if (notificationData != null && notificationData.size > 0) {
                notificationList.visibility = View.VISIBLE

                if (currentTab == "TAB_TO_YOU") {
                    emptyStateLayout.visibility = View.VISIBLE

                    //delete notification
                    retryButton.isEnabled =
                        this@NotificationFragment.notificationData.any { it.deleteFlag }
                } else if (currentTab == "TAB_TRANSACTION") {
                    headerText.visibility = View.VISIBLE
                }
            } else {
                emptyStateText.visibility = View.VISIBLE
            }

            notificationListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The ViewModel outlives a configuration change, so state comes back from it. On a fresh start
     * it is reset so values from an earlier instance cannot leak in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NotificationFragmentViewModel::class.java)

        if (savedInstanceState != null) {
            currentTab = viewModel.currentTab
            notificationData.clear()
            notificationData.addAll(viewModel.notificationData)
            currentPage = viewModel.currentPage
            getFlag = viewModel.getFlag
            isVisibleView = viewModel.isVisibleView
        } else {
            currentTab = arguments?.getString("ARG_TAB_TYPE", "TAB_TO_YOU") ?: "TAB_TO_YOU"
            // Read only on a fresh start. It holds per-position new flags for the first page
            // loaded.
            newFlgList = arguments?.getIntegerArrayList("ARGS_NEW_FLG_LIST")

            with(viewModel) {
                currentTab = this@NotificationFragment.currentTab
                notificationData.clear()
                currentPage = 1
                getFlag = false
                isVisibleView = false
                clearDeleteMode(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentNotificationBinding.inflate(inflater, container)
        applyWindowInsets(binding.root, listOf())
        return binding.root
    }

    /**
     * Every resume reloads page 1 as a refresh.
     */
    override fun onResume() {
        super.onResume()

        currentPage = 1
        setApiType(REFRESH)
        scrollController?.disableScroll()
        reloadList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapter calls elsewhere use ?., so they do nothing from here on. The binding is only
        // dropped in onDestroy.
        notificationListAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Copied into the ViewModel before super so onCreate can restore it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(viewModel) {
            this.currentTab = this@NotificationFragment.currentTab
            notificationData.clear()
            notificationData.addAll(this@NotificationFragment.notificationData)
            currentPage = this@NotificationFragment.currentPage
            getFlag = this@NotificationFragment.getFlag
            isVisibleView = this@NotificationFragment.isVisibleView
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshLayout(binding.refreshLayout)

        with(currentTab) {
            when {
                equals("TAB_TO_YOU") -> {
                    binding.emptyStateText.text = getString(R.string.message_notification_blank)
                }
                equals("TAB_TRANSACTION") -> {
                    binding.emptyStateText.text = getString(R.string.message_transaction_blank)
                }
                equals("TAB_NEWS_FEEDS") -> {
                    binding.emptyStateText.text =
                        getString(R.string.message_newsfeeds_notification)
                }
            }
        }

        if (currentTab == "TAB_TO_YOU") {
            binding.emptyStateLayout.visibility = View.GONE
            if (isDeleteMode) {
                binding.clearButton.visibility = View.GONE
                binding.retryButton.visibility = View.VISIBLE
                binding.backButton.visibility = View.VISIBLE
            } else {
                binding.clearButton.visibility = View.VISIBLE
                binding.retryButton.visibility = View.GONE
                binding.backButton.visibility = View.GONE
            }

            // Delete controls exist only on the TAB_TO_YOU tab.
            binding.clearButton.setOnClickListener { enterDeleteMode() }
            binding.retryButton.setOnClickListener { deleteSelectedNotices() }
            binding.backButton.setOnClickListener { exitDeleteMode() }
            // RecyclerView asks item touch listeners in the order they were added. This one
            // therefore sees touches before the scroll controller added below.
            binding.notificationList.addOnItemTouchListener(NotificationFragmentInitViewsClosure4(this))
        } else {
            binding.emptyStateLayout.visibility = View.GONE
        }

        // Until this runs, scrollController is null and the scrollController?. calls in the load
        // paths do nothing.
        scrollController = ScrollController()
        binding.notificationList.addOnItemTouchListener(scrollController!!)

        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.getToolbarView()?.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        mainActivity,
                        R.color.rinkaa_toolbar_background
                    )
                )
            }
        }
    }

    override fun onLoadMore() {
        setApiType(LOAD_MORE)
        reloadList()
    }

    override fun onItemClick(notificationItem: NotificationItem) {
        if (!isClickAllowed()) return
        // An item whose url is the literal text "null" is neither opened nor tracked.
        if (notificationItem.url != "null") {
            if (isAdded && activity != null && !isAnimated()) {
                val notificationTabFragment = parentFragment as NotificationTabFragment?

                when (notificationItem.noticeType) {
                    NT_PRICE_DOWN_ITEM_WATCH, NT_NEW_ITEM_WANT, NT_BID, NT_WATCHLIST_ADD, NT_TRIP_BID_HIGH, NT_WATCH_LIMIT_NEAR -> {
                        //goto Product Detail
                        if (notificationItem.url.indexOf("i=") != -1) {
                            // Takes the value after the last "i=" and cuts it at the first "&".
                            // For "item?i=123&s=2" this gives "123&s=2", then "123". The value
                            // must be an integer, because toInt() throws otherwise.
                            var productId =
                                notificationItem.url.substring(notificationItem.url.lastIndexOf("i=") + 2)
                            if (productId.indexOf("&") != -1) {
                                productId = productId.substring(0, productId.indexOf("&"))
                            }
                            notificationTabFragment?.let {
                                val productDetailFragment =
                                    ProductDetailFragment.newInstance(
                                        bundleOf("ARG_PRODUCT_ID" to productId.toInt())
                                    )
                                // The pushed screen sits one level deeper than the tab container.
                                productDetailFragment.setFragmentLevel(it.getFragmentLevel() + 1)
                                showFragment(it.activity!!.supportFragmentManager,
                                    productDetailFragment)
                            }
                        }
                    }
                    NT_BOARD_SELF ->
                        notificationTabFragment?.openUrl("https://www.app.example/" + notificationItem.url + "&_SRC=notice_oneself_pb")
                    NT_BOARD_OTHER ->
                        notificationTabFragment?.openUrl("https://www.app.example/" + notificationItem.url + "&_SRC=notice_someone_pb")
                    NT_IDENTIFICATION_APPLY ->
                        notificationTabFragment?.openIdentificationScreen(NT_IDENTIFICATION_APPLY)
                    NT_IDENTIFICATION_COMPLETE ->
                        notificationTabFragment?.openIdentificationScreen(NT_IDENTIFICATION_COMPLETE)
                    NT_IDENTIFICATION_REAPPLY ->
                        notificationTabFragment?.openIdentificationScreen(NT_IDENTIFICATION_REAPPLY)

                    else -> {
                        // App scheme links are handled in-app; other links open as web pages
                        if (notificationItem.url.indexOf("mbokscheme://") != -1) {
                            val params = StringUtil.parseQueryParams(notificationItem.url)

                            // The _SRC query value, if present, is tracked as a click before the
                            // scheme URL is handed over.
                            params["_SRC"]?.run {
                                val properties = linkedMapOf(
                                    getString(R.string.tracking_repro_property_type_key_eng) to
                                            this.toString(),
                                    getString(R.string.tracking_repro_property_action_key_eng) to
                                            getString(R.string.tracking_repro_property_action_value_click_eng)
                                )
                                val application = DMOApplication.instance
                                requireContext()
                                application.trackReproWithProperties(
                                    getString(R.string.tracking_label_notification_schemels),
                                    properties
                                )
                            }

                            notificationTabFragment?.handleSchemeUrl(notificationItem.url)
                        } else {
                            // When openExternalUrl does not take the link, a URL that does not
                            // start with "http" is treated as a path on the site base.
                            if (!openExternalUrl(notificationItem.url)) {
                                var notificationLink: String
                                notificationLink =
                                    if (notificationItem.url!!.startsWith("http")) {
                                        notificationItem.url
                                    } else {
                                        "https://www.app.example/" + notificationItem.url
                                    }
                                notificationTabFragment?.openUrl(notificationLink)
                            }
                        }
                    }
                }
                // Tracking runs after navigation. News feed items (type -1) send their url as a
                // property, and types with no label here are not tracked.
                var type = ""
                if (notificationItem.noticeType == -1) {
                    val properties: MutableMap<String, String> = LinkedHashMap()
                    properties[getString(R.string.tracking_repro_property_url_key_eng)] =
                        notificationItem.url
                    type = getString(R.string.tracking_label_newsfeeds_url)

                    val application = DMOApplication.instance
                    requireContext()
                    application.trackReproWithProperties(type, properties)
                } else {
                    type = when (notificationItem.noticeType) {
                        -1 -> getString(R.string.tracking_label_newsfeeds_url)
                        1 -> getString(R.string.tracking_label_notification_qa)
                        6 -> getString(R.string.tracking_label_notification_answer)
                        16 -> getString(R.string.tracking_label_notification_itemwatch)
                        18 -> getString(R.string.tracking_label_notification_newitemprofile)
                        19 -> getString(R.string.tracking_label_notification_newitemkeyword)
                        24 -> getString(R.string.tracking_label_notification_purchase)
                        25 -> getString(R.string.tracking_label_notification_watchlimit)
                        22 -> getString(R.string.tracking_label_notification_bid)
                        23 -> getString(R.string.tracking_label_notification_added_watchlist)
                        27 -> getString(R.string.tracking_label_notificaiton_point1)
                        28 -> getString(R.string.tracking_label_notificaiton_point2)
                        else -> ""
                    }
                    if (type.isNotEmpty()) {
                        val application = DMOApplication.instance
                        requireContext()
                        application.trackRepro(type)
                    }
                }
            }
        }
    }

    /**
     * Property initializers run at construction, so this is set before onActivityCreated hands it
     * to the adapter.
     */
    private val onWatchUserClickListener =
        object : NotificationListAdapter.OnWatchUserClickListener {
            override fun onWatchUserClick(notificationItem: NotificationItem) {
                if (isAdded && activity != null && !isAnimated()) {
                    val notificationTabFragment = parentFragment as NotificationTabFragment?
                    notificationTabFragment?.let { it ->
                        val profileFragment = ProfileFragment.newInstance(
                            bundleOf(
                                "ARG_USER_ID" to notificationItem.userId,
                                "ARG_SCREEN_TYPE" to 0,
                                "ARG_EDIT_MODE" to false
                            )
                        )
                        profileFragment.setFragmentLevel(it.getFragmentLevel() + 1)
                        showFragment(it.activity!!.supportFragmentManager, profileFragment)
                    }
                }
            }
        }

    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 3)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        // Marks the login expiry as handled; shouldHandleBackPress returns this flag.
        enableHandleLoginExpire()
    }

    override fun shouldHandleBackPress(isKeyEvent: Boolean): Boolean {
        when {
            isKeyEvent -> {
                // A key back press skips the reload when the last API type was REFRESH. Other back
                // presses always reload.
                if (getApiType() != REFRESH) {
                    reloadList()
                }
            }
            else -> {
                reloadList()
            }
        }

        return isHandleLoginExpire()
    }

    private val onCheckBoxDownListener = object : NotificationListAdapter.OnCheckBoxDownListener {
        override fun onCheckBoxDown(notificationItem: NotificationItem) {
            isDragging = true
            // A drag that starts on an unchecked box turns boxes on, and one that starts on a
            // checked box turns them off.
            isDraggingCheckOn = !notificationItem.deleteFlag
        }

    }

    private val onChangedCheckBoxListener =
        object : NotificationListAdapter.OnChangedCheckBoxListener {
            override fun onCheckedChanged(notificationItem: NotificationItem) {
                // The delete button is enabled only while at least one item is checked.
                binding.retryButton.isEnabled =
                    this@NotificationFragment.notificationData.any { it.deleteFlag }
            }

        }

    companion object {
        /**
         * Values passed to setApiType to tell a first load, a next page and a refresh apart.
         */
        private const val GET = 1
        private const val LOAD_MORE = 0
        private const val REFRESH = 2

        private const val NT_QUESTION = 1
        private const val NT_SELLER_ANSWER = 6
        private const val NT_BID = 22
        private const val NT_WATCHLIST_ADD = 23
        private const val NT_TRIP_BID_HIGH = 24
        private const val NT_PRICE_DOWN_ITEM_WATCH = 16
        private const val NT_NEW_ITEM_WANT = 17
        private const val NT_NEW_ITEM_FAVOR_USER = 18
        private const val NT_NEW_ITEM_KEYWORD = 19
        private const val NT_WATCH_LIMIT_NEAR = 25
        private const val NT_ADD_POINT = 27
        private const val NT_EXPIRE_POINT = 28
        private const val NT_BOARD_SELF = 33
        private const val NT_BOARD_OTHER = 34
        private const val NT_IDENTIFICATION_APPLY = 35
        private const val NT_IDENTIFICATION_COMPLETE = 36
        private const val NT_IDENTIFICATION_REAPPLY = 37
        private const val NT_NEWS_FEED_MESSAGE = -1
    }

    fun deleteSelectedNotices() {
        // The checked items' ids are sent in list order, together with the stored crumb key.
        val tempNoticeList = notificationData.filter { it.deleteFlag }
        val crumbKey = DMOSharedPreferenceHelper(DMOApplication.instance).getString("CRUMB_KEY_PREF", "")
        val deleteIdList = IntArray(tempNoticeList.size)
        var temp = 0

        tempNoticeList.forEach {
            deleteIdList[temp++] = it.noticeItemId
        }

        showProgressDialog()
        DeleteNoticeListApi().deleteNoticeList(
            deleteIdList,
            crumbKey,
            { response ->
                dismissProgressDialog()
                val notificationTabFragment = parentFragment as NotificationTabFragment?
                val b: Boolean = notificationTabFragment?.showErrorDialogs(response) ?: return@deleteNoticeList
                // Only a response that neither handler took counts as a success. The snackbar and
                // reload are skipped once the view is gone.
                if (!b && !notificationTabFragment!!.handleResponse(response, true) &&
                    activity != null && _binding != null && isAdded
                ) {
                    val snackbar = Snackbar.make(binding.root, getString(R.string.message_notification_deleted), Snackbar.LENGTH_SHORT)
                    val snackbarView = snackbar.view
                    snackbar.animationMode = 1
                    val params = CoordinatorLayout.LayoutParams(snackbarView.layoutParams)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.snackbar_margin_top)
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = resources.getDimensionPixelSize(R.dimen.snackbar_height)
                    // Places the snackbar at the top centre, sized by the dimen resources, instead
                    // of its default placement.
                    params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    snackbarView.layoutParams = params
                    val padding = resources.getDimensionPixelSize(R.dimen.snackbar_padding_horizontal)
                    snackbarView.setPadding(padding, 0, padding, 0)
                    snackbarView.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.bg_snackbar, null)
                    snackbar.show()

                    // Reloads page 1 so the deleted items drop out of the list.
                    currentPage = 1
                    isVisibleView = true
                    setApiType(GET)
                    scrollController?.disableScroll()
                    reloadList()
                }
            },
            {
                dismissProgressDialog()
                _binding?.emptyStateText?.visibility = View.VISIBLE
                _binding?.notificationList?.visibility = View.GONE
                stopRefreshing()
                scrollController?.enableScroll()
                val notificationTabFragment = parentFragment as NotificationTabFragment?
                notificationTabFragment?.showErrorForNetwork(31)
            }
        )
    }


    fun enterDeleteMode() {
        binding.run {
            clearButton.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
            backButton.visibility = View.VISIBLE
        }

        isDeleteMode = true
        // Every selection is reset on entry, and the delete button stays disabled until a box is
        // checked.
        this@NotificationFragment.notificationData.forEach { it.deleteFlag = false }
        notificationListAdapter?.run {
            visibleCheckBoxView = true
            notifyItemRangeChanged(0, itemCount)
        }

        binding.retryButton.isEnabled = false
    }

    fun exitDeleteMode() {
        binding.run {
            clearButton.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
            backButton.visibility = View.GONE
        }

        isDeleteMode = false
        notificationListAdapter?.run {
            visibleCheckBoxView = false
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Runs on a worker thread and reads at most 200 entries. UI work is posted to the view, so if
     * the view is gone the results are dropped.
     */
    fun loadNewsFeeds() {
        try {
            // get first 200 news feeds
            val newsEntries: List<NewsFeedEntry> = Repro.getNewsFeeds(200)
            val changedEntries = ArrayList<NewsFeedEntry>()
            var unread = 0
            val notificationItems = ArrayList<NotificationItem>()
            var i = 0
            val newsFeedListSize = newsEntries.size
            while (i < newsFeedListSize) {
                val newsFeedEntry = newsEntries[i]
                val sdf = SimpleDateFormat(
                    getString(
                        R.string.japanese_date_time_format))
                val dateTime = sdf.format(newsFeedEntry.deliveredAt)

                val notificationItem = NotificationItem(-1,
                    newsFeedEntry.title,
                    newsFeedEntry.body,
                    if (newsFeedEntry.shown) 0 else 1,
                    newsFeedEntry.linkUrl.toString(),
                    newsFeedEntry.imageUrl.toString(),
                    dateTime,
                    "",
                    0,
                    0)

                // An entry counts as unread for this load even when it is marked shown below. It
                // is marked only while the news feed tab is on screen.
                if (!newsFeedEntry.shown) {
                    unread++
                    if (isVisibleView && currentTab == "TAB_NEWS_FEEDS") {
                        newsFeedEntry.shown = true
                        changedEntries.add(newsFeedEntry)
                    }
                }
                notificationItems.add(notificationItem)
                i++
            }
            // The changed entries are written back only when something was marked.
            if (changedEntries.size > 0) {
                Repro.updateNewsFeeds(changedEntries)
            }
            view?.post(java.lang.Runnable {
                scrollController?.enableScroll()
                notificationData.clear()
                if (notificationItems.isNotEmpty()) {
                    notificationData.addAll(notificationItems)
                }
                dismissProgressDialog()
                refreshViewVisibility(notificationData)
                // Only the newbie count is known here, and -1 leaves the other two counts unknown.
                updateTabCounts(currentTab, -1, -1, unread, isRefreshing())
                if (isVisibleView) {
                    val unreadCount = unread
                    // The read notice is sent only while visible, and its response brings the
                    // other two counts.
                    CommonApi(null).sendReadNotice(
                        { response ->
                            dismissProgressDialog()
                            if (response != null) {
                                updateTabCounts(
                                    currentTab,
                                    response.NOTICE_RECEIVE_NUM,
                                    response.NOTICE_NUM,
                                    unreadCount,
                                    isRefreshing()
                                )
                            }
                            stopRefreshing()
                        },
                        {
                            dismissProgressDialog()
                            _binding?.emptyStateText?.visibility = View.VISIBLE
                            _binding?.notificationList?.visibility = View.GONE
                            stopRefreshing()
                            scrollController?.enableScroll()
                        }
                    )
                } else {
                    stopRefreshing()
                }
            })
        } catch (unknown: UnknownHostException) {
            view?.post(java.lang.Runnable {
                showNoNetworkState()
            })
        } catch (e: Exception) {
            view?.post(
                java.lang.Runnable {
                    showRetryView()
                })
        }
    }

    fun onDeleteNoticeResponse(response: DeleteNoticeListResponse?) {
        dismissProgressDialog()
        // With no parent fragment nothing else runs after the dialog is dismissed.
        val notificationTabFragment = parentFragment as NotificationTabFragment? ?: return
        if (!notificationTabFragment.showErrorDialogs(response) && !notificationTabFragment.handleResponse(response, true) &&
            activity != null && _binding != null && isAdded
        ) {
            currentPage = 1
            isVisibleView = true
            setApiType(GET)
            scrollController?.disableScroll()
            reloadList()
        }
    }

    fun showEmptyState() {
        dismissProgressDialog()
        _binding?.emptyStateText?.visibility = View.VISIBLE
        _binding?.notificationList?.visibility = View.GONE
        stopRefreshing()
        scrollController?.enableScroll()
    }

    fun onNotificationLoadFailed() {
        isCallingLoadMore = false
        if (isAdded && activity != null) {
            showEmptyState()
            (parentFragment as NotificationTabFragment?)?.showErrorForNetwork(23)
        }
    }

    // Shows the empty state and the network error when the news feeds cannot be reached
    fun showNoNetworkState() {
        dismissProgressDialog()
        _binding?.emptyStateText?.visibility = View.VISIBLE
        _binding?.notificationList?.visibility = View.GONE
        stopRefreshing()
        scrollController?.enableScroll()
        val notificationTabFragment = parentFragment as NotificationTabFragment?
        notificationTabFragment?.showErrorForNetwork(31)
    }

    // Shows the empty state after a failed load so the user can pull to retry
    fun showRetryView() {
        dismissProgressDialog()
        _binding?.emptyStateText?.visibility = View.VISIBLE
        _binding?.notificationList?.visibility = View.GONE
        stopRefreshing()
        scrollController?.enableScroll()
    }

    // Shows one loaded page of the notification list of the given tab
    fun onNotificationListLoaded(tab: String, response: com.solleria.app.entities.GetNotificationListResponse?) {
        // Cleared first so the next page or refresh can start, whatever happens below.
        isCallingLoadMore = false
        scrollController?.enableScroll()

        if (isAdded && activity != null) {
            // A refresh result replaces the list instead of being appended to it.
            if (isRefreshing()) {
                notificationData.clear()
                notificationListAdapter?.let {
                    it.hideBottomView()
                    it.notifyDataSetChanged()
                }
            }

            dismissProgressDialog()
            if (_binding != null) {
                val notificationTabFragment =
                    parentFragment as NotificationTabFragment?

                // API error handler check
                val b: Boolean = notificationTabFragment?.showErrorDialogs(response)!!
                if (!b) {
                    if (!notificationTabFragment!!.handleResponse(response, true)) {
                        if (response?.notificationItems != null) {
                            val canLoadMore: Boolean
                            // currentPage then points at the next page to request. With
                            // totalPageCount 3, page 1 moves it to 2 with loading on, and page 3
                            // leaves it at 3 with loading off.
                            if (currentPage < response.totalPageCount) {
                                currentPage++
                                canLoadMore = true
                            } else {
                                canLoadMore = false
                            }

                            this.canLoadMore = canLoadMore

                            var newNotice = response.NOTICE_RECEIVE_NUM
                            // Flags apply by position to the first response only, and positions
                            // past the flag list keep their own value. The count of 1s replaces
                            // the received number: flags [1,0,1] give 2.
                            if (newFlgList != null) {
                                newNotice = 0
                                for (i in response.notificationItems.indices) {
                                    if (i < newFlgList!!.size) {
                                        val notificationItem = response.notificationItems[i]
                                        notificationItem.newFlg = newFlgList!![i]
                                        if (newFlgList!![i] == 1) {
                                            newNotice++
                                        }
                                    }
                                }
                            }
                            // Dropped so later pages keep the flags from the server.
                            newFlgList = null

                            notificationListAdapter?.let {
                                it.canLoadMore = this.canLoadMore
                            }
                            notificationData.addAll(response.notificationItems)
                            refreshViewVisibility(notificationData)
                            updateTabCounts(
                                tab,
                                newNotice,
                                response.NOTICE_NUM,
                                -1,
                                isRefreshing()
                            )
                        }
                    } else {
                        // A response taken by either handler leaves the empty state showing.
                        binding.emptyStateText.visibility = View.VISIBLE
                        binding.notificationList.visibility = View.GONE
                    }
                } else {
                    binding.emptyStateText.visibility = View.VISIBLE
                    binding.notificationList.visibility = View.GONE
                }

                stopRefreshing()
            }
        }
    }
}

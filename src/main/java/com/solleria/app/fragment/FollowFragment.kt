/*
 * Shows one user's paged list of followed users or followers and, when the viewing user opens
 * their own following list, a horizontal strip of recommended users. loadFollowList sends a
 * request whose success or error is reposted as a sticky GetUserListInfoEvent. onEvent receives it
 * between onStart and onStop, appends the page to listData, advances currentPageNum and
 * enableLoadMore, and then removes the sticky event. listData and the recommendations live in
 * ViewModels, so they outlast view recreation, while the page counters travel through the
 * saved-state bundle. onCreate must fill crumbKey and listData before onViewCreated builds the
 * adapter.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.FollowAdapter
import com.solleria.app.adapters.FollowRecommendAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.apis.GetFollowListApi
import com.solleria.app.apis.GetFollowRecomListApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentFollowBinding
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.FollowListResponse
import com.solleria.app.entities.GetFollowRecomListResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.model.FollowFragmentViewModel
import com.solleria.app.utils.ArrayHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class FollowFragment :
    DMOBaseFragment(),
    FollowButton.FollowButtonCallback,
    OnLoadMoreListener {
    /**
     * The title strings are read from application resources when the enum is first loaded, and
     * type is sent as follower_flg in the list request (0 for TYPE_FOLLOWING, 1 for
     * TYPE_FOLLOWER).
     */
    enum class FollowType(val title: String, val type: Int) {
        TYPE_FOLLOWING(DMOApplication.instance.getString(R.string.follow_following_title), 0),
        TYPE_FOLLOWER(DMOApplication.instance.getString(R.string.follow_follower_title), 1),
    }

    private var _binding: FragmentFollowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the !! because _binding is null.
     */
    internal val binding: FragmentFollowBinding
        get() = _binding!!
    /**
     * Filled from shared preferences in onCreate and handed to FollowAdapter, so onCreate must run
     * before onViewCreated.
     */
    private lateinit var crumbKey: String

    /**
     * The same list instance the adapter renders and that ArrayHolder keeps, so every change here
     * must be followed by a notify call on followAdapter.
     */
    private lateinit var listData: MutableList<UserInfoListResponse>
    internal lateinit var followAdapter: RecyclerView.Adapter<*>

    // 推薦リスト
    internal lateinit var recommendAdapter: FollowRecommendAdapter
    /**
     * Keeps the last recommendation response and its item list, so onActivityCreated can redraw
     * the strip without a new request.
     */
    private lateinit var viewModel: FollowFragmentViewModel
    /**
     * Points at the recycler inside recommendOne or recommendTwo, whichever setUserRecommendLayout
     * picked last.
     */
    private var recommendRecyclerView: RecyclerView? = null

    /**
     * Set true only after a page arrives with currentPageNum still below totalPageCount;
     * onLoadMore does nothing while it is false.
     */
    private var enableLoadMore: Boolean = false

    // 画面表示するページ
    private var currentPageNum: Int = 1
    /**
     * Page number from before a pull to refresh, put back into currentPageNum if the refresh
     * request fails.
     */
    private var saveCurrentPage: Int = 0

    // UIきっかけ
    private var followClickPosition: Int = 0

    /**
     * Returns true after passing a new MyPageFragment to showFragment when this fragment is the
     * only back stack entry or ARG_PUSH_BACK_MYPAGE is set; otherwise returns false and does
     * nothing.
     */
    override fun isFullScreen(): Boolean {
        val isPushBack = arguments?.getBoolean("ARG_PUSH_BACK_MYPAGE", false) ?: false
        if (fragmentManager!!.backStackEntryCount == 1 || isPushBack) {
            val fragment = MyPageFragment.newInstance(null)
            showFragment(fragmentManager, fragment)
            return true
        }
        return false
    }

    override fun onRequestRejected(response: BaseResponse) {
        this.handleResponse(response, true)
    }

    override fun onNetworkError(error: VolleyError?) {
        showErrorForNetwork(23)
    }

    /**
     * Restores the page counters, sets the title from the FollowType argument, and fetches page
     * currentPageNum only when the retained list is empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (null != savedInstanceState) {
            enableLoadMore = savedInstanceState.getBoolean(ARG_STATUS_LOAD_MORE, false)
            currentPageNum = savedInstanceState.getInt(ARG_CURRENT_PAGE, 1)
            // With no saved key this falls back to 1, not to the field's starting value of 0.
            saveCurrentPage = savedInstanceState.getInt(ARG_SAVE_CURRENT_PAGE, 1)
        }

        arguments?.let {
            // The cast throws if ARG_SERIALIZABLE holds no FollowType.
            binding.commonActionbar.titleText.text = (it.getSerializable("ARG_SERIALIZABLE") as FollowType).title
        }

        // After recreation the list comes back from ArrayHolder already filled, so no page is
        // fetched again.
        if (listData.isEmpty()) {
            loadFollowList()
        }

        if (null != viewModel.followRecomListResponse) {
            setUserRecommendLayout(viewModel.followRecomListResponse!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the helper returns null despite the empty default.
        crumbKey = DMOSharedPreferenceHelper(context!!).getString("CRUMB_KEY_PREF", "")!!
        // The cast assumes ArrayHolder's arrayList is an ArrayList of UserInfoListResponse.
        listData = ViewModelProvider(this)[ArrayHolder::class.java].arrayList as ArrayList<UserInfoListResponse>
        viewModel = ViewModelProvider(this)[FollowFragmentViewModel::class.java]
    }

    override fun onToggleSucceeded(
        isFollow: Boolean,
        position: Int,
        response: BaseResponse,
    ) {
        // Only this response type triggers the stamp and no-entry dialogs; isFollow and position
        // are not used.
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(
                response.completeStamp,
                response.completeDayStamp,
                response.stampGet,
            )
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentFollowBinding.inflate(inflater, container)
        _binding = binding

        disableViewSaveState(binding.root, listOf(RecyclerView::class))
        return binding.root
    }

    /**
     * For example, on page 3 a refresh sets saveCurrentPage to 3 and currentPageNum to 1; if the
     * request then fails while refreshing, onEvent sets currentPageNum back to 3.
     */
    override fun onRefresh() {
        saveCurrentPage = currentPageNum
        currentPageNum = 1

        // Both recommendation blocks are hidden until a recommendation response shows one again.
        binding.recommendOne.root.visibility = View.GONE
        binding.recommendTwo.root.visibility = View.GONE
        super.onRefresh()

        loadFollowList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment holds no stale layout while its view is gone.
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Events posted while stopped are sticky, so the latest one is delivered again when
        // onStart registers.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Only the counters are saved here; the list itself is kept by the ArrayHolder ViewModel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // endless load
        outState.putBoolean(ARG_STATUS_LOAD_MORE, enableLoadMore)
        outState.putInt(ARG_CURRENT_PAGE, currentPageNum)

        outState.putInt(ARG_SAVE_CURRENT_PAGE, saveCurrentPage)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.commonActionbar.headerDivider.apply {
            setNavigationIcon(R.drawable.ic_action_back_grey)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        setSwipeRefreshLayout(binding.swipeRefresh)

        // The adapter shares listData and gets the FollowType number, so the same layout serves
        // both following and follower lists.
        followAdapter =
            FollowAdapter(
                view.context,
                listData,
                crumbKey,
                this@FollowFragment,
                (
                    arguments!!.getSerializable("ARG_SERIALIZABLE")
                        as FollowType
                ).type,
            ).apply {
                setOnLoadMoreListener(this@FollowFragment)

                setOnItemClickedListener(
                    OnRecyclerViewItemClickedListener {
                        // Clicks that land after the fragment is detached are dropped.
                        val activity = this@FollowFragment.activity ?: return@OnRecyclerViewItemClickedListener

                        // 会員ID
                        val userId = getUserId(it)

                        // Profile画面に遷移
                        val bundle = Bundle()
                        bundle.putInt("ARG_USER_ID", userId)
                        bundle.putInt("ARG_SCREEN_TYPE", 0)
                        bundle.putBoolean("ARG_EDIT_MODE", false)
                        val fragment = ProfileFragment.newInstance(bundle)
                        // The profile screen is placed one level deeper than this fragment.
                        fragment.setFragmentLevel(this@FollowFragment.getFragmentLevel() + 1)
                        showFragment(activity.supportFragmentManager, fragment)
                    },
                )

                setOnEmptyListener(FollowEmptyStateListener(this@FollowFragment))
            }

        binding.apply {
            val activity = activity
            // Vertical list with dividers between the rows.
            val layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val followRecyclerView = recyclerView
            followRecyclerView.layoutManager = layoutManager
            followRecyclerView.adapter = followAdapter
            followRecyclerView.addItemDecoration(
                DividerItemDecoration(followRecyclerView.context, LinearLayoutManager(activity).orientation),
            )
        }
    }

    /**
     * Remembers which row's follow button was tapped before showing the registration dialog;
     * shouldHandleBackPress later clicks the button at this row.
     */
    override fun onPreToggle(followClickPosition: Int) {
        this.followClickPosition = followClickPosition
        val bundle = Bundle()
        bundle.putBoolean("ARG_JUST_STAY", true)
        NewRegistrationDialogFragment().apply {
            arguments = bundle
        }.show(activity!!.supportFragmentManager, NewRegistrationDialogFragment::class.java.name)
    }

    /**
     * Runs on the main thread, and because the subscription is sticky it also receives a result
     * posted while this fragment was stopped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetUserListInfoEvent) {
        when (event.identifier) {
            2 -> {
                // A null error is replaced with an empty VolleyError before the network error is
                // shown.
                this@FollowFragment.onNetworkError(event.error ?: VolleyError())

                // Load more stays off after a failure, so only a refresh starts a new request.
                enableLoadMore = false

                if (this@FollowFragment.isRefreshing()) {
                    currentPageNum = saveCurrentPage
                }
            }
            1 -> {
                // Cleared until the response shows that more pages remain.
                enableLoadMore = false

                if (this@FollowFragment.isRefreshing()) {
                    // A refresh empties the list before page 1 is appended.
                    this@FollowFragment.listData.clear()
                    this@FollowFragment.followAdapter.notifyDataSetChanged()
                }

                val response = event.response
                // クライアント側のエラーメッセージ
                if (!this@FollowFragment.handleResponse(response, false)) {
                    // 取得データ
                    val followList = response?.followList
                    // When there is no response or no followList, the adapter is redrawn as it is
                    // and the counters stay unchanged.
                    if (response != null && followList != null) {
                        // ページング一覧を取得
                        if (currentPageNum < response.totalPageCount) {
                            // currentPageNum now means the next page to request; with
                            // totalPageCount 3, page 1 moves it to 2 and enables load more, while
                            // page 3 leaves it at 3 and disables it.
                            ++currentPageNum
                            enableLoadMore = true
                        } else {
                            enableLoadMore = false
                        }

                        val listCount: Int = followList.size

                        // With 20 rows already shown and 20 new ones, rows 20 to 39 are reported
                        // as inserted.
                        val sizeBeforeAdd = this@FollowFragment.listData.size

                        this@FollowFragment.listData.addAll(followList)

                        // After a refresh the list was cleared, so a full redraw is used instead
                        // of a range insert.
                        if (this@FollowFragment.isRefreshing()) {
                            followAdapter.notifyDataSetChanged()
                        } else {
                            followAdapter.notifyItemRangeInserted(sizeBeforeAdd, listCount)
                        }

                        if (null != arguments) {
                            // With no ARG_USER_ID the id is 0.
                            val userId = arguments!!.getInt("ARG_USER_ID", 0)
                            val clickedFollowType = arguments!!.getSerializable("ARG_SERIALIZABLE") as FollowType

                            // ** 操作ユーザーのIDとユーザーIDがイコールの場合「フォロー中タブ」 && 1-2 ページの場合、ポップアップを出す
                            if (response.USER_ID ==
                                userId &&
                                clickedFollowType == FollowType.TYPE_FOLLOWING &&
                                currentPageNum <= 2
                            ) {
                                // The popups and the recommendation request run when the viewer's
                                // own id matches, the list is TYPE_FOLLOWING and currentPageNum is
                                // 2 or less. That holds after page 1 of a longer list, or when the
                                // last page loaded was page 1 or 2.
                                showStampDialog(
                                    response.completeStamp,
                                    response.completeDayStamp,
                                    response.stampGet,
                                )
                                showNoEntryStampDialog(
                                    response.noEntryPopup,
                                    response.cpIdPopup,
                                    "KEY_NO_ENTRY_ACTION_GET_FOLLOW_LIST",
                                )

                                // おすすめリスト取得
                                GetFollowRecomListApi()

                                // The recommendation request sends only this location field.
                                val locParam = "location=myfollow"
                                // A successful reply goes to handleRecommendResponse, which also
                                // stops the refresh indicator; a failed one only stops it.
                                val requestInit =
                                    GsonRequest(
                                        Request.Method.POST,
                                        "https://www.market.example/ServiceApi/V2/_getFollowRecomList",
                                        GetFollowRecomListResponse::class.java,
                                        Response.Listener<GetFollowRecomListResponse> {
                                            handleRecommendResponse(this@FollowFragment, it)
                                        },
                                        Response.ErrorListener { stopRefreshing() },
                                        locParam,
                                    )
                                DMOApplication.instance.requestQueue!!.add(requestInit)

                                // The early return skips the final cleanup, so the sticky event is
                                // removed here and stopping the refresh is left to the
                                // recommendation callback.
                                EventBus.getDefault().removeStickyEvent(GetUserListInfoEvent::class.java)

                                return
                            }
                        }
                    } else {
                        followAdapter.notifyDataSetChanged()
                    }

                    // For every other case, the stamp and no-entry popups still run with this
                    // response's values.
                    response?.let {
                        // STAMP ポップアップ表示
                        showStampDialog(
                            it.completeStamp,
                            it.completeDayStamp,
                            it.stampGet,
                        )
                        showNoEntryStampDialog(
                            it.noEntryPopup,
                            it.cpIdPopup,
                            "KEY_NO_ENTRY_ACTION_GET_FOLLOW_LIST",
                        )
                    }
                }
            }
        }

        // Removing the sticky event keeps the next onStart from replaying a page that was already
        // appended.
        stopRefreshing()
        EventBus.getDefault().removeStickyEvent(GetUserListInfoEvent::class.java)
    }

    /**
     * Requests page currentPageNum for the argument user and FollowType. Both the reply and the
     * error are posted as sticky events, so onEvent gets them even if this fragment stops while
     * the request runs.
     */
    fun loadFollowList() {
        // UserId, クラスタイプを取得
        arguments ?: return
        // Without arguments nothing is requested; without ARG_USER_ID the id sent is 0.
        val userId = arguments!!.getInt("ARG_USER_ID", 0)
        val clickedFollowType = arguments!!.getSerializable("ARG_SERIALIZABLE") as FollowType

        // リクエスト
        GetFollowListApi()
        // For example, user 42, followers, page 2 sends the body user_id=42&follower_flg=1&p=2.
        val requestInit = GsonRequest(
            Request.Method.POST,
            "https://www.market.example/ServiceApi/V2/_getFollowList",
            FollowListResponse::class.java,
            Response.Listener<FollowListResponse> {
                EventBus.getDefault().postSticky(GetUserListInfoEvent(it))
            },
            Response.ErrorListener {
                EventBus.getDefault().postSticky(GetUserListInfoEvent(it))
            },
            "user_id=" + userId + "&" + "follower_flg=" + clickedFollowType.type + "&" + "p=" + currentPageNum,
        )
        // 追加
        DMOApplication.instance.requestQueue!!.add(requestInit)
    }

    /**
     * Fills the recommendation strip from the ViewModel list. recommendOne is used when follows
     * exist and recommendTwo when listData is empty, and the block visibility changes only when
     * followRecoList has items.
     */
    fun setUserRecommendLayout(response: GetFollowRecomListResponse) {
        // Returns without change while detached from an activity.
        val activity = activity ?: return

        // おすすめタイトル表示
        recommendRecyclerView = binding.recommendOne.root.findViewById(R.id.recommend_recycler_view)
        binding.recommendOne.root.findViewById<View>(R.id.recommend_title)!!.apply {
            (this as TextView).text = response.title
        }

        // With no follows, the second block's recycler replaces the first as the target.
        if (listData.isEmpty()) {
            recommendRecyclerView = binding.recommendTwo.root.findViewById(R.id.recommend_recycler_view)
            binding.recommendTwo.root.findViewById<View>(R.id.recommend_title)!!.apply {
                (this as TextView).text = response.title
            }
        }

        // リスト
        val linearLayoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false,
            )
        // A new adapter is built each call over the ViewModel's list, so it shows whatever
        // handleRecommendResponse last put there.
        recommendAdapter =
            FollowRecommendAdapter(
                activity,
                this@FollowFragment.viewModel.followRecomList,
                response.crumb_key,
                this@FollowFragment,
            )
        recommendRecyclerView?.let {
            it.layoutManager = linearLayoutManager
            it.adapter = recommendAdapter
        }
        recommendAdapter.setOnItemClickListener(FollowItemClickListener(this@FollowFragment, activity))
        if (!response.followRecoList.isNullOrEmpty()) {
            if (listData.isEmpty()) {
                binding.recommendOne.root.visibility = View.GONE
                binding.recommendTwo.root.visibility = View.VISIBLE
            } else {
                binding.recommendTwo.root.visibility = View.GONE
                binding.recommendOne.root.visibility = View.VISIBLE
            }
        }

        recommendAdapter.notifyDataSetChanged()
    }

    /**
     * Carries either a list response or a Volley error; onEvent tells them apart by identifier.
     */
    inner class GetUserListInfoEvent : ApiEventBase<FollowListResponse> {
        constructor(response: FollowListResponse) : super(response)

        constructor(error: VolleyError) : super(error)
    }

    companion object {
        private const val ARG_SAVE_CURRENT_PAGE = "ARG_SAVE_CURRENT_PAGE"
        private const val ARG_STATUS_LOAD_MORE = "ARG_STATUS_LOAD_MORE"
        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"

        /**
         * Clears any sticky list event left by an earlier instance, so the new fragment does not
         * show another list's page.
         */
        fun newInstance(bundle: Bundle?) =
            FollowFragment().apply {
                arguments = bundle

                // StickyEventを削除
                EventBus.getDefault().removeStickyEvent(GetUserListInfoEvent::class.java)
            }

        /**
         * Stores a usable recommendation response in the ViewModel, replaces the item list and
         * redraws the strip. The refresh indicator is stopped even when the response is null or
         * rejected, but a detached fragment is left untouched.
         */
        fun handleRecommendResponse(
            fragment: FollowFragment,
            response: GetFollowRecomListResponse?,
        ) {
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }

            response?.let {
                // クライアント側処理
                if (!fragment.handleResponse(
                        it,
                        false,
                    )
                ) {
                    // Kept so onActivityCreated can redraw the strip after recreation.
                    fragment.viewModel.followRecomListResponse = response

                    response.followRecoList?.let { items ->
                        fragment.viewModel.followRecomList.clear()
                        // Clear then addAll keeps the same list instance the recommendation
                        // adapter holds.
                        fragment.viewModel.followRecomList.addAll(items)
                        fragment.setUserRecommendLayout(response)
                    }
                }
            }

            // プログレスバーを表示しない
            fragment.stopRefreshing()
        }
    }

    /**
     * Clicks the follow button in the row saved by onPreToggle, if that row's view holder is
     * currently laid out, and always returns true.
     */
    override fun shouldHandleBackPress(isBrowserAlive: Boolean): Boolean {
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(followClickPosition)
        if (holder is FollowAdapter.FollowViewHolder) {
            // Throws if this view holder has no follow button.
            val fb = holder.followButton!!
            fb.performClick()
        }
        return true
    }

    /**
     * The flag is cleared before the request, so repeated scroll callbacks send no second request
     * until onEvent turns it back on.
     */
    override fun onLoadMore() {
        if (!enableLoadMore) {
            return
        }
        enableLoadMore = false
        loadFollowList()
    }

    override fun onLoginRequired(
        reason: Int,
        button: FollowButton,
    ) {
    }
}

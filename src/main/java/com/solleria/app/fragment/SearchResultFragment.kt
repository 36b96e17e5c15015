/*
 * Shows a paged list of items for one search condition, either as a list or as a grid, with a
 * shimmer placeholder while a page loads, a floating "shown/total" counter, a sort panel and a
 * bottom bar for saving the search. The search condition, the last responses and the rival lists
 * live in a ViewModel, and the item list comes from an ArrayHolder ViewModel, so both outlive a
 * view rebuild, while paging and scroll state go through the saved-state Bundle. onCreate reads
 * the mode flags, onViewCreated builds both adapters over the shared item list, and
 * onActivityCreated either redraws kept data or shows the skeleton and requests page one. Each
 * loader sets a busy flag that blocks further requests until a callback clears it, appends the
 * page, advances the page number and ends in updateListView. Actions that need a login first
 * record an API type, so that shouldHandleBackPress can repeat them after the login dialog.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.adapters.SearchGridResultAdapter
import com.solleria.app.adapters.SearchListResultAdapter
import com.solleria.app.apis.GetItemListApi
import com.solleria.app.apis.GetItemRecommendListApi
import com.solleria.app.apis.GetRecommendItemListApi
import com.solleria.app.apis.GetTopItemListApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.RegistKeywordAlertApi
import com.solleria.app.apis.RegistMySearchKeywordApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.common.SearchConditionManager
import com.solleria.app.customviews.ActionbarEditText
import com.solleria.app.customviews.DMORecycleViewCustomScroll
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.customviews.SortView
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentSearchResultBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.SaveSearchConditionDialogFragment
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.FollowDataObject
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.RegistKeywordAlertResponse
import com.solleria.app.entities.RegistMySearchKeywordResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.SearchResultFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.AnimationUtil
import com.solleria.app.utils.ArrayHolder
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import com.solleria.app.utils.WatchBtnListener

import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.LinkedHashMap

import androidx.core.os.bundleOf

@SuppressLint("UseRequireInsteadOfGet")
class SearchResultFragment : DMOBaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    OnLoadMoreListener,
    ISortItemSelect,
    OnRecyclerViewItemClickedListener, FollowButton.FollowButtonCallback,
    ActionbarEditText.EditTextActionListener,
    SaveSearchConditionDialogFragment.CallbackListener,
    SearchFilterDialogFragment.Callback,
    WatchBtnListener.WatchBtnCallback {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so network callbacks that may arrive after the view is gone check it for null before
     * touching any view.
     */
    private var _binding: FragmentSearchResultBinding? = null
    /**
     * Non-null accessor for _binding. Reading it before onCreateView or after onDestroyView throws
     * a NullPointerException, which is why the callbacks test _binding instead.
     */
    internal val binding: FragmentSearchResultBinding
        get() = _binding!!

    /**
     * Holds the search condition, the last item-list and top-item responses, the rival word and
     * rival item lists, and one-time tracking flags. It is obtained in onCreate before any
     * argument is copied into it.
     */
    internal lateinit var viewModel: SearchResultFragmentViewModel

    /**
     * Items from every page fetched so far, taken from an ArrayHolder ViewModel and passed to both
     * adapters. Each change is followed by notifyDataSetChanged on the adapters, and during a
     * pull-to-refresh the list is cleared only when the first new page arrives.
     */
    internal lateinit var topItemList: ArrayList<TopItem>
    internal lateinit var gridAdapter: SearchGridResultAdapter
    internal lateinit var listAdapter: SearchListResultAdapter
    /**
     * Grid manager for resultList, with 5 columns in landscape and 3 otherwise. In grid mode
     * updateCounter reads its last visible position.
     */
    internal lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Managers for the skeleton placeholder list. setupSkeleton uses the grid one in grid mode and
     * the linear one in list mode, and both are built in onActivityCreated, which runs after
     * onViewCreated.
     */
    private lateinit var skeletonLayoutManager: GridLayoutManager
    private lateinit var skeletonLinearLayoutManager: LinearLayoutManager

    /**
     * Mode flags read from the arguments or from saved state in onCreate and written back in
     * onSaveInstanceState. isTopItem and isRecommendItem choose which loader runs, and together
     * with isHotItem and isFavoriteExhibitor they decide whether the bottom bar, the sort options
     * and the filter row appear.
     */
    private var isNormalHeader: Boolean = false
    internal var isFollowHeader: Boolean = false
    private var isFavoriteExhibitor: Boolean = false
    private var isRecommendItem: Boolean = false
    private var isTopItem: Boolean = false
    private var isHotItem: Boolean = false
    /**
     * When true, the grid is always used whatever the stored grid preference, and
     * setupListControls hides the expandable search layout.
     */
    private var isGridFixed: Boolean = false

    /**
     * isBottomBarShowing makes showBottomBar and hideBottomBar do nothing when the bar is already
     * in the requested state. isBottomBarInitialized records that the adapters' bottom margin has
     * been set once. onDestroyView resets both.
     */
    private var isBottomBarShowing: Boolean = false
    private var isBottomBarInitialized: Boolean = false
    internal var isHiddenAnimationCounter: Boolean = true
    private var watchView: View? = null

    /**
     * When non-empty, updateSearchHeader clears the search box. With a normal header this value is
     * shown as the action bar title.
     */
    private var nickName: String? = null
    /**
     * lastVisibleItem is the last visible adapter position plus one, recomputed in updateCounter.
     * It is the left side of the "shown/total" counter before banner rows are subtracted.
     */
    private var firstVisibleItem: Int = 0
    private var lastVisibleItem: Int = 0

    /**
     * Copies of the visible-item values taken in onPause and kept in the saved-state Bundle.
     * onActivityCreated copies them back before it redraws kept data, so the counter starts from
     * where the user left it.
     */
    private var backupFirstItemPosition: Int = 0
    private var backupLastItemPosition: Int = 0
    private var backupVisibleCount: Int = 0
    private var currentVisibleItemCount: Int = 0

    /**
     * Restored visibility of the sort panel. When true, onViewCreated reopens the sort view.
     */
    private var isShowSortView: Boolean = false

    /**
     * Page number from before a refresh. If the refresh request fails, the error callbacks restore
     * currentPage from it, so loading more continues where it was.
     */
    private var saveCurrentPage: Int = 0
    /**
     * Next page to request. It starts at 1 and grows by one after each page while pages remain.
     * Example with totalPageCount 3: page 1 arrives, 1 < 3 so it becomes 2 with canLoadMore true;
     * page 2 gives 3 and true; after page 3, 3 < 3 fails, so it stays 3 and canLoadMore turns
     * false.
     */
    private var currentPage: Int = 1
    private var canLoadMore: Boolean = false
    /**
     * Busy flag for the single request in flight. Every loader returns at once while it is set,
     * and the success and error callbacks clear it.
     */
    private var isCallingLoadMore: Boolean = false

    /**
     * Token copied from the last response. It is sent with keyword registration and keyword alert
     * requests, and registerMySearchKeyword falls back to the stored CRUMB_KEY_PREF when it is
     * empty.
     */
    private var crumbKey: String? = null

    /**
     * Placeholder shown over skeletonRecycler while a page loads. It is rebuilt by setupSkeleton
     * whenever list and grid mode switch, because the two modes use different placeholder layouts.
     */
    private lateinit var skeleton: Skeleton
    /**
     * Counter view owned by MainActivity. It stays null when the host is another activity or has
     * no counter, so every use is null-checked.
     */
    private var tvCounter: TextView? = null
    /**
     * Bottom margin the counter takes while the bottom bar is showing. It is the counter's own
     * bottom margin plus the bottom navigation height, computed in onViewCreated and applied in
     * showBottomBar.
     */
    private var counterPartsMargin = 0

    private var bottomBarHeight: Int = 0
    /**
     * Full height of the expandable search layout. While it is 0, resizeExpandableLayout does
     * nothing.
     */
    internal var expandbleLayoutHeight = 0
    /**
     * Remote-config switch passed to the grid adapter. onCreate turns it off only when the remote
     * value is exactly "B".
     */
    private var isTrimmingGridA = true

    /**
     * Handler created in onActivityCreated on the thread that runs that callback.
     */
    internal var animateCounterHandler: Handler? = null

    /**
     * Banner image and link from remote config, empty when missing. When the banner is shown,
     * updateCounter counts it as one non-item row.
     */
    private var bannerUrl = ""
    private var bannerLinkUrl = ""
    /**
     * Value sent as ARGS_LOGIN_AU_ID when onLoginPeriodOver opens the login screen. It is 0 by
     * default and is set to 5, 6 or 1 by the methods below, and it is kept in the saved-state
     * Bundle.
     */
    private var aUIDSearchType = 0
    /**
     * True after a fresh creation, or when the bar was showing at save time. While it is set, each
     * finished load calls showBottomBar instead of possibly hiding the bar.
     */
    private var bottomBarReCreateFlag = false

    /**
     * One scroll listener attached to both the list and the grid in onActivityCreated. It is built
     * in onViewCreated, so it must exist before onActivityCreated runs.
     */
    private lateinit var recycleScrollListener : DMORecycleViewCustomScroll
    /**
     * Set in onDestroyView and cleared at the end of onViewCreated. It stops showBottomBar,
     * updateCounter, onLoadMore and the show branch of onBottomBarVisibilityChanged from working
     * on a view that is gone.
     */
    private var mDestroyed = false

    private lateinit var remoteConfig: RemoteConfig

    /**
     * Handler for actions inside the adapters' rows. It opens product details, nested result
     * screens or the save-search dialog, one fragment level deeper than this one where it opens a
     * screen.
     */
    private val onItemClickedListener: OnItemClickedListener = object : OnItemClickedListener {
        override fun onSaveSearchClick() {
            showSaveSearchCondition()
        }

        // Expects position to be a valid index and the element there to be a RivalList; a
        // different element type makes the cast throw. The rival title is passed on so the detail
        // screen knows which rival block it came from.
        override fun onRivalItemClick(position: Int, rivalTitle: String?, rivalList: ArrayList<*>) {
            val newBundle = Bundle()
            newBundle.putInt("ARG_PRODUCT_ID", (rivalList[position] as RivalList).itemId)
            newBundle.putString("ARG_SRC_RIVAL_FROM", rivalTitle)
            val openProductDetailFragment: DMOBaseFragment =
                ProductDetailFragment.newInstance(newBundle)
            openProductDetailFragment.setFragmentLevel(getFragmentLevel() + 1)
            val fragmentManager = activity!!.supportFragmentManager
            showFragment(fragmentManager, openProductDetailFragment)
        }

        // A null event name is tracked as an empty string, with the original search word and the
        // rival word as properties.
        override fun onRivalSearchTracked(eventName: String?, searchWord: String, rivalWord: String) {
            val params = LinkedHashMap<String, Any>()
            params[getString(R.string.param_key_0895)] = searchWord
            params[getString(R.string.param_key_0894)] = rivalWord
            DMOApplication.instance.trackReproWithProperties(eventName ?: "", params)
        }

        // Nothing happens when the fragment is detached. The new result screen gets the condition
        // under the same argument key that onCreate reads.
        override fun onOpenSearchResult(newSearchCondition: SearchConditionObject?) {
            val hostActivity = activity
            if (hostActivity != null) {
                val bundle = Bundle()
                bundle.putSerializable("ARG_SEARCH_CONDITION", newSearchCondition)
                val fragment = SearchResultFragment()
                fragment.arguments = bundle
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(hostActivity.supportFragmentManager, fragment)
            }
        }
    }

    /**
     * A URL that handleSchemeUrl accepts is handled there. Any other URL, or a null one passed as
     * empty, opens in a web view fragment one level deeper.
     */
    internal fun openBannerLink(url: String?) {
        if (!handleSchemeUrl(url ?: "")) {
            val fragment: DMOBaseFragment =
                ViewUtils2.createWebViewFragment("ARG_URL", url ?: "", WebViewFragment.Companion)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, fragment)
        }
    }

    /**
     * When this screen is the only back-stack entry, it shows the search main screen instead of
     * letting the back press leave, and reports the press as handled. Otherwise it returns false
     * and the default back handling applies.
     */
    override fun onBackPressed(): Boolean {
        val manager = fragmentManager
        if (manager != null && manager.backStackEntryCount == 1) {
            val bundle = Bundle()
            bundle.putInt("ARG_SEARCH_TYPE", 1)
            bundle.putString("ARG_SEARCH_VIEW_TYPE", "SEARCH_RESULT")
            val fragment = SearchMainFragment()
            fragment.arguments = bundle
            showFragment(manager, fragment)
            return true
        }
        return false
    }

    /**
     * Starts the result over from page 1 and empties the shared list before the reload, so no
     * stale rows stay on screen. In recommended mode nothing is requested unless the
     * item-recommend flag is set.
     */
    override fun onResponseTypeSelected(apiMode: String?) {
        currentPage = 1
        topItemList.clear()
        gridAdapter.notifyDataSetChanged()
        listAdapter.notifyDataSetChanged()
        if (isTopItem) {
            loadTopItemList(
                viewModel.searchCondition)
        } else if (isRecommendItem) {
            if (viewModel.isItemRecommend) loadItemRecommendList(viewModel.searchCondition)
        } else {
            loadItemList(viewModel.searchCondition)
        }
    }

    /**
     * Marks the follow-alert action as pending before passing the response to handleResponse, so a
     * later back press can repeat the follow through shouldHandleBackPress.
     */
    override fun onRequestRejected(response: BaseResponse) {
        setApiType(API_ADD_EXHT_ALERT)
        handleResponse(
            response,
            true
        )
    }

    /**
     * Returns the sort footer label to its normal color after the sort panel is dismissed;
     * showSortView highlights it.
     */
    override fun onReset() {
        binding.footerText.setTextColor(
            ContextCompat.getColor(binding.footerText.context, R.color.search_result_text_primary)
        )
    }

    /**
     * Runs after onViewCreated, so the adapters and the scroll listener already exist here. It
     * decides between redrawing kept data and starting a fresh load, then attaches listeners and
     * sets the title color.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return
        // Plain search sets its controls up here; top-item and recommended modes already did this
        // in onViewCreated.
        if (!isTopItem && !isRecommendItem) {
            setupListControls()
        }
        // The skeleton grid uses the same column count as the real grid, so the placeholder
        // matches the result layout.
        skeletonLayoutManager = GridLayoutManager(
            activity,
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
        )
        skeletonLinearLayoutManager = LinearLayoutManager(activity)

        setupSkeleton()

        var isReloading = false
        // After recreation with items still in the list, the items are drawn again without a
        // request.
        if (savedInstanceState != null && topItemList.size != 0) {
            updateListView()
        } else {
            dismissProgressDialog()

            // The filter dialog may be attached to either the activity's or this fragment's
            // manager. While it is open, the list is only redrawn, because applying the filter
            // brings its own search.
            val searchFilter = activity.supportFragmentManager.findFragmentByTag(SearchFilterDialogFragment.tag)
            val filterDialog = childFragmentManager.findFragmentByTag(SearchFilterDialogFragment.tag)

            if (searchFilter == null && filterDialog == null) {
                // Kept data counts only when a response exists and there is something to draw,
                // either items or rival lists. Otherwise a new load starts.
                if ((viewModel.getItemListResponse != null || viewModel.topGetItemResponse != null)
                    && (topItemList.size != 0 || viewModel.rivalLists.isNotEmpty())
                ) {
                    firstVisibleItem = backupFirstItemPosition
                    lastVisibleItem = backupLastItemPosition
                    currentVisibleItemCount = backupVisibleCount
                    updateListView()
                } else {
                    // The flag stops the showBottomBar call further down, because the loader
                    // decides about the bar once its page arrives.
                    isReloading = true
                    currentPage = 1
                    saveCurrentPage = 1
                    val isGridActive = DMOApplication.instance.sharePreferenceHelper!!
                        .getBoolean("IS_GRID_ACTIVED", false)
                    // The visible result list is hidden so the skeleton takes its place. In list
                    // mode the content background also switches to the divider color behind the
                    // skeleton, and updateListView switches it back.
                    if (isGridFixed || isGridActive) {
                        binding.resultList.visibility = View.GONE
                    } else {
                        binding.historyList.visibility = View.GONE
                        binding.layoutContent.setBackgroundColor(
                            ContextCompat.getColor(
                                binding.layoutContent.context, R.color.search_result_divider
                            )
                        )
                    }
                    binding.skeletonRecycler.visibility = View.VISIBLE

                    skeleton.showSkeleton()

                    if (isTopItem) {
                        loadTopItemList(
                            viewModel.searchCondition
                        )
                    } else if (isRecommendItem) {
                        if (viewModel.isItemRecommend) {
                            loadItemRecommendList(viewModel.searchCondition)
                        }
                    } else {
                        loadItemList(viewModel.searchCondition)
                    }
                }
            } else {
                updateListView()
            }
        }
        // The footer shows a sort label only when a sort other than the initial one is active. The
        // label comes from the SortType whose apiId equals the condition's sortApiId.
        if (viewModel.searchCondition.sortApiId !=
            SortView.SortType.INIT_TYPE.apiId) {
            val sortValue = viewModel.searchCondition.sortApiId
            // Falls back to the remaining time order when no sort type matches
            var sortType = SortView.SortType.REMAIN_TIME
            for (sort in SortView.SortType.values()) {
                if (sort.apiId == sortValue) {
                    sortType = sort
                    break
                }
            }
            binding.footerText.text =
                sortType.text
        }

        // Brings the bottom bar back after recreation, but not when a fresh load just started.
        if (bottomBarReCreateFlag && !isReloading) {
            showBottomBar()
        }
        binding.titleText.setOnClickListener(this)
        binding.historyList.addOnScrollListener(recycleScrollListener)
        listAdapter.setWatchBtnCallback(this)
        binding.resultList.addOnScrollListener(recycleScrollListener)
        gridAdapter.setWatchBtnCallback(this)

        animateCounterHandler = Handler()
        updateTitleTextColor(false)
    }

    /**
     * Fades the counter from one alpha to another after the given delay. It does nothing when
     * there is no counter view.
     */
    fun animateCounter(delayMills: Int, fromAlpha: Float, toAlpha: Float) {
        tvCounter?.let {
            AnimationHelper.createAlphaAnimator(
                fromAlpha,
                toAlpha,
                delayMills,
                it
            ).start()
        }
    }

    /**
     * Reads remote config and sends two tracking events with its values, then gets the ViewModels
     * and fills the mode flags either from saved state or from the arguments. The ViewModel must
     * be obtained before the argument branch writes into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig = Repro.getRemoteConfig()
        // A missing remote value defaults to "A". So the grid trimming stays on for "A", null or
        // any other text, and is off only for "B".
        isTrimmingGridA = (ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment,
                R.string.remote_config_key_06cb, remoteConfig) ?: "A") != "B"
        bannerUrl = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment,
            R.string.remote_config_key_0880, remoteConfig) ?: ""
        bannerLinkUrl = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment,
            R.string.remote_config_key_0885, remoteConfig) ?: ""

        // Each remote value is stored under the text of its string resource, with missing values
        // as empty strings, and the whole map goes out as one tracking event. The second map below
        // does the same for another group of settings.
        val searchResultRemoteConfigTrackingData = LinkedHashMap<String, Any>()
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_087f)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_087f, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0886)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0886, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0893)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0893, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0890)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0890, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088e)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088e, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088f)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088f, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088c)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088c, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088d)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088d, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0888)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0888, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0889)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0889, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0887)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0887, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0878)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0878, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088b)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088b, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_088a)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_088a, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0881)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0881, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0884)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0884, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0882)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0882, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingData[getString(R.string.param_key_0883)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0883, remoteConfig) ?: ""
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.event_0891),
            searchResultRemoteConfigTrackingData
        )

        val searchResultRemoteConfigTrackingImageData = LinkedHashMap<String, Any>()
        searchResultRemoteConfigTrackingImageData[getString(R.string.remote_config_key_06cb)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.remote_config_key_06cb, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.remote_config_key_0880)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.remote_config_key_0880, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.remote_config_key_0885)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.remote_config_key_0885, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_085c)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_085c, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_085d)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_085d, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_087a)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_087a, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_087d)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_087d, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_0888)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0888, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_087c)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_087c, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_0879)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_0879, remoteConfig) ?: ""
        searchResultRemoteConfigTrackingImageData[getString(R.string.param_key_087e)] = ViewUtils2.getSearchResultRemoteString(
            this@SearchResultFragment, R.string.param_key_087e, remoteConfig) ?: ""
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.event_0892),
            searchResultRemoteConfigTrackingImageData
        )
        viewModel = ViewModelProvider(this).get(SearchResultFragmentViewModel::class.java)
        // The ArrayHolder list is cast without a check. Because it comes from a ViewModel, a
        // recreated fragment gets back the items it had already loaded.
        topItemList = (ViewModelProvider(
            this
        ).get(ArrayHolder::class.java).arrayList) as ArrayList<TopItem>

        // The search condition is not read from the Bundle; it stays in the ViewModel. The other
        // mode flags and paging values are restored here.
        if (savedInstanceState != null) {
            isNormalHeader = savedInstanceState.getBoolean("ARG_NORMAL_HEADER", false)
            nickName = savedInstanceState.getString("ARG_SEARCH_NICKNAM", "")
            isFollowHeader = savedInstanceState.getBoolean("ARG_IS_FOLLOW_HEADER")
            isFavoriteExhibitor = savedInstanceState.getBoolean("ARG_FAVORITE_EXHIBITOR")
            isRecommendItem = savedInstanceState.getBoolean("ARG_RECOMMEND_ITEM")
            isTopItem = savedInstanceState.getBoolean("ARG_IS_TOP_ITEM")
            isHotItem = savedInstanceState.getBoolean("ARG_HOT_ITEM")
            backupFirstItemPosition = savedInstanceState.getInt("ARG_BACKUP_FIRST_VISIBLE_ITEM")
            firstVisibleItem = backupFirstItemPosition
            backupLastItemPosition = savedInstanceState.getInt("ARG_BACKUP_LAST_VISIBLE_ITEM")
            lastVisibleItem = backupLastItemPosition
            backupVisibleCount = savedInstanceState.getInt("ARG_BACKUP_VISIBLE_ITEM_COUNT")
            currentVisibleItemCount = backupVisibleCount
            saveCurrentPage = savedInstanceState.getInt("ARG_SAVE_CURRENT_PAGE")
            currentPage = savedInstanceState.getInt("ARG_CURRENT_PAGE")
            canLoadMore = savedInstanceState.getBoolean("ARG_IS_CAN_LOAD_MORE")
            // a page request of the previous instance never reports back to this one
            isCallingLoadMore = false
            crumbKey = savedInstanceState.getString("ARG_CRUMB_KEY", "")
            aUIDSearchType = savedInstanceState.getInt("ARG_AUID_SEARCH_TYPE")
            isShowSortView = savedInstanceState.getBoolean("ARG_IS_SHOW_SORT")
            bottomBarReCreateFlag = savedInstanceState.getBoolean("ARG_RECREATE_BOTTOM_BAR")
            isGridFixed = savedInstanceState.getBoolean("ARG_GRID_FIXED", false)
        } else {
            // When arguments are present they must contain ARG_SEARCH_CONDITION, because the cast
            // to SearchConditionObject is not nullable. Hide-banner, only-on-sale and
            // item-recommend settings go into the ViewModel so they outlive recreation.
            val arguments = arguments
            if (arguments != null) {
                viewModel.searchCondition = arguments.getSerializable(
                    "ARG_SEARCH_CONDITION"
                ) as SearchConditionObject
                isNormalHeader = arguments.getBoolean("ARG_NORMAL_HEADER", false)
                nickName = arguments.getString("ARG_SEARCH_NICKNAM", null)
                isFollowHeader = arguments.getBoolean("ARG_IS_FOLLOW_HEADER", false)
                isFavoriteExhibitor = arguments.getBoolean("ARG_FAVORITE_EXHIBITOR")
                isRecommendItem = arguments.getBoolean("ARG_RECOMMEND_ITEM")
                isTopItem = arguments.getBoolean("ARG_IS_TOP_ITEM")
                isHotItem = arguments.getBoolean("ARG_HOT_ITEM")
                isGridFixed = arguments.getBoolean("ARG_GRID_FIXED", false)

                viewModel.isHideBanner = arguments.getBoolean(
                    "ARG_IS_HIDE_BANNER", false
                )
                viewModel.isFirstOnlyOnSaleOn = arguments.getBoolean(
                    "ARG_FIRST_SOLD_OUT_OFF", false
                )
                viewModel.isItemRecommend = arguments.getBoolean(
                    "ARG_IS_ITEM_RECOM", false
                )

                viewModel.location = arguments.getString(
                    "ARG_FROM", ""
                )
                viewModel.followDataObject = FollowDataObject()
            }
            // The condition is handed to SearchConditionManager only when obtain returns a
            // manager.
            val searchConditionManager = SearchConditionManager.obtain(activity)
            searchConditionManager?.save(viewModel.searchCondition)
            // On a fresh creation the bottom bar is always allowed to appear after the first page.
            bottomBarReCreateFlag = true
        }
    }

    /**
     * The title is highlighted in dark mode, or when the screen was opened with ARG_FILTER_SEARCH;
     * otherwise it uses the primary color. onActivityCreated and onCancel pass false and the title
     * click passes true.
     */
    fun updateTitleTextColor(isDarkMode: Boolean) {
        val titleText = binding.titleText
        val color: Int
        if (isDarkMode) {
            color = ContextCompat.getColor(titleText.context, R.color.search_result_text_highlight)
        } else {
            val bundle = arguments
            color = if (bundle != null && bundle.getBoolean("ARG_FILTER_SEARCH", false)) {
                ContextCompat.getColor(titleText.context, R.color.search_result_text_highlight)
            } else {
                ContextCompat.getColor(titleText.context, R.color.search_result_text_primary)
            }
        }
        titleText.setTextColor(color)
    }

    /**
     * The follow state in followDataObject becomes 1 or 0 from the checked flag. Only an
     * AddExbihitorAlertResponse carries the stamp and no-entry popup data that the dialogs need.
     */
    override fun onToggleSucceeded(checked: Boolean, followingAlert: Int, response: BaseResponse) {
        val activity = activity
        val mainActivity = if (activity is MainActivity) activity else null
        mainActivity?.updateFollowBadge(true)
        viewModel.followDataObject.setIsFollowing(if (checked) 1 else 0)
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    /**
     * Requests one page of the plain item search. The only-on-sale checkbox is written into the
     * condition as openOnly before the query is built, so the request always uses the checkbox's
     * current state. A successful response goes to handleSearchResponse, which also clears the
     * busy flag.
     */
    fun loadItemList(searchCondition: SearchConditionObject) {
        if (_binding == null || isCallingLoadMore) return
        isCallingLoadMore = true
        // The old response is dropped before the request, so code that checks for a response in
        // the meantime sees none.
        viewModel.getItemListResponse = null
        GetItemListApi()
        searchCondition.openOnly = if (binding.checkBox.isChecked) 1 else 0
        val url = GetItemListApi.buildQueryString(currentPage, searchCondition)
        GetItemListApi.getItemList(url, { response ->
            handleSearchResponse(searchCondition, response)
        }, {
            // On failure with the view alive, the screen shows a network error, puts back the page
            // number when a refresh failed, and swaps the skeleton for whichever list the current
            // mode uses.
            if (isAdded && activity != null && _binding != null) {
                showErrorForNetwork(23)
                isCallingLoadMore = false
                if (isRefreshing()) {
                    currentPage = saveCurrentPage
                }
                if (skeleton.isSkeleton()) {
                    skeleton.showOriginal()
                }
                binding.skeletonRecycler.visibility = View.GONE
                binding.layoutContent.setBackgroundColor(
                    ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_content_background)
                )
                if (!binding.switchView.isChecked && !isGridFixed) {
                    binding.historyList.visibility = View.VISIBLE
                } else {
                    binding.resultList.visibility = View.VISIBLE
                }
                stopRefreshing()
            }
        })
    }

    /**
     * The container is required to be non-null. The root of the inflated layout is returned as the
     * fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchResultBinding.inflate(inflater, container!!)
        disableViewSaveState(binding.root, listOf(RecyclerView::class))
        val root: LinearLayout = binding.root
        return root
    }

    /**
     * Asks for item recommendations first. A result code of 0 means the other recommended list
     * should be loaded, so the busy flag is cleared before the handoff and loadRecommendItemList's
     * guard lets it through.
     */
    fun loadItemRecommendList(requestParam: SearchConditionObject) {
        if (isCallingLoadMore) return
        isCallingLoadMore = true
        viewModel.getItemListResponse = null
        GetItemRecommendListApi()
        val url = GetItemRecommendListApi.buildQueryString(
            viewModel.location, currentPage, requestParam.itemId, false
        )
        GetItemRecommendListApi.getItemRecommendList(url, { response ->
            isCallingLoadMore = false
            if (isAdded && activity != null && _binding != null) {
                if (response != null && response.resultCode == 0) {
                    viewModel.resultCode = 0
                    loadRecommendItemList(requestParam)
                } else {
                    isCallingLoadMore = false
                    if (isRefreshing()) {
                        topItemList.clear()
                    }
                    // From page 2 on, the page number being loaded is tracked as a load-more
                    // event.
                    if (context != null && currentPage > 1) {
                        val properties = LinkedHashMap<String, Any>()
                        properties[context!!.getString(R.string.param_key_0899)] = currentPage
                        DMOApplication.instance.trackReproWithProperties(
                            getString(R.string.event_0898),
                            properties
                        )
                    }
                    if (response != null) {
                        crumbKey = response.crumb_key
                        viewModel.resultCode = response.resultCode
                    }
                    // When handleResponse returns false, the page is taken as data. A non-null
                    // item list stores the response and advances paging, and updateItemList
                    // appends it.
                    if (!handleResponse(response, false)) {
                        if (response != null) {
                            if (response.topItemList != null) {
                                viewModel.getItemListResponse = response
                                if (currentPage < response.totalPageCount) {
                                    currentPage++
                                    canLoadMore = true
                                } else {
                                    canLoadMore = false
                                }
                            }
                            updateItemList(response)
                            // The search-result event is sent once per ViewModel;
                            // markTrackSearchResultSent clears the flag first.
                            if (viewModel.firstSendTrackSearchResult) {
                                viewModel.markTrackSearchResultSent()
                                DMOApplication.instance.trackReproWithProperties(
                                    getString(R.string.event_086e),
                                    buildSearchResultTrackingParams()
                                )
                            }
                            // An empty page past page 2 immediately asks for the next one, so that
                            // the list keeps growing.
                            if (currentPage > 2 && response.topItemList?.isEmpty() == true) onLoadMore()
                        }
                    } else {
                        updateListView()
                    }
                    // Keeps the bar after recreation. Without a response the bar is hidden,
                    // because there is nothing to save.
                    if (bottomBarReCreateFlag) {
                        showBottomBar()
                    } else if (viewModel.getItemListResponse == null) {
                        hideBottomBar()
                    }
                    if (isRefreshing()) {
                        binding.historyList.scrollToPosition(0)
                        binding.resultList.scrollToPosition(0)
                    }
                    stopRefreshing()
                }
            }
        }, {
            isCallingLoadMore = false
            if (isAdded && activity != null && _binding != null) {
                showErrorForNetwork(23)
                isCallingLoadMore = false
                if (isRefreshing()) {
                    currentPage = saveCurrentPage
                }
                if (skeleton.isSkeleton()) {
                    skeleton.showOriginal()
                }
                binding.skeletonRecycler.visibility = View.GONE
                binding.layoutContent.setBackgroundColor(
                    ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_content_background)
                )
                if (!binding.switchView.isChecked && !isGridFixed) {
                    binding.historyList.visibility = View.VISIBLE
                } else {
                    binding.resultList.visibility = View.VISIBLE
                }
                stopRefreshing()
            }
        })
    }

    /**
     * Pull-to-refresh keeps the old page number in case the request fails, restarts from page 1
     * and hides the visible list behind the skeleton. The list itself is cleared only when the
     * first new page arrives.
     */
    override fun onRefresh() {
        super.onRefresh()
        saveCurrentPage = currentPage
        currentPage = 1
        if (binding.switchView.isChecked || isGridFixed) {
            binding.resultList.visibility = View.GONE
        } else {
            binding.historyList.visibility = View.GONE
            binding.layoutContent.setBackgroundColor(
                ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_divider)
            )
        }
        binding.skeletonRecycler.visibility = View.VISIBLE
        skeleton.showSkeleton()
        if (isTopItem) {
            loadTopItemList(
                viewModel.searchCondition
            )
        } else if (isRecommendItem) {
            if (viewModel.isItemRecommend) loadItemRecommendList(viewModel.searchCondition)
        } else {
            loadItemList(viewModel.searchCondition)
        }

        // A collapsed search area, with height 0, is expanded again on refresh.
        if (binding.expandableSearchLayout.height == 0) {
            resizeExpandableLayout(true)
        }
    }

    /**
     * Loads one page of top items. Pages after the first need the nextOffset from the previous
     * top-item response, so that response must exist when currentPage is above 1.
     */
    fun loadTopItemList(searchCondition: SearchConditionObject) {
        if (isCallingLoadMore) return
        isCallingLoadMore = true
        var nextOffset = 0
        if (currentPage > 1) {
            nextOffset = viewModel.topGetItemResponse!!.nextOffset
        }

        // The previous response is kept so the error callback can restore it. Otherwise a failed
        // request would leave no offset for the next page.
        val previousResponse = viewModel.topGetItemResponse
        viewModel.topGetItemResponse = null
        GetTopItemListApi()
        val url = GetTopItemListApi.buildQueryString(
            searchCondition.category?.categoryId ?: 0,
            currentPage,
            nextOffset
        )
        GetTopItemListApi.getTopItemList(url, { response ->
            isCallingLoadMore = false
            if (isAdded && activity != null && _binding != null) {
                if (isRefreshing()) {
                    topItemList.clear()
                }

                if (context != null && currentPage > 1) {
                    val properties = LinkedHashMap<String, Any>()
                    properties[context!!.getString(R.string.param_key_0899)] = currentPage
                    DMOApplication.instance
                        .trackReproWithProperties(getString(R.string.event_0898), properties)
                }

                if (response != null) {
                    crumbKey = response.crumb_key
                }
                // Only a response with a non-null item list is appended and advances paging.
                // Unlike the other loaders, this one stores the top-item response and notifies the
                // adapters itself, without updateItemList.
                if (!handleResponse(response, false)) {
                    if (response != null && response.topItemList != null) {
                        if (currentPage < response.totalPageCount)
                        {
                            currentPage++
                            canLoadMore = true
                        }
                        else
                            canLoadMore = false
                        viewModel.topGetItemResponse = response
                        topItemList.addAll(response.topItemList!!)
                        listAdapter.notifyDataSetChanged()
                        gridAdapter.notifyDataSetChanged()
                        updateListView()
                        // As in the recommend loaders, an empty page past page 2 requests the next
                        // page at once.
                        if (currentPage > 2 && response.topItemList!!.isEmpty()) onLoadMore()
                    }
                } else {
                    updateListView()
                }
                if (bottomBarReCreateFlag) {
                    showBottomBar()
                } else if (viewModel.topGetItemResponse == null) {
                    hideBottomBar()
                }

                if (isRefreshing()) {
                    binding.historyList.scrollToPosition(0)
                    binding.resultList.scrollToPosition(0)
                }
                stopRefreshing()
            }
        }, {
            isCallingLoadMore = false
            // The old response goes back only if no new one was stored, so a later load-more can
            // still read nextOffset.
            if (viewModel.topGetItemResponse == null) viewModel.topGetItemResponse = previousResponse
            if (isAdded && activity != null && _binding != null) {
                showErrorForNetwork(23)
                isCallingLoadMore = false
                if (isRefreshing()) {
                    currentPage = saveCurrentPage
                }
                if (skeleton.isSkeleton()) {
                    skeleton.showOriginal()
                }
                binding.skeletonRecycler.visibility = View.GONE
                binding.layoutContent.setBackgroundColor(
                    ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_content_background)
                )
                if (!binding.switchView.isChecked && !isGridFixed) {
                    binding.historyList.visibility = View.VISIBLE
                } else {
                    binding.resultList.visibility = View.VISIBLE
                }
                stopRefreshing()
            }
        })
    }

    /**
     * The counter belongs to the activity, so it is hidden and reset here. The bottom bar flags
     * are cleared because the bar is rebuilt with the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDestroyed = true
        if (activity != null && activity is MainActivity) {
            setCounterVisibility(View.GONE)
            val mainActivity =
                activity as MainActivity
            mainActivity.resetCounter()
        }
        isBottomBarInitialized = false
        isBottomBarShowing = false
        _binding = null
    }

    /**
     * Favourite-exhibitor screens never show the bar, and an already hidden bar is left alone.
     * Otherwise the bar shrinks to height 0.
     */
    fun hideBottomBar() {
        if (isFavoriteExhibitor) return
        if (!isBottomBarShowing) return
        isBottomBarShowing = false
        AnimationUtil.getInstance()
        AnimationUtil.startResizeAnimation(
            binding.mySearchBar, 0, false
        )
    }

    /**
     * Sets the grid switch, the bottom toggle row and the filter row. Grid-fixed screens force
     * grid mode and hide the expandable layout, and other screens use the stored grid preference.
     */
    fun setupListControls() {
        val isGridActive: Boolean
        if (isGridFixed) {
            binding.expandableSearchLayout.visibility = View.GONE
            isGridActive = true
        } else {
            binding.expandableSearchLayout.visibility = View.VISIBLE
            isGridActive = DMOApplication.instance.sharePreferenceHelper!!
                .getBoolean("IS_GRID_ACTIVED", false)
        }

        // The switch is set before this class is attached as its listener, so the first setup does
        // not run onCheckedChanged.
        binding.switchView.isChecked = isGridActive
        binding.switchView.setOnCheckedChangeListener(this)

        binding.bottomLayout.setOnClickListener(this)
        // The filter row appears only for plain item searches whose last response has a non-zero
        // filterFlag. Every other case falls through to hiding it.
        if (!isTopItem && !isRecommendItem && !isHotItem) {
            if ((viewModel.getItemListResponse?.filterFlag ?: 0) != 0) {
                binding.filterLayout.visibility = View.VISIBLE
                binding.filterLayout.setOnClickListener(this)
                return
            }
        }
        binding.filterLayout.visibility = View.GONE
    }

    /**
     * Builds the placeholder for the current mode: list rows or grid cells, 30 of each. The
     * skeleton kept is the one applied to skeletonRecycler, with a shimmer color set only in list
     * mode.
     */
    fun setupSkeleton() {
        if (!binding.switchView.isChecked && !isGridFixed) {
            binding.skeletonRecycler.layoutManager = skeletonLinearLayoutManager
            skeleton = binding.test.createSkeleton()
            val skeletonView = binding.skeletonRecycler.applySkeleton(R.layout.item_skeleton_list_view, 30
            )
            skeleton = skeletonView
            skeletonView.shimmerColor = (
                ContextCompat.getColor(
                    binding.skeletonRecycler.context, R.color.search_skeleton_shimmer
                )
            )
        } else {
            binding.skeletonRecycler.layoutManager = skeletonLayoutManager
            skeleton = binding.test.createSkeleton()
            skeleton = binding.skeletonRecycler.applySkeleton(R.layout.item_skeleton_view, 30
            )
        }

        // Both modes use square corners and a 1.5 second shimmer cycle.
        skeleton.maskCornerRadius = 0f
        skeleton.shimmerDurationInMillis = 1500L
    }

    /**
     * Collects the properties of the search-result event: the typed keyword and category name when
     * present, the hit count, the sort id and the view mode.
     */
    fun buildSearchResultTrackingParams(): LinkedHashMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        if (viewModel.searchCondition.inputSearch != null) {
            params[getString(R.string.param_key_086c)] =
                viewModel.searchCondition.inputSearch!!
        }
        if (viewModel.searchCondition.category != null && viewModel.searchCondition.category!!
                .categoryName != null
        ) {
            params[getString(R.string.param_key_0869)] =
                viewModel.searchCondition.category!!.categoryName!!
        }
        val response = viewModel.getItemListResponse
        if (response != null) {
            // Recommended screens report recommendHitCount and all others report totalCount. The
            // key is left out when no response is stored.
            params[getString(R.string.param_key_086a)] =
                if (isRecommendItem) response.recommendHitCount
                else response.totalCount
        }
        params[getString(R.string.param_key_086d)] = viewModel.searchCondition.sortApiId
        // The view mode follows the switch only, so a grid-fixed screen whose switch is off
        // reports "list".
        params[getString(R.string.param_key_086b)] =
            if (binding.switchView.isChecked) "grid" else "list"
        return params
    }

    /**
     * Keeps the visible-item values so onActivityCreated can restore them, and onSaveInstanceState
     * stores them in the Bundle.
     */
    override fun onPause() {
        super.onPause()
        backupFirstItemPosition = firstVisibleItem
        backupLastItemPosition = lastVisibleItem
        backupVisibleCount = currentVisibleItemCount
    }

    /**
     * Loads recommended items for the condition's item and category, sorted by its sortApiId. The
     * three -1 values and false are passed to buildQueryString as they stand.
     */
    fun loadRecommendItemList(searchCondition: SearchConditionObject) {
        if (isCallingLoadMore) return
        isCallingLoadMore = true
        viewModel.getItemListResponse = null
        GetRecommendItemListApi()
        val url : String = GetRecommendItemListApi.buildQueryString(
            currentPage, searchCondition.itemId, searchCondition.category?.categoryId ?: 0,
            searchCondition.sortApiId,
            -1, -1, -1, false, viewModel.location
        )
        GetRecommendItemListApi.getRecommendItemList(url, { response ->
            isCallingLoadMore = false
            if (isAdded && activity != null && _binding != null) {
                if (isRefreshing()) {
                    topItemList.clear()
                }

                if (context != null && currentPage > 1) {
                    val properties = LinkedHashMap<String, Any>()
                    properties[context!!.getString(R.string.param_key_0899)] = currentPage
                    DMOApplication.instance.trackReproWithProperties(
                        getString(R.string.event_0898),
                        properties
                    )
                }

                if (response != null) {
                    crumbKey = response.crumb_key
                }
                // When handleResponse returns false, the response is appended. Unlike
                // loadItemRecommendList, this loader does not chain onLoadMore when a page is
                // empty.
                if (!handleResponse(response, false)) {
                    if (response != null) {
                        if (response.topItemList != null) {
                            viewModel.getItemListResponse = response
                            if (currentPage < response.totalPageCount) {
                                currentPage++
                                canLoadMore = true
                            } else {
                                canLoadMore = false
                            }
                        }
                        updateItemList(response)
                        if (viewModel.firstSendTrackSearchResult) {
                            viewModel.markTrackSearchResultSent()
                            DMOApplication.instance.trackReproWithProperties(
                                getString(R.string.event_086e),
                                buildSearchResultTrackingParams()
                            )
                        }
                    }
                } else {
                    updateListView()
                }
                if (bottomBarReCreateFlag) {
                    showBottomBar()
                } else if (viewModel.getItemListResponse == null) {
                    hideBottomBar()
                }

                if (isRefreshing()) {
                    binding.historyList.scrollToPosition(0)
                    binding.resultList.scrollToPosition(0)
                }
                stopRefreshing()
            }
        }, {
            isCallingLoadMore = false
            if (isAdded && activity != null && _binding != null) {
                showErrorForNetwork(23)
                isCallingLoadMore = false
                if (isRefreshing()) {
                    currentPage = saveCurrentPage
                }
                if (skeleton.isSkeleton()) {
                    skeleton.showOriginal()
                }
                binding.skeletonRecycler.visibility = View.GONE
                binding.layoutContent.setBackgroundColor(
                    ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_content_background)
                )
                if (!binding.switchView.isChecked && !isGridFixed) {
                    binding.historyList.visibility = View.VISIBLE
                } else {
                    binding.resultList.visibility = View.VISIBLE
                }
                stopRefreshing()
            }
        })
    }

    /**
     * Saves the current search as a keyword. It needs a session cookie; without one, the
     * registration dialog opens and API_MY_SEARCH is recorded so a later back press repeats the
     * request.
     */
    fun registerMySearchKeyword(query: String, searchWord: String) {
        var searchWordTmp: String? = searchWord
        // An empty crumb key falls back to the value stored under CRUMB_KEY_PREF.
        if (TextUtils.isEmpty(crumbKey)) {
            crumbKey = DMOSharedPreferenceHelper(DMOApplication.instance).getString(
                "CRUMB_KEY_PREF", ""
            )
        }

        // With no search word, the category name from the last response becomes the title. Without
        // a response or category, the null check throws, the exception is caught and nothing is
        // registered.
        if (searchWord.isEmpty()) {
            try {
                searchWordTmp = viewModel.getItemListResponse!!.categInfo!!.categoryName
            } catch (e: NullPointerException) {
                e.printStackTrace()
                return
            }
        }
        if (LoginManager.hasSessionCookie()) {
            RegistMySearchKeywordApi()
            val mySearchListener = SearchResultListener<RegistMySearchKeywordResponse>(this, 5)
            val mySearchErrorListener = SearchResultListener<Any>(this, 6)
            val orderBy = viewModel.searchCondition.sortApiId
            var url = query
            // The form body is the query plus crumb_key, title and o. For example, crumb key K,
            // title shoes and sort 2 add "&crumb_key=K&title=shoes&o=2". A negative sort id leaves
            // o out.
            url += "&crumb_key=" + this.crumbKey
            if (!TextUtils.isEmpty(searchWordTmp)) url += "&title=$searchWordTmp"
            if (orderBy >= 0) url += "&o=$orderBy"
            val myKeywordSaveApiGson = GsonRequest(
                    Request.Method.POST, "https://www.shop.example/ServiceApi/V2/_registMySearchKeyword",
                    RegistMySearchKeywordResponse::class.java, mySearchListener, mySearchErrorListener, url
                )
            ViewUtils2.enqueueRequest(DMOApplication, myKeywordSaveApiGson)
        } else {
            setApiType(API_MY_SEARCH)
            val bundle = Bundle()
            bundle.putInt("ARGS_REGISTRATION_AU_ID", 7)
            bundle.putBoolean("ARG_JUST_STAY", true)
            val fragment = NewRegistrationDialogFragment()
            fragment.arguments = bundle
            fragment.show(
                activity!!.supportFragmentManager,
                NewRegistrationDialogFragment::class.java.name
            )
        }
    }

    /**
     * Stores flags, paging and scroll values. The sort panel's visibility is read from the live
     * view, so it is false once the view is gone. The bar's current visibility is saved and
     * becomes bottomBarReCreateFlag when restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("ARG_NORMAL_HEADER", isNormalHeader)
        outState.putString("ARG_SEARCH_NICKNAM", nickName)
        outState.putBoolean("ARG_IS_FOLLOW_HEADER", isFollowHeader)
        outState.putBoolean("ARG_FAVORITE_EXHIBITOR", isFavoriteExhibitor)
        outState.putBoolean("ARG_RECOMMEND_ITEM", isRecommendItem)
        outState.putBoolean("ARG_IS_TOP_ITEM", isTopItem)
        outState.putBoolean("ARG_HOT_ITEM", isHotItem)
        outState.putInt("ARG_BACKUP_FIRST_VISIBLE_ITEM", backupFirstItemPosition)
        outState.putInt("ARG_BACKUP_LAST_VISIBLE_ITEM", backupLastItemPosition)
        outState.putInt("ARG_BACKUP_VISIBLE_ITEM_COUNT", backupVisibleCount)
        outState.putInt("ARG_SAVE_CURRENT_PAGE", saveCurrentPage)
        outState.putInt("ARG_CURRENT_PAGE", currentPage)
        outState.putBoolean("ARG_IS_CAN_LOAD_MORE", canLoadMore)
        outState.putBoolean("ARG_IS_CALLING_LOAD_MORE", isCallingLoadMore)
        outState.putString("ARG_CRUMB_KEY", crumbKey)
        outState.putInt("ARG_AUID_SEARCH_TYPE", aUIDSearchType)
        val isShowSort = _binding?.sortList?.visibility == View.VISIBLE
        outState.putBoolean("ARG_IS_SHOW_SORT", isShowSort)
        outState.putBoolean("ARG_RECREATE_BOTTOM_BAR", isBottomBarShowing)
        outState.putBoolean("ARG_GRID_FIXED", isGridFixed)
        super.onSaveInstanceState(outState)
    }

    /**
     * true grows the expandable search layout to its full height and false collapses it to 0.
     * Until the full height is known, non-zero, neither happens.
     */
    fun resizeExpandableLayout(isResize: Boolean) {
        if (expandbleLayoutHeight == 0) return
        if (isResize) {
            AnimationUtil.getInstance()
            AnimationUtil.startResizeAnimation(
                binding.expandableSearchLayout, expandbleLayoutHeight, true
            )
        } else {
            AnimationUtil.getInstance()
            AnimationUtil.startResizeAnimation(
                binding.expandableSearchLayout, 0, false
            )
        }
    }

    fun setNewItemSearchType() {
        aUIDSearchType = 5
    }

    /**
     * Appends one page of items and rebuilds the rival blocks from the response, then notifies
     * both adapters and updates follow data. The header refresh comes first so the search box
     * matches the condition.
     */
    fun updateItemList(response: GetItemListResponse) {
        updateSearchHeader()
        viewModel.searchCondition.suggestKeyword = response.suggestKeyword
        if (response.topItemList != null) {
            topItemList.addAll(response.topItemList!!)
        }

        // The rival lists are ViewModel lists shared with the adapters. They are cleared and
        // refilled in place, in order 1 to 5, skipping null or empty lists, and a null rival word
        // becomes an empty string.
        val tmpRivalWordList = viewModel.rivalWordList as ArrayList<String>
        val tmpRivalList = viewModel.rivalLists as ArrayList<ArrayList<RivalList>>
        tmpRivalWordList.clear()
        tmpRivalList.clear()
        if (response.rivalList1 != null && response.rivalList1!!.size != 0) {
            tmpRivalList.add(response.rivalList1!!)
            tmpRivalWordList.add(response.rivalWord1 ?: "")
        }
        if (response.rivalList2 != null && response.rivalList2!!.size != 0) {
            tmpRivalList.add(response.rivalList2!!)
            tmpRivalWordList.add(response.rivalWord2 ?: "")
        }
        if (response.rivalList3 != null && response.rivalList3!!.size != 0) {
            tmpRivalList.add(response.rivalList3!!)
            tmpRivalWordList.add(response.rivalWord3 ?: "")
        }
        if (response.rivalList4 != null && response.rivalList4!!.size != 0) {
            tmpRivalList.add(response.rivalList4!!)
            tmpRivalWordList.add(response.rivalWord4 ?: "")
        }
        if (response.rivalList5 != null && response.rivalList5!!.size != 0) {
            tmpRivalList.add(response.rivalList5!!)
            tmpRivalWordList.add(response.rivalWord5 ?: "")
        }
        // When a keyword search found no items and no rival words, one empty rival word is added
        // so rivalWordList is not empty, and updateListView then does not show the empty state.
        if (topItemList.size == 0 && !TextUtils.isEmpty(viewModel.searchCondition.inputSearch) &&
            tmpRivalWordList.size == 0) {
            tmpRivalWordList.add("")
        }

        listAdapter.notifyDataSetChanged()
        gridAdapter.notifyDataSetChanged()
        updateListView()
        // The seller's follow state from this response is combined with the current crumb key.
        viewModel.followDataObject.setFollowData(
            response.sellerId, response.followStatus, crumbKey
        )
    }

    /**
     * Builds the screen: the only-on-sale checkbox, the counter position, the toolbar, both
     * adapters over the shared item list and the sort panel. Work that needs the host activity is
     * skipped when it is missing, but the screen name is always set and mDestroyed cleared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            binding.expandableSearchLayout.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(SearchResultFragmentInitViewsClosure(this))

            // The stored only-on-sale value defaults to 1. The checkbox is on when that value is
            // 1, or when the screen was opened with the first-only-on-sale flag.
            val onlyOnSale = DMOApplication.instance.sharePreferenceHelper!!
                    .getInt("KEY_ONLY_ON_SALE", 1)
            binding.checkBox.isChecked =
                (onlyOnSale == 1 || viewModel.isFirstOnlyOnSaleOn)
            if (isTopItem || isRecommendItem) {
                setupListControls()
            }

            bottomBarHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
            // The counter is moved up by the search footer margin. Its layout parameters must be
            // CoordinatorLayout.LayoutParams, or the cast throws.
            if (activity is MainActivity && activity.counterTextView != null) {
                tvCounter = activity.counterTextView
                setCounterVisibility(View.VISIBLE)
                val params = tvCounter!!.layoutParams as CoordinatorLayout.LayoutParams

                val dimension = resources.getDimension(R.dimen.search_footer_margin)
                params.bottomMargin = (resources.getDimension(R.dimen.floating_image_margin_bottom_search) + dimension).toInt()
                tvCounter!!.layoutParams = params
            }

            setSwipeRefreshLayout(binding.refresh)
            setHasOptionsMenu(true)

            binding.header.toolbar.setNavigationIcon(R.mipmap.ic_back_arrow)
            binding.header.toolbar.setNavigationOnClickListener(
                SearchResultClickListener(
                    this, 0
                )
            )

            // A normal header hides the search header and shows an action bar titled with the
            // nickname. Otherwise the editable search header is used.
            if (isNormalHeader) {
                binding.header.root.visibility = View.GONE
                val actionbar = binding.actionbar
                actionbar.root.visibility = View.VISIBLE
                actionbar.titleText.text = nickName
                actionbar.toolbar.setNavigationIcon(R.mipmap.ic_back_arrow)
                actionbar.toolbar.setNavigationOnClickListener(
                    SearchResultClickListener(
                        this, 1
                    )
                )
            } else {
                binding.header.root.visibility = View.VISIBLE
                binding.actionbar.root.visibility = View.GONE
                binding.header.edtInput.setDefault(this, view, "SEARCH_RESULT")
            }

            if (tvCounter != null) {
                tvCounter!!.text = getString(R.string.search_counter_empty)
            }
            // The counter starts faded to 20 percent alpha with no delay.
            animateCounter(0, 1f, 0.2f)

            recycleScrollListener = SearchResultFragmentInitViewsClosure4(this)
            updateSearchHeader()
            binding.historyList.setHasFixedSize(true)
            linearLayoutManager = LinearLayoutManager(activity)
            binding.historyList.layoutManager = linearLayoutManager
            // The list adapter gets the shared items, condition, rival data and follow data, with
            // this fragment as the item click and load-more listener.
            val adapter = SearchListResultAdapter(
                this, topItemList, viewModel.searchCondition,
                viewModel.rivalWordList, viewModel.rivalLists,
                isFavoriteExhibitor, isFollowHeader,
                viewModel.followDataObject, this, onItemClickedListener
            )
            adapter.setRemoteConfig(remoteConfig)
            adapter.setHotItem(isHotItem)
            // Banners are set up only when the screen was not opened with ARG_IS_HIDE_BANNER.
            if (!viewModel.isHideBanner) {
                adapter.setListBanner(bannerUrl, bannerLinkUrl)
                adapter.setOnListBannerClickedListener(
                    SearchResultFragmentInitViewsClosure5x1(
                        this
                    )
                )
            }
            adapter.setOnItemClickedListener(this)
            adapter.setOnLoadMoreSearchListener(this)
            binding.historyList.adapter = adapter
            listAdapter = adapter

            binding.resultList.setHasFixedSize(true)
            gridAdapter = SearchGridResultAdapter(
                activity, this, topItemList, viewModel.searchCondition,
                viewModel.rivalWordList, viewModel.rivalLists, isFavoriteExhibitor, isFollowHeader,
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3,
                viewModel.followDataObject, this, onItemClickedListener
            )
            gridAdapter.setTrimmingGridA(isTrimmingGridA)
            gridAdapter.setRemoteConfig(remoteConfig)
            gridAdapter.setHotItem(isHotItem)
            // The column count must match the column count given to the grid adapter above, 5 in
            // landscape and 3 otherwise, because both are chosen from the same orientation check.
            var spanCount = 3
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 5
            }
            gridLayoutManager = GridLayoutManager(activity, spanCount)
            gridLayoutManager.spanSizeLookup = SearchResultFragmentInitViewsClosure6(this)
            binding.resultList.layoutManager = gridLayoutManager
            gridAdapter.setOnRecyclerViewItemClickedListener(this)
            gridAdapter.setOnLoadMoreSearchListener(this)
            if (!viewModel.isHideBanner) {
                gridAdapter.setBanner(bannerUrl, bannerLinkUrl)
                gridAdapter.setOnBannerClickedListener(
                    SearchResultFragmentInitViewsClosure7(
                        this
                    )
                )
            }
            binding.resultList.adapter = gridAdapter
            binding.footerText.setOnClickListener(this)

            binding.sortList.setSortItemSelectedListener(this)
            if (isShowSortView) {
                showSortView()
            } else {
                binding.sortList.hide()
            }

            // The new-arrivals sort is hidden for recommended and favourite-exhibitor screens.
            // showSortView can also hide it later from the response.
            binding.sortList.setNewSortHidden(
                (isRecommendItem || isFavoriteExhibitor)
            )

            if (isHotItem) {
                binding.sortLayout.visibility = View.GONE
            }

            binding.mySearchBar.setOnClickListener(this)
            binding.header.imvSpeechRecognition.setOnClickListener(this)
            ViewUtil.expandTouchArea(binding.header.imvSpeechRecognition, 50)

            binding.skeletonRecycler.setHasFixedSize(true)
            // Adding the bottom navigation height to the counter's margin gives the raised
            // position that showBottomBar applies.
            if (tvCounter != null) {
                val layoutParams = tvCounter!!.layoutParams as ViewGroup.MarginLayoutParams
                counterPartsMargin = layoutParams.bottomMargin + resources.getDimensionPixelSize(
                    R.dimen.bottom_navigation_height
                )
            }
        }
        DMOApplication.setScreenName("A-02-5-\u5546\u54c1\u30ea\u30b9\u30c8")
        mDestroyed = false
    }

    /**
     * Fills the search box. A nickname clears it, a keyword is shown URL-decoded as UTF-8, and
     * otherwise the category name becomes the hint unless it equals the default hint.
     * Normal-header screens have no search box.
     */
    fun updateSearchHeader() {
        if (isNormalHeader) return
        val searchKey = viewModel.searchCondition.inputSearch
        if (!TextUtils.isEmpty(nickName)) {
            binding.header.edtInput.setText("")
        } else if (!TextUtils.isEmpty(searchKey)) {
            try {
                binding.header.edtInput.setText(
                    URLDecoder.decode(
                        viewModel.searchCondition.inputSearch,
                        "UTF-8"
                    )
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            val mDefaultHint = getString(R.string.search_default_hint)
            if (viewModel.searchCondition.category != null &&
                viewModel.searchCondition.category!!.categoryName != mDefaultHint
            ) {
                binding.header.edtInput.hint =
                    viewModel.searchCondition.category!!.categoryName
            }
        }
    }

    /**
     * Shows the stamp and no-entry dialogs from the watch response.
     */
    override fun onWatchAdded(response: WatchListResponse) {
        showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
        showWatchNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
    }

    override fun onLoginRequired(followAlert: Int, button: FollowButton) {}

    override fun onSuggestVisibilityChanged(visible: Boolean) {}

    /**
     * While rival lists exist the counter always stays hidden, whatever visibility the caller asks
     * for.
     */
    fun setCounterVisibility(visibility: Int) {
        if (viewModel.rivalLists.isNotEmpty()) {
            tvCounter?.visibility = View.GONE
        } else {
            tvCounter?.visibility = visibility
        }
    }

    /**
     * When show is true this screen's bar is hidden along with the counter. Otherwise the bar
     * comes back only when a response is loaded, and only while the view still exists; the counter
     * is then shown again.
     */
    fun onBottomBarVisibilityChanged(show: Boolean) {
        if (show) {
            hideBottomBar()
            setCounterVisibility(View.GONE)
        } else {
            if (mDestroyed) return
            if (viewModel.getItemListResponse == null) {
                if (viewModel.topGetItemResponse != null) {
                    showBottomBar()
                }
            } else {
                showBottomBar()
            }
            setCounterVisibility(View.VISIBLE)
        }
    }

    fun setWatchView(watchView: View?) {
        this.watchView = watchView
    }

    /**
     * Tracks an item click under a fixed event name. A missing tracking id is sent as an empty
     * string.
     */
    private fun trackItemClick(itemId: Int, trackingId: String?) {
        DMOApplication.instance.trackReproWithProperties(
            "search_result_item_click", mapOf("item_id" to itemId, "tracking_id" to (trackingId ?: ""))
        )
    }

    /**
     * The bar never shows for favourite-exhibitor, recommended or hot-item screens, after the view
     * is destroyed, or when it already shows.
     */
    fun showBottomBar() {
        if (isFavoriteExhibitor || isRecommendItem || isHotItem || mDestroyed || isBottomBarShowing) return
        isBottomBarShowing = true
        // The first time the bar appears with items, both adapters get extra bottom space so the
        // last rows are not covered. For example, a footer of 48 px, a navigation bar of 56 px and
        // a margin of 8 px give 8 × 2 + 104 = 120 px.
        if (!isBottomBarInitialized && topItemList.size != 0) {
            val height = resources.getDimensionPixelSize(R.dimen.search_footer_height) + bottomBarHeight
            val bottomMarginHeight = resources.getDimensionPixelSize(R.dimen.search_footer_margin) * 2 + height
            listAdapter.setMarginBottomHeight(bottomMarginHeight)
            gridAdapter.setMarginBottomHeight(bottomMarginHeight)
            isBottomBarInitialized = true
            binding.mySearchBar.visibility = View.VISIBLE
        }

        // The counter moves up to the margin computed in onViewCreated so it sits above the bar.
        if (tvCounter != null) {
            val params = tvCounter!!.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin, params.topMargin, params.rightMargin,
                counterPartsMargin
            )
            tvCounter!!.layoutParams = params
        }
        AnimationUtil.getInstance()
        // The bar grows to the bottom navigation height.
        AnimationUtil.startResizeAnimation(
            binding.mySearchBar,
            resources.getDimensionPixelSize(R.dimen.bottom_navigation_height), true
        )
    }

    /**
     * Follow needs a login: the follow-alert type is recorded so shouldHandleBackPress can press
     * the header's follow button again, and the registration dialog opens.
     */
    override fun onPreToggle(currentItemCount: Int) {
        setApiType(API_ADD_EXHT_ALERT)
        val bundle = Bundle()
        bundle.putBoolean("ARG_JUST_STAY", true)
        val newRegistrationDialogFragment =
            NewRegistrationDialogFragment()
        newRegistrationDialogFragment.arguments = bundle
        newRegistrationDialogFragment.show(
            activity!!.supportFragmentManager,
            NewRegistrationDialogFragment::class.java.name
        )
    }

    /**
     * Logged-in users get the save dialog, added to the child manager with the current keyword.
     * Others get the registration dialog, and API_KEY_ALERT is recorded so that a back press
     * reopens this.
     */
    fun showSaveSearchCondition() {
        if (LoginManager.hasSessionCookie()) {
            val bundle = Bundle()
            bundle.putString(
                "SEARCH_KEYWORD", viewModel.searchCondition.inputSearch
            )
            val searchFragment =
                SaveSearchConditionDialogFragment()
            searchFragment.arguments = bundle
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(searchFragment, SaveSearchConditionDialogFragment.getTag())
            fragmentTransaction.commit()
        } else {
            setApiType(API_KEY_ALERT)
            val bundle = Bundle()
            bundle.putInt("ARGS_REGISTRATION_AU_ID", 7)
            bundle.putBoolean("ARG_JUST_STAY", true)
            val fragment = NewRegistrationDialogFragment()
            fragment.arguments = bundle
            fragment.show(
                activity!!.supportFragmentManager, NewRegistrationDialogFragment::class.java.name
            )
        }
    }

    /**
     * Opens the sort panel. With no response, mtbody is 0, and the new-arrivals option is hidden
     * both without a response and when the response has no new arrivals.
     */
    fun showSortView() {
        binding.footerText.setTextColor(
            ContextCompat.getColor(binding.footerText.context, R.color.search_result_text_highlight)
        )
        val mtbody =
            if (viewModel.getItemListResponse == null) 0 else viewModel.getItemListResponse!!.mtbody
        if (viewModel.getItemListResponse != null) {
            if (viewModel.getItemListResponse!!.newArrivalCount <= 0) {
                binding.sortList.setNewSortHidden(true)
            }
        } else {
            binding.sortList.setNewSortHidden(true)
        }

        // The extra sort options stay visible only for mtbody 1 or 2.
        binding.sortList.hideSortOption(mtbody != 1 && mtbody != 2)
        binding.sortList.showSortList(mtbody)
    }

    /**
     * Replaces the skeleton with the real list for the current mode and updates the counter. An
     * empty result shows either the keyword result or the empty state, and disables the footer,
     * toggle row and switch; a non-empty result enables them and sets the adapter's bottom margin.
     */
    fun updateListView() {
        if (isAdded && activity != null && _binding != null) {
            updateCounter()
            if (skeleton.isSkeleton()) {
                skeleton.showOriginal()
            }
            binding.skeletonRecycler.visibility = View.GONE
            binding.layoutContent.setBackgroundColor(
                ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_content_background)
            )
            // Hot-item screens without a keyword hide the expandable search layout when nothing
            // was found. Every other screen shows it.
            if (topItemList.size == 0) {
                setCounterVisibility(View.GONE)
                if (isHotItem) {
                    if (TextUtils.isEmpty(viewModel.searchCondition.inputSearch)) {
                        binding.expandableSearchLayout.visibility = View.GONE
                    } else {
                        binding.expandableSearchLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding.expandableSearchLayout.visibility = View.VISIBLE
                }
                // A keyword or rival words mean the chosen list shows them. Otherwise the list
                // adapter shows its empty state and the grid is hidden.
                if (!TextUtils.isEmpty(viewModel.searchCondition.inputSearch) ||
                    viewModel.rivalWordList.isNotEmpty()
                ) {
                    listAdapter.setEmptyState(false)
                    binding.historyList.visibility =
                        if (binding.switchView.isChecked) View.GONE else View.VISIBLE
                    binding.resultList.visibility =
                        if (binding.switchView.isChecked) View.VISIBLE else View.GONE
                } else {
                    binding.historyList.visibility = View.VISIBLE
                    binding.resultList.visibility = View.GONE
                    listAdapter.setEmptyState(true)
                    listAdapter.notifyDataSetChanged()
                }

                binding.footerText.setTextColor(
                    ContextCompat.getColor(binding.footerText.context, R.color.search_result_text_secondary)
                )
                // The sort footer, toggle row and switch are disabled because there is nothing to
                // sort or switch.
                binding.footerText.isEnabled = false
                binding.bottomLayout.isEnabled = false
                binding.switchView.isEnabled = false
            } else {
                listAdapter.setEmptyState(false)
                setCounterVisibility(View.VISIBLE)
                // Hot-item screens without a keyword also hide the search layout on grid-fixed
                // screens. The others show it.
                if (isHotItem) {
                    if (TextUtils.isEmpty(viewModel.searchCondition.inputSearch)) {
                        binding.expandableSearchLayout.visibility =
                            if (isGridFixed) View.GONE else View.VISIBLE
                    } else {
                        binding.expandableSearchLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding.expandableSearchLayout.visibility = View.VISIBLE
                }
                binding.historyList.visibility =
                    if (binding.switchView.isChecked) View.GONE else View.VISIBLE
                binding.resultList.visibility =
                    if (binding.switchView.isChecked) View.VISIBLE else View.GONE

                binding.footerText.setTextColor(
                    ContextCompat.getColor(binding.footerText.context, R.color.search_result_text_primary)
                )
                binding.footerText.isEnabled = true
                binding.bottomLayout.isEnabled = true
                binding.switchView.isEnabled = true

                // The bottom space is the same sum as in showBottomBar, set only on the adapter of
                // the visible mode.
                bottomBarHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
                val height = resources.getDimensionPixelSize(R.dimen.search_footer_height) + bottomBarHeight
                val bottomMarginHeight = resources.getDimensionPixelSize(R.dimen.search_footer_margin) * 2 + height
                if (binding.switchView.isChecked) {
                    gridAdapter.setMarginBottomHeight(bottomMarginHeight)
                    gridAdapter.notifyDataSetChanged()
                } else {
                    listAdapter.setMarginBottomHeight(bottomMarginHeight)
                    listAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onNetworkError(error: VolleyError?) {
        setApiType(API_ADD_EXHT_ALERT)
        super.onNetworkError(error)
    }

    /**
     * Writes "shown/total" plus a suffix to the counter. The shown number is the last visible
     * position plus one, minus the follow header and the banner when they are present. For
     * example, position 11 with both present gives 12 − 2 = 10.
     */
    fun updateCounter() {
        if (mDestroyed) return
        if (binding.switchView.isChecked) {
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition() + 1
        } else {
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() + 1
        }

        try {
            // The counter needs items plus a matching response: an item response, or for top items
            // a top-item response. Otherwise it shows the empty text and is hidden.
            if (topItemList.size > 0 && viewModel.getItemListResponse != null
                || topItemList.size > 0 && isTopItem && viewModel.topGetItemResponse != null
            ) {

                setCounterVisibility(View.VISIBLE)
                var bannerCount = 0
                if (isFollowHeader) bannerCount += 1

                if (!viewModel.isHideBanner && !StringUtil.isEmpty(bannerUrl)) {
                    bannerCount += 1
                }
                val counterTitle = getString(R.string.counter_title)
                // The total comes from the top-item response for top items, recommendHitCount for
                // recommended screens and totalCount for the rest.
                if (isTopItem) {
                    if (tvCounter != null)
                        tvCounter!!.text =
                            (lastVisibleItem - bannerCount).toString() + "/" +
                                    viewModel.topGetItemResponse!!.totalCount +
                                    counterTitle
                } else if (isRecommendItem) {
                    if (tvCounter != null) {
                        tvCounter!!.text =
                            (lastVisibleItem - bannerCount).toString() + "/" +
                                    viewModel.getItemListResponse!!.recommendHitCount +
                                    counterTitle
                    }
                } else {
                    if (tvCounter != null) {
                        tvCounter!!.text =
                            (lastVisibleItem - bannerCount).toString() + "/" +
                                    viewModel.getItemListResponse!!.totalCount +
                                    counterTitle
                    }
                }
            } else {
                if (tvCounter != null) {
                    tvCounter!!.text = getString(R.string.search_counter_empty)
                }
                setCounterVisibility(View.GONE)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            setCounterVisibility(View.GONE)
        }
    }

    /**
     * Called after the user picks a keyword and hour in the save dialog. The next login expiry
     * will carry type 6, and a logged-in user's alert is posted only when a crumb key exists. The
     * event is tracked in every case while a context exists.
     */
    override fun onSearchConditionSaved(hour: Int, keyword: String) {
        aUIDSearchType = 6
        DMOApplication.sendGaEvent(
            12L, "A-02", "A-02-5-\u5546\u54c1\u30ea\u30b9\u30c8",
            "\u304a\u6c17\u306b\u5165\u308a\u30ad\u30fc\u30ef\u30fc\u30c9\u767b\u9332"
        )
        if (LoginManager.hasSessionCookie()) {
            val crumbKey = crumbKey
            if (crumbKey != null) {
                RegistKeywordAlertApi()
                val searchListener = SearchResultListener<RegistKeywordAlertResponse>(this, 3)
                val errorListener = SearchResultListener<Any>(this, 4)
                // The form body holds the keyword, the crumb key and the hour as given.
                val url = "text=$keyword&crumb_key=$crumbKey&hour=$hour"
                val gson = GsonRequest(
                    Request.Method.POST,
                    "https://www.shop.example/ServiceApi/V2/_registKeywordAlert",
                    RegistKeywordAlertResponse::class.java,
                    searchListener,
                    errorListener,
                    url
                )
                val request = DMOApplication.instance.requestQueue!!
                request.add(gson)
            }
        } else {
            // Without a session, registration type 6 is shown, and no API type is recorded here.
            val bundle = Bundle()
            bundle.putInt("ARGS_REGISTRATION_AU_ID", 6)
            val fragment = NewRegistrationDialogFragment()
            fragment.arguments = bundle
            fragment.show(
                activity!!.supportFragmentManager,
                NewRegistrationDialogFragment::class.java.name
            )
        }
        val context = context ?: return
        val properties =
            LinkedHashMap<String, Any>()
        properties[context.getString(R.string.param_key_0876)] = keyword
        properties[context.getString(R.string.param_key_0877)] = hour
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.event_0875),
            properties
        )
    }

    /**
     * Ignores clicks while refreshing, detached, or outside the list range. An item of type 1
     * opens as a web page and any other item opens the product detail screen one level deeper.
     */
    override fun onItemClicked(position: Int) {
        if (isAdded && activity != null && !isRefreshing()) {
            if (topItemList.size > 0 && position >= 0 && position < topItemList.size) {
                setCounterVisibility(View.GONE) // the counter belongs to the list, not to the page opened over it
                if (topItemList[position].itemType == 1) {
                    val bundle = Bundle()
                    bundle.putString(
                        "ARG_URL",
                        "https://www.shop.example/_i?i=" + topItemList[position].itemId
                    )
                    val fragment = WebViewFragment.newInstance(bundle)
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity!!.supportFragmentManager, fragment)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("ARG_PRODUCT_ID", topItemList[position].itemId)
                    bundle.putInt(
                        "ARG_ITEM_INDEX",
                        position
                    )
                    bundle.putString(
                        "ARG_INFLOW2",
                        topItemList[position].inflow2
                    )
                    // The item-recommend flag is set for top-item screens, and for other screens
                    // only when they were opened with a non-empty ARG_FROM value.
                    if (!isTopItem) {
                        if (viewModel.location.isNotEmpty()) {
                            bundle.putBoolean("ARG_FROM_ITEM_RECO_FLG", true)
                        }
                    } else {
                        bundle.putBoolean("ARG_FROM_ITEM_RECO_FLG", true)
                    }

                    if (!TextUtils.isEmpty(viewModel.searchCondition.srcRivalFrom)) {
                        bundle.putString(
                            "ARG_SRC_RIVAL_FROM",
                            viewModel.searchCondition.srcRivalFrom
                        )
                    }

                    val newProductDetail =
                        ProductDetailFragment.newInstance(bundle)
                    newProductDetail.setFragmentLevel(getFragmentLevel() + 1)
                    newProductDetail.setOnBackProductDetailListener(
                        SearchResultFragmentGotoDetailItemClosure(this)
                    )
                    showFragment(activity!!.supportFragmentManager, newProductDetail)
                }

                // The click event depends on the view mode, and items with trackFlag 1 send one
                // more event.
                val mlsTracking = getString(
                    if (binding.switchView.isChecked) R.string.event_085f else R.string.event_0864
                )
                DMOApplication.instance.trackRepro(mlsTracking)

                if (topItemList[position].trackFlag == 1) {
                    DMOApplication.instance.trackRepro(
                        getString(R.string.event_089a)
                    )
                }

                // The item response's tracking id takes priority over the top-item response's.
                // With neither, no click is tracked.
                if (viewModel.getItemListResponse?.trackingId != null) {
                    trackItemClick(
                        topItemList[position].itemId,
                        viewModel.getItemListResponse?.trackingId
                    )
                } else if (viewModel.topGetItemResponse?.trackingId != null) {
                    trackItemClick(
                        topItemList[position].itemId,
                        viewModel.topGetItemResponse?.trackingId
                    )
                }
            }
        }
    }

    /**
     * Opens the login screen with the current aUIDSearchType and request code 6000, then marks
     * that the expired login is being handled; shouldHandleBackPress returns that mark.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", aUIDSearchType)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    override fun onCancel() {
        updateTitleTextColor(false)
    }

    /**
     * Switching between list and grid rebuilds the skeleton for the new mode, redraws the lists
     * and stores the choice as the grid preference. The sort panel closes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isAdded || activity == null) return
        setupSkeleton()
        updateListView()

        DMOApplication.instance.sharePreferenceHelper!!.putBoolean(
            "IS_GRID_ACTIVED", isChecked
        )

        DMOApplication.instance.trackRepro(
            getString(
                if (isChecked)
                    R.string.event_086f
                else
                    R.string.string_0870
            )
        )
        binding.sortList.hide()
    }

    /**
     * One handler for every clickable view of this screen, chosen by view id. Clicks that
     * isClickAllowed rejects are dropped.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (!isClickAllowed()) return

        // The filter row flips the only-on-sale checkbox, stores 1 or 0 under KEY_ONLY_ON_SALE and
        // refreshes from page 1. The first-only-on-sale flag is cleared so the stored value rules
        // on the next visit.
        if (id == binding.filterLayout.id) {
            binding.checkBox.isChecked = !binding.checkBox.isChecked
            viewModel.isFirstOnlyOnSaleOn = false
            if (binding.checkBox.isChecked) {
                DMOApplication.instance.sharePreferenceHelper!!.putInt(
                    1,
                    "KEY_ONLY_ON_SALE"
                )
            } else {
                DMOApplication.instance.sharePreferenceHelper!!.putInt(
                    0,
                    "KEY_ONLY_ON_SALE"
                )
            }
            onRefresh()
        } else if (id == binding.bottomLayout.id) {
            // The toggle row acts as a click on the switch, which runs onCheckedChanged.
            binding.switchView.performClick()
        } else if (id == binding.titleText.id) {
            // The title opens the filter dialog. For plain searches it is filled from the last
            // response or, without one, from the condition; recommended and hot-item screens open
            // it in reset mode instead.
            if (!isRecommendItem && !isHotItem) {
                if (viewModel.getItemListResponse != null) {
                    val bundle = Bundle()
                    bundle.putString("ARG_PREVIOUS_SCREEN", TAG)
                    bundle.putSerializable(
                        "arg_category",
                        viewModel.getItemListResponse!!.categInfo
                    )
                    bundle.putInt(
                        "ARG_MTBODY",
                        viewModel.getItemListResponse!!.mtbody
                    )
                    bundle.putSerializable(
                        "ARG_SELECT_Y1",
                        viewModel.getItemListResponse!!.selectY1
                    )
                    bundle.putSerializable(
                        "ARG_SELECT_Y2",
                        viewModel.getItemListResponse!!.selectY2
                    )
                    val fragment = SearchFilterDialogFragment()
                    fragment.arguments = bundle
                    fragment.fragmentLevel = getFragmentLevel()
                    fragment.show(
                        childFragmentManager,
                        SearchFilterDialogFragment.tag
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("ARG_PREVIOUS_SCREEN", TAG)
                    bundle.putSerializable(
                        "arg_category",
                        viewModel.searchCondition.category
                    )
                    bundle.putInt(
                        "ARG_MTBODY",
                        viewModel.searchCondition.mtBody
                    )
                    bundle.putSerializable(
                        "ARG_SELECT_Y1",
                        viewModel.searchCondition.selectY1
                    )
                    bundle.putSerializable(
                        "ARG_SELECT_Y2",
                        viewModel.searchCondition.selectY2
                    )
                    val fragment = SearchFilterDialogFragment()
                    fragment.arguments = bundle
                    fragment.fragmentLevel = getFragmentLevel()
                    fragment.show(
                        childFragmentManager,
                        SearchFilterDialogFragment.tag
                    )
                }
            } else {
                val bundle = Bundle()
                bundle.putBoolean("ARG_RESET_CONDITION", true)
                val fragment = SearchFilterDialogFragment()
                fragment.arguments = bundle
                fragment.fragmentLevel = getFragmentLevel()
                fragment.show(
                    childFragmentManager,
                    SearchFilterDialogFragment.tag
                )
            }
            updateTitleTextColor(true)
            DMOApplication.instance.trackRepro(
                getString(R.string.event_085a)
            )
            // An open sort panel is closed and the bar brought back, so the dialog does not sit
            // over the panel.
            if (binding.sortList.visibility == View.VISIBLE) {
                binding.sortList.hide()
                showBottomBar()
            }
        } else if (id == binding.footerText.id) {
            // The footer toggles the sort panel. Opening it hides the bar, and closing it shows
            // the bar again.
            if (binding.sortList.visibility == View.VISIBLE) {
                binding.sortList.hide()
                showBottomBar()
            } else {
                showSortView()
                hideBottomBar()
                DMOApplication.instance.trackRepro(
                    getString(R.string.event_089b)
                )
            }
        } else if (id == binding.mySearchBar.id) {
            val searchWord: String
            var searchKeyword = ""
            if (!TextUtils.isEmpty(viewModel.searchCondition.inputSearch)) {
                try {
                    searchKeyword = URLDecoder.decode(
                        viewModel.searchCondition.inputSearch, "UTF-8"
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    searchKeyword = ""
                }
            }

            // A keyword made only of blanks after decoding gets an alert instead of being saved.
            // An empty keyword passes through, and registerMySearchKeyword then uses the category
            // name.
            if (searchKeyword.isNotEmpty() && searchKeyword.isBlank()) {
                val activity = activity ?: return
                val title = resources.getString(R.string.search_keyword_dialog_title)
                val message = resources.getString(R.string.search_keyword_dialog_message)
                val positive = resources.getString(R.string.dialog_button_ok)
                val bundle = bundleOf("ARGS_TITLE" to title, "ARGS_MESSAGE" to message)
                bundle.putString("ARGS_POSITIVE", positive)
                val alertFragment = AlertDialogFragment.newInstance(bundle, null)
                alertFragment.setTargetFragment(this, 1)
                alertFragment.show(activity.supportFragmentManager, AlertDialogFragment.tag)
            } else {
                // The query is built with page -1 and sent with the raw, undecoded keyword.
                val url = GetItemListApi.buildQueryString(
                    -1,
                    viewModel.searchCondition
                )
                searchWord = viewModel.searchCondition.inputSearch ?: ""
                registerMySearchKeyword(url, searchWord)
            }

            DMOApplication.instance.trackRepro(
                getString(R.string.event_0873)
            )
        } else if (id == binding.header.imvSpeechRecognition.id) {
            // Opens voice search one level deeper when the host activity exists.
            val activity = activity ?: return
            val fragment: DMOBaseFragment = SpeechRecognitionFragment()
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity.supportFragmentManager, fragment)
            DMOApplication.instance.trackRepro(
                getString(R.string.event_08b9)
            )
        }
    }

    /**
     * Repeats the action recorded before the login dialog. A follow clicks the follow button in
     * the first row of the visible list, a search keyword or alert is sent again, and any other
     * type clicks the stored watch view.
     */
    override fun shouldHandleBackPress(isActioned: Boolean): Boolean {
        when (getApiType()) {
            API_ADD_EXHT_ALERT -> {
                if (binding.switchView.isChecked) {
                    val view = binding.resultList.findViewHolderForAdapterPosition(0)
                    if (view is SearchGridResultAdapter.FollowHeaderViewHolder)
                        view.binding.followButton.performClick()
                } else {
                    val view = binding.historyList.findViewHolderForAdapterPosition(0)
                    if (view is SearchListResultAdapter.FollowHeaderViewHolder)
                        view.binding.followButton.performClick()
                }
            }
            API_MY_SEARCH -> {
                val searchUrl = GetItemListApi.buildQueryString(
                    -1,
                    viewModel.searchCondition
                )
                val kw =
                    viewModel.searchCondition.inputSearch ?: ""
                registerMySearchKeyword(searchUrl, kw)
            }
            API_KEY_ALERT -> showSaveSearchCondition()
            else -> watchView?.callOnClick()
        }
        return isHandleLoginExpire()
    }

    /**
     * Fetches the next page in the current mode once paging allows it. In recommended mode, result
     * code 1 goes back to item recommendations and any other code continues the recommended list.
     */
    override fun onLoadMore() {
        if (!canLoadMore || mDestroyed) return

        if (isTopItem) loadTopItemList(viewModel.searchCondition)
        else if (isRecommendItem) {
            if (viewModel.isItemRecommend) {
                if (viewModel.resultCode == 1)
                    loadItemRecommendList(viewModel.searchCondition)
                else
                    loadRecommendItemList(viewModel.searchCondition)
            }
        } else loadItemList(viewModel.searchCondition)
    }

    /**
     * The sort position is stored as the condition's sortApiId, paging restarts at page 1 and the
     * visible list is hidden behind the skeleton while the sorted page loads.
     */
    override fun onSortItemSelected(pos: Int, text: String) {
        if (!isAdded || activity == null) return

        setRefreshing(true)
        if (!binding.switchView.isChecked && !isGridFixed) {
            binding.historyList.visibility = View.GONE
            binding.layoutContent.setBackgroundColor(
                ContextCompat.getColor(binding.layoutContent.context, R.color.search_result_divider)
            )
        } else {
            binding.resultList.visibility = View.GONE
        }

        binding.skeletonRecycler.visibility = View.VISIBLE
        skeleton.showSkeleton()
        viewModel.searchCondition.sortApiId = pos
        currentPage = 1
        firstVisibleItem = 0
        if (isTopItem) {
            loadTopItemList(viewModel.searchCondition)
        } else if (isRecommendItem) {
            if (viewModel.isItemRecommend) {
                loadItemRecommendList(viewModel.searchCondition)
            }
        } else {
            loadItemList(viewModel.searchCondition)
        }
        binding.footerText.text = text
        showBottomBar()
    }

    /**
     * The new result screen opens at the same fragment level as this one, not one deeper.
     */
    override fun onSearch(object1: SearchConditionObject) {
        val activity = activity ?: return
        val bundle = Bundle()
        bundle.putSerializable("ARG_SEARCH_CONDITION", object1)
        val fragment = SearchResultFragment()
        fragment.arguments = bundle
        fragment.setFragmentLevel(getFragmentLevel())
        showFragment(activity.supportFragmentManager, fragment)
    }

    /**
     * Callbacks for actions inside the result lists, such as saving the search,
     * opening a rival item or searching with a rival word.
     */
    interface OnItemClickedListener {
        fun onSaveSearchClick()

        fun onRivalItemClick(position: Int, rivalTitle: String?, rivalList: ArrayList<*>)

        fun onRivalSearchTracked(eventName: String?, searchWord: String, rivalWord: String)

        fun onOpenSearchResult(newSearchCondition: SearchConditionObject?)
    }

    companion object {
        /**
         * Types of actions waiting for a login, stored with setApiType and replayed by
         * shouldHandleBackPress. The default watch case is taken for any other value.
         */
        private const val API_ADD_EXHT_ALERT = 2
        private const val API_KEY_ALERT = 4
        private const val API_MY_SEARCH = 3
        private val TAG = SearchResultFragment::class.java.name
    }

    // a watch error asking for a new login sends the login back with the default search type (1)
    fun setSearchTypeToSort() {
        aUIDSearchType = 1
    }

    // Shows one loaded page of the search result
    fun handleSearchResponse(searchCondition: SearchConditionObject, response: GetItemListResponse?) {
        // The busy flag is cleared before any view check, so a response that arrives after the
        // view is gone still lets the next load start.
        isCallingLoadMore = false
        if (isAdded && activity != null && _binding != null) {
            if (isRefreshing()) {
                topItemList.clear()
            }
            if (context != null && currentPage > 1) {
                val properties = LinkedHashMap<String, Any>()
                properties[context!!.getString(R.string.param_key_0899)] = currentPage
                DMOApplication.instance.trackReproWithProperties(
                    getString(R.string.event_0898),
                    properties
                )
            }
            if (response != null) {
                crumbKey = response.crumb_key
            }
            // A response with MAINTAIN_FLAG 1 shows the maintenance dialog and only redraws the
            // list; its items are not appended.
            if (response != null && response.MAINTAIN_FLAG == 1) {
                showMaintenanceDialog(response)
                updateListView()
            } else if (response != null) {
                if (response.topItemList != null) {
                    viewModel.getItemListResponse = response
                    if (currentPage < response.totalPageCount) {
                        currentPage++
                        canLoadMore = true
                    } else {
                        canLoadMore = false
                    }
                }
                // The filter row is set up again because its visibility depends on the new
                // response's filterFlag.
                setupListControls()
                updateItemList(response)
                if (viewModel.firstSendTrackSearchResult) {
                    viewModel.markTrackSearchResultSent()
                    DMOApplication.instance.trackReproWithProperties(
                        getString(R.string.event_086e),
                        buildSearchResultTrackingParams()
                    )
                }
            }
            if (bottomBarReCreateFlag) {
                showBottomBar()
            } else if (viewModel.getItemListResponse == null) {
                hideBottomBar()
            }
            if (isRefreshing()) {
                binding.historyList.scrollToPosition(0)
                binding.resultList.scrollToPosition(0)
            }
            stopRefreshing()
        }
    }
}

/*
 * Shows one category's paged grid of top items inside a main pager, with a shimmering placeholder
 * grid while a page loads, a banner picked from remote-config strings, and an optional follow or
 * recommend row. onCreate reads the remote strings, onViewCreated builds the placeholder grid and
 * scroll listeners, and onActivityCreated reads the category, restores paging state, builds the
 * adapter through initAdapter and fetches page 1 when the item list is empty. loadTopItems hands
 * each result to onTopItemListLoaded, or to resetAfterDelay on failure. The item list, adapter and
 * the three paging fields canLoadMore, currentPageNum and saveCurrentPage are shared by every
 * loading, refresh and load-more path.
 */
package com.solleria.app.fragment

import com.android.volley.VolleyError
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.adapters.TopItemRecyclerViewAdapter
import com.solleria.app.adapters.TopItemRecyclerViewWideAdapter
import com.solleria.app.apis.GetFollowRecomListApi
import com.solleria.app.apis.GetTopItemListApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentMainPagerTopBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.GetFollowRecomListResponse
import com.solleria.app.entities.TopGetItemResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MainPagerTopFragmentViewModel
import com.solleria.app.utils.ArrayHolder
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.WatchBtnListener
import io.repro.android.Repro
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("UseRequireInsteadOfGet")
open class MainPagerTopFragment : DMOBaseFragment(), OnLoadMoreListener, WatchBtnListener.WatchBtnCallback,
    FollowButton.FollowButtonCallback {
    /**
     * Bundle keys for paging and scroll state; ARG_SAVE_ITEM_POSITION and ARGS_SCROLL_OFFSET are
     * written in onSaveInstanceState but no method here reads them back.
     */
    companion object {
        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"
        private const val ARG_SAVE_CURRENT_PAGE = "ARG_SAVE_CURRENT_PAGE"
        private const val ARG_SAVE_STATUS_LOAD_MORE = "ARG_SAVE_STATUS_LOAD_MORE"
        private const val ARG_SAVE_ITEM_POSITION = "ARG_SAVE_ITEM_POSITION"
        private const val ARGS_SCROLL_OFFSET = "ARGS_SCROLL_OFFSET"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; network callbacks test it before
     * touching views because a response can arrive after the view is gone.
     */
    private var _binding: FragmentMainPagerTopBinding? = null
    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onActivityCreated, so
     * the showSkeleton calls there find it ready.
     */
    private lateinit var skeleton: Skeleton

    /**
     * initAdapter always stores a TopItemRecyclerViewWideAdapter here, and the many casts in this
     * class rely on that unless setAdapter replaces it.
     */
    internal var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Backed by the ArrayHolder view model's list, so loaded items outlive a configuration change
     * and the first page is not fetched again after a rotation.
     */
    internal var mTopItemList: MutableList<TopItem>? = null

    /**
     * Guards onLoadMore against overlapping requests: it is cleared as soon as a request starts
     * and set again only when a response shows more pages or a request fails.
     */
    internal var canLoadMore = false
    /**
     * Number of the next page to request; it starts at 1 and is incremented after each successful
     * page while pages remain.
     */
    internal var currentPageNum = 1

    /**
     * Page number kept from before a pull-to-refresh, so resetAfterDelay can put currentPageNum
     * back if the refresh fails.
     */
    private var saveCurrentPage = 0
    internal var categId = 0
    /**
     * Only updateEmptyState compares against this value; the other category checks go through
     * CategoryIcon.
     */
    internal val FOLLOW_CATEGORY_ID = 18
    internal var mainFabExposure: ImageView? = null
    private var exposureUrl: String? = null
    private var exposureLinkUrl: String? = null
    /**
     * Read in onResume to decide whether the stamp button slides out after a short delay.
     */
    internal var isStampHideLeft = false

    /**
     * Per-category banner image and link pairs read from remote config in onCreate; initAdapter
     * uses a category's pair in place of the generic bannerUrl and bannerLinkUrl pair when that
     * category's image string is non-empty.
     */
    private var bannerLinkUrl: String? = null
    private var bannerUrl: String? = null
    private var bannerUrlFollow: String? = null
    private var bannerLinkUrlFollow: String? = null
    private var bannerUrlRecommend: String? = null
    private var bannerLinkUrlRecommend: String? = null
    private var bannerUrlBrand: String? = null
    private var bannerLinkUrlBrand: String? = null
    private var bannerUrlLadies: String? = null
    private var bannerLinkUrlLadies: String? = null
    private var bannerUrlCar: String? = null
    private var bannerLinkUrlCar: String? = null
    private var bannerUrlMen: String? = null
    private var bannerLinkUrlMen: String? = null
    private var bannerUrlHandmade: String? = null
    private var bannerLinkUrlHandmade: String? = null
    private var bannerUrlElectronics: String? = null
    private var bannerLinkUrlElectronics: String? = null
    private var bannerUrlToy: String? = null
    private var bannerLinkUrlToy: String? = null
    private var bannerUrlInterior: String? = null
    private var bannerLinkUrlInterior: String? = null
    private var bannerUrlSport: String? = null
    private var bannerLinkUrlSport: String? = null
    private var bannerUrlKids: String? = null
    private var bannerLinkUrlKids: String? = null
    private var bannerUrlBeauty: String? = null
    private var bannerLinkUrlBeauty: String? = null
    private var bannerUrlTicket: String? = null
    private var bannerLinkUrlTicket: String? = null
    private var bannerUrlOther: String? = null
    private var bannerLinkUrlOther: String? = null

    /**
     * Remote-config texts for an empty follow list, prepared in onViewCreated and used by
     * updateEmptyState.
     */
    private var emptyFollowTopText: String? = null
    private var emptyFollowBottomText: String? = null

    /**
     * Set in onPreToggle to the position of the follow button that was tapped; no shown method
     * reads it.
     */
    private var followClickPosition = 0
    internal lateinit var viewModel: MainPagerTopFragmentViewModel

    /**
     * Throws if used outside the view's lifetime; code that may run later checks _binding
     * directly.
     */
    internal val binding: FragmentMainPagerTopBinding
        get() = _binding!!

    fun setCurrentPageNum(currentPageNum: Int) {
        this.currentPageNum = currentPageNum
    }

    fun getCurrentPageNum(): Int {
        return currentPageNum
    }

    /**
     * Returns null once the view is destroyed instead of throwing like binding does.
     */
    val recyclerView: RecyclerView?
        get() = if (_binding != null) {
            _binding!!.recyclerViewSecond
        } else {
            null
        }

    fun getSaveCurrentPage(): Int {
        return saveCurrentPage
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    /**
     * Only remote-config strings are read here, so the values are fixed for the fragment's
     * lifetime; a change in remote config applies only to a newly created fragment.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to this fragment, so they survive rotation together with the
        // list they hold.
        val holder = ViewModelProvider(this).get(
            ArrayHolder::class.java
        )
        mTopItemList = holder.arrayList as ArrayList<TopItem>
        viewModel = ViewModelProvider(this).get(MainPagerTopFragmentViewModel::class.java)

        // Each banner pair is fetched through ViewUtils2 with one shared remote-config instance.
        val remoteConfig = Repro.getRemoteConfig()
        bannerUrl = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url, remoteConfig)
        bannerLinkUrl = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url, remoteConfig)

        bannerUrlFollow = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_follow, remoteConfig)
        bannerLinkUrlFollow = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_follow, remoteConfig)

        bannerUrlRecommend = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_recommend, remoteConfig)
        bannerLinkUrlRecommend = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_recommend, remoteConfig)

        bannerUrlBrand = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_brand, remoteConfig)
        bannerLinkUrlBrand = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_brand, remoteConfig)

        bannerUrlLadies = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_ladies, remoteConfig)
        bannerLinkUrlLadies = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_ladies, remoteConfig)

        bannerUrlCar = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_car, remoteConfig)
        bannerLinkUrlCar = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_car, remoteConfig)

        bannerUrlMen = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_men, remoteConfig)
        bannerLinkUrlMen = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_men, remoteConfig)

        bannerUrlHandmade = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_handmade, remoteConfig)
        bannerLinkUrlHandmade = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_handmade, remoteConfig)

        bannerUrlElectronics = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_electronics, remoteConfig)
        bannerLinkUrlElectronics = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_electronics, remoteConfig)

        bannerUrlToy = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_toy, remoteConfig)
        bannerLinkUrlToy = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_toy, remoteConfig)

        bannerUrlInterior = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_interior, remoteConfig)
        bannerLinkUrlInterior = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_interior, remoteConfig)

        bannerUrlSport = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_sport, remoteConfig)
        bannerLinkUrlSport = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_sport, remoteConfig)

        bannerUrlKids = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_kids, remoteConfig)
        bannerLinkUrlKids = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_kids, remoteConfig)

        bannerUrlBeauty = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_beauty, remoteConfig)
        bannerLinkUrlBeauty = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_beauty, remoteConfig)

        bannerUrlTicket = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_ticket, remoteConfig)
        bannerLinkUrlTicket = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_ticket, remoteConfig)

        bannerUrlOther = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_url_other, remoteConfig)
        bannerLinkUrlOther = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_banner_link_url_other, remoteConfig)

        // The exposure pair drives the floating image set up at the end of onActivityCreated.
        exposureUrl = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_exposure_banner_url, remoteConfig)
        exposureLinkUrl = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_top_view_exposure_banner_link_url, remoteConfig)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root returned here is cleared again in onDestroyView.
        _binding = FragmentMainPagerTopBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Order matters: paging state is restored before initAdapter, and the first page is requested
     * only after the adapter exists to receive it.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arg = arguments
        // The category id must be supplied in the arguments; a fragment created without arguments
        // fails on the non-null assertion.
        categId = arg!!.getInt("ARG_CATEG_ID", 0)
        // Only a recreated fragment restores paging; on a fresh start the defaults stand until the
        // empty-list branch below resets them.
        if (savedInstanceState != null) {
            canLoadMore = savedInstanceState.getBoolean(ARG_SAVE_STATUS_LOAD_MORE, false)
            currentPageNum = savedInstanceState.getInt(ARG_CURRENT_PAGE, 1)
            saveCurrentPage = savedInstanceState.getInt(ARG_SAVE_CURRENT_PAGE, 1)
        }
        if (mTopItemList == null) {
            mTopItemList = ArrayList()
        }
        if (viewModel.recommendList == null) {
            viewModel.recommendList = ArrayList()
        }
        initAdapter()
        // An empty list means nothing was loaded yet, so paging restarts at page 1; a list kept by
        // the view model after rotation is shown without a new request.
        if (mTopItemList!!.size == 0) {
            canLoadMore = true
            currentPageNum = 1
            saveCurrentPage = 1
            loadTopItems()
            // The pickup and like-list categories keep the real grid visible while loading; every
            // other category swaps in the placeholder grid until the response arrives.
            if (categId != CategoryIcon.CATEGORY_PICKUP.categoryId && categId != CategoryIcon.CATEGORY_LIKE_LIST.categoryId) {
                binding.recyclerViewSecond.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                skeleton.showSkeleton()
            }
        }
        // Restores the recommendation title kept in the view model by onFollowRecommendLoaded,
        // because the adapter built just above starts without one.
        if (viewModel.recommendListResponse != null) {
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setRecommendTitle(viewModel.recommendListResponse!!.title)
        }

        // The floating exposure image belongs to MainActivity, so under any other activity, or
        // without that view, this part is skipped.
        if (activity == null || requireActivity() !is MainActivity) {
            return
        }
        if ((requireActivity() as MainActivity?)!!.floatingImageView == null) {
            return
        }
        mainFabExposure = (requireActivity() as MainActivity?)!!.floatingImageView
        // A non-empty exposure image URL shows and loads the floating image and wires its tap;
        // otherwise the view is hidden.
        if (!StringUtil.isEmpty(exposureUrl)) {
            mainFabExposure!!.visibility = View.VISIBLE
            GlideLoader.loadImage(requireContext(), exposureUrl, mainFabExposure)
            mainFabExposure!!.setOnClickListener { onExposureClicked() }
        } else {
            mainFabExposure!!.visibility = View.GONE
        }
    }

    /**
     * Builds the item adapter and its grid, picks the banner for the category and registers every
     * listener; it is open, so a subclass can change this setup.
     */
    open fun initAdapter() {
        // Three columns in portrait and 3 + 2 = 5 in landscape.
        var numColumns = 3
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numColumns += 2
        }
        val layoutManager = GridLayoutManager(requireContext(), numColumns)
        // The span lookup needs this layout manager to set how many columns a row such as the
        // banner occupies.
        layoutManager.spanSizeLookup = MainPagerTopFragmentInitAdapterClosure(this, layoutManager)
        binding.recyclerViewSecond.layoutManager = layoutManager
        val objects = mTopItemList
        val activity = requireActivity()!!
        // The column count is worked out again with the same 3 or 5 result and passed to the
        // adapter.
        numColumns = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            5
        } else {
            3
        }
        val categ: String
        // Maps the numeric category id to a string resource label that is passed to the adapter;
        // any id not listed gets an empty label.
        categ = when (categId) {
            12 -> getString(R.string.repro_item_service_ticket)
            10 -> getString(R.string.repro_item_service_beauty)
            13 -> getString(R.string.repro_item_service_other)
            18 -> getString(R.string.repro_item_service_follow)
            20 -> getString(R.string.repro_item_service_handmade)
            5 -> getString(R.string.repro_item_service_toy)
            6 -> getString(R.string.repro_item_service_kids)
            11 -> getString(R.string.repro_item_service_men)
            8 -> getString(R.string.repro_item_service_interior)
            9 -> getString(R.string.repro_item_service_electronics)
            14 -> getString(R.string.repro_item_service_sport)
            7 -> getString(R.string.repro_item_service_car)
            2 -> getString(R.string.repro_item_service_brand)
            1 -> getString(R.string.repro_item_service_recommend_all_item)
            4 -> getString(R.string.repro_item_service_ladies)
            else -> ""
        }
        adapter = TopItemRecyclerViewWideAdapter(
            objects, activity, numColumns,
            false, categ, this, this, viewModel.recommendList
        )

        // The generic banner is the default; a category-specific image replaces it only when that
        // image string is non-empty.
        var banner: String? = bannerUrl
        var link: String? = bannerLinkUrl
        when (categId) {
            // Each branch follows the same rule: with a category image set, the link comes from
            // the matching category link or becomes an empty string, never the generic link. For
            // example, id 4 with a ladies image but no ladies link gives banner = bannerUrlLadies
            // and link = "". With no ladies image, both generic values stay.
            1 -> if (!StringUtil.isEmpty(bannerUrlRecommend)) {
                banner = bannerUrlRecommend
                link = if (!StringUtil.isEmpty(bannerLinkUrlRecommend)) {
                    bannerLinkUrlRecommend
                } else {
                    ""
                }
            }
            4 -> if (!StringUtil.isEmpty(bannerUrlLadies)) {
                banner = bannerUrlLadies
                link = if (!StringUtil.isEmpty(bannerLinkUrlLadies)) {
                    bannerLinkUrlLadies
                } else {
                    ""
                }
            }
            11 -> if (!StringUtil.isEmpty(bannerUrlMen)) {
                banner = bannerUrlMen
                link = if (!StringUtil.isEmpty(bannerLinkUrlMen)) {
                    bannerLinkUrlMen
                } else {
                    ""
                }
            }
            20 -> if (!StringUtil.isEmpty(bannerUrlHandmade)) {
                banner = bannerUrlHandmade
                link = if (!StringUtil.isEmpty(bannerLinkUrlHandmade)) {
                    bannerLinkUrlHandmade
                } else {
                    ""
                }
            }
            9 -> if (!StringUtil.isEmpty(bannerUrlElectronics)) {
                banner = bannerUrlElectronics
                link = if (!StringUtil.isEmpty(bannerLinkUrlElectronics)) {
                    bannerLinkUrlElectronics
                } else {
                    ""
                }
            }
            5 -> if (!StringUtil.isEmpty(bannerUrlToy)) {
                banner = bannerUrlToy
                link = if (!StringUtil.isEmpty(bannerLinkUrlToy)) {
                    bannerLinkUrlToy
                } else {
                    ""
                }
            }
            8 -> if (!StringUtil.isEmpty(bannerUrlInterior)) {
                banner = bannerUrlInterior
                link = if (!StringUtil.isEmpty(bannerLinkUrlInterior)) {
                        bannerLinkUrlInterior
                } else {
                        ""
                }
            }
            14 -> if (!StringUtil.isEmpty(bannerUrlSport)) {
                banner = bannerUrlSport
                link = if (!StringUtil.isEmpty(bannerLinkUrlSport)) {
                        bannerLinkUrlSport
                } else {
                        ""
                }
            }
            6 -> if (!StringUtil.isEmpty(bannerUrlKids)) {
                banner = bannerUrlKids
                link = if (!StringUtil.isEmpty(bannerLinkUrlKids)) {
                    bannerLinkUrlKids
                } else {
                    ""
                }
            }
            10 -> if (!StringUtil.isEmpty(bannerUrlBeauty)) {
                banner = bannerUrlBeauty
                link = if (!StringUtil.isEmpty(bannerLinkUrlBeauty)) {
                    bannerLinkUrlBeauty
                } else {
                    ""
                }
            }
            2 -> if (!StringUtil.isEmpty(bannerUrlBrand)) {
                banner = bannerUrlBrand
                link = if (!StringUtil.isEmpty(bannerLinkUrlBrand)) {
                    bannerLinkUrlBrand
                } else {
                    ""
                }
            }
            7 -> if (!StringUtil.isEmpty(bannerUrlCar)) {
                banner = bannerUrlCar
                link = if (!StringUtil.isEmpty(bannerLinkUrlCar)) {
                    bannerLinkUrlCar
                } else {
                    ""
                }
            }
            18 -> if (!StringUtil.isEmpty(bannerUrlFollow)) {
                banner = bannerUrlFollow
                link = if (!StringUtil.isEmpty(bannerLinkUrlFollow)) {
                    bannerLinkUrlFollow
                } else {
                    ""
                }
            }
            12 -> if (!StringUtil.isEmpty(bannerUrlTicket)) {
                banner = bannerUrlTicket
                link = if (!StringUtil.isEmpty(bannerLinkUrlTicket)) {
                    bannerLinkUrlTicket
                } else {
                    ""
                }
            }
            13 -> if (!StringUtil.isEmpty(bannerUrlOther)) {
                banner = bannerUrlOther
                link = if (!StringUtil.isEmpty(bannerLinkUrlOther)) {
                    bannerLinkUrlOther
                } else {
                    ""
                }
            }
        }
        (adapter as TopItemRecyclerViewWideAdapter?)!!.setBanner(banner, link)

        // Called before the listeners are attached so a follow-category adapter starts with the
        // right empty-state texts.
        updateEmptyState()
        (adapter as TopItemRecyclerViewAdapter?)!!.setOnLoadMoreListener(this)
        (adapter as TopItemRecyclerViewWideAdapter?)!!.registerAdapterDataObserver(MainPagerTopFragmentInitAdapterClosure2(this))
        // adapter was just assigned above, so this block always runs here.
        if (adapter != null) {
            (adapter as TopItemRecyclerViewAdapter?)!!.setOnRecyclerViewItemClickedListener(MainPagerTopFragmentEventTopRecyclerViewItemClickClosure(this))
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setBannerClickedListener(MainPagerTopFragmentEventTopRecyclerViewItemClickClosure2(this))
            // The AtomicReference carries the label into the click closure: "recommend" or
            // "follow" for those two categories, "" for every other one.
            val recommendStr = AtomicReference<String?>("")
            if (categId == CategoryIcon.CATEGORY_RECOMMEND.categoryId) {
                recommendStr.set("recommend")
            } else if (categId == CategoryIcon.CATEGORY_FOLLOW.categoryId) {
                recommendStr.set("follow")
            }
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setOnRecommendClickedListener(MainPagerTopFragmentEventTopRecyclerViewItemClickClosure3(this, recommendStr))
        }

        binding.recyclerViewSecond.adapter = adapter
    }

    /**
     * Only the follow category has empty-state texts. A non-empty list clears all three; an empty
     * list with neither remote text shows the default empty message; otherwise each remote text
     * that is present is shown in its slot.
     */
    fun updateEmptyState() {

        if (categId != FOLLOW_CATEGORY_ID || adapter == null) {
            return
        }
        if (mTopItemList!!.size > 0) {

            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyNormalStr("")
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyTopStr("")
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyBottomStr("")
        } else if (StringUtil.isEmpty(emptyFollowTopText) && StringUtil.isEmpty(emptyFollowBottomText)) {

            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyNormalStr(getString(R.string.empty_item))
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyTopStr("")
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyBottomStr("")
        } else {
            (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyNormalStr("")
            if (!StringUtil.isEmpty(emptyFollowTopText)) {
                (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyTopStr(emptyFollowTopText!!)
            } else {
                (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyTopStr("")
            }
            if (!StringUtil.isEmpty(emptyFollowBottomText)) {
                (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyBottomStr(emptyFollowBottomText!!)
            } else {
                (adapter as TopItemRecyclerViewWideAdapter?)!!.setEmptyBottomStr("")
            }
        }
    }

    /**
     * Pull-to-refresh keeps the current page in saveCurrentPage so a failed refresh can restore
     * it, then reloads page 1 and hides the recommendation row until new recommendations arrive.
     */
    final override fun onRefresh() {
        super.onRefresh()
        saveCurrentPage = currentPageNum
        currentPageNum = 1
        binding.followRecommend.root.visibility = View.GONE
        // The recommendation list is emptied now and refilled by onFollowRecommendLoaded.
        if (viewModel.recommendList != null) {
            (viewModel.recommendList as MutableList?)!!.clear()
        }
        loadTopItems()
        // The refresh passes 1 as the second argument, while onLoadMore passes 0.
        requestItemRecommendQueue(categId, 1, currentPageNum)

        // Same rule as in onActivityCreated: the placeholder grid is shown except for the pickup
        // and like-list categories.
        if (categId != CategoryIcon.CATEGORY_PICKUP.categoryId && categId != CategoryIcon.CATEGORY_LIKE_LIST.categoryId) {
            binding.recyclerViewSecond.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            skeleton.showSkeleton()
        }
    }

    final override fun onPause() {
        super.onPause()
        // Image loading in the adapter is switched off while the fragment is paused.
        if (adapter != null && adapter is TopItemRecyclerViewWideAdapter) {
            (adapter as TopItemRecyclerViewWideAdapter?)!!.disableGlide()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the view hierarchy is not held after destruction; later
        // callbacks see null here and skip their view work.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The parent may be missing, and then the stamp button is not updated.
        val topViewCategChildFragment = parentFragment as TopViewCategChildFragment?
        topViewCategChildFragment?.updateStampFabView(binding.imageView)
        if (isStampHideLeft) {
            // The slide-out runs 500 ms later on the main thread; slideStampFab checks again that
            // the view still exists.
            Handler(Looper.getMainLooper()).postDelayed({ slideStampFab() }, 500L)
        }
    }

    private fun slideStampFab() {
        if (_binding != null && (parentFragment as TopViewCategChildFragment?) != null) {
            TopViewCategChildFragment.slideOutStampFab(binding.imageView)
        }
    }

    /**
     * Failure path of loadTopItems. It shows the network error, sets canLoadMore back to true so
     * paging can be retried, brings back the real grid and, during a refresh, puts the saved page
     * number back.
     */
    fun resetAfterDelay() {
        showErrorForNetwork(23)
        canLoadMore = true
        // The skeleton is still checked when the binding is gone, because it is a field rather
        // than part of the binding.
        if (_binding != null) {
            binding.recyclerViewSecond.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        if (skeleton.isSkeleton()) {
            skeleton.showOriginal()
        }
        dismissProgressDialog()
        if (isRefreshing()) {
            currentPageNum = saveCurrentPage
        }
        stopRefreshing()
    }

    /**
     * Success path of loadTopItems. It appends one page to the list and decides whether more pages
     * remain, whether to fetch recommendations and whether to skip past an empty page.
     */
    fun onTopItemListLoaded(response: TopGetItemResponse?) {
        // Cleared before the view checks, so a response that arrives after the view is gone leaves
        // paging locked.
        canLoadMore = false
        if (_binding == null) {
            return
        }
        binding.recyclerViewSecond.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        if (skeleton.isSkeleton()) {
            skeleton.showOriginal()
        }
        if (!isAdded || activity == null) {
            return
        }
        // Pages beyond the first in the recommend category are tracked as paging events.
        if (categId == CategoryIcon.CATEGORY_RECOMMEND.categoryId && currentPageNum > 1) {
            val properties = MainPagerTopFragmentTopItemListPropertiesClosure1x1(this)
            DMOApplication.instance.trackReproWithProperties(getString(R.string.repro_track_event_recommend_paging), properties)
        }
        // On a refresh the old items are removed before the new page is appended, so page 1
        // replaces the list instead of being added to it.
        if (isRefreshing()) {
            mTopItemList!!.clear()
            val currentAdapter = adapter
            if (currentAdapter is TopItemRecyclerViewWideAdapter) {
                currentAdapter.notifyDataSetChanged()
            }
        }
        // The list is updated only when handleResponse returns false for this response.
        if (!handleResponse(response, false)) {
            if (response?.topItemList != null) {
                viewModel.responseId = response.responseId
                viewModel.isItemRecommend = response.isItemRecommend
                // Example with totalPageCount = 3: loading page 1 makes currentPageNum 2, page 2
                // makes it 3, and page 3 leaves it at 3 with canLoadMore false. With a single
                // page, currentPageNum stays 1.
                if (currentPageNum < response.totalPageCount) {
                    currentPageNum++
                    canLoadMore = true
                } else {
                    canLoadMore = false
                }
                // positionStart is the old list size, so only the new rows are announced to the
                // adapter unless the whole list was replaced by a refresh.
                val size = response.topItemList!!.size
                val positionStart = mTopItemList!!.size
                mTopItemList!!.addAll(response.topItemList!!)
                if (isRefreshing()) {
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.notifyItemRangeInserted(positionStart, size)
                }
                updateEmptyState()
                // The shared-preference flag records whether the follow list had items; the
                // recommend category reads it below.
                if (categId == CategoryIcon.CATEGORY_FOLLOW.categoryId && mTopItemList!!.size == 0) {
                    DMOApplication.instance.trackRepro(getString(R.string.repro_track_event_follow_empty))
                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_EXIST_FOLLOW_DATA", false)
                }
                // After the first page, currentPageNum is at most 2, which is how the test below
                // recognises that page. The return skips the dismissal and refresh stop at the
                // end, which onFollowRecommendLoaded then performs.
                if (categId == CategoryIcon.CATEGORY_FOLLOW.categoryId && mTopItemList!!.size > 0) {
                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_EXIST_FOLLOW_DATA", true)
                    // recommendations are requested only with the first page
                    if (currentPageNum <= 2) {
                        loadFollowRecommend("follow")
                        return
                    }
                }
                // The recommend category fetches recommendations on its first page only when the
                // follow list was last found empty or never recorded.
                val existFollowData = DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_EXIST_FOLLOW_DATA", false)
                if (categId == CategoryIcon.CATEGORY_RECOMMEND.categoryId && !existFollowData && currentPageNum <= 2) {
                    loadFollowRecommend("recommend")
                    return
                }
                // When a later page comes back empty, the next page is requested at once;
                // onLoadMore does nothing if canLoadMore was cleared because this was the last
                // page.
                if (currentPageNum > 2 && size == 0) {
                    onLoadMore()
                }
            } else {
                // A response without an item list still redraws the adapter.
                adapter?.notifyDataSetChanged()
            }
        }
        dismissProgressDialog()
        stopRefreshing()
    }

    /**
     * Keeps the response in the view model so the title can be restored when the adapter is
     * rebuilt, then replaces the recommendation list and shows the row only when the list is
     * non-empty.
     */
    fun onFollowRecommendLoaded(response: GetFollowRecomListResponse?) {
        if (!isAdded || activity == null) {
            return
        }
        if (response != null) {
            viewModel.recommendListResponse = response
            // When handleResponse returns true, the stored response stays but the list and row are
            // not changed.
            if (!handleResponse(response, false)) {
                adapter?.notifyDataSetChanged()
                (viewModel.recommendList as MutableList?)?.clear()
                if (!response.followRecoList.isNullOrEmpty()) {
                    (viewModel.recommendList as MutableList?)?.addAll(response.followRecoList!!)
                    if (_binding != null) {
                        binding.followRecommend.root.visibility = View.VISIBLE
                    }
                    (adapter as TopItemRecyclerViewWideAdapter?)!!.setRecommendTitle(response.title)
                }
                // Runs for every response that handleResponse did not take, whether or not it held
                // recommendations.
                updateAvailableStatus(response.AVAIL_ST, response.USER_ID)
            }
        }
        dismissProgressDialog()
        stopRefreshing()
    }

    fun getTopItemList(): MutableList<TopItem>? {
        return mTopItemList
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }

    /**
     * Requests the page in currentPageNum, using the item-recommend value from the last response,
     * and routes the result to onTopItemListLoaded or resetAfterDelay.
     */
    open fun loadTopItems() {
        GetTopItemListApi()
        val itemRecommendTs = viewModel.isItemRecommend
        val queryString = GetTopItemListApi.buildQueryString(categId, currentPageNum, itemRecommendTs)
        GetTopItemListApi.getTopItemList(
            queryString,
            { response -> onTopItemListLoaded(response) },
            { resetAfterDelay() }
        )
    }

    /**
     * canLoadMore is cleared before the request so repeated scroll callbacks cannot start a second
     * request for the same page.
     */
    final override fun onLoadMore() {
        if (!canLoadMore) {
            return
        }
        canLoadMore = false
        loadTopItems()
        requestItemRecommendQueue(categId, 0, currentPageNum)
    }

    /**
     * For the recommend and follow categories the adapter's recommendations are refreshed; the
     * method returns true for every category.
     */
    final override fun shouldHandleBackPress(isUserEvent: Boolean): Boolean {
        if (categId == CategoryIcon.CATEGORY_RECOMMEND.categoryId || categId == CategoryIcon.CATEGORY_FOLLOW.categoryId) {
            (adapter as TopItemRecyclerViewWideAdapter?)!!.refreshRecommend()
        }
        return true
    }

    final override fun onRequestRejected(response: BaseResponse) {
        handleResponse(response, true)
    }

    /**
     * Posts the batch label, "follow" or "recommend" from onTopItemListLoaded, as the location
     * form field. On failure it only stops the spinners and leaves the recommendation row as it
     * was.
     */
    fun loadFollowRecommend(batch: String) {
        GetFollowRecomListApi()
        val request = GsonRequest(
            1,
            "https://www.marketplace.example/ServiceApi/V2/_getFollowRecomList",
            GetFollowRecomListResponse::class.java,
            { response -> onFollowRecommendLoaded(response) },
            {
                dismissProgressDialog()
                stopRefreshing()
            },
            "location=$batch"
        )
        // The request is handed to ViewUtils2 rather than sent directly.
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }

    /**
     * Only follow responses of type AddExbihitorAlertResponse lead to the stamp and no-entry
     * dialogs; any other response type is ignored.
     */
    final override fun onToggleSucceeded(succeeded: Boolean, position: Int, response: BaseResponse) {
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    /**
     * Runs before a follow toggle: it stores the tapped position and shows the registration dialog
     * with ARG_JUST_STAY set.
     */
    final override fun onPreToggle(position: Int) {
        followClickPosition = position
        val args = Bundle()
        args.putBoolean("ARG_JUST_STAY", true)
        val newRegistrationDialogFragment = NewRegistrationDialogFragment()
        newRegistrationDialogFragment.arguments = args
        newRegistrationDialogFragment.show(requireActivity()!!.supportFragmentManager, NewRegistrationDialogFragment::class.java.name)
    }

    /**
     * After an item is watched, the stamp dialog and the watch no-entry dialog are offered using
     * the values in the response.
     */
    override fun onWatchAdded(response: WatchListResponse) {
        showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
        showWatchNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
    }

    final override fun onLoginRequired(position: Int, followButton: FollowButton) {
    }

    /**
     * Uses the same error code as resetAfterDelay but leaves paging state untouched.
     */
    final override fun onNetworkError(error: VolleyError?) {
        showErrorForNetwork(23)
    }

    /**
     * Paging values are saved for onActivityCreated to restore. The scroll position and the pixel
     * offset of the first visible row are saved only while the view exists.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_SAVE_STATUS_LOAD_MORE, canLoadMore)
        outState.putInt(ARG_CURRENT_PAGE, currentPageNum)
        outState.putInt(ARG_SAVE_CURRENT_PAGE, saveCurrentPage)

        if (_binding != null) {
            val recyclerViewSecond = _binding!!.recyclerViewSecond
            // The grid layout manager set in initAdapter is a LinearLayoutManager subclass, so
            // this cast succeeds.
            val layoutManager = recyclerViewSecond.layoutManager as LinearLayoutManager?
            val position = layoutManager!!.findFirstVisibleItemPosition()

            outState.putInt(ARG_SAVE_ITEM_POSITION, position)
            val firstVisibleItemView = layoutManager.findViewByPosition(position)
            // A view can be missing for a valid position, and then no offset is stored.
            if (firstVisibleItemView != null) {
                val offset = firstVisibleItemView.top
                outState.putInt(ARGS_SCROLL_OFFSET, offset)
            }
        }
    }

    /**
     * Alerts are shown as child dialogs of this fragment, whichever fragment asked for them.
     */
    final override fun showAlertDialogFragment(alertDialogFragment: AlertDialogFragment, fragment: DMOBaseFragment?, tag: String?) {
        showChildAlertDialog(alertDialogFragment, tag)
    }

    /**
     * Runs before onActivityCreated, so the empty texts and the skeleton are ready when
     * initAdapter and the first load use them.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val remoteConfig  = Repro.getRemoteConfig()
        emptyFollowTopText = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_empty_top, remoteConfig)
        if (emptyFollowTopText != null) {
            emptyFollowTopText = emptyFollowTopText!!.replace("\u00a5n", "\n")
        }
        emptyFollowBottomText = ViewUtils2.getMainPagerRemoteString(this, R.string.remote_key_empty_bottom, remoteConfig)
        if (emptyFollowBottomText != null) {
            emptyFollowBottomText = emptyFollowBottomText!!.replace("\u00a5n", "\n")
        }
        setSwipeRefreshLayout(view.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh))
        binding.recyclerViewSecond.addOnScrollListener(MainPagerTopFragmentInitViewsClosure(this))
        // The second assignment replaces the first, so the placeholder shimmer runs on
        // recyclerView as a grid of 30 placeholder cells.
        skeleton = binding.skeletonLayout.createSkeleton()
        skeleton = binding.recyclerView.applySkeleton(R.layout.view_skeleton_gridview_cell, 30)
        skeleton.maskCornerRadius = 0.0f
        skeleton.shimmerDurationInMillis = 1500L

        // The placeholder grid uses the same 3 or 5 columns as the real grid, so both line up when
        // they swap.
        val numColumns: Int = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            5
        } else {
            3
        }

        val layoutManager = GridLayoutManager(requireContext(), numColumns)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(MainPagerTopFragmentInitViewsClosure2(this))
        // Tapping the stamp button slides it out through the same path onResume uses.
        binding.imageView.setOnClickListener { slideStampFab() }
    }

    /**
     * With no exposure link, the tap switches MainActivity to the first tab and records a tracking
     * event; otherwise the link opens in a web view one fragment level deeper.
     */
    fun onExposureClicked() {
        if (activity == null) return

        // without a link the exposure banner leads back to the first tab
        if (StringUtil.isEmpty(exposureLinkUrl)) {
            if (activity != null && requireActivity() is MainActivity) {
                (requireActivity() as MainActivity?)!!.selectTab(0, "", "")
                DMOApplication.instance.trackRepro(getString(R.string.repro_track_event_urlWebview_back))
            }
            return
        }
        val args = Bundle()
        args.putString("ARG_URL", exposureLinkUrl)
        val webViewFragment = WebViewFragment.newInstance(args)
        webViewFragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(requireActivity()!!.supportFragmentManager, webViewFragment)
    }
}

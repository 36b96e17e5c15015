/*
 * Shows a vertical list of category carousels whose items are fetched one category at a time, in
 * batches of up to LOAD_MAX_COUNT requests. loadNextTopItemPage takes the head of the view model's
 * request id list and calls GetTopItemListApi. A success posts a sticky GetTopItemListApiEvent,
 * and onEvent (on the main thread) appends the result and calls loadNextTopItemPage again until
 * loadCountDown reaches zero. Scrolling to the end, a refresh or the first activity creation
 * starts a new batch. The fragment also drives a stamp button and a floating exposure image
 * borrowed from MainActivity, both configured from remote config values read in onCreate, which
 * must run before any other member touches viewModel.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.MainPagerCategoryAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.GetTopItemListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.DMORecycleViewCustomScroll
import com.solleria.app.databinding.FragmentMainPagerCategoryBinding
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.TopGetItemResponse
import com.solleria.app.entities.leafs.Category
import com.solleria.app.model.MainPagerCategoryFragmentViewModel
import com.solleria.app.utils.MainPagerCategoryCarouselHolder
import com.solleria.app.utils.MainPagerCategoryMenuViewHolder
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class MainPagerCategoryFragment : DMOBaseFragment()
    , MainPagerCategoryCarouselHolder.OnWatchMoreListener
    , MainPagerCategoryMenuViewHolder.OnMenuIconClickListener
    , RecommendCarouselAdapter.OnRecommendItemClickedListener {

    // Image URL from remote config; when empty, the floating exposure image is hidden in
    // onViewCreated.
    private var exposureUrl: String? = null
    // When non-empty, tapping the exposure image opens it in a WebViewFragment; when empty, the
    // tap switches MainActivity to tab 0 instead.
    private var exposureLinkUrl: String? = null
    // Assigned in onCreate and scoped to this fragment, so its lists outlive view recreation;
    // reading it earlier throws UninitializedPropertyAccessException.
    lateinit var viewModel : MainPagerCategoryFragmentViewModel
    // Non-null only between onCreateView and onDestroyView.
    private var _binding: FragmentMainPagerCategoryBinding? = null
    private var adapter: MainPagerCategoryAdapter? = null
    // Not owned here: it is MainActivity's floatingImageView, and it stays null when the host is
    // not MainActivity.
    private var mainFabExposure: ImageView? = null
    // Set when the list is scrolled down to its bottom, so onResume can slide the stamp button out
    // again.
    private var isStampHideLeft = false

    // Helpers that take the fragment explicitly, so the click listener and API callbacks can reach
    // private members.
    companion object {
        // すべてのカテゴリの商品レスポンスを取得するまで1回あたりにロードするカテゴリ数
        private const val LOAD_MAX_COUNT = 5

        /**
         * Does nothing if the fragment is detached; the new WebView screen is placed one fragment
         * level deeper than this one.
         */
        @JvmStatic
        fun onExposureClicked(fragment: MainPagerCategoryFragment) {
            fragment.activity ?: return

            if (!StringUtil.isEmpty(fragment.exposureLinkUrl)) {
                val arguments = Bundle().apply {
                    putString("ARG_URL", fragment.exposureLinkUrl)
                }

                WebViewFragment.newInstance(arguments).apply {
                    setFragmentLevel(fragment.getFragmentLevel() + 1)
                    DMOBaseFragment.showFragment(
                        fragment.activity!!.supportFragmentManager,
                        this
                    )
                }
            } else if (fragment.activity != null && fragment.activity is MainActivity) {
                val mainActivity = fragment.activity as MainActivity
                mainActivity.selectTab(0, "", "")
                DMOApplication.instance
                    .trackRepro(fragment.getString(R.string.repro_note_tap_main_html_exposure))
            }
        }

        /**
         * Checks the binding because it also runs from a delayed post in onResume, by which time
         * the view may be destroyed; it is also what the stamp button's own click does.
         */
        private fun showStampFab(fragment: MainPagerCategoryFragment) {
            if (fragment._binding == null) {
                return
            }

            if (fragment.parentFragment as TopViewCategChildFragment? != null) {
                TopViewCategChildFragment.slideOutStampFab(fragment.binding.stampFab)
            }
        }

        /**
         * Posts a non-sticky error event (categoryId -1) and clears isLoading so scroll paging can
         * start again.
         */
        private fun handleTopItemListError(fragment: MainPagerCategoryFragment, error: VolleyError?) {
            EventBus.getDefault()
                .post(fragment.GetTopItemListApiEvent(error!!))

            fragment.adapter?.notifyDataSetChanged()
            fragment.viewModel.isLoading = false
        }
    }

    // viewId 0 is the stamp button and 1 the exposure image; any other value does nothing.
    private class MainPagerCategoryClickListener (val fragment: MainPagerCategoryFragment, val viewId: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            when( this.viewId ) {
                0 -> showStampFab(this.fragment)
                1 -> onExposureClicked( this.fragment)
            }
        }
    }

    // Throws if used outside the view's lifetime.
    private val binding get() = _binding!!

    // The three view model lists are parallel and must stay the same length; index 0 is always the
    // menu row ("menu", -1, "menu"), so after a reset each holds one entry.
    fun resetCategoryList() {
        this.viewModel.carouselImgData.clear()
        this.viewModel.carouselImgData.add("menu")
        this.viewModel.carouselIdList.clear()
        this.viewModel.carouselIdList.add(-1)
        this.viewModel.getResponseIdList().clear()
        this.viewModel.getResponseIdList().add("menu")
        adapter?.notifyDataSetChanged()
    }

    // Error events carry categoryId -1 because no category can be attributed to them.
    inner class GetTopItemListApiEvent : ApiEventBase<TopGetItemResponse> {
        val categoryId: Int

        constructor(response: TopGetItemResponse, categoryId: Int) : super(response) {
            this.categoryId = categoryId
        }

        constructor(error: VolleyError) : super(error) {
            categoryId = -1
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onViewCreated runs first and leaves only the menu row, so size 1 means nothing has
        // loaded yet; a view model kept from an earlier view is not reloaded.
        if (this.viewModel.carouselImgData.size == 1 && !this.viewModel.isRefreshLoading) {
            // 初回リクエストのみ (表示サイズが1/ロード中でない)
            this.viewModel.fillRequestCategoryIdList()
            this.viewModel.loadCountDown = LOAD_MAX_COUNT
            loadNextTopItemPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewModel = ViewModelProvider(this)[MainPagerCategoryFragmentViewModel::class.java]
        val remoteConfig: RemoteConfig = Repro.getRemoteConfig()
        this.exposureUrl =
            remoteConfig.get(getString(R.string.repro_flag_key_main_html_exposure_url))
                .asString()
        this.exposureLinkUrl =
            remoteConfig.get(getString(R.string.repro_flag_key_main_html_exposure_link))
                .asString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentMainPagerCategoryBinding.inflate(inflater, container)
        return this.binding.root
    }

    // isRefreshLoading stays true until a batch finishes in loadNextTopItemPage, which keeps
    // onActivityCreated from starting a second batch meanwhile.
    override fun onRefresh() {
        super.onRefresh()

        this.viewModel.isRefreshLoading = true
        // メニューアイテムを一旦削除
        resetCategoryList()
        this.viewModel.isMenuMoreTap = false

        // リスト読み出し
        this.viewModel.fillRequestCategoryIdList()
        this.viewModel.loadCountDown = LOAD_MAX_COUNT
        loadNextTopItemPage()

        requestItemRecommendQueue(
            21,
            1,
            1
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // While unregistered, a sticky success event is held by EventBus and delivered on the next
        // register in onResume.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this) // EventBus購読

        // A null parent skips the stamp update.
        val token = parentFragment as TopViewCategChildFragment?

        // Stampの再表示
        if (token != null) {
            token.updateStampFabView(this.binding.stampFab)
        }

        // メインタブからの戻りの場合、レイアウトサイズが確定してからStampFabの移動を行う
        if (this.isStampHideLeft) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // showStampFab returns early if the view has gone in the 500 ms wait.
                    showStampFab(this)
                },
                500
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // メニューアイテムを一旦削除
        if (this.viewModel.carouselImgData.size <= 1) {
            resetCategoryList()
        }

        setSwipeRefreshLayout(this.binding.refresh)

        // リスト設定
        this.adapter = MainPagerCategoryAdapter(
            this,
            this.viewModel.carouselImgData,
            this.viewModel.carouselIdList,
            this.viewModel.getResponseIdList()
        )

        LinearLayoutManager(view.context).apply {
            this@MainPagerCategoryFragment.binding.list.layoutManager = this
        }
        this.binding.list.adapter = adapter

        // ページング処理
        this.binding.list.addOnScrollListener(object : DMORecycleViewCustomScroll() {
            @SuppressLint("NotifyDataSetChanged")
            // デフォルトのスクロールリスナーに次ページリクエスト処理を追加
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter

                if (adapter != null) {
                    val listSize: Int = adapter.itemCount
                    val visibleItem: Int = recyclerView.childCount
                    val layoutManager = recyclerView.layoutManager

                    // Fires when the last visible position plus the visible child count equals the
                    // item count, e.g. 10 items, 4 children, last visible position 6; loading must
                    // be idle and ids must remain.
                    if (layoutManager is LinearLayoutManager &&
                        listSize ==
                        layoutManager.findLastVisibleItemPosition() + visibleItem &&
                        !this@MainPagerCategoryFragment.viewModel.isLoading &&
                        !this@MainPagerCategoryFragment.viewModel.getRequestCategoryIdList().isEmpty()
                    ) {
                        // The batch size is the smaller of the remaining ids and LOAD_MAX_COUNT:
                        // 12 remaining gives 5, 3 remaining gives 3, so loadNextTopItemPage never
                        // reads past the list.
                        if (this@MainPagerCategoryFragment.viewModel.getRequestCategoryIdList().size >= LOAD_MAX_COUNT) {
                            this@MainPagerCategoryFragment.viewModel.loadCountDown = LOAD_MAX_COUNT
                        } else {
                            this@MainPagerCategoryFragment.viewModel.loadCountDown =
                                this@MainPagerCategoryFragment.viewModel.getRequestCategoryIdList().size

                        }

                        loadNextTopItemPage()
                    }


                    val token =  this@MainPagerCategoryFragment.parentFragment as TopViewCategChildFragment?

                    // StampFabの左隠し
                    if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        if (token != null) {
                            TopViewCategChildFragment.slideOutStampFab(this@MainPagerCategoryFragment.binding.stampFab)
                        }
                        this@MainPagerCategoryFragment.isStampHideLeft = true
                    } else if (dy != 0 || recyclerView.canScrollVertically(1)) {
                        if (token != null) {
                            token.slideInStampFab(this@MainPagerCategoryFragment.binding.stampFab)
                        }
                        this@MainPagerCategoryFragment.isStampHideLeft = false
                    }
                }
            }

            // Scroll callbacks from DMORecycleViewCustomScroll that move the exposure image; it
            // may be null here.
            override fun hideView() {
                animateImageViewDown(this@MainPagerCategoryFragment.mainFabExposure)
            }

            override fun showView() {
                DMOBaseFragment.animateImageViewUp(this@MainPagerCategoryFragment.mainFabExposure)
            }
        })

        // exposureがnullの場合非表示
        val mainActivity = activity as? MainActivity

        // Visibility, image and click handling are set only when the host is MainActivity and has
        // a floating view.
        if (mainActivity != null && mainActivity.floatingImageView != null) {
            this.mainFabExposure = mainActivity.floatingImageView

            if (!StringUtil.isEmpty(this.exposureUrl)) {
                this.mainFabExposure!!.visibility= View.VISIBLE

                // 広告の読み出し
                GlideLoader.loadImage(
                    requireContext(),
                    this.exposureUrl,
                    this.mainFabExposure
                )

                // 広告リスナー設定
                this.mainFabExposure!!.setOnClickListener(MainPagerCategoryClickListener(this@MainPagerCategoryFragment, 1))
            } else {
                this.mainFabExposure!!.visibility= View.GONE
            }
        }
        // STAMPリスナーの設定
        this.binding.stampFab.setOnClickListener(MainPagerCategoryClickListener(this@MainPagerCategoryFragment, 0))
    }


    // Returns without action if detached; the recommendation notice is sent before the new screen
    // opens.
    override fun onRecommendItemClicked(productId: Int, postType: Int, inflowField: String?, reproTrackTab: String, recraftRecoTag: String?) {
        val activity = activity ?: return

        requestNoticeItemRecommend(productId, recraftRecoTag)
        // WebViewかProductDetailか
        val fragment = if (postType == 1) {
            // 外部URL
            val arguments = Bundle().apply {
                putString("ARG_URL", "https://www.auction.example/_i?i=$productId")
            }
            WebViewFragment.newInstance(arguments)
        } else {
            // 内部URL
            val arguments = Bundle().apply {
                putInt("ARG_PRODUCT_ID", productId)
                putString("ARG_INFLOW2", inflowField)
                putBoolean("ARG_FROM_ITEM_RECO_FLG", true)
            }
            ProductDetailFragment.newInstance(arguments)
        }

        fragment.apply {
            setFragmentLevel(this@MainPagerCategoryFragment.getFragmentLevel() + 1)
            showFragment(
                activity.supportFragmentManager,
                fragment
            )
        }
        // 押したメニューのReproログを送信
        if (!StringUtil.isEmpty(reproTrackTab)) {
            DMOApplication.instance
                .trackRepro(reproTrackTab)
        }
    }

    // Sticky, so a result that arrives while paused is handled on the next resume; runs on the
    // main thread because it touches the adapter.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTopItemListApiEvent) {
        // When detached, the chain of requests stops here and loadCountDown keeps its remaining
        // value.
        if (!this.isAdded || activity == null) {
            this.adapter?.notifyDataSetChanged()
            this.viewModel.isLoading = false
        } else if (handleResponse(event.response, false)) {
            this.adapter?.notifyDataSetChanged()
            this.viewModel.isLoading = false
        } else if (event.response != null) {
            // A category whose list is null or empty gets no carousel row, but the next request
            // still goes out.
            if (event.response!!.topItemList != null && (event.response!!.topItemList!!
                    .isNotEmpty())
            ) {
                // Long lists are cut to the first 20 items, e.g. 35 items keep indices 0 to 19.
                if (event.response!!.topItemList!!.size > 20) {
                    val response = ArrayList<Any>()
                    for (i in 0..19) {
                        response.add(event.response!!.topItemList!![i])
                    }
                    this.viewModel.carouselImgData.add(response)
                } else {
                    this.viewModel.carouselImgData.add(event.response!!.topItemList!!)
                }

                // Added in the same step as the carousel data to keep the three lists aligned.
                this.viewModel.carouselIdList.add(event.categoryId)
                this.viewModel.getResponseIdList().add(event.response!!.responseId.orEmpty())
            }
            loadNextTopItemPage()
        } else {
            loadNextTopItemPage()
        }

        stopRefreshing()
        // Removing the handled event keeps a later register from replaying it.
        EventBus.getDefault().removeStickyEvent(GetTopItemListApiEvent::class.java)
    }

    // Expects the request id list to hold at least loadCountDown ids, because each call consumes
    // one from its head.
    fun loadNextTopItemPage() {
        if (this.viewModel.loadCountDown > 0) {
            this.viewModel.isLoading = true
            // リストからカテゴリIDを取り出す
            val categoryId: Int = this.viewModel.getRequestCategoryIdList()[0]
            // remove with an Int element removes the first matching id, which is the head just
            // read.
            this.viewModel.getRequestCategoryIdList().remove(categoryId)
            this.viewModel.loadCountDown--
            EventBus.getDefault().removeStickyEvent(GetTopItemListApiEvent::class.java)

            // The success result is posted as sticky so it survives a pause; errors go through
            // handleTopItemListError.
            GetTopItemListApi().getTopItemList(
                GetTopItemListApi.buildQueryString(categoryId, 1, 0),
                { res -> EventBus.getDefault().postSticky(GetTopItemListApiEvent(res, categoryId)) },
                { err -> handleTopItemListError(this, err) }
            )
        } else {
            // 1ページ分のロードが完了
            this.adapter?.notifyDataSetChanged()
            this.viewModel.isLoading = false
            this.viewModel.isRefreshLoading = false
        }

    }

    // Opens a search result screen restricted to the given category, one fragment level deeper;
    // requires the fragment to be attached, and sends tracking only for a non-empty reproCode.
    fun openSearchResult(categoryId: Int, categoryName: String?, reproCode: String?) {
        // 検索画面に遷移
        val conditionObject = SearchConditionObject().apply {
            category = Category(categoryName, categoryId)
            enableSearchInThisCategory()
        }
        val arguments = Bundle().apply {
            putSerializable("ARG_SEARCH_CONDITION", conditionObject)
        }

        SearchResultFragment().apply {
            this.arguments = arguments
            setFragmentLevel(this@MainPagerCategoryFragment.getFragmentLevel() + 1)
            showFragment(
                this@MainPagerCategoryFragment.activity!!.supportFragmentManager,
                this
            )
        }

        if (!StringUtil.isEmpty(reproCode)) {
            DMOApplication.instance
                .trackRepro(reproCode!!)
        }
    }

}

/*
 * Shows the user's bought items as a paged list, fetching one page at a time by POST with the
 * chosen sort index and page number and appending the results to the view model's list. The
 * adapter shares that list, so every clear or add is followed by notifyDataSetChanged. A
 * per-request sequence number lets only the latest request's callback run, and the
 * isCallingLoadMore flag allows one load at a time; success and error handlers both clear that
 * flag. Pull-to-refresh, load-more, sort selection and login-expiry handling all funnel into
 * loadData. A sort panel is faded in and out by an alpha animation, and a counter view owned by
 * MainActivity shows progress through the list.
 */
package com.solleria.app.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.adapters.AcceptBidAdapter
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.AcceptBidSortView
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.databinding.FragmentMyPageBoughtItemBinding
import com.solleria.app.entities.BuyItemResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageBoughtItemFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.DMOLog

/**
 * 落札した商品一覧画面 MyPage-A05-3
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageBoughtItemFragment : DMOBaseFragment(),
    View.OnClickListener,
    AdapterView.OnItemClickListener,
    ISortItemSelect,
    OnLoadMoreListener,
    CommonListAdapter.OnContentItemClickListener {

    /**
     * Holds paging state, the item list, the sort index and UI flags across recreation; onCreate
     * resets them only when there is no saved state.
     */
    internal lateinit var viewModel: MyPageBoughtItemFragmentViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, so async callbacks read _binding
     * rather than binding, whose getter throws outside that window.
     */
    private var _binding: FragmentMyPageBoughtItemBinding? = null
    internal val binding: FragmentMyPageBoughtItemBinding
        get() = _binding!!
    /**
     * Created once per fragment instance and reattached to each new list view; it wraps
     * viewModel.buyData itself.
     */
    private var boughtItemAdapter: AcceptBidAdapter? = null

    // アニメーション中か
    var isAnim = false
    /**
     * Set only when the host is MainActivity, so every use is null-guarded.
     */
    internal var tvCounter: TextView? = null
    /**
     * True from onDestroyView until the next onViewCreated; onBuyListLoaded uses it to keep the
     * counter hidden when a response arrives after the view is gone.
     */
    private var isDestroy = false
    /**
     * Each loadData call takes the next value; callbacks compare their captured value with it.
     * Example: requests 3 and 4 are in flight, so when 3 answers, 3 != 4 and its result is
     * dropped.
     */
    private var buyListRequestSeq = 0
    internal var animCounterHandler: Handler? = null
    var isHiddenAnimCounter = true

    /**
     * アニメーション再生時の共通処理を実装
     */
    fun animateView(view: View, defaultListener: Animator.AnimatorListener?, from: Float, to: Float) {

        // Calls made while a fade is running are ignored, so a second tap on the sort button
        // within 500 ms does nothing.
        if (isAnim) {
            return
        }
        isAnim = true

        // アニメーション再生時間
        val animationDuration = 500

        // アニメーション再生時間の経過後にフラグを戻す
        val handler = Handler()
        val animator = AnimationHelper.createAlphaAnimator(from, to, animationDuration, view)
        animator.start()
        // The flag is cleared by a timer of the same length, not by the animator's end callback.
        handler.postDelayed({ isAnim = false }, animationDuration.toLong())

        // The hide path passes a listener here so the sort view is dismissed once the fade ends.
        defaultListener?.let {
            // アニメーション終了時の処理
            animator.addListener(it)
        }
    }

    /**
     * onActivityCreated calls this with duration 0 to set the counter to 0.2 alpha at once.
     */
    fun animateCounter(duration: Int, from: Float, to: Float) {

        tvCounter?.let {
            AnimationHelper.createAlphaAnimator(from, to, duration, it).start()
        }
    }

    /**
     * 一覧を1ページ目から読み込み直す
     */
    override fun onResponseTypeSelected(value: String?) {
        // Restarts from page 1 with an empty list; buyData must already exist, which
        // onActivityCreated ensures.
        viewModel.currentPage = 1

        viewModel.buyData!!.clear()
        boughtItemAdapter!!.notifyDataSetChanged()

        loadData()
    }

    /**
     * sort viewを表示する
     */
    fun showSortPanel() {

        // ボタンを押した状態にする
        binding.buttonAction.setBackgroundResource(R.drawable.corner_btn_sort_bg_selected)
        binding.textEmpty.setTextColor(Color.parseColor(this.getString(R.color.me_04_03_4_text_top)))

        // ソートのチェックをつける
        binding.sortView.showSortItem(viewModel.currentBidSortIndex)
        animateView(binding.sortView, null, 0f, 1f)
    }

    /**
     * 商品一覧を読み込む
     */
    fun loadData() {

        // Only one load runs at a time; onBuyListLoaded and onBuyListError clear this flag.
        if (viewModel.isCallingLoadMore) {
            // APIコール中
            return
        }
        viewModel.isCallingLoadMore = true

        // During pull-to-refresh the swipe indicator already shows progress, so the dialog is
        // shown only otherwise.
        if (!isRefreshing()) {
            showProgressDialogCancelable(false)
        }

        // APIをコールする
        BiddingApi()
        val seq = ++buyListRequestSeq
        val listener = Response.Listener<BuyItemResponse> { response -> if (seq == buyListRequestSeq) onBuyListLoaded(response) }
        val errorListener = Response.ErrorListener { error -> if (seq == buyListRequestSeq) onBuyListError(error) }
        // Form body with sort index and page. Example: sort index 2, page 3 gives "st=2&p=3".
        val params = "st=" + viewModel.currentBidSortIndex + "&p=" + viewModel.currentPage
        val request = GsonRequest(Request.Method.POST, "https://www.shop.example/ServiceApi/V2/_getBuyList",
            BuyItemResponse::class.java, listener, errorListener, params)
        DMOApplication.enqueueRequest(request)
    }

    /**
     * 商品一覧のエンプティを更新する
     */
    fun updateEmptyState() {

        // Callbacks can arrive after onDestroyView, when there are no views to update.
        if (_binding == null) {
            return
        }

        // Null and empty lists are treated alike: the empty layout is shown and the list and
        // counter are hidden.
        if (viewModel.buyData != null && viewModel.buyData!!.size != 0) {

            if (tvCounter != null) {
                tvCounter!!.visibility = View.VISIBLE
            }

            binding.layoutEmpty.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        } else {

            if (tvCounter != null) {
                tvCounter!!.visibility = View.GONE
            }

            binding.layoutEmpty.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 戻りボタンを押下した場合、ひとつのBackstackを削除して終了する
        binding.headerMyPage.topLayout.setOnClickListener(this)

        // dataの初期化
        if (viewModel.buyData == null) {
            // Kept in the view model, so a recreated view reuses items already loaded.
            viewModel.buyData = ArrayList()
        }

        // adapterの初期化
        if (boughtItemAdapter == null) {
            boughtItemAdapter = AcceptBidAdapter(activity, viewModel.buyData, "A-05-3", R.layout.my_page_buy_item)
        }

        boughtItemAdapter!!.apply {
            setOnContentItemClickListener(this@MyPageBoughtItemFragment)
            onLoadMoreAdapterListener = this@MyPageBoughtItemFragment
            showBottomView()
        }.also {
            binding.listView.adapter = it
        }

        // Dims the counter to 0.2 alpha.
        animateCounter(0, 1.0f, 0.2f)

        setEndlessScrollListener(MyPageBoughtItemFragmentOnActivityCreatedClosure2(this@MyPageBoughtItemFragment))

        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(getSwipeRefreshLayout())
        // The same endless scroll listener is also given the swipe refresh layout.
        binding.listView.setOnScrollListener(getEndlessScrollListener())
        binding.listView.onItemClickListener = this

        // ソート種別のタイトルを表示する
        val sortType: AcceptBidSortView.SortType = AcceptBidSortView.SortType.findByApiId(
            viewModel.currentBidSortIndex, true)
        binding.textEmpty.text = sortType.getText()

        // Example: 20 items held and totalCount 45 gives true; on a fresh start both are 0, giving
        // false.
        viewModel.isCanLoadMore = viewModel.buyData!!.size < viewModel.totalCount

        // An empty list triggers a fetch of page 1; restored items are shown as-is and the
        // adapter's load-more flag is restored from the view model.
        if (viewModel.buyData!!.size == 0) {
            viewModel.currentPage = 1
            loadData()
        } else {
            updateEmptyState()
            boughtItemAdapter!!.isCanLoadMore = viewModel.isCanLoadMore
        }

        // Runs for both branches; while page 1 loads, the empty layout is shown until the response
        // arrives.
        updateEmptyState()
        animCounterHandler = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(MyPageBoughtItemFragmentViewModel::class.java)

        // Reset happens only on a first start; setting buyData to null makes onActivityCreated
        // create a new list and load page 1.
        savedInstanceState ?: run {

            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.buyData = null
            viewModel.currentBidSortIndex = AcceptBidSortView.SortType.ALL.getApiId(true)
            viewModel.saveCurrentPage = 0
            viewModel.isCallingLoadMore = false
            viewModel.isShowingSort = false
            viewModel.isCanLoadMore = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentMyPageBoughtItemBinding.inflate(inflater, container)
        disableViewSaveState(binding.root, listOf(ListView::class))

        return binding.root
    }

    override fun onRefresh() {
        super.onRefresh()

        // Saves the page so onBuyListError can restore it if the refresh fails; onBuyListLoaded
        // clears the old items when the refresh succeeds.
        viewModel.saveCurrentPage = viewModel.currentPage
        viewModel.currentPage = 1
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // フラグメントが破棄されたことを示すフラグを設定
        isDestroy = true
        // The counter lives in the activity, outside this fragment's view, so it must be hidden
        // explicitly.
        tvCounter?.visibility = View.GONE
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Stores the panel visibility and the load-more flag in the view model so they can be
        // restored when the view is rebuilt.
        _binding?.let { binding ->
            viewModel.isShowingSort = (binding.sortView.visibility == View.VISIBLE)
        }

        boughtItemAdapter?.let { adapter ->
            viewModel.isCanLoadMore = adapter.isCanLoadMore
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.headerMyPage.subtitleText.visibility = View.GONE
        binding.headerMyPage.titleText.visibility = View.VISIBLE
        binding.headerMyPage.titleText.text = getString(R.string.my_page)
        binding.headerMyPage.topLayout.visibility = View.VISIBLE

        //Click Listener
        binding.buttonAction.setOnClickListener(this)
        binding.sortView.setSortItemSelectedListener(this)
        binding.sortView.dismiss()
        binding.sortView.setBuyScreen(true)
        setSwipeRefreshLayout(binding.swipeRefresh)

        if (null != activity) {
            if (activity is MainActivity) {
                tvCounter = (activity as MainActivity).counterTextView
            }
        }
        if (tvCounter != null) {
            // Shows "0/0" until the first page arrives.
            tvCounter!!.text = getString(R.string.format_fraction, "0/0")
        }


        DMOApplication.setScreenName("A-05-3-落札した商品")
        DMOApplication.instance.trackRepro(getString(R.string.AC_MYPAGE_BOUGHT_ITEM))

        // sort panelの表示状態を復帰する
        if (viewModel.isShowingSort) {
            showSortPanel()
        }
        isDestroy = false
    }

    @SuppressLint("SetTextI18n")
    fun onBuyListLoaded(response: BuyItemResponse) {

        viewModel.isCallingLoadMore = false

        // A refresh replaces the list; the old items are cleared before the error check, so a
        // failed refresh leaves the list empty.
        if (isRefreshing()) {
            viewModel.buyData!!.clear()
            boughtItemAdapter?.notifyDataSetChanged()
        }

        // エラーの場合
        if (handleResponse(response, true)) {
            this.updateEmptyState()
            stopRefreshing()
            dismissProgressDialog()
            return
        }

        // After a success, currentPage names the next page to fetch. Example: 3 pages in total,
        // page 1 loaded, so currentPage becomes 2 and load-more is on; after page 3 it stays 3 and
        // load-more is off.
        if (viewModel.currentPage < response.totalPageCount) {
            viewModel.currentPage++
            boughtItemAdapter!!.isCanLoadMore = true
        } else {
            boughtItemAdapter!!.isCanLoadMore = false
        }

        // itemList must be non-null; it is cast to TopItem for the shared list.
        viewModel.buyData!!.addAll(response.itemList!! as Collection<TopItem>)
        boughtItemAdapter!!.notifyDataSetChanged()

        // 画面状態を更新する
        updateEmptyState()
        viewModel.totalCount = response.totalCount

        tvCounter?.let {

            // Builds the "lastVisibleItem/totalCount" text, for example "10/45", and sets it only
            // while a context is attached.
            if (viewModel.totalCount > 0) {
                context?.let {
                    tvCounter!!.visibility = View.VISIBLE
                    tvCounter!!.text = this.getString(R.string.format_fraction, (viewModel.lastVisibleItem).toString() + "/" + viewModel.totalCount.toString())
                }
            } else {
                tvCounter!!.visibility = View.GONE
            }

            // フラグメントが既に破棄されている場合は非表示にする
            if (isDestroy) {
                tvCounter!!.visibility = View.GONE
            }
        }

        stopRefreshing()
        dismissProgressDialog()
    }

    fun onBuyListError(error: VolleyError) {

        viewModel.isCallingLoadMore = false
        // A failed refresh restores the page saved by onRefresh, so load-more continues where it
        // was.
        if (isRefreshing()) {
            viewModel.currentPage = viewModel.saveCurrentPage
        }
        stopRefreshing()
        dismissProgressDialog()
        DMOLog.logDebug(TAG, "onErrorResponse + $error")
        tvCounter?.visibility = View.GONE
        updateEmptyState()
        onNetworkError(error)
    }

    /**
     * 商品詳細画面へ遷移する
     */
    override fun onContentItemClick(viewId: Int) {

        // The id is used as the adapter position of the tapped item.
        val item = boughtItemAdapter!!.getItem(viewId) as TopItem
        val url: String = "https://www.shop.example/_tr1?tr=" + item.tranId

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("ARG_URL", url)
        startActivity(intent)
    }

    override fun onBackPressed(): Boolean {

        // バックスタックが1件の場合はマイページを表示する
        var isFullScreen = false
        // When this fragment is the only back stack entry, the code shows MyPageFragment and
        // returns true; otherwise it returns false so onClick pops this fragment.
        if (fragmentManager!!.backStackEntryCount == 1) {
            showFragment(fragmentManager, MyPageFragment.newInstance(null))
            isFullScreen = true
        }

        return isFullScreen
    }

    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java).apply {
            putExtra("ARGS_LOGIN_AU_ID", 4)
            putExtra("ARGS_LOGIN_EXPIRE", true)
        }
        activity!!.startActivityForResult(intent, 6000)

        enableHandleLoginExpire()
    }

    override fun onSortViewClosed() {
        binding.buttonAction.setBackgroundResource(R.drawable.corner_btn_sort_bg)
        binding.textEmpty.setTextColor(ContextCompat.getColor(binding.textEmpty.context, R.color.me_sort_text_color_dfefalt))
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.headerMyPage.topLayout.id -> {
                if (!onBackPressed()) {
                    removeFragmentFromStack()
                }
            }
            // The sort button toggles the panel: it fades out if visible and is shown otherwise.
            binding.buttonAction.id -> if (binding.sortView.visibility == View.VISIBLE) {

                val listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Goes through _binding because the view may be destroyed before the fade
                        // ends.
                        _binding?.sortView?.dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }

                // sort viewを非表示とする
                animateView(binding.sortView, listener, 1f, 0f)
            } else {
                // sort viewを表示とする
                showSortPanel()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Opens the same detail URL as onContentItemClick, using the list position.
        val item = boughtItemAdapter!!.getItem(position) as TopItem

        val url: String = "https://www.shop.example/_tr1?tr=" + item.tranId
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("ARG_URL", url)
        startActivity(intent)
    }

    override fun shouldHandleBackPress(canHandleExpire: Boolean): Boolean {
        // True pops this fragment; false reloads the list. The result comes from the base class's
        // login-expiry flag.
        if (canHandleExpire) {
            this.removeFragmentFromStack()
        } else {
            this.loadData()
        }
        return this.isHandleLoginExpire()
    }

    override fun onLoadMore() {
        loadData()
    }

    override fun onSortItemSelected(value: Int, title: String) {
        // The flag is cleared so loadData is not blocked by an in-flight request; that request's
        // late answer is discarded by the sequence check.
        viewModel.currentBidSortIndex = value
        binding.textEmpty.text = title
        viewModel.currentPage = 1
        viewModel.isCallingLoadMore = false

        viewModel.buyData!!.clear()
        boughtItemAdapter!!.notifyDataSetChanged()

        loadData()
    }

    companion object {
        private val TAG = MyPageBoughtItemFragment::class.java.name
    }
}

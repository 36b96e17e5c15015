/*
 * Shows the signed-in user's ended exhibitions as a paged, sortable list, and lets the user
 * re-exhibit or delete checked items. A load posts a form-encoded POST through Volley. The
 * listeners wrap the result in EndExhibitingListEvent and post it as a sticky EventBus event. The
 * main-thread onEvent handler appends the page to viewModel.endExhibitedData, a list the adapter
 * shares, so notifyDataSetChanged is enough to redraw. The ViewModel holds paging, sort and
 * edit-mode state across recreation, while the adapter holds the live checked count, copied back
 * in onSaveInstanceState. Re-exhibiting several items runs one request after another through
 * reExhibitNext and handleReExhibitResult, then posts a single ExhibitItemApiEvent. The fragment
 * is registered on EventBus only between onStart and onStop, and sticky posts let a result that
 * arrives while stopped be delivered on the next registration.
 */
package com.solleria.app.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.CommonListAdapter
import com.solleria.app.adapters.EndExhibitedAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.DeleteEndExhtListApi
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.customviews.EndExhibitedSortView
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.customviews.ISortItemSelect
import com.solleria.app.databinding.FragmentMyPageEndExhibitedBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.EndExhibitingListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.MyPageEndExhibitedFragmentViewModel
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.DMOLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/**
 * Acts as its own listener for clicks, adapter row clicks and check changes, sort picks and
 * load-more requests, so every UI callback lands in this class.
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageEndExhibitedFragment : DMOBaseFragment(), View.OnClickListener, CommonListAdapter.OnContentItemClickListener, ISortItemSelect, OnLoadMoreListener, EndExhibitedAdapter.OnCheckListener {
    /**
     * Carries either a list page or a Volley error. onEvent reads the response in branch 1 and the
     * error in branch 2.
     */
    inner class EndExhibitingListEvent : ApiEventBase<EndExhibitingListResponse> {
        constructor(response: EndExhibitingListResponse?) : super(response)
        constructor(error: VolleyError?) : super(error)
    }

    /**
     * The identifier-only constructor lets reExhibitNext post a bare status. It uses 4, which
     * matches EVENT_SUCCESS_END, when a batch finishes with no failures.
     */
    inner class ExhibitItemApiEvent : ApiEventBase<ExhibitItemResponse> {
        constructor(response: ExhibitItemResponse?) : super(response)
        constructor(error: VolleyError?) : super(error)
        constructor(identifier: Int) : super(identifier)
    }

    /**
     * Null from onDestroyView until the next onCreateView. The binding getter throws in that
     * window, so code reached from late callbacks checks _binding or isAdded first.
     */
    private var _binding: FragmentMyPageEndExhibitedBinding? = null
    private val binding: FragmentMyPageEndExhibitedBinding
        get() = _binding!!

    private lateinit var rootView: View
    private var endExhibitedAdapter: EndExhibitedAdapter? = null
    /**
     * Borrowed from MainActivity's counterTextView in onViewCreated. It stays null under any other
     * host.
     */
    internal var tvCounter: TextView? = null
    /**
     * Guard for animateView: while true, further fade requests are ignored. It is cleared 500 ms
     * after a fade starts.
     */
    private var isAnim = false
    private var headerTitleStr: String? = null
    private var itemCountNoneStr: String? = null
    internal var listCountSuffixStr: String? = null
    private var dialogCancelStr: String? = null
    private var dialogCloseStr: String? = null
    internal var animCounterHandler: Handler? = null
    var isHiddenAnimCounter = true
    /**
     * Holds the latest response with a non-empty error_list during a multi-item re-exhibit. It is
     * reset to null before each batch, and reExhibitNext reports it at the end.
     */
    private var reExhibitFailedErr: ExhibitItemResponse? = null
    private var resultCode = 0
    private var userIdHash: String? = null
    internal lateinit var viewModel: MyPageEndExhibitedFragmentViewModel
    /**
     * Returns true after replacing this screen with MyPageFragment. It does so when this is the
     * only back-stack entry or when the arguments flag entry from the exhibition flow. Returning
     * false leaves the back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        val argument = arguments
        val openFromExhibition = argument?.getBoolean("ARG_COME_FROM_EXHIBITION_FLOW", false) ?: false
        if (fragmentManager!!.backStackEntryCount == 1 || openFromExhibition) {
            val fragment = MyPageFragment.newInstance(null)
            showFragment(fragmentManager, fragment)
            return true
        }
        return false
    }

    /**
     * Any response-type change restarts paging: the rows are cleared and page 1 is fetched again.
     */
    override fun onResponseTypeSelected(sortItem: String?) {
        viewModel.currentPage = 1
        viewModel.endExhibitedData.clear()
        endExhibitedAdapter!!.notifyDataSetChanged()
        loadEndExhibitingList()
    }

    /**
     * Fades the activity-owned counter. onActivityCreated calls it with duration 0 to dim the
     * counter to 0.2 at once.
     */
    fun animateCounter(duration: Int, startAlpha: Float, endAlpha: Float) {
        if (tvCounter != null) {
            val animator = AnimationHelper.createAlphaAnimator(startAlpha, endAlpha, duration, tvCounter!!)
            animator.start()
        }
    }

    /**
     * At most one fade runs per 500 ms window. The Handler resets isAnim on the looper of the
     * calling thread, which is the main thread for these UI calls.
     */
    fun animateView(view: View, listener: Animator.AnimatorListener?, alphaFrom: Float, alphaTo: Float) {
        if (isAnim) return else {
            isAnim = true
        }
        val animator: AnimatorSet = AnimationHelper.createAlphaAnimator(alphaFrom, alphaTo, 500, view)
        animator.start()
        Handler().postDelayed({ isAnim = false }, 500.toLong())
        if (listener != null) animator.addListener(listener)
    }

    /**
     * Undoes the brown highlight that enterEditMode puts on the sort label and button.
     */
    override fun onSortViewClosed() {
        binding.textStatus.setTextColor(
            ContextCompat.getColor(
                binding.textStatus.context,
                R.color.DMO_GRAY_
            )
        )
        binding.buttonAction.setBackgroundResource(R.drawable.white_rounded)
    }

    /**
     * Rebuilt on every read from the isReExhibite flags in data order. That flag marks checked
     * rows in both re-exhibit and delete mode.
     */
    val selectedItems: ArrayList<TopItem>
        get() {
            val selectedItems: MutableList<TopItem> = ArrayList()
            for (item in viewModel.endExhibitedData) {
                if (item.isReExhibite) selectedItems.add(item)
            }
            // The cast holds because the list is created as an ArrayList just above.
            return selectedItems as ArrayList<TopItem>
        }

    /**
     * Only one list request may be in flight. isCallingLoadMore is cleared at the top of
     * onEvent(EndExhibitingListEvent), so scrolling and refresh triggers made in between are
     * dropped.
     */
    fun loadEndExhibitingList() {
        if (viewModel.isCallingLoadMore) return
        viewModel.isCallingLoadMore = true
        // Recording API_GET lets shouldHandleBackPress retry this load.
        setApiType(API_GET)
        // A swipe refresh already shows its own spinner, so the blocking progress dialog is shown
        // only for other loads.
        if (!isRefreshing()) showProgressDialogCancelable(false)
        BiddingApi()
        // The result is posted as a sticky event so that a response arriving while the fragment is
        // stopped is kept until onStart registers it again.
        val successListener =
            Response.Listener<EndExhibitingListResponse> { response -> EventBus.getDefault().postSticky(EndExhibitingListEvent(response)) }
        val errorListener =
            Response.ErrorListener { error -> EventBus.getDefault().postSticky(EndExhibitingListEvent(error)) }
        val url =
            "https://api.auction.example/ServiceApi/V2/_getEndExhibitingItemList"
        // The body carries o as the sort id and p as the page. For example, sort id 2 and page 3
        // build "&o=2&p=3".
        var body = "&o"
        body += "=" + viewModel.currentSortIndex
        body += "&p"
        body += "=" + viewModel.currentPage
        val request = GsonRequest(Request.Method.POST, url, EndExhibitingListResponse::class.java, successListener, errorListener, body)
        DMOApplication.enqueueRequest(request)
    }

    /**
     * The adapter is created once and wraps the ViewModel's list itself, so rows loaded before a
     * view recreation are shown again without a request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (endExhibitedAdapter == null) {
            endExhibitedAdapter = EndExhibitedAdapter(activity, viewModel.endExhibitedData)
        }
        // setEditMode dereferences tvCounter, so this relies on onViewCreated having taken it from
        // a MainActivity host.
        setEditMode(viewModel.isListEditing)
        endExhibitedAdapter!!.onLoadMoreAdapterListener = this
        endExhibitedAdapter!!.setOnCheckListener(this)
        endExhibitedAdapter!!.showBottomView()
        endExhibitedAdapter!!.setOnContentItemClickListener(this@MyPageEndExhibitedFragment)
        binding.listView.adapter = endExhibitedAdapter
        animateCounter(0, 1.0f, 0.2f)
        // The endless-scroll listener is cast to ExpandableListEndlessScrollListener so it can
        // coordinate with the swipe-refresh layout. It is also set as the list's scroll listener.
        setEndlessScrollListener(MyPageEndExhibitedFragmentOnActivityCreatedClosure2(this))
        (getEndlessScrollListener() as ExpandableListEndlessScrollListener).setSwipeRefreshLayout(getSwipeRefreshLayout())
        binding.listView.setOnScrollListener(getEndlessScrollListener())
        // The sort label is restored from the saved sort id rather than from the view.
        val sortType = EndExhibitedSortView.SortType.findFor(viewModel.currentSortIndex)
        binding.textStatus.text = sortType.text
        // For example, 20 rows loaded out of a total of 45 gives true.
        viewModel.isCanLoadMore = viewModel.endExhibitedData.size < viewModel.totalCount

        // An empty list means a first visit or a cleared list, so page 1 is fetched. Otherwise the
        // adapter gets back the check count, IHAN flag and delete mode saved in the ViewModel.
        if (viewModel.endExhibitedData.size == 0) {
            viewModel.currentPage = 1
            loadEndExhibitingList()
        } else {
            updateEmptyState()
            setEditMode(viewModel.isListEditing)
            endExhibitedAdapter!!.isCanLoadMore = viewModel.isCanLoadMore
            endExhibitedAdapter!!.setIhanReExhtItem(viewModel.isSelectedIhanReExhtItem)
            endExhibitedAdapter!!.setNumberChecked(viewModel.itemCheckedCount)
            if (viewModel.isListEditing) {
                endExhibitedAdapter!!.setDeleteMode(viewModel.isDeleteMode)
                // With null arguments this only refreshes the submit button's alpha and
                // clickability. It also clears the IHAN flag when nothing is checked in re-exhibit
                // mode.
                onCheckChanged(null, null)
            }
        }
        updateEmptyState()
        animCounterHandler = Handler()
    }

    /**
     * Called from network and dialog callbacks, so it returns quietly once the fragment is
     * detached instead of touching a dead binding.
     */
    fun setDeleteMenuEnabled(enabled: Boolean) {
        if (!isAdded || activity == null) return
        binding.actionbar.headerDivider.menu.findItem(R.id.trash).isEnabled = enabled
    }

    /**
     * Consumes the list from the front. The success listener calls handleReExhibitResult with the
     * shortened list, which calls back here, so requests run strictly one after another. For
     * example, three items give three requests and then one event.
     */
    fun reExhibitNext(items: ArrayList<TopItem>) {
        if (items.size > 0) {
            val item = items.removeAt(0)
            val api = ExhibitItemAPI()
            val successListener = Response.Listener<ExhibitItemResponse> { response ->
                handleReExhibitResult(items, response)
            }
            val errorListener = MyPageEndExhibitedCallback(this, 4)
            ExhibitItemAPI.reExhibitItem(ExhibitItemAPI.buildItemIdQuery(item.itemId), successListener, errorListener)
        } else {
            // A single summary event is posted: the last failing response if any item failed,
            // otherwise the status 4.
            if (reExhibitFailedErr != null) {
                EventBus.getDefault().postSticky(ExhibitItemApiEvent(reExhibitFailedErr))
            } else {
                EventBus.getDefault().postSticky(ExhibitItemApiEvent(4))
            }
        }
    }

    /**
     * Applies the ViewModel's edit state to the adapter, the filter bar, the toolbar menu title
     * and the counter position. Callers set viewModel.isListEditing first and pass it in.
     */
    fun setEditMode(editMode: Boolean) {
        viewModel.isListEditing = editMode
        endExhibitedAdapter!!.isInEditMode = viewModel.isListEditing
        if (editMode) {
            endExhibitedAdapter!!.setDeleteMode(viewModel.isDeleteMode)
            endExhibitedAdapter!!.notifyDataSetChanged()
            binding.sortView.hide()
            binding.layoutEmpty.isClickable = false
            binding.layoutEmpty.alpha = 0.3f
            // The action button's style and label follow the mode: delete in delete mode, submit
            // for re-exhibit.
            if (viewModel.isDeleteMode) {
                binding.textTitle.background = resources.getDrawable(R.drawable.myme_delete_button_normal)
                binding.textTitle.text = getString(R.string.action_delete)
            } else {
                binding.textTitle.background = resources.getDrawable(R.drawable.bg_brown_rounded)
                binding.textTitle.text = getString(R.string.submit)
            }
            // The action button is active only while at least one row is checked. onCheckChanged
            // applies the same rule live.
            if (endExhibitedAdapter!!.getNumberChecked() > 0) {
                binding.textTitle.alpha = 1f
                binding.textCount.alpha = 1f
                binding.textTitle.isClickable = true
            } else {
                binding.textTitle.alpha = 0.3f
                binding.textCount.alpha = 0.3f
                binding.textTitle.isClickable = false
            }
            val animation = AnimationUtils.loadAnimation(context, R.anim.layout_filter)
            binding.layoutFilter.startAnimation(animation)
            binding.layoutFilter.visibility = View.VISIBLE
            binding.actionbar.headerDivider.menu.findItem(R.id.trash).title = dialogCancelStr
            val layoutParams = tvCounter!!.layoutParams as CoordinatorLayout.LayoutParams
            // Lifts the counter above the bottom filter bar by the bar height plus the common
            // margin. The else branch puts it back at the margin alone.
            layoutParams.bottomMargin = (resources.getDimension(R.dimen.bottom_bar_height) + resources.getDimension(R.dimen.common_margin)).toInt()
            tvCounter!!.layoutParams = layoutParams
        } else {
            endExhibitedAdapter!!.notifyDataSetChanged()
            // Leaving edit mode can happen from dialog callbacks after the view is gone, so the
            // view updates here are skipped without a binding.
            if (_binding != null) {
                binding.layoutEmpty.isClickable = true
                binding.layoutEmpty.alpha = 1f
                binding.layoutFilter.visibility = View.GONE
                binding.actionbar.headerDivider.menu.findItem(R.id.trash).title = getString(R.string.edit)
            }
            val layoutParams = tvCounter!!.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.bottomMargin = resources.getDimension(R.dimen.common_margin).toInt()
            tvCounter!!.layoutParams = layoutParams
        }
    }

    /**
     * The ViewModel is scoped to this fragment and survives configuration changes. Its fields are
     * reset only on a fresh start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(
            MyPageEndExhibitedFragmentViewModel::class.java)
        // A restored dialog keeps no listener object, so the confirm dialog is rebound to
        // alertDialogActionListener. The finish dialog gets a null listener.
        if (savedInstanceState != null) {
            var f = activity!!
                .supportFragmentManager
                .findFragmentByTag(AlertDialogFragment.tag) as AlertDialogFragment?
            if (f != null) {
                f.setOnActionListener(alertDialogActionListener)
            }
            f = activity!!
                .supportFragmentManager
                .findFragmentByTag(AlertDialogFragment.finishTag) as AlertDialogFragment?
            if (f != null) {
                f.setOnActionListener(null)
            }
        } else {
            viewModel.totalCount = 0
            viewModel.lastVisibleItem = 0
            viewModel.endExhibitedData.clear()
            // A fresh screen starts sorted by END_TIME on page state zero, with no edit, delete or
            // sort panel showing.
            viewModel.currentSortIndex = EndExhibitedSortView.SortType.END_TIME.apiId
            viewModel.saveCurrentPage = 0
            viewModel.isCallingLoadMore = false
            viewModel.isGotoDetail = false
            viewModel.isShowingSort = false
            viewModel.isCanLoadMore = false
            viewModel.isListEditing = false
            viewModel.isSelectedIhanReExhtItem = false
            viewModel.itemCheckedCount = 0
            viewModel.isDeleteMode = false
        }
    }


    /**
     * Shows a one-button dialog under finishTag, which is the tag onCreate clears on restore.
     * Exceptions are only logged, such as FragmentManager refusing to show after the state has
     * been saved.
     */
    fun showAlertDialog(listener: AlertDialogFragment.OnAlertDialogActionListener?, title: String?, message: String?, positive: String?) {
        try {
            val data = Bundle()
            data.putString("ARGS_TITLE", title)
            data.putString("ARGS_MESSAGE", message)
            data.putString("ARGS_POSITIVE", positive)
            data.putString("ARGS_NEGATIVE", null)
            data.putBoolean("ARGS_TEXT_ALIGN", true)
            data.putBoolean("ARGS_TITLE_ALIGN", true)
            data.putBoolean("ARGS_TITLE_BOLD", false)
            val dialog = AlertDialogFragment.newInstance(data, listener)
            dialog.setTargetFragment(this, 0)
            dialog.show(fragmentManager!!, AlertDialogFragment.finishTag)
        } catch (e: Exception) {
            DMOLog.logDebug(null, e.message)
        }
    }

    /**
     * Same as showAlertDialog but with a negative button, under AlertDialogFragment.tag, the tag
     * onCreate rebinds to alertDialogActionListener.
     */
    fun showAlertDialogWithNegative2(listener: AlertDialogFragment.OnAlertDialogActionListener?, title: String?, message: String?, positive: String?, negative: String?) {
        try {
            val data = Bundle()
            data.putString("ARGS_TITLE", title)
            data.putString("ARGS_MESSAGE", message)
            data.putString("ARGS_POSITIVE", positive)
            data.putString("ARGS_NEGATIVE", negative)
            data.putBoolean("ARGS_TEXT_ALIGN", true)
            data.putBoolean("ARGS_TITLE_ALIGN", true)
            data.putBoolean("ARGS_TITLE_BOLD", false)
            val dialog = AlertDialogFragment.newInstance(data, listener)
            dialog.setTargetFragment(this, 0)
            dialog.show(fragmentManager!!, AlertDialogFragment.tag)
        } catch (e: Exception) {
            DMOLog.logDebug(null, e.message)
        }
    }

    /**
     * Rolls back a check the user just made: it shows a notice, clears the box and the item flag,
     * and lowers the adapter's checked count.
     */
    fun uncheckItem(`object`: TopItem?, checkBox: AppCompatCheckBox?) {
        val message = getString(R.string.exhibited_item_cannot_select_msg)
        val title = getString(R.string.exhibited_item_cannot_select_title)
        showAlertDialog(null, title, message, dialogCloseStr)
        if (checkBox != null) checkBox.isChecked = false
        `object`!!.isReExhibite = false
        endExhibitedAdapter!!.decrementChecked()
    }

    /**
     * Used after a failed re-exhibit. The negative action reloads the list from page 1.
     */
    private val alertDialogResubmitError: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            onRefresh()
        }

        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMyPageEndExhibitedBinding.inflate(inflater, container)
        disableViewSaveState(binding.root, listOf(ListView::class))
        return binding.root
    }

    fun enterEditMode() {
        // Opens the sort panel rather than list edit mode. It highlights the sort control, marks
        // the current sort and fades the panel in.
        binding.textStatus.setTextColor(Color.parseColor(getString(R.color.light_brown)))
        binding.buttonAction.setBackgroundResource(R.drawable.bg_rounded_border_brown_stroke_2_radius)
        binding.sortView.showSortItem(viewModel.currentSortIndex)
        animateView(binding.sortView, null, 0.0f, 1.0f)
    }

    /**
     * Keeps saveCurrentPage at 1 so a failed refresh restores that page. The old rows are replaced
     * only when the new page arrives.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.currentPage = 1
        viewModel.saveCurrentPage = viewModel.currentPage
        loadEndExhibitingList()
        setEditMode(viewModel.isListEditing)
    }

    /**
     * Delivered on the main thread, including a sticky result posted before registration. Removing
     * the sticky event at the end makes each result handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExhibitItemApiEvent) {
        when (event.identifier) {
            1 -> {
                dismissProgressDialog()
                val message = getString(R.string.exhibited_item_failed_msg)
                showAlertDialogWithNegative2(alertDialogResubmitError, null, message, dialogCloseStr, null)
            }
            2 -> {
                onNetworkError(event.error)
                dismissProgressDialog()
            }
            // Only the progress dialog is closed here. No further message is shown for this
            // status.
            EVENT_MAINTENANCE -> {
                dismissProgressDialog()
            }
            // The finish dialog's listener reloads the list however the dialog is closed.
            EVENT_SUCCESS_END -> {
                dismissProgressDialog()
                val message = getString(R.string.exhibited_item_success_msg)
                val title = getString(R.string.exhibited_item_success_title)
                showAlertDialog(alertDialogFinish, title, message, dialogCloseStr)
                DMOApplication.instance.trackAdjustEvent(getString(R.string.adj_item_exhibition))
            }
        }
        EventBus.getDefault().removeStickyEvent(ExhibitItemApiEvent::class.java)
    }

    /**
     * The confirmed action runs from onNegative. onClick passes its cancelOk label as the negative
     * argument.
     */
    private var alertDialogActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            val selectedItems = selectedItems
            if (viewModel.isDeleteMode) {
                deleteSelectedItems(selectedItems)
                viewModel.isListEditing = false
            } else {
                // API_RESUBMIT lets shouldHandleBackPress repeat the re-exhibit after a login or
                // network retry.
                setApiType(API_RESUBMIT)
                if (selectedItems.size > 1) {
                    showProgressDialog()
                    // Clears any stale result so that only this batch's final event is shown.
                    EventBus.getDefault().removeStickyEvent(ExhibitItemApiEvent::class.java)
                    reExhibitFailedErr = null
                    reExhibitNext(selectedItems)
                    viewModel.isListEditing = false
                } else if (selectedItems.size == 1) {
                    // The single-item path goes through requestExhibitItem. isGotoDetail makes
                    // onStart reload the list when the user returns.
                    viewModel.isGotoDetail = true
                    val productId = selectedItems[0].itemId
                    requestExhibitItem(productId, true, activity, selectedItems[0].thumbnail ?: "", selectedItems[0].bidNum)
                }
            }
        }

        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * Every way of closing the finish dialog resets and reloads the list.
     */
    private val alertDialogFinish: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(dialog: AlertDialogFragment) {
            resetListState()
        }

        override fun onNegative(dialog: AlertDialogFragment) {
            resetListState()
        }

        override fun onPositive(dialog: AlertDialogFragment) {
            resetListState()
        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {
            resetListState()
        }
    }

    /**
     * The delete menu is enabled from the rows before they are cleared. onEvent sets it again once
     * the new page arrives.
     */
    private fun resetListState() {
        if (viewModel.endExhibitedData.size > 0) {
            setDeleteMenuEnabled(true)
        } else {
            setDeleteMenuEnabled(false)
        }
        viewModel.currentPage = 1
        viewModel.endExhibitedData.clear()
        viewModel.isListEditing = false
        setEditMode(viewModel.isListEditing)
        loadEndExhibitingList()
    }

    fun updateEmptyState() {
        if (viewModel.endExhibitedData.size == 0) {
            tvCounter?.visibility = View.GONE
            binding.textEmpty.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        } else {
            tvCounter?.visibility = View.VISIBLE
            binding.textEmpty.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sticky events posted while unregistered are kept by EventBus and delivered when onStart
     * registers again.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * When returning from a re-exhibit or detail flow, the list is cleared and reloaded before
     * registering. setEditMode then reapplies the saved edit state to the rebuilt views.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.isGotoDetail) {
            viewModel.isGotoDetail = false
            viewModel.currentPage = 1
            viewModel.endExhibitedData.clear()
            endExhibitedAdapter!!.notifyDataSetChanged()
            loadEndExhibitingList()
        }
        EventBus.getDefault().register(this)
        setEditMode(viewModel.isListEditing)
    }

    /**
     * Copies the adapter's live state into the ViewModel so onActivityCreated can restore it after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (_binding != null) {
            viewModel.isShowingSort =
                binding.sortView.visibility == View.VISIBLE
        }
        if (endExhibitedAdapter != null) {
            viewModel.isCanLoadMore = endExhibitedAdapter!!.isCanLoadMore
            viewModel.isListEditing = endExhibitedAdapter!!.isInEditMode
            viewModel.isSelectedIhanReExhtItem = endExhibitedAdapter!!.isSelectedIhanReExhtItem()
            viewModel.itemCheckedCount = endExhibitedAdapter!!.getNumberChecked()
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Caches the strings used later by dialogs and the counter, and wires the toolbar, the action
     * button and the sort panel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        headerTitleStr = getString(R.string.end_exhibited_title)
        itemCountNoneStr = getString(R.string.item_list_count_none)
        listCountSuffixStr = getString(R.string.list_count_suffix)
        dialogCancelStr = getString(R.string.dmo_dialog_btn_cancel)
        dialogCloseStr = getString(R.string.dmo_dialog_btn_close)
        binding.actionbar.headerDivider.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.actionbar.headerDivider.setNavigationIcon(R.drawable.ic_action_back_grey)
        setHasOptionsMenu(true)
        binding.actionbar.titleText.text = headerTitleStr
        binding.actionbar.headerDivider.inflateMenu(R.menu.my_page_end_exhibited_overflow_menu)
        binding.actionbar.headerDivider
            .setOnMenuItemClickListener { menuItem -> handleMenuItem(menuItem) }
        binding.textTitle.setOnClickListener(this)
        setSwipeRefreshLayout(binding.swipeRefresh)
        // The counter belongs to MainActivity. Under any other host it stays null, and the
        // null-safe calls below skip it.
        if (activity != null && activity is MainActivity) tvCounter = (activity as MainActivity).counterTextView
        tvCounter?.text = itemCountNoneStr
        binding.layoutEmpty.setOnClickListener(this)
        binding.sortView.setSortItemSelectedListener(this)
        binding.sortView.hide()
        DMOApplication.setScreenName("A-05-6-\u51fa\u54c1\u7d42\u4e86\u5206")
        DMOApplication.instance.trackRepro(getString(R.string.repro_end_exhibited))
        // Reopens the sort panel if it was showing when the state was saved.
        if (viewModel.isShowingSort) enterEditMode()
    }

    /**
     * Row taps are ignored in edit mode. Otherwise the detail screen opens one fragment level
     * deeper with the item id.
     */
    override fun onContentItemClick(position: Int) {
        if (endExhibitedAdapter != null && !endExhibitedAdapter!!.isInEditMode
            && endExhibitedAdapter!!.getItem(position) != null
        ) {
            val item = endExhibitedAdapter!!.getItem(position) as TopItem?
            viewModel.isListEditing = false
            setEditMode(viewModel.isListEditing)
            val data = Bundle()
            data.putInt("ARG_PRODUCT_ID", item!!.itemId)
            val fragment: DMOBaseFragment = ProductDetailFragment.newInstance(data)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, fragment)
        }
    }

    /**
     * Runs after the adapter updates its checked count, so getNumberChecked already includes the
     * toggled row.
     */
    override fun onCheckChanged(`object`: TopItem?, checkBox: AppCompatCheckBox?) {
        if (endExhibitedAdapter!!.getNumberChecked() > 0) {
            binding.textTitle.alpha = 1f
            binding.textCount.alpha = 1f
            binding.textTitle.isClickable = true
        } else {
            binding.textTitle.alpha = 0.3f
            binding.textCount.alpha = 0.3f
            binding.textTitle.isClickable = false
        }

        // Items marked IHAN_REEXHT cannot be multi-checked
        if (!viewModel.isDeleteMode && endExhibitedAdapter!!.getNumberChecked() > 0) {
            // For example: with one normal row checked, checking an IHAN item raises the count to
            // 2, so it is rolled back. Checked alone, it sets the adapter's IHAN flag instead.
            if (`object` != null && `object`.ihanReexht == 1) {
                if (endExhibitedAdapter!!.getNumberChecked() > 1) {
                    uncheckItem(`object`, checkBox)
                } else {
                    endExhibitedAdapter!!.setIhanReExhtItem(true)
                }
            } else if (checkBox != null && `object` != null && endExhibitedAdapter!!.isSelectedIhanReExhtItem()) {
                uncheckItem(`object`, checkBox)
            }
        }
        // When nothing is checked any more, reset the IHAN flag
        if (!viewModel.isDeleteMode && endExhibitedAdapter!!.getNumberChecked() == 0) endExhibitedAdapter!!.setIhanReExhtItem(
            false
        )
    }

    /**
     * Opens login for result with request code 6000. enableHandleLoginExpire makes
     * shouldHandleBackPress report the expired-login handling.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 4)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    /**
     * The empty-area tap toggles the sort panel: a visible panel fades out and is hidden when the
     * fade ends, otherwise the panel opens.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == binding.layoutEmpty.id) {
            if (binding.sortView.visibility == View.VISIBLE) {
                animateView(binding.sortView, object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        _binding?.sortView?.hide()
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }, 1.0f, 0.0f)
            } else {
                enterEditMode()
            }
        } else if (id == binding.textTitle.id) {
            val items = selectedItems
            // With nothing selected no dialog opens. The button is also unclickable then.
            if (items.size > 0) {
                val ok: String
                val title: String
                var cancel = getString(R.string.submit)
                var cancelOk = getString(R.string.dialog_ok)
                // Delete mode uses delete texts. In re-exhibit mode only the title string differs
                // between one item and several.
                if (viewModel.isDeleteMode) {
                    ok = getString(R.string.end_exhibited_item_delete_confirm_title)
                    title = getString(R.string.end_exhibited_item_delete_confirm_msg)
                    cancelOk = getString(R.string.end_exhibited_item_delete_cancel)
                    cancel = getString(R.string.action_delete)
                } else {
                    if (items.size > 1) {
                        ok = getString(R.string.exhibited_item_confirm_title)
                        title = getString(R.string.exhibited_item_confirm_msg_10)
                    } else {
                        ok = getString(R.string.exhibited_item_confirm_title_one_item)
                        title = getString(R.string.exhibited_item_confirm_msg_10)
                    }
                }
                showAlertDialogWithNegative2(alertDialogActionListener, title, ok, cancel, cancelOk)
            }
        }
    }

    /**
     * Clearing isCallingLoadMore first lets the next page or a refresh request go out.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EndExhibitingListEvent) {
        viewModel.isCallingLoadMore = false
        when (event.identifier) {
            1 -> {
                val response = event.response
                // On a swipe refresh the old rows and the checked count are replaced only now, so
                // they stay visible until the new page arrives.
                if (isRefreshing()) {
                    viewModel.endExhibitedData.clear()
                    endExhibitedAdapter!!.setNumberChecked(0)
                }
                // Update Data
                if (!handleResponse(response, true)) {
                    // Update info Page
                    if (viewModel.currentPage < response!!.totalPageCount) {
                        // currentPage points at the next page to request. For example, page 1 of 3
                        // moves to 2 with load-more on, and page 3 of 3 stays put with load-more
                        // off.
                        viewModel.currentPage++
                        endExhibitedAdapter!!.isCanLoadMore = true
                    } else {
                        endExhibitedAdapter!!.isCanLoadMore = false
                    }
                    viewModel.endExhibitedData.addAll(response.itemList!!)
                    endExhibitedAdapter!!.notifyDataSetChanged()
                    updateEmptyState()
                    viewModel.totalCount = response.totalCount
                    if (tvCounter != null) {
                        if (viewModel.totalCount > 0) {
                            tvCounter!!.visibility = View.VISIBLE
                            val text = StringBuilder()
                            // The counter reads lastVisibleItem/totalCount plus the suffix, for
                            // example "0/45" followed by the suffix.
                            text.append(viewModel.lastVisibleItem).append("/")
                            text.append(viewModel.totalCount).append(listCountSuffixStr)
                            tvCounter!!.text = text
                        } else {
                            tvCounter!!.visibility = View.GONE
                        }
                    }
                } else {
                    updateEmptyState()
                }
                // An empty result disables the delete menu and forces edit mode off, since there
                // is nothing to check.
                if (viewModel.endExhibitedData.size > 0) {
                    setDeleteMenuEnabled(true)
                } else {
                    setDeleteMenuEnabled(false)
                    viewModel.isListEditing = false
                    setEditMode(viewModel.isListEditing)
                }
                stopRefreshing()
                dismissProgressDialog()
            }
            2 -> {
                // Restores the page saved before the refresh, so the next load asks for the same
                // page again.
                if (isRefreshing()) {
                    // Restore last page
                    viewModel.currentPage = viewModel.saveCurrentPage
                }
                stopRefreshing()
                dismissProgressDialog()
                DMOLog.logDebug(TAG, "onErrorResponse + " + event.error)
                tvCounter?.visibility = View.GONE
                if (viewModel.endExhibitedData.size > 0) {
                    setDeleteMenuEnabled(true)
                } else {
                    setDeleteMenuEnabled(false)
                    viewModel.isListEditing = false
                    setEditMode(viewModel.isListEditing)
                }
                onNetworkError(event.error)
            }
        }
        EventBus.getDefault().removeStickyEvent(EndExhibitingListEvent::class.java)
    }

    /**
     * The crumb key is read from shared preferences, defaulting to an empty string, and is sent
     * with every batch.
     */
    private fun deleteSelectedItems(items: ArrayList<TopItem>) {
        val sharedPrefsHelper =DMOSharedPreferenceHelper(DMOApplication.instance)
        val crumbKey = sharedPrefsHelper.getString("CRUMB_KEY_PREF", "")
        // Items are deleted in batches of at most MAX_ITEM per request
        val MAX_ITEM = 30
        val size = items.size
        // For example, 65 items give 65/30 = 2 plus 1 for the remainder, so 3 batches of 30, 30
        // and 5. An empty selection makes no request and shows no dialog.
        val page = size / MAX_ITEM + if (size % MAX_ITEM == 0) 0 else 1
        val collections: MutableList<ArrayList<TopItem>> = ArrayList(page)
        var i = 0
        while (i in 0..<size) {
            var group = MAX_ITEM
            if (size - i < MAX_ITEM) group = size - i
            val cur = ArrayList<TopItem>(group)
            for (j in 0..<group) cur.add(items[i + j])
            collections.add(cur)
            i += MAX_ITEM
        }
        // Shared by every batch's listeners.
        val deleted = Ref.BooleanRef()
        // Once every batch has answered: the success dialog when none failed
        var unanswered = collections.size
        // Each answer lowers the count. Only the last one can open the dialog, and only while the
        // fragment is attached.
        val onAnswered = {
            if (--unanswered == 0 && !deleted.element && isAdded) {
                val deletedSuccessMsg = getString(R.string.end_exhibited_item_delete_confirm_ok_msg)
                val deletedSuccessTitle = getString(R.string.end_exhibited_item_delete_confirm_ok_title)
                val btnClose = dialogCloseStr
                showAlertDialog(alertDialogFinish, deletedSuccessMsg, deletedSuccessTitle, btnClose)
            }
        }
        for (cur in collections) {
            val itemIds = IntArray(cur.size)
            for (j in itemIds.indices) itemIds[j] = cur[j].itemId
            // The progress dialog is requested once per batch before its delete request is sent.
            showProgressDialog()
            DeleteEndExhtListApi().requestDeleteEndExhibitedList(itemIds, crumbKey,
                MyPageEndExhibitedListener(this, deleted, onAnswered), MyPageEndExhibitedListener(deleted, this, onAnswered))
        }
    }

    /**
     * A menu click removes this fragment. Otherwise the call repeated is chosen by the last
     * recorded API type.
     */
    override fun shouldHandleBackPress(isMenuClicked: Boolean): Boolean {
        if (isMenuClicked) {
            removeFragmentFromStack()
        } else {
            when (getApiType()) {
                API_GET -> {
                    loadEndExhibitingList()
                }
                // The single-item branch reads items[0], so it relies on a selection still being
                // present.
                API_RESUBMIT -> {
                    val items = selectedItems
                    if (items.size > 1) {
                        showProgressDialog()
                        EventBus.getDefault().removeStickyEvent(ExhibitItemApiEvent::class.java)
                        reExhibitFailedErr = null
                        reExhibitNext(items)
                    } else {
                        viewModel.isGotoDetail = true
                        val productId = items[0].itemId
                        requestExhibitItem(productId, true, activity, items[0].thumbnail ?: "", items[0].bidNum)
                    }
                }
                else -> {

                }
            }
        }
        return isHandleLoginExpire()
    }

    override fun onLoadMore() {
        loadEndExhibitingList()
    }

    /**
     * A new sort id restarts the list at page 1 with the rows cleared.
     */
    override fun onSortItemSelected(apiId: Int, sortItem: String) {
        viewModel.currentSortIndex = apiId
        binding.textStatus.text = sortItem
        viewModel.currentPage = 1
        viewModel.endExhibitedData.clear()
        endExhibitedAdapter!!.notifyDataSetChanged()
        loadEndExhibitingList()
    }

    companion object {
        private val TAG = MyPageEndExhibitedFragment::class.java.name
        /**
         * API types recorded by setApiType so shouldHandleBackPress knows what to repeat. Event
         * values 3 and 4 match the branches of onEvent(ExhibitItemApiEvent).
         */
        private const val API_GET = 0
        private const val API_RESUBMIT = 1
        private const val EVENT_MAINTENANCE = 3
        private const val EVENT_SUCCESS_END = 4
        /**
         * Clears sticky events left by earlier instances so a new screen does not replay an old
         * result.
         */
        fun newInstance(): MyPageEndExhibitedFragment {
            EventBus.getDefault().removeStickyEvent(ExhibitItemApiEvent::class.java)
            EventBus.getDefault().removeStickyEvent(EndExhibitingListEvent::class.java)
            return MyPageEndExhibitedFragment()
        }
    }

    /**
     * Returns true for every item, so the toolbar treats each click as consumed.
     */
    fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_delete -> {
                viewModel.isListEditing = true
                viewModel.isDeleteMode = true
                setEditMode(viewModel.isListEditing)
            }
            R.id.menu_re_exhibit -> {
                viewModel.isListEditing = true
                viewModel.isDeleteMode = false
                setEditMode(viewModel.isListEditing)
            }
            // The trash item toggles editing. Leaving clears every row's check flag and hides the
            // mode items. Entering only shows delete and re-exhibit, and choosing one of those
            // starts edit mode.
            R.id.trash -> {
                if (viewModel.isListEditing) {
                    viewModel.isListEditing = false
                    setEditMode(viewModel.isListEditing)
                    for (topItem in viewModel.endExhibitedData) {
                        topItem.isReExhibite = false
                    }
                    binding.actionbar.headerDivider.menu.findItem(R.id.menu_delete).isVisible = false
                    binding.actionbar.headerDivider.menu.findItem(R.id.menu_re_exhibit).isVisible = false
                } else {
                    binding.actionbar.headerDivider.menu.findItem(R.id.menu_delete).isVisible = true
                    binding.actionbar.headerDivider.menu.findItem(R.id.menu_re_exhibit).isVisible = true
                }
            }
        }
        return true
    }

    // Handles the result of one re-exhibition and continues with the remaining items
    fun handleReExhibitResult(items: ArrayList<TopItem>, response: ExhibitItemResponse) {
        // A non-empty error_list counts as a failure: it is recorded and the chain moves on
        // without tracking. One failed item does not stop the rest.
        if (response.error_list != null) {
            val errorList = response.error_list
            if (!errorList!!.isEmpty()) {
                reExhibitFailedErr = response
                reExhibitNext(items)
                return
            }
        }
        // The tracking event with the item id and price value is sent only while attached, since
        // getString needs a context.
        if (activity != null && isAdded) {
            DMOApplication.instance.trackAdjustEventWithItem(
                getString(R.string.adj_item_re_exhibition),
                response.itemId.toString(),
                response.pri.toString()
            )
        }
        reExhibitNext(items)
        // These are taken from each success after the next request has been sent, so they end up
        // holding the last successful response's values.
        resultCode = response.resultCode
        userIdHash = response.userIdHash
    }
}

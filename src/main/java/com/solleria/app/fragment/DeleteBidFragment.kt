/*
 * Shows the bids on one item, lets the user delete a bid after a confirmation dialog, then
 * confirms removing that row from the list. Loading and deleting both send form bodies to the same
 * endpoint through GsonRequest, with exec=0 to load and exec=1 to delete. The companion callbacks
 * onBidsLoaded and onDeleteResponse write the results back into the fragment's fields and adapter.
 * The bids list, totalCount, crumbKey and the dialog indices are shared by these callbacks and the
 * dialog listeners; they are saved in onSaveInstanceState and read back in onCreate, so a
 * recreated fragment can reattach listeners to dialogs that are still open. onCreate runs before
 * onCreateView, which needs isMulti to pick the layout, and onCreateView runs before
 * onActivityCreated, which binds the adapter to the inflated list view.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.adapters.BiddingDeleteAdapter
import com.solleria.app.adapters.BiddingHistoryAdapter
import com.solleria.app.adapters.OnLoadMoreListener
import com.solleria.app.apis.DeleteBidApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ItemClickListener
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.DeleteBidResponse
import com.solleria.app.entities.leafs.BidDelete
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.ViewUtil
import java.net.URLEncoder

/**
 * The fragment is its own click, load-more, delete and item-click listener, so the adapter and
 * views call straight back into the methods below.
 */
@SuppressLint("UseRequireInsteadOfGet")
class DeleteBidFragment : DMOBaseFragment(),
    View.OnClickListener,
    OnLoadMoreListener, BiddingDeleteAdapter.OnDeleteListener,
    BiddingHistoryAdapter.OnBiddingHistoryItemClickedListener {

    /**
     * Blocks loadBids from starting overlapping requests; it is set before enqueueing and cleared
     * in onBidsLoaded or in the error callback.
     */
    private var isCallingLoadMore: Boolean = false
    /**
     * True only when the last response reported more pages than currentPage had reached;
     * onLoadMore checks it before loading.
     */
    private var canLoadMore: Boolean = false
    /**
     * Page number sent as p, starting at 1. onBidsLoaded increments it only while it is below
     * totalPageCount: page 1 of 3 becomes 2 with canLoadMore true, while page 3 of 3 stays 3 with
     * canLoadMore false.
     */
    private var currentPage = 1
    /**
     * First visible row, read back after recreation and applied with setSelection.
     */
    private var currentPosition: Int = 0
    /**
     * Row chosen in showDeleteDialog; the delete dialog listener gets no position argument, so it
     * reads this field.
     */
    private var positionDelete: Int = 0
    /**
     * Row that the remove dialog drops from bids when it is confirmed.
     */
    private var removeIndex: Int = 0
    private lateinit var icBack: View
    private lateinit var tvItemNum: TextView
    private lateinit var lvBid: ListView
    private lateinit var adapter: BiddingDeleteAdapter
    /**
     * Item id from the arguments, sent as i in every request; it is 0 when the argument is absent.
     */
    private var itemId: Int = 0
    private lateinit var btnDelBid: Button
    private val bids = ArrayList<BidDelete>()
    /**
     * Chooses the layout, the multi_del_flg value, whether loaded pages are appended, and where
     * openProfile reads the user id.
     */
    private var isMulti: Boolean = false
    /**
     * Bid count from the last response; a value above 1 switches the adapter to multi mode and
     * hides btnDelBid.
     */
    private var totalCount: Int = 0
    private var itemNum: Int = 0
    private var userId: Int = 0
    private var userNickName: String=""
    /**
     * Position passed to the last deleteBid call, which shouldHandleBackPress uses to send that
     * delete again.
     */
    private var currentIndex: Int = 0
    /**
     * Set by showRemoveDialog; it is true when the only remaining bid was deleted, so confirming
     * closes the screen instead of removing a row.
     */
    private var isFinishing: Boolean = false
    /**
     * Token taken from each load response and sent as crumb_key with every delete.
     */
    private  var crumbKey: String?=null



    /**
     * Used by both newly shown and restored delete dialogs; only onNegative acts, and it starts
     * deleteBid for positionDelete.
     */
    private val  deleteConfirmListener = object : AlertDialogFragment.OnAlertDialogActionListener {


        override fun onPositive(dialog: AlertDialogFragment) {}

        override fun onNegative(dialog: AlertDialogFragment) {
            /***call delete bid now ***/
            deleteBid(positionDelete)
        }

        override fun onNeutral(dialog: AlertDialogFragment) {
        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }

    /**
     * Handles the dialog shown after a successful delete; only onNegative acts.
     */
    private val removeConfirmListener = object : AlertDialogFragment.OnAlertDialogActionListener {


        override fun onPositive(dialog: AlertDialogFragment) {}

        override fun onNegative(dialog: AlertDialogFragment) {
            // When the last bid was deleted the fragment leaves. Otherwise the row is removed
            // locally without a reload, and the adapter mode and button follow the totalCount that
            // onDeleteResponse has already updated.
            if (isFinishing){
                removeFragmentFromStack()
            }else{
                bids.removeAt(removeIndex)
                adapter.setMulti(totalCount > 1)
                adapter.notifyDataSetChanged()
                btnDelBid.visibility=if (totalCount>1) View.GONE else View.VISIBLE
            }
        }

        override fun onNeutral(dialog: AlertDialogFragment) {

        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {

        }
    }

    /**
     * Ignores clicks that isClickAllowed refuses. The bottom button always targets row 0, which in
     * single mode is the only bid.
     */
    override fun onClick(view: View) {
        if (!isClickAllowed()) {
            return
        }
        when (view.id) {
            R.id.ic_back -> removeFragmentFromStack()
            R.id.btn_del_bid -> if (bids.size > 0) {
                showDeleteDialog(0)
            }
        }
    }

    /**
     * When the last request was a load, a back press pops back to ProductDetailFragment and any
     * other call reloads. When the last request was a delete, deleteBid runs again for
     * currentIndex, and a back press then also pops. The return value comes from the superclass.
     */
    override fun shouldHandleBackPress(fromBackPress: Boolean): Boolean {

        if (fromBackPress){
            if (getApiType()==API_STATUS_GET){
                popBackStackUntil(ProductDetailFragment::class.java)

            }else{
                deleteBid(currentIndex)
                popBackStackUntil(ProductDetailFragment::class.java)
            }

        }else{
            if (getApiType()==API_STATUS_GET){
                loadBids()

            }else{
                deleteBid(currentIndex)

            }
        }
        return super.shouldHandleBackPress(fromBackPress)
    }


    /**
     * Builds the adapter over the shared bids list, so later edits to bids only need
     * notifyDataSetChanged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns early if the fragment is detached, which leaves adapter uninitialised.
        val activity=(activity ?: return)
        itemId = arguments?.getInt("ARG_ITEM_ID", 0) ?: 0
        adapter = BiddingDeleteAdapter(activity, bids, isMulti)
        adapter.setOnLoadMoreListener(this)
        adapter.setOnDeleteListener(this)
        adapter.setOnBiddingHistoryItemClickedListener(this)
        lvBid.adapter=adapter
        this.adapter = adapter

        // On a fresh start the list is cleared and page currentPage is loaded. After recreation,
        // bids and totalCount were already restored in onCreate, so only the views are refreshed.
        if (savedInstanceState == null) {
            showProgressDialog()
            bids.clear()
            loadBids()
        } else {
            adapter.setMulti(totalCount > 1)
            adapter.notifyDataSetChanged()
            // itemNum is restored here rather than in onCreate, and the count label is set only
            // when it is positive.
            itemNum = savedInstanceState.getInt(ARG_ITEM_NUM)
            if (itemNum > 0) {
                tvItemNum.text = itemNum.toString() + resources.getString(R.string.format_unit)
            }
            lvBid.setSelection(currentPosition)
            btnDelBid.visibility=if (totalCount>1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Restores state before any views exist, because onCreateView needs isMulti to choose the
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isMulti = arguments?.getBoolean("ARG_NUMBER_ITEM", false) ?: false
        if (savedInstanceState != null) {
            canLoadMore = savedInstanceState.getBoolean(ARG_CAN_LOAD_MORE)
            isCallingLoadMore = savedInstanceState.getBoolean(ARG_IS_CAN_LOAD_MORE)
            currentPage = savedInstanceState.getInt(ARG_CURRENT_PAGE)
            currentPosition = savedInstanceState.getInt(ARG_POSITION_INDEX)
            userId = savedInstanceState.getInt(ARG_USER_ID)
            positionDelete = savedInstanceState.getInt(ARG_POSITION_DELETE)
            removeIndex = savedInstanceState.getInt(ARG_REMOVE_INDEX)
            isFinishing = savedInstanceState.getBoolean(ARG_IS_FINISHING)
            crumbKey = savedInstanceState.getString(ARG_CRUMB_KEY)
            bids.clear()
            // The list saved by onSaveInstanceState replaces bids in place, so the adapter built
            // later wraps the restored rows.
            bids.addAll(savedInstanceState.getSerializable(ARG_DATA_LIST) as ArrayList<BidDelete>)
            // The saved isMulti overrides the argument value read above.
            isMulti = savedInstanceState.getBoolean(ARG_IS_MULTI)
            totalCount = savedInstanceState.getInt(ARG_TOTAL_COUNT, 0)
        }

        // Dialogs survive recreation but their listener objects do not, so any dialog found under
        // the tags used by showDeleteDialog and showRemoveDialog gets this instance's listener.
        if (activity !=null) {
            var deleteConfirmDialog:AlertDialogFragment?
            var removeConfirmDialog:AlertDialogFragment?
            deleteConfirmDialog=activity!!.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "088") as AlertDialogFragment?
            if (deleteConfirmDialog!=null){
                deleteConfirmDialog.setOnActionListener(deleteConfirmListener)
            }
            removeConfirmDialog=activity!!.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "0810") as AlertDialogFragment?
            if (removeConfirmDialog!=null){
                removeConfirmDialog.setOnActionListener(removeConfirmListener)
            }

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both layouts must contain every id looked up below, because each lookup is non-null
        // asserted.
        val layoutId = if (isMulti) R.layout.fragment_del_bid else R.layout.fragment_del_bid_single
        val root: View = inflater.inflate(layoutId, container, false)
        icBack = root.findViewById<View>(R.id.ic_back)!!
        tvItemNum = root.findViewById<TextView>(R.id.tv_item_num)!!
        lvBid = root.findViewById<ListView>(R.id.lv_bid)!!
        btnDelBid = root.findViewById<Button>(R.id.btn_del_bid)!!
        // The bottom spacer is always hidden on this screen.
        val viewBottomSpace = root.findViewById<View>(R.id.ic_space)
        viewBottomSpace!!.visibility = View.GONE
        val tvTitle = root.findViewById<View>(R.id.tv_title) as TextView
        tvTitle.text = "入札削除"

        btnDelBid.setOnClickListener(this)
        icBack.setOnClickListener(this)
        lvBid.setOnItemClickListener(ItemClickListener(this, 1))
        ViewUtil.expandTouchArea(icBack, 40)
        context

        DMOApplication.setScreenName("A-03-17-入札削除")

        return root
    }

    /**
     * Saves every field that onCreate and onActivityCreated read back; the list position comes
     * from the live ListView rather than from currentPosition.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_CAN_LOAD_MORE, canLoadMore)
        outState.putBoolean(ARG_IS_CAN_LOAD_MORE, isCallingLoadMore)
        outState.putInt(ARG_CURRENT_PAGE, currentPage)
        outState.putInt(ARG_POSITION_INDEX, lvBid.firstVisiblePosition)
        outState.putInt(ARG_USER_ID, userId)
        outState.putSerializable(ARG_DATA_LIST, bids)
        outState.putBoolean(ARG_IS_MULTI, isMulti)
        outState.putInt(ARG_TOTAL_COUNT, totalCount)
        outState.putInt(ARG_ITEM_NUM, itemNum)
        outState.putInt(ARG_POSITION_DELETE, positionDelete)
        outState.putInt(ARG_REMOVE_INDEX, removeIndex)
        outState.putBoolean(ARG_IS_FINISHING, isFinishing)
        outState.putString(ARG_CRUMB_KEY, crumbKey)
        super.onSaveInstanceState(outState)
    }

    /**
     * The adapter calls this near the end of the list; loadBids also refuses to run while a load
     * is in flight.
     */
    override fun onLoadMore() {
        if (canLoadMore) {
            loadBids()
        }
    }

    override fun onItemClicked(position: Int) {
        openProfile(position)
    }

    /**
     * Row delete buttons open the same confirmation as the bottom button, but for their own row.
     */
    override fun onDeleteItem(position: Int) {
        if (!isClickAllowed()) {
            return
        }
        showDeleteDialog(position)
    }

    /**
     * Sends the user to LoginActivity, flagged as expired, when the session lapses.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 8)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    /*** API called  ***/

    private fun loadBids() {

        // Returns if a load is already in flight; both the success and error callbacks clear the
        // flag.
        if (isCallingLoadMore) {
            return
        }
        isCallingLoadMore = true
        // Marks the last request as a load, which shouldHandleBackPress reads.
        setApiType(API_STATUS_GET)
        DeleteBidApi()
        // With exec=0 the form body fetches one page, and multi_del_flg is 1 in multi mode. For
        // example, item 5 in single mode on page 1 sends i=5&exec=0&multi_del_flg=0&p=1.
        val gsonRequest = GsonRequest<DeleteBidResponse>(
            1, "https://www.shop.example/ServiceApi/V2/_deleteBid", DeleteBidResponse::class.java,
            { response: DeleteBidResponse -> onBidsLoaded(this, response) },
            { _ ->
                isCallingLoadMore = false
                dismissProgressDialog()
            },
            "i=" + itemId + "&exec=" + 0 + "&multi_del_flg=" + (if (isMulti) 1 else 0) + "&p=" + currentPage
        )
        ViewUtils2.enqueueRequest(DMOApplication.Companion, gsonRequest)
    }

    /**
     * In multi mode the user id comes from the clicked row; in single mode position is ignored and
     * the userId set by onBidsLoaded is used.
     */
    fun openProfile(position: Int) {
        val userId = if (isMulti) bids[position].userId else this.userId
        val bundle = Bundle()
        bundle.putInt("ARG_USER_ID", userId)
        bundle.putInt("ARG_SCREEN_TYPE", 0)
        bundle.putBoolean("ARG_EDIT_MODE", false)
        val fragment: DMOBaseFragment = ProfileFragment.newInstance(bundle)
        // The profile opens one fragment level deeper than this one.
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(parentFragmentManager, fragment)
    }

    /**
     * Stores isFinish and position in fields before showing the dialog, so the listener and a
     * recreated fragment can use them; an empty list shows nothing.
     */
    private fun showRemoveDialog(position: Int,isFinish: Boolean) {
        if (bids.size == 0) {
            return
        }
        isFinishing=isFinish
        removeIndex=position
        val title = resources.getString(R.string.title_remove_alert)
        val message = resources.getString(R.string.message_remove_alert)
        val positive: String = resources.getString(R.string.action_alert_ok)
        val params = Bundle()
        params.putString("ARGS_TITLE", title)
        // The alert message is formatted with the nickname of the bid being removed.
        params.putString("ARGS_MESSAGE", String.format(message, bids[position].nickname))
        params.putString("ARGS_POSITIVE", positive)
        val fragment = AlertDialogFragment.newInstance(params, removeConfirmListener)
        fragment.setTargetFragment(this, 1)
        val fragmentManager = activity!!.supportFragmentManager
        fragment.show(fragmentManager, AlertDialogFragment.tag + "0810")

    }

    /**
     * Returns on an empty list; the position is kept in positionDelete for the listener and for
     * saved state.
     */
    private fun showDeleteDialog(position: Int) {
        if (bids.size == 0) {
            return
        }
        positionDelete=position
        val title = resources.getString(R.string.title_del_bid_alert)
        val message = resources.getString(R.string.message_del_bid_alert)
        val positive: String = resources.getString(R.string.action_alert_batch)
        val negative: String = resources.getString(R.string.action_cancel)
        val params = Bundle()
        params.putString("ARGS_TITLE", title)
        params.putString("ARGS_MESSAGE", String.format(message, bids[position].nickname))
        params.putString("ARGS_POSITIVE", positive)
        params.putString("ARGS_NEGATIVE", negative)
        val fragment = AlertDialogFragment.newInstance(params, deleteConfirmListener)
        fragment.setTargetFragment(this, 1)
        val fragmentManager = activity!!.supportFragmentManager
        fragment.show(fragmentManager, AlertDialogFragment.tag + "088")
    }

    /**
     * Sends exec=1 with the bid's price, user id and URL-encoded nickname, plus crumbKey. The
     * position is captured in the callback, so the response refers to the row chosen when the
     * request was made. position must be a valid index into bids.
     */
    fun deleteBid(position: Int) {
        showProgressDialog()
        setApiType(API_STATUS_DELETE)
        // currentIndex lets shouldHandleBackPress send this delete again.
        currentIndex=position
        DeleteBidApi()
        val request = GsonRequest<DeleteBidResponse>(
            1, "https://www.shop.example/ServiceApi/V2/_deleteBid", DeleteBidResponse::class.java,
            { response: DeleteBidResponse -> onDeleteResponse(this, position, response) },
            { _ -> dismissProgressDialog() },
            "i=" + itemId + "&exec=" + 1 + "&multi_del_flg=" +
                    0 + "&del_bid_price=" + bids[position].bidPrice + "&del_user_id=" + (bids[position].userId) + "&del_user_nn=" +
                    URLEncoder.encode(bids[position].nickname.toString(), "UTF-8") + "&crumb_key=" + URLEncoder.encode(crumbKey.toString(), "UTF-8")
        )
        ViewUtils2.enqueueRequest(DMOApplication.Companion, request)
    }

    companion object {
        /**
         * Values stored with setApiType, telling shouldHandleBackPress which request ran last.
         */
        private const val API_STATUS_GET =0
        private const val API_STATUS_DELETE =1
        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; each key must match on both
         * sides.
         */
        private const val ARG_CAN_LOAD_MORE = "ARG_CAN_LOAD_MORE"
        private const val ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE"
        private const val ARG_IS_CAN_LOAD_MORE = "ARG_IS_CAN_LOAD_MORE"
        private const val ARG_POSITION_INDEX = "ARG_POSITION_INDEX"
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_DATA_LIST = "ARG_DATA_LIST"
        private const val ARG_IS_MULTI = "ARG_IS_MULTI"
        private const val ARG_TOTAL_COUNT = "ARG_TOTAL_COUNT"
        private const val ARG_ITEM_NUM = "ARG_ITEM_NUM"
        private const val ARG_POSITION_DELETE = "ARG_POSITION_DELETE"
        private const val ARG_REMOVE_INDEX = "ARG_REMOVE_INDEX"
        private const val ARG_IS_FINISHING = "ARG_IS_FINISHING"
        private const val ARG_CRUMB_KEY = "ARG_CRUMB_KEY"

        /**
         * Ignores responses that arrive after the fragment is detached, and stops if
         * handleResponse consumes the response. Otherwise it updates the counts and, only when
         * resultCode is 1, asks to remove the row; with a single bid left, confirming closes the
         * screen instead.
         */
        private fun onDeleteResponse(fragment: DeleteBidFragment, position: Int, response: DeleteBidResponse) {
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }
            fragment.dismissProgressDialog()
            if (fragment.handleResponse(response, true)) {
                return
            }
            DMOLog.logDebug("dev", "Delete result code " + response.resultCode)
            fragment.itemNum = response.itemNum
            fragment.totalCount = response.totalCount
            if (fragment.itemNum > 0) {
                fragment.tvItemNum.text = fragment.itemNum.toString() + fragment.resources.getString(R.string.format_unit)
            }
            if (response.resultCode == 1) {
                if (fragment.bids.size == 1) {
                    fragment.showRemoveDialog(position,true)
                } else {
                    fragment.showRemoveDialog(position,false)
                }
            }

        }
        /**
         * Clears the in-flight flag before the detached check, so a late response never blocks
         * later loads.
         */
        @JvmStatic
        fun onBidsLoaded(fragment: DeleteBidFragment, response: DeleteBidResponse) {
            fragment.isCallingLoadMore = false
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }
            if(fragment.handleResponse(response, true)) {
                fragment.dismissProgressDialog()
                return
            }
            // Each load refreshes the crumb key used by later deletes.
            fragment.crumbKey=response.crumb_key
            fragment.itemNum = response.itemNum
            fragment.totalCount = response.totalCount
            val totalCount = fragment.totalCount
            fragment.adapter.setMulti(totalCount > 1)
            if (fragment.itemNum > 0) {
                fragment.tvItemNum.text = fragment.itemNum.toString() + fragment.resources.getString(R.string.format_unit)
            }
            if (fragment.currentPage < response.totalPageCount) {
                fragment.currentPage++
                fragment.canLoadMore=true
            }else{
                fragment.canLoadMore=false
            }
            // Multi mode appends each page to bids; otherwise the list is rebuilt to hold exactly
            // one bid.
            if (response.bids!=null &&  fragment.isMulti) {
                fragment.bids.addAll(response.bids!!)
            } else {
                fragment.bids.clear()
                // With a total of one and a non-empty bid list, that bid is used. Otherwise a row
                // is built from the response's del fields.
                if(response.totalCount==1 && response.bids!=null && response.bids!!.size>0){
                    fragment.bids.add(response.bids!![0])
                    // This userId is the one openProfile uses in single mode.
                    fragment.userId=if(response.bids!![0]!= null) response.bids!![0]!!.userId  else response.delUserId
                    fragment.userNickName=if(response.bids!![0]!!.nickname!= null) response.bids!![0]!!.nickname!!  else response.NICKNAME!!
                }else{
                    fragment.userId=response.delUserId
                    fragment.userNickName=response.NICKNAME!!
                    val deleteBid=BidDelete()
                    deleteBid.nickname=response.delUserNn
                    deleteBid.userId=response.delUserId
                    deleteBid.bidPrice=response.delBidPrice
                    deleteBid.bidDate=response.delBidDate
                    fragment.bids.add(deleteBid)
                }
            }
            fragment.adapter.notifyDataSetChanged()
            // The button shows only when totalCount is at most 1.
            fragment.btnDelBid.visibility=if (fragment.totalCount>1) View.GONE else View.VISIBLE
            fragment.dismissProgressDialog()
        }
    }
}

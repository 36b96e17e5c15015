/*
 * Drives a live coin auction for one preoku item, whose id comes from the fragment arguments. On
 * each resume, refreshScreen posts _getPreokuItem. The answer arrives through EventBus in onEvent,
 * which copies the auction state into fields, redraws, and may send the entry request, start a
 * countdown or show the result before opening the socket.io connection. Socket handlers in the
 * companion update the same fields and then post numbered actions to the main-looper handler, so
 * view work runs on the main thread. The bid box and its +/- buttons change only the text, while
 * sendBid posts _biddingPreoku. onPause stops events, closes the socket and cancels the timer.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentRealTimeBidBinding
import com.solleria.app.dialog.RealTimeBidPopUpDialogFragment
import com.solleria.app.dialog.RealTimeBidResultFragmentDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.BiddingPreokuResponse
import com.solleria.app.entities.PreokuItemResponse
import com.solleria.app.model.RealtimeBidFragmentViewModel
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil
import io.socket.client.IO
import io.socket.client.Socket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import okhttp3.OkHttpClient
import java.net.URI
import javax.net.ssl.SSLContext

/* Views of the real-time bid layout, whose binding only has generic names */
internal val FragmentRealTimeBidBinding.itemTitleText: TextView get() = textView1
internal val FragmentRealTimeBidBinding.currentPriceText: TextView get() = textView4
internal val FragmentRealTimeBidBinding.countDownText: TextView get() = textView5
internal val FragmentRealTimeBidBinding.joinCountText: TextView get() = textView6
internal val FragmentRealTimeBidBinding.statusText: TextView get() = textView7
internal val FragmentRealTimeBidBinding.bidCountText: TextView get() = textView8
internal val FragmentRealTimeBidBinding.topBidderText: TextView get() = textView9
internal val FragmentRealTimeBidBinding.baseCoinText: TextView get() = textView14
internal val FragmentRealTimeBidBinding.bonusCoinText: TextView get() = textView15
internal val FragmentRealTimeBidBinding.coinInput: EditText get() = editText
internal val FragmentRealTimeBidBinding.bidButton: ImageView get() = imageView6
internal val FragmentRealTimeBidBinding.minusCoinButton: ImageView get() = imageView7
internal val FragmentRealTimeBidBinding.plusCoinButton: ImageView get() = imageView8

/**
 * Real-time (preoku) auction screen: loads the preoku item, joins its socket.io room, follows the
 * server's state pushes and sends coin bids.
 */
class RealTimeBidFragment : DMOBaseFragment(), RealTimeBidPopUpDialogFragment.OnBackBtnListener,
    RealTimeBidResultFragmentDialogFragment.OnBackBtnResultListener {

    /**
     * Carries the _getPreokuItem result to the EventBus subscriber; receivedTime is the local time
     * of arrival and is used to work out the server clock offset.
     */
    inner class PreokuItemResponseEvent : ApiEventBase<PreokuItemResponse> {
        var receivedTime: Long = 0

        constructor(response: PreokuItemResponse, receivedTime: Long) : super(response) {
            this.receivedTime = receivedTime
        }

        constructor(error: VolleyError) : super(error)
    }

    inner class BaseResponseEvent : ApiEventBase<BaseResponse> {
        constructor(response: BaseResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    inner class BiddingPreokuResponseEvent : ApiEventBase<BiddingPreokuResponse> {
        constructor(response: BiddingPreokuResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Set only between onCreateView and onDestroyView; async callbacks read it with a null check
     * because the view can already be gone.
     */
    private var _binding: FragmentRealTimeBidBinding? = null
    /**
     * Non-null only while a connection is open; connectSocket refuses to open a second one and
     * closeSocket clears it.
     */
    private var socket: Socket? = null
    private var preokuItem: PreokuItemResponse? = null
    private var itemId = 0
    private var inputCoin = 0
    private var baseCoinNum = 0
    private var bonusCoinNum = 0
    private var joinNum = 0
    /**
     * One of the PREOKU_ST_* codes; it is written by the item response and by socket pushes, and
     * it gates the bid button.
     */
    private var preokuSt = 0
    private var currentPrice = 0
    private var preokuEndDate = 0L
    /**
     * Server clock minus local clock in milliseconds; adding it to System.currentTimeMillis gives
     * the server's current time.
     */
    private var serverTimeDiff = 0L
    private var countDownTimer: CountDownTimer? = null
    private var popUpDialog: RealTimeBidPopUpDialogFragment? = null
    /**
     * Bound to the main looper so socket callbacks can hand view updates to the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Throws between onDestroyView and the next onCreateView; code that may run late uses _binding
     * instead.
     */
    fun getBinding(): FragmentRealTimeBidBinding = _binding!!

    fun getInputCoin(): Int = inputCoin

    fun setInputCoin(inputCoin: Int) {
        this.inputCoin = inputCoin
    }

    fun getBaseCoinNum(): Int = baseCoinNum

    fun setBaseCoinNum(baseCoinNum: Int) {
        this.baseCoinNum = baseCoinNum
    }

    fun getBonusCoinNum(): Int = bonusCoinNum

    fun setBonusCoinNum(bonusCoinNum: Int) {
        this.bonusCoinNum = bonusCoinNum
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRealTimeBidBinding.inflate(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemId = arguments?.getInt("PREOKU_ITEM_ID", 0) ?: 0
        val binding = getBinding()
        // The +/- buttons below only write the field's text, so every coin change goes through
        // this watcher.
        binding.coinInput.addTextChangedListener(RealTimeBidFragmentInitViewsClosure4(this))
        binding.bidButton.setOnClickListener { sendBid() }
        binding.minusCoinButton.setOnClickListener {
            // Stops at 0: with inputCoin 0 the click does nothing, so the field never gets a
            // negative count.
            if (inputCoin > 0) binding.coinInput.setText((inputCoin - 1).toString())
        }
        binding.plusCoinButton.setOnClickListener { binding.coinInput.setText((inputCoin + 1).toString()) }
        binding.swipeRefreshLayout.setOnRefreshListener { refreshScreen() }
        // Bidding stays off until a loaded state and a valid coin count enable it through
        // updateCoinButtons.
        binding.bidButton.isEnabled = false
        binding.bidButton.setImageResource(R.drawable.bid_btn_disactive)
        DMOApplication.setScreenName("A-08-\u30ea\u30a2\u30eb\u30bf\u30a4\u30e0\u5165\u672d")
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here and unsubscribing in onPause means request results are delivered only
        // while the screen is resumed.
        EventBus.getDefault().register(this)
        // Reloads on every resume because onPause closed the socket; the new item answer opens it
        // again.
        refreshScreen()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Drops the socket and its listeners so no push reaches a paused screen.
        closeSocket(this)
        countDownTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any posted UI actions so none of them runs after the binding is cleared.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    /**
     * Each request gets one listener for success and one for error, told apart by the number given
     * to RealTimeBidResponseListener.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> listenerOf(responseType: Int): Response.Listener<T> =
        RealTimeBidResponseListener(this, responseType) as Response.Listener<T>

    /** Loads the preoku item (_getPreokuItem) */
    fun refreshScreen() {
        // An itemId of 0 means the PREOKU_ITEM_ID argument was missing, so nothing is loaded.
        if (itemId == 0) return
        val request = GsonRequest(
            Request.Method.POST, "https://www.shop.example/ShopServiceApi/V2/_getPreokuItem",
            PreokuItemResponse::class.java,
            listenerOf(0), RealTimeBidResponseListener(this, 1), "i=$itemId"
        )
        DMOApplication.enqueueRequest(request)
    }

    /** Tells the server the user joins this preoku (_entryPreoku) */
    private fun sendEntry() {
        // Sent again on every item answer whose preokuEnableFlg is 1, so each refresh repeats the
        // entry.
        val request = GsonRequest(
            Request.Method.POST, "https://www.shop.example/ShopServiceApi/V2/_entryPreoku",
            BaseResponse::class.java,
            listenerOf(2), RealTimeBidResponseListener(this, 3),
            "i=$itemId&crumb_key=" + DMOApplication.instance.crumbKey
        )
        DMOApplication.enqueueRequest(request)
    }

    /** Sends a coin bid (_biddingPreoku) */
    private fun sendBid() {
        // Returns before showing the progress dialog, so an empty bid never leaves a dialog open.
        if (inputCoin <= 0) return
        showProgressDialog()
        val request = GsonRequest(
            Request.Method.POST, "https://www.shop.example/ShopServiceApi/V2/_biddingPreoku",
            BiddingPreokuResponse::class.java,
            listenerOf(4), RealTimeBidResponseListener(this, 5),
            "i=$itemId&c=$inputCoin&crumb_key=" + DMOApplication.instance.crumbKey
        )
        DMOApplication.enqueueRequest(request)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreokuItemResponseEvent) {
        // The pull-to-refresh spinner stops first, whatever the outcome.
        _binding?.swipeRefreshLayout?.isRefreshing = false
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        val response = event.response ?: return
        // A true result from handleResponse ends processing, and the earlier state stays in place.
        if (handleResponse(response, true)) return
        preokuItem = response
        preokuSt = response.preokuSt
        currentPrice = response.currentPrice
        preokuEndDate = response.preokuEndDate
        // serverDate is in seconds; for example, a serverDate of 1000 gives 1,000,000 ms, and with
        // receivedTime 998,000 the offset is +2,000 ms, meaning the local clock is 2 s behind.
        serverTimeDiff = response.serverDate * 1000 - event.receivedTime
        baseCoinNum = response.baseCoinNum
        bonusCoinNum = response.bonusCoinNum
        // The fields above must be set first because updateBidUi and the countdown read them.
        updateBidUi(this)
        if (preokuSt == PREOKU_ST_ENDED) showResult(this, response)
        if (preokuSt == PREOKU_ST_BEFORE) startPreokuCountDown(this)
        if (response.preokuEnableFlg == 1) sendEntry()
        // Runs last; it does nothing when a socket is already open or the auction has ended.
        connectSocket(response)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseResponseEvent) {
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        handleResponse(event.response, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BiddingPreokuResponseEvent) {
        dismissProgressDialog()
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        val response = event.response ?: return
        if (handleResponse(response, true)) return
        baseCoinNum = response.baseCoinNum
        bonusCoinNum = response.bonusCoinNum
        // Clearing the field resets the coin count through the text watcher after a bid is
        // accepted.
        _binding?.coinInput?.setText("")
        refreshBidView()
        handler.post(RealTimeBidRunnable(this, 0))
    }

    private fun connectSocket(response: PreokuItemResponse) {
        // Skips the connection when one exists, when there is no socket URL, or when the auction
        // is already over.
        if (socket != null || response.socketURL.isNullOrEmpty() || response.preokuSt == PREOKU_ST_ENDED) return
        try {
            val options = IO.Options()
            // A new Manager per call, so a reconnect does not reuse the closed connection.
            options.forceNew = true
            options.reconnection = true
            // The item id goes in the handshake query as well as in the c2s_join message.
            options.query = "i=$itemId"
            val client = createHttpClient()
            // The same OkHttp client serves both the polling and the WebSocket transports.
            options.callFactory = client
            options.webSocketFactory = client
            val uri = URI(response.socketURL)
            val url = URI(uri.scheme, null, uri.host, if (response.socketPort > 0) response.socketPort else uri.port,
                uri.path, null, null)
            val newSocket = IO.socket(url, options)
            // Every handler is registered before connect so no early event is missed.
            newSocket.on(Socket.EVENT_CONNECT, RealTimeBidSocketListener(this, 0))
            newSocket.on("s2c_join_start", RealTimeBidSocketListener(this, 1))
            newSocket.on("s2c_update_st", RealTimeBidSocketListener(this, 2))
            newSocket.on("s2c_bid_ed", RealTimeBidSocketListener(this, 3))
            newSocket.on("s2c_polling", RealTimeBidSocketListener(this, 4))
            newSocket.on("s2c_join_num", RealTimeBidSocketListener(this, 5))
            newSocket.on(Socket.EVENT_DISCONNECT, RealTimeBidSocketListener(this, 6))
            newSocket.on(Socket.EVENT_CONNECT_ERROR, RealTimeBidSocketListener(this, 7))
            // Assigned before connect because onSocketConnect emits through fragment.socket.
            socket = newSocket
            newSocket.connect()
        } catch (e: Exception) {
            // The exception is only logged; if it happens before the assignment, socket stays null
            // and the next refreshScreen tries again.
            DMOLog.logDebug("RealTimeBidFragment", "socket: " + e.message)
        }
    }

    /** Reconnects after the socket was closed */
    fun reconnectSocket() {
        val response = preokuItem ?: return
        // Closing first is needed, because connectSocket returns at once while socket is non-null.
        closeSocket(this)
        connectSocket(response)
    }

    fun refreshBidView() {
        val binding = _binding ?: return
        binding.baseCoinText.text = StringUtil.formatPrice(baseCoinNum.toString())
        binding.bonusCoinText.text = StringUtil.formatPrice(bonusCoinNum.toString())
        updateCoinButtons(inputCoin)
    }

    fun updateCoinInputHint() {
        val binding = _binding ?: return
        // Coins left after the typed amount; for example, base 3 + bonus 2 − input 4 gives 1, and
        // a result below 0 shows as 0.
        val rest = baseCoinNum + bonusCoinNum - inputCoin
        binding.coinInput.hint = StringUtil.formatPrice(maxOf(rest, 0).toString())
    }

    fun updateCoinButtons(coin: Int) {
        val binding = _binding ?: return
        // Example with base 3 and bonus 2: coins 1 to 5 enable bidding, while 0 or 6 disable it;
        // any state other than open also disables it.
        val enable = coin > 0 && coin <= baseCoinNum + bonusCoinNum && preokuSt == PREOKU_ST_OPEN
        binding.bidButton.isEnabled = enable
        binding.bidButton.setImageResource(if (enable) R.drawable.bid_btn_active else R.drawable.bid_btn_disactive)
        binding.minusCoinButton.isEnabled = coin > 0
        // At 5 coins out of 3+2 the plus button turns off, so the buttons cannot pass the balance.
        binding.plusCoinButton.isEnabled = coin < baseCoinNum + bonusCoinNum
    }

    override fun onBackButtonClicked(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onBackBtnResult(activity: FragmentActivity) {
        activity.supportFragmentManager.popBackStack()
    }

    private fun runOnUi(action: Int) {
        // Socket callbacks do not run on the Android main thread, so view work is posted to the
        // main-looper handler as a numbered action.
        handler.post(RealTimeBidRunnable(this, action))
    }

    companion object {
        /**
         * Auction state codes as sent in preokuSt by the item API and the socket pushes.
         */
        const val PREOKU_ST_BEFORE = 0
        const val PREOKU_ST_OPEN = 1
        const val PREOKU_ST_ENDED = 2

        /**
         * Null when there are no arguments or when the first one is not a JSONObject.
         */
        private fun firstJson(args: Array<Any?>?): JSONObject? = args?.firstOrNull() as? JSONObject

        @JvmStatic
        fun onSocketConnect(fragment: RealTimeBidFragment) {
            val join = JSONObject()
            join.put("i", fragment.itemId)
            fragment.socket?.emit("c2s_join", join)
        }

        @JvmStatic
        fun onS2cJoinStart(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            val json = firstJson(args)
            // Keeps the previous count when the payload is missing or has no joinNum.
            fragment.joinNum = json?.optInt("joinNum", fragment.joinNum) ?: fragment.joinNum
            // Opens the auction whatever the payload holds.
            fragment.preokuSt = PREOKU_ST_OPEN
            fragment.runOnUi(11)
            fragment.runOnUi(4)
        }

        @JvmStatic
        fun onS2cUpdateSt(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            val json = firstJson(args) ?: return
            // Ignores pushes until an item has been loaded.
            val item = fragment.preokuItem ?: return
            // optInt falls back to the current value, so a push without a key leaves that field
            // unchanged.
            fragment.preokuSt = json.optInt("preokuSt", fragment.preokuSt)
            fragment.currentPrice = json.optInt("currentPrice", fragment.currentPrice)
            if (fragment.preokuSt == PREOKU_ST_ENDED) fragment.runOnUi(3) else fragment.runOnUi(11)
        }

        @JvmStatic
        fun onS2cBidEd(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            val json = firstJson(args)
            val item = fragment.preokuItem ?: return
            if (json != null) fragment.currentPrice = json.optInt("currentPrice", fragment.currentPrice)
            fragment.runOnUi(11)
            fragment.runOnUi(6)
        }

        @JvmStatic
        fun onS2cPolling(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            val json = firstJson(args) ?: return
            val item = fragment.preokuItem ?: return
            fragment.currentPrice = json.optInt("currentPrice", fragment.currentPrice)
            fragment.preokuEndDate = json.optLong("preokuEndDate", fragment.preokuEndDate)
            fragment.runOnUi(11)
        }

        @JvmStatic
        fun onS2cJoinNum(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            val json = firstJson(args)
            // Accepts either an object with joinNum or a bare number; for example, args [42] gives
            // 42.
            fragment.joinNum = json?.optInt("joinNum", fragment.joinNum) ?: (args?.firstOrNull() as? Number)?.toInt() ?: fragment.joinNum
            fragment.runOnUi(4)
        }

        @JvmStatic
        fun onSocketDisconnect(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            // Only logs; reconnection is left to the client's reconnection option.
            DMOLog.logDebug("RealTimeBidFragment", "disconnect " + args?.firstOrNull())
        }

        @JvmStatic
        fun onSocketConnectError(fragment: RealTimeBidFragment, args: Array<Any?>?) {
            DMOLog.logDebug("RealTimeBidFragment", "connect error " + args?.firstOrNull())
            fragment.runOnUi(2)
        }

        @JvmStatic
        fun closeSocket(fragment: RealTimeBidFragment) {
            val socket = fragment.socket ?: return
            // Listeners are removed before disconnecting, so the disconnect event does not reach
            // the fragment.
            socket.off()
            socket.disconnect()
            // Clearing the field lets connectSocket open a new socket later.
            fragment.socket = null
        }

        @JvmStatic
        fun updateBidUi(fragment: RealTimeBidFragment) {
            val binding = fragment._binding ?: return
            val item = fragment.preokuItem ?: return
            // The bid count and top bidder come from the loaded item and change only on reload,
            // while the price follows socket pushes.
            binding.itemTitleText.text = item.itemTitle ?: ""
            binding.currentPriceText.text = StringUtil.formatPrice(fragment.currentPrice.toString())
            binding.bidCountText.text = item.realtimeBidNum.toString()
            binding.topBidderText.text = item.bidNickname
            // Any code other than 0 or 1 shows the ended text.
            binding.statusText.text = when (fragment.preokuSt) {
                PREOKU_ST_BEFORE -> fragment.getString(R.string.realtime_bid_before)
                PREOKU_ST_OPEN -> fragment.getString(R.string.realtime_bid_open)
                else -> fragment.getString(R.string.realtime_bid_ended)
            }
            fragment.refreshBidView()
            refreshJoinCounts(fragment)
        }

        @JvmStatic
        fun refreshJoinCounts(fragment: RealTimeBidFragment) {
            fragment._binding?.joinCountText?.text = fragment.joinNum.toString()
        }

        @JvmStatic
        fun syncLayoutHeight(fragment: RealTimeBidFragment) {
            val binding = fragment._binding ?: return
            binding.nestedScrollView.requestLayout()
        }

        @JvmStatic
        fun setPreokuStateEnded(fragment: RealTimeBidFragment) {
            fragment.preokuSt = PREOKU_ST_ENDED
            fragment.countDownTimer?.cancel()
            updateBidUi(fragment)
            closeSocket(fragment)
            fragment.refreshScreen()
        }

        @JvmStatic
        fun dismissDialogAndResume(fragment: RealTimeBidFragment) {
            // The AllowingStateLoss variant still works after the activity has saved its state.
            fragment.popUpDialog?.dismissAllowingStateLoss()
            fragment.popUpDialog = null
            fragment.refreshScreen()
        }

        @JvmStatic
        fun startPreokuCountDown(fragment: RealTimeBidFragment) {
            val item = fragment.preokuItem ?: return
            // Cancels any earlier timer so only one countdown runs.
            fragment.countDownTimer?.cancel()
            // Estimated server time; startDate is in seconds and is multiplied by 1000 to compare
            // in milliseconds.
            val now = System.currentTimeMillis() + fragment.serverTimeDiff
            val remain = item.startDate * 1000 - now
            // No timer is started once the start time has passed.
            if (remain <= 0) return
            fragment.countDownTimer = object : CountDownTimer(remain, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val sec = millisUntilFinished / 1000
                    fragment._binding?.countDownText?.text =
                        String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60)
                }

                override fun onFinish() {
                    fragment._binding?.countDownText?.text = ""
                    fragment.runOnUi(8)
                }
            }.start()
        }

        @JvmStatic
        fun showFirstPopUp(fragment: RealTimeBidFragment) {
            showPopUp(fragment, 0)
        }

        @JvmStatic
        fun showSecondPopUp(fragment: RealTimeBidFragment) {
            showPopUp(fragment, 1)
        }

        private fun showPopUp(fragment: RealTimeBidFragment, showType: Int) {
            val activity = fragment.activity ?: return
            // Showing a dialog from a detached fragment is avoided.
            if (!fragment.isAdded) return
            val dialog = RealTimeBidPopUpDialogFragment()
            val args = Bundle()
            args.putInt("ARGS_SHOW_TYPE", showType)
            dialog.arguments = args
            dialog.setBackListener(fragment)
            // The reference is kept so dismissDialogAndResume can close this dialog.
            fragment.popUpDialog = dialog
            dialog.show(activity.supportFragmentManager, RealTimeBidPopUpDialogFragment::class.java.name)
        }

        /** Shows the ended auction's result (RealTimeBidResultFragmentDialogFragment) from the item's answer, once */
        @JvmStatic
        fun showResult(fragment: RealTimeBidFragment, item: PreokuItemResponse) {
            val activity = fragment.activity ?: return
            if (!fragment.isAdded) return
            // The view model holds the shown dialog, so later ended answers, and reloads after
            // rotation, do not show a second result.
            val viewModel = ViewModelProvider(fragment).get(RealtimeBidFragmentViewModel::class.java)
            if (viewModel.resultDialog != null) return
            val dialog = RealTimeBidResultFragmentDialogFragment()
            val args = Bundle()
            args.putString("ARGS_USER_ICON", item.bidIcon)
            args.putString("ARGS_USER_NAME", item.bidNickname)
            args.putInt("ARGS_BID_PRICE", item.currentPrice)
            args.putInt("ARGS_RESERVE_BID_NUM", item.reserveBidNum)
            args.putInt("ARGS_REALTIME_BID_NUM", item.realtimeBidNum)
            dialog.arguments = args
            dialog.setBackListener(fragment)
            viewModel.resultDialog = dialog
            dialog.show(activity.supportFragmentManager, RealTimeBidResultFragmentDialogFragment.TAG)
        }

        /** Client for the socket's TLS connection: the platform's default certificate and host checks */
        @JvmStatic
        fun createHttpClient(): OkHttpClient {
            // A TLS context built from this single trust manager; the same object is also handed
            // to OkHttp, which needs it together with the factory.
            val trustManager = RealTimeBidFragmentSetSSLSocketFactoryTmClosure()
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf(trustManager), null)
            return OkHttpClient.Builder()
                .sslSocketFactory(context.socketFactory, trustManager)
                .hostnameVerifier(PlatformHostnameVerifier(0))
                .build()
        }
    }
}

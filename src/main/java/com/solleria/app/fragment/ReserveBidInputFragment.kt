/*
 * Lets a user place a reserve bid on one item by choosing a coin count and a price from a spinner,
 * then confirming and sending the bid. When first created, or when reached through the back-press
 * and registration hooks, the fragment posts the item id to the reserve-item endpoint. The reply
 * is kept in the shared view model and fills the fee, the coin balances and the price list. Taps
 * change the coin and price held in the view model. Submit checks both values, opens a confirm
 * dialog, copies the values into fields, and posts the bid; a successful reply replaces this
 * screen with the result fragment.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.facebook.R
import com.solleria.app.apis.BiddingPreokuReservApi
import com.solleria.app.apis.GetPreokuReservItemApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentReserveBidInputBinding
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.ReserveBidConfirmDialogFragment
import com.solleria.app.entities.BiddingPreokuReservResponse
import com.solleria.app.entities.GetPreokuReservItemResponse
import com.solleria.app.model.ReserveBidInputFragmentViewModel
import com.solleria.app.utils.StringUtil

/**
 * Plays three roles: a screen fragment, the click handler for its own views, and the confirm
 * dialog's callback.
 */
@SuppressLint("UseRequireInsteadOfGet")
class ReserveBidInputFragment :
    DMOBaseFragment(),
    View.OnClickListener,
    ReserveBidConfirmDialogFragment.OnShowReserveBidListener {
    /**
     * Non-null only between onCreateView and onDestroyView; async callbacks check it before
     * touching views.
     */
    private var _binding: FragmentReserveBidInputBinding? = null
    /**
     * Throws if read while the view does not exist, so it is used only from view-bound code paths.
     */
    internal val binding: FragmentReserveBidInputBinding
        get() = _binding!!
    /**
     * Taken from arguments in onActivityCreated, with 0 when absent, and sent as the i parameter
     * of both requests.
     */
    private var itemId: Int = 0
    /**
     * Copy of the coin count made when the confirm dialog opens, so the request sends exactly the
     * values the dialog showed.
     */
    private var reserveBidCoin: Int = 0
    private var reserveBidPrice: Int = 0
    internal lateinit var viewModel: ReserveBidInputFragmentViewModel
    /**
     * Reloads the item and re-attaches the logged-in listeners, then returns true.
     */
    override fun shouldHandleBackPress(isFullScreen: Boolean): Boolean {
        loadReserveItem()
        setupLoggedInViews()
        return true
    }

    /**
     * Navigates as a side effect. With a single back-stack entry it pushes a web page on top and
     * returns true. When opened from a push it removes itself before showing the page, then
     * returns true. Otherwise it only returns false.
     */
    override fun isFullScreen(): Boolean {
        val isFromPush = arguments?.getBoolean("FROM_PUSH", false) ?: false
        return if (activity!!.supportFragmentManager.backStackEntryCount == 1) {
            val bundle = bundleOf("ARG_URL" to convertDlpoUrl("https://www.shop.example/_hitprice_top"))
            val f = WebViewFragment.newInstance(bundle)
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, f)
            true
        } else if (isFromPush) {
            removeFragmentFromStack()
            showWebFragment("https://www.shop.example/_hitprice_top")
            true
        } else {
            false
        }
    }

    /**
     * Loads from the server only on a fresh start. After a recreation the view model still holds
     * the last reply, so the screen is rebound from it without a new request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        itemId = arguments?.getInt("ARG_ITEM_ID") ?: 0
        if (savedInstanceState == null) {
            loadReserveItem()
        } else {
            // Null if the first load never succeeded, in which case nothing is rebound.
            viewModel.responseData?.let { response ->
                bindReserveItem(response)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so inputCoin, inputPrice, priceList and responseData outlive
        // configuration changes.
        viewModel = ViewModelProvider(this)[ReserveBidInputFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentReserveBidInputBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val actionBar = binding.actionBar
        actionBar.titleView.text = getString(com.solleria.app.R.string.reserve_bid_input_title)
        val toolbar = actionBar.toolbar
        toolbar.setNavigationIcon(com.solleria.app.R.mipmap.ic_back_arrow)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Recreated with every new view. bindReserveItem fills this same list later and notifies
        // the adapter built on it, so the list must exist before any reply is bound.
        viewModel.priceList = ArrayList()
        viewModel.spinnerAdapter = ArrayAdapter(binding.currencySpinner.context, com.solleria.app.R.layout.currency_spinner_item, viewModel.priceList!!)
        viewModel.spinnerAdapter.setDropDownViewResource(com.solleria.app.R.layout.currency_spinner_item_dropdown)
        binding.currencySpinner.adapter = viewModel.spinnerAdapter
        binding.currencySpinner.onItemSelectedListener = ReserveBidInputFragmentInitViewsClosure2(this)
        // Logged-out users see the alternate layout with the amount fixed at 0 and the stepper and
        // value controls disabled until they log in.
        if (LoginManager.hasSessionCookie()) {
            setupLoggedInViews()
        } else {
            binding.layout.visibility = View.GONE
            binding.layout2.visibility = View.VISIBLE
            binding.amountInput.setText("0")
            binding.amountInput.isEnabled = false
            binding.helpIcon.isEnabled = false
            binding.infoIcon.isEnabled = false
            binding.helpIcon.setImageResource(com.solleria.app.R.mipmap.ic_help_error)
            binding.infoIcon.setImageResource(com.solleria.app.R.mipmap.ic_info_error)
            binding.valueText.background = binding.valueText.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_value_normal)
            binding.valueText.setTextColor(Color.parseColor(getString(com.solleria.app.R.color.reserve_bid_value_text_normal)))
            binding.valueText.isEnabled = false
        }

        // Both icons load and wrap their own drawable, so each gets its own tint.
        val leftArrowIcon = view.context.getDrawable(com.solleria.app.R.drawable.ic_reserve_arrow)?.let { drawable ->
            DrawableCompat.wrap(drawable)
        }
        if (leftArrowIcon != null) {
            leftArrowIcon.setTint(ContextCompat.getColor(view.context, com.solleria.app.R.color.reserve_bid_arrow_icon_tint))
            leftArrowIcon.setTintMode(PorterDuff.Mode.SRC_IN)
            binding.backIcon.setImageDrawable(leftArrowIcon)
        }

        val closeIcon = view.context.getDrawable(com.solleria.app.R.drawable.ic_reserve_arrow)?.let { drawable ->
            DrawableCompat.wrap(drawable)
        }
        if (closeIcon != null) {
            closeIcon.setTint(ContextCompat.getColor(view.context, com.solleria.app.R.color.reserve_bid_close_icon_tint))
            closeIcon.setTintMode(PorterDuff.Mode.SRC_IN)
            binding.closeIcon.setImageDrawable(closeIcon)
        }

        val preferences = DMOApplication.instance.sharePreferenceHelper!!
        // The refresh hint stays visible only until the first value-text tap stores the flag.
        if (preferences.getBoolean("KEY_SHOW_COACH_MARK", false)) {
            binding.refreshIcon.visibility = View.INVISIBLE
        } else {
            binding.refreshIcon.visibility = View.VISIBLE
        }
        binding.valueText.setOnClickListener(this)
        binding.hintText.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        context
        DMOApplication.setScreenName("A-07-1-予約入札")
    }

    override fun onReserveBidConfirmed() {
        submitReserveBid()
    }

    interface OnShowReserveBidListener : ReserveBidConfirmDialogFragment.OnShowReserveBidListener

    /**
     * Taps are dropped while isClickAllowed says no, which guards against repeated taps.
     */
    override fun onClick(v: View) {
        if (!isClickAllowed()) return
        when (v.id) {
            binding.valueText.id -> {
                // Without a loaded reply the random fill is skipped, but the coach-mark flag below
                // is still stored.
                viewModel.responseData?.let { response ->
                    if (LoginManager.hasSessionCookie()) {
                        val baseCoinNum = response.baseCoinNum
                        val totalCoin = baseCoinNum + response.bonusCoinNum
                        // Because let is inline, this return leaves onClick itself, so a zero
                        // balance also skips storing the coach-mark flag.
                        if (totalCoin == 0) {
                            return
                        }
                        // Picks a coin count from 1 to the total balance inclusive; with base 3
                        // and bonus 2 the result is one of 1 to 5.
                        viewModel.inputCoin = (1..totalCoin).random()

                        binding.amountInput.setText(StringUtil.formatPrice(viewModel.inputCoin.toString()))
                    }
                    // randomList is priceList shifted down by one once the placeholder is removed,
                    // which is why the index below adds 1 to get back to the spinner position.
                    val randomList = ArrayList(viewModel.priceList)
                    // 毎回ダミーテキストを選ばないように　リストから削除する必要がある
                    randomList.removeAt(0)
                    // An item with no price amounts leaves only the placeholder; this return skips
                    // only the price pick, so the flag is still stored.
                    if (randomList.isEmpty()) return@let
                    val randomString = randomList.random()
                    // Drops the last character, which is where bindReserveItem appended the
                    // currency suffix; an entry built as 500 plus a one-character suffix parses to
                    // 500.
                    viewModel.inputPrice = Integer.parseInt(randomString.substring(0, randomString.length - 1))
                    // リストから金額を任意でとりだし、Spinnerにセットする
                    val spinnerPosition = randomList.indexOf(randomString) + 1
                    binding.currencySpinner.setSelection(spinnerPosition)
                    viewModel.spinnerPosition = spinnerPosition
                }
                val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
                sharePreferenceHelper.putBoolean("KEY_SHOW_COACH_MARK", true)
                binding.refreshIcon.visibility = View.INVISIBLE
            }
            binding.hintText.id -> {
                // 1入力と入札金額の「ダミーテキスト」
                if (LoginManager.hasSessionCookie()) {
                    // Resets the coin count to its minimum of 1; the spinner goes back to the
                    // placeholder entry at position 0.
                    viewModel.inputCoin = 1
                    binding.amountInput.setText(StringUtil.formatPrice(viewModel.inputCoin.toString()))
                }
                binding.currencySpinner.setSelection(0)
                viewModel.spinnerPosition = 0
            }
            binding.submitButton.id -> {
                // ボタンタップ時
                var isPriceValid = true // 購入価格の入力チェック用フラグ
                // Submit does nothing until the item reply has arrived.
                viewModel.responseData?.let { response ->
                    if (!LoginManager.hasSessionCookie()) {
                        // 未ログイン時はアカウント登録ダイアログフラグメントを表示
                        val registrationDialog = NewRegistrationDialogFragment()
                        registrationDialog.arguments = bundleOf(
                            "ARGS_REGISTRATION_AU_ID" to 1, "ARG_JUST_STAY" to true,
                        )
                        registrationDialog.show(activity!!.supportFragmentManager, NewRegistrationDialogFragment::class.java.name)
                        // Remembered so initReserveScreen reloads the item and switches to the
                        // logged-in views once registration finishes.
                        viewModel.isNewRegister = true
                    } else if (response.PC_REG_USER == 1 && viewModel.availSt == 0 && response.SERV_ST == 0) {
                        requestCanKakin(false, activity!!, false)
                    } else {
                        // ログイン時
                        // タップしたときに金額が「ダミーテキスト」である場合確認ダイアログフラグメントを表示しない
                        if (viewModel.inputPrice <= 0) {
                            binding.totalText.text = getString(com.solleria.app.R.string.reserve_bid_total_none)
                            binding.totalText.visibility = View.VISIBLE
                            binding.currencySpinner.background = binding.currencySpinner.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_error)
                            // The coin check below still runs, so price and balance errors can
                            // both show, but the dialog opens only when the price is valid.
                            isPriceValid = false
                        }
                        // 1入力と入札金額の入力欄のバリデーション
                        val baseCoinNum = response.baseCoinNum
                        val totalCoin = baseCoinNum + response.bonusCoinNum
                        // A coin count over the balance shows the balance error; with base 2,
                        // bonus 1 and input 4, 3 < 4 fails.
                        if (totalCoin < viewModel.inputCoin) {
                            binding.balanceText.text = getString(com.solleria.app.R.string.reserve_bid_balance_none)
                            binding.balanceText.visibility = View.VISIBLE
                            binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_error)
                        } else if (isPriceValid) {
                            displayConfirmationDialog(response)
                        }
                    }
                }
            }
            // Leaves this screen. If the fragment now in the content container is already a web
            // view, the top page is loaded there; otherwise a new one is pushed.
            binding.headerLayout.id -> {
                removeFragmentFromStack()
                val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.content)
                if (fragment is WebViewFragment) {
                    fragment.loadUrlIfChanged(convertDlpoUrl("https://www.shop.example/_hitprice_top"))
                } else {
                    showWebFragment("https://www.shop.example/_hitprice_top")
                }
            }
        }
    }

    companion object

    /**
     * No bound check is done here. updateReserveButtons disables the plus control once the count
     * reaches the balance, which is what keeps repeated taps in range.
     */
    fun incrementReserveCoin() {
        viewModel.inputCoin += 1
        binding.amountInput.setText(StringUtil.formatPrice(viewModel.inputCoin.toString()))
        updateReserveButtons(viewModel.inputCoin)
    }

    /**
     * Like incrementReserveCoin, this relies on updateReserveButtons disabling the minus control
     * at 1.
     */
    fun decrementReserveCoin() {
        viewModel.inputCoin -= 1
        binding.amountInput.setText(StringUtil.formatPrice(viewModel.inputCoin.toString()))
        updateReserveButtons(viewModel.inputCoin)
    }

    /**
     * Sends the item id as a form body. A reply goes to handleReserveItemResponse; any failure
     * goes to disableReserveControls, which also closes the progress dialog opened here.
     */
    fun loadReserveItem() {
        showProgressDialog()
        GetPreokuReservItemApi()
        val listener = Response.Listener<GetPreokuReservItemResponse> { response -> handleReserveItemResponse(response) }
        val errorListener = Response.ErrorListener { disableReserveControls() }
        val body = "i=$itemId"
        val gsonRequest = GsonRequest(
            Request.Method.POST,
            "https://www.shop.example/ShopServiceApi/V2/_getPreokuReservItem",
            GetPreokuReservItemResponse::class.java,
            listener,
            errorListener,
            body,
        )
        ViewUtils2.enqueueRequest(DMOApplication.Companion, gsonRequest)
    }

    private fun showWebFragment(url: String) {
        val bundle = bundleOf("ARG_URL" to convertDlpoUrl(url))
        val f = WebViewFragment.newInstance(bundle)
        f.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, f)
    }

    /**
     * Skips everything if the view is already gone, because a reply can arrive after
     * onDestroyView.
     */
    fun bindReserveItem(response: GetPreokuReservItemResponse) {
        _binding?.let { binding ->
            binding.feeText.text = getString(com.solleria.app.R.string.reserve_bid_fee, response.updAmount)
            // Coin fields are set only for a logged-in reply with a non-zero USER_ID. A positive
            // balance starts at 1; a zero balance fixes the field at 0 and disables it.
            if (LoginManager.hasSessionCookie() && response.USER_ID != 0) {
                if (response.baseCoinNum + response.bonusCoinNum > 0) {
                    viewModel.inputCoin = 1
                    this.binding.amountInput.setText(StringUtil.formatPrice(viewModel.inputCoin.toString()))
                    this.binding.amountInput.isEnabled = true
                } else {
                    viewModel.inputCoin = 0
                    this.binding.amountInput.isEnabled = false
                    this.binding.amountInput.setText("0")
                }
                updateReserveButtons(viewModel.inputCoin)
            }
            // Rebuilt on each bind, with the placeholder always at index 0; onClick and the price
            // checks depend on that position.
            viewModel.priceList?.clear()
            viewModel.priceList!!.add(getString(com.solleria.app.R.string.reserve_bid_price_select))
            response.amountList.forEach {
                viewModel.priceList!!.add("${it.amount}${getString(com.solleria.app.R.string.currency_yen_suffix)}")
            }
            viewModel.spinnerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Needs responseData, so it does nothing before the first successful load.
     */
    fun updateReserveButtons(coin: Int) {
        val response = viewModel.responseData ?: return
        val baseCoinNum = response.baseCoinNum
        val totalCoin = response.bonusCoinNum + baseCoinNum

        // 入力コインの状態に応じてボタンの設定
        if (totalCoin == 0) {
            binding.valueText.background = binding.valueText.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_value_normal)
            binding.valueText.setTextColor(Color.parseColor(getString(com.solleria.app.R.color.reserve_bid_value_text_normal)))
            binding.valueText.isEnabled = false
        } else {
            binding.valueText.background = binding.valueText.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_value_error)
            binding.valueText.setTextColor(Color.parseColor(getString(com.solleria.app.R.color.reserve_bid_value_text_error)))
            binding.valueText.isEnabled = true
        }

        // The plus control (helpIcon) is enabled while coin is from 1 up to total minus 1; with a
        // total of 5 it works for 1 to 4, and a total of 1 always disables it.
        if (coin in 1 until totalCoin) {
            binding.helpIcon.isEnabled = true
            binding.helpIcon.setImageResource(com.solleria.app.R.mipmap.ic_help_normal)
        } else {
            binding.helpIcon.isEnabled = false
            binding.helpIcon.setImageResource(com.solleria.app.R.mipmap.ic_help_error)
        }

        // The minus control (infoIcon) is enabled for 2 to total, so the count cannot be lowered
        // below 1 by tapping.
        if (coin in 2..totalCoin) {
            binding.infoIcon.isEnabled = true
            binding.infoIcon.setImageResource(com.solleria.app.R.mipmap.ic_info_normal)
        } else {
            binding.infoIcon.isEnabled = false
            binding.infoIcon.setImageResource(com.solleria.app.R.mipmap.ic_info_error)
        }

        // ポイントの表示
        val remainingCoin = baseCoinNum - coin
        if (remainingCoin >= 0) {
            binding.titleText.text = StringUtil.formatPrice(remainingCoin.toString())
            binding.labelText.text = StringUtil.formatPrice(response.bonusCoinNum.toString())
        } else {
            binding.titleText.text = "0"
            val bonusRemaining = response.bonusCoinNum + remainingCoin
            if (bonusRemaining >= 0) {
                binding.labelText.text = StringUtil.formatPrice(bonusRemaining.toString())
            } else {
                binding.labelText.text = "0"
            }
        }
    }

    /**
     * Each call adds another text watcher, while the focus and click listeners replace the earlier
     * ones.
     */
    fun setupLoggedInViews() {
        binding.layout.visibility = View.VISIBLE
        binding.layout2.visibility = View.GONE

        val addBiddingTextChangedListener = ReserveBidInputFragmentInitViewLoginClosure(this)
        binding.amountInput.addTextChangedListener(addBiddingTextChangedListener)

        val biddingFocusListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            setReserveInputBackground(hasFocus)
        }

        binding.amountInput.onFocusChangeListener = biddingFocusListener

        binding.infoIcon.setOnClickListener { decrementReserveCoin() }

        binding.helpIcon.setOnClickListener { incrementReserveCoin() }
    }

    /**
     * Focused and unfocused backgrounds; updateReserveWarning can later replace either with the
     * error background.
     */
    private fun setReserveInputBackground(hasFocus: Boolean) {
        if (hasFocus) {
            binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_focused)
        } else {
            binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_normal)
        }
    }

    /**
     * Has no effect when no reply is loaded or the total balance is 0. Otherwise it shows the
     * short-balance error for counts of 0 or less, the over-balance error for counts above the
     * total, and hides the message otherwise.
     */
    internal fun updateReserveWarning() {
        viewModel.responseData?.let { response ->
            val totalCoin = response.baseCoinNum + response.bonusCoinNum
            if (totalCoin > 0) {
                if (viewModel.inputCoin <= 0) {
                    binding.balanceText.text = getString(com.solleria.app.R.string.reserve_bid_balance_short)
                    binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_error)
                    binding.balanceText.visibility = View.VISIBLE
                } else if (totalCoin < viewModel.inputCoin) {
                    binding.balanceText.text = getString(com.solleria.app.R.string.reserve_bid_balance_none)
                    binding.balanceText.visibility = View.VISIBLE
                    binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_error)
                } else {
                    binding.balanceText.visibility = View.GONE
                    binding.amountInput.background = binding.amountInput.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_input_focused)
                }
            }
        }
    }

    /**
     * Sends the values copied into reserveBidPrice and reserveBidCoin, so
     * displayConfirmationDialog must run first. The stored crumb key goes with them, and an empty
     * string is used when none is saved.
     */
    fun submitReserveBid() {
        val preferences = DMOSharedPreferenceHelper(DMOApplication.instance)
        val crumbKey = preferences.getString("CRUMB_KEY_PREF", "")
        showProgressDialog()
        BiddingPreokuReservApi()
        val requestListener = Response.Listener<BiddingPreokuReservResponse> { response -> handleBiddingResponse(response) }
        // A failed request only closes the progress dialog; the user stays on this screen with
        // their input intact.
        val errorListener = Response.ErrorListener { dismissProgressDialog() }
        val body = "i=$itemId&bp=$reserveBidPrice&c=$reserveBidCoin&crumb_key=$crumbKey"
        val gsonRequest = GsonRequest(
            Request.Method.POST, "https://www.shop.example/ShopServiceApi/V2/_biddingPreokuReserv", BiddingPreokuReservResponse::class.java,
            requestListener, errorListener, body,
        )
        DMOApplication.instance.requestQueue!!.add(gsonRequest)
    }

    /**
     * Copies the current price and coin into fields before showing the dialog; the listener set
     * here is what sends the bid on confirm.
     */
    private fun displayConfirmationDialog(response: GetPreokuReservItemResponse) {
        reserveBidPrice = viewModel.inputPrice
        reserveBidCoin = viewModel.inputCoin
        val bundle = bundleOf(
            "ARGS_ITEM_ID" to itemId,
            "ARGS_ITEM_IMAGE" to response.thumbnail.toString(),
            "ARGS_ITEM_NAME" to response.itemTitle.toString(),
            "ARGS_BID_PRICE" to viewModel.inputPrice,
            "ARGS_BID_COIN" to viewModel.inputCoin,
        )
        val reserveBidConfirmDialogFragment = ReserveBidConfirmDialogFragment()
        reserveBidConfirmDialogFragment.arguments = bundle
        reserveBidConfirmDialogFragment.setOnShowReserveBidListener(object : OnShowReserveBidListener {
            override fun onReserveBidConfirmed() {
                submitReserveBid()
            }
        })
        reserveBidConfirmDialogFragment.show(activity!!.supportFragmentManager, ReserveBidConfirmDialogFragment::class.java.name)
    }

    /**
     * Setting availSt to 2 turns off the requestCanKakin branch in submit. The reload and view
     * switch happen only if submit opened the registration dialog.
     */
    fun initReserveScreen() {
        viewModel.availSt = 2
        if (viewModel.isNewRegister) {
            loadReserveItem()
            setupLoggedInViews()
            viewModel.isNewRegister = false
        }
    }

    /**
     * The progress dialog and network error are shown even when the view is gone; only the control
     * changes need the binding.
     */
    fun disableReserveControls() {
        dismissProgressDialog()
        showErrorForNetwork(23)
        if (_binding == null) return
        binding.amountInput.isEnabled = false
        binding.helpIcon.isEnabled = false
        binding.infoIcon.isEnabled = false
        binding.helpIcon.setImageResource(com.solleria.app.R.mipmap.ic_help_error)
        binding.infoIcon.setImageResource(com.solleria.app.R.mipmap.ic_info_error)
        binding.valueText.background = binding.valueText.context.getDrawable(com.solleria.app.R.drawable.bg_reserve_value_normal)
        binding.valueText.setTextColor(Color.parseColor(getString(com.solleria.app.R.color.reserve_bid_value_text_normal)))
        binding.valueText.isEnabled = false
        // Also disables the hint text, which the logged-out setup leaves enabled.
        binding.hintText.isEnabled = false
    }

    fun handleBiddingResponse(response: BiddingPreokuReservResponse?) {
        dismissProgressDialog()
        // Ignores replies that arrive after the fragment has left its activity.
        if (response != null && isAdded && activity != null) {
            // Only result 1 counts as success; any other value is passed to the shared error
            // handler.
            if (response.result == 1) {
                DMOApplication.instance.trackAdjustEvent(getString(com.solleria.app.R.string.event_04c7))
                val bundle = Bundle()
                bundle.putSerializable("ARG_RESPONSE", response)
                bundle.putInt("ARGS_ITEM_ID", itemId)
                val fragment = ReserveBidResultFragment()
                fragment.arguments = bundle
                // Removes this input screen before pushing the result, so the user does not come
                // back to it.
                removeFragmentFromStack()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
            } else {
                handleResponseError(response, 0)
            }
        }
    }

    fun handleReserveItemResponse(response: GetPreokuReservItemResponse?) {
        dismissProgressDialog()
        if (response == null) return
        // Stored before the error check, so later taps and updates use this reply even when it
        // reports errors; only the binding is skipped then.
        viewModel.responseData = response
        viewModel.availSt = response.AVAIL_ST
        if (response.error_list.isNullOrEmpty()) {
            bindReserveItem(response)
        } else {
            handleResponseError(response, 0)
        }
    }
}

/*
 * Shows a purchase screen in one of two forms, a free-trial offer or a paid re-purchase, chosen
 * from intent extras. The main button's label and color come from remote config in onCreate.
 * Tapping a purchase button shows a loading overlay, disables the purchase buttons and calls
 * CanKakinAndroidApi. handlePaidDetailResponse then either shows an error dialog built by
 * extractError, or stores userIdHash and kakinST and starts the billing SKU query.
 * handleBuyResponse records conversion events chosen by kakinST, returns the stay and login flags
 * with RESULT_OK and finishes. Other taps open fixed pages in WebViewActivity, and onClick drops
 * repeated taps made within one second.
 */
package com.solleria.app.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.solleria.app.R
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.apis.NoticeLogApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.ActivityPaidDetailBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.Error
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.fragment.AsyncHelpers
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.utils.ImageUtil
import com.solleria.app.utils.InAppBillingUtil
import com.nostra13.universalimageloader.core.ImageLoader

import io.repro.android.Repro

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.garleno.sdk.Dlpo

import org.threeten.bp.Period

/**
 * Receives its own view clicks and the SimpleAlertDialogFragment callbacks; the companion
 * functions take the activity as a parameter so they can reach its private fields.
 */
class PaidDetailActivity : DMOBaseActivity(), View.OnClickListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {
    
    /**
     * Remote-config label for the main button; when null or empty the layout's own text is kept,
     * and the re-purchase branch of onCreate overwrites it anyway.
     */
    private var btnWord: String? = null
    /**
     * Holds "#" followed by the remote-config value; for example "ff0000" becomes "#ff0000" (7
     * characters) and is kept, while "fff" becomes "#fff" (4 characters) and is replaced by a
     * color resource string.
     */
    private var btnColor: String? = null
    /**
     * Read from the ARGS_REGIST_COMPLETE_STAY extra and passed back as ARG_JUST_STAY in the result
     * intent of handleBuyResponse.
     */
    private var isStay: Boolean = false
    /**
     * Read from its extra and passed back under the same key in the result intent of
     * handleBuyResponse.
     */
    private var isLoginAu: Boolean = false
    /**
     * Set in onCreate from ARG_KAKIN_ST (1 when there are no extras at all), then replaced by the
     * server's KAKIN_ST; 0 selects the first set of conversion and tracking events, and any other
     * value selects the second set.
     */
    private var kakinST: Int = DEFAULT_VALUE
    
    /**
     * Time of the last accepted tap; rejected taps do not update it, so the interval is always
     * measured from an accepted tap.
     */
    private var lastClickTime: Long = 0
    
    /**
     * Intent extras captured in onCreate; null makes every value read in onCreate fall back to its
     * inline default.
     */
    private var recieveBundle: Bundle? = null
    /**
     * Filled from the paid-detail response before the billing SKU query starts.
     */
    private var userIdHash: String? = null
    
    private lateinit var binding: ActivityPaidDetailBinding
    
    /**
     * Because lastClickTime starts at 0, the first tap always passes; after a tap accepted at time
     * t, a tap at t+800 ms is dropped and one at t+1200 ms is accepted.
     */
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime
        } else {
            return
        }
        var intent: Intent? = null
        when (view.id) {
            // The header button and the price button start the same request as the pay button; the
            // buttons stay disabled until handlePaidDetailResponse or the failure callback
            // re-enables them.
            binding.paidMoney.id, binding.headerTitleText.id -> {
                showLoading()
                setButtonsEnabled(false)
                val api = CanKakinAndroidApi()
                api.request(
                    { response -> handlePaidDetailResponse(this, response) },
                    {
                        hideLoading()
                        setButtonsEnabled(true)
                    }
                )
                // The return skips the startActivity at the end, which only the link branches use.
                return
            }

            binding.paidDetailLayout.payButton.id -> {
                showLoading()
                setButtonsEnabled(false)
                val api = CanKakinAndroidApi()
                api.request(
                    { response -> handlePaidDetailResponse(this, response) },
                    {
                        hideLoading()
                        setButtonsEnabled(true)
                    }
                )
                return
            }

            // Each link view opens WebViewActivity with a fixed page under ARG_URL; a view id that
            // matches no branch leaves intent null, so nothing starts.
            binding.bottomPaidType.id -> {
                intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "ARG_URL",
                    "https://www.service.example/kiyaku/"
                )
            }

            binding.leftPaidBgColor.id -> {
                intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "ARG_URL",
                    "https://www.service.example/ppolicy.html"
                )
            }

            binding.rightPaidBgColor.id -> {
                intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "ARG_URL",
                    "https://www.service.example/guide/forapp.html"
                )
            }

            binding.paidOptionLayout.id -> {
                intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "ARG_URL",
                    "https://www.service.example/geri_user_service.html"
                )
            }
        }
        if (intent != null) {
            startActivity(intent)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars with light status-bar icons on a transparent bar;
        // applyWindowInsets then pads the content so it clears the bars.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        binding = ActivityPaidDetailBinding.inflate(layoutInflater)
        // The same transition pair is applied again in onPause.
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
        setContentView(binding.root)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyWindowInsets(this, v, insets)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Both remote values are read before any view is styled, because the button text and
        // background below depend on them.
        val repro = Repro.getRemoteConfig()
        btnWord = repro.get(getString(R.string.free_trial_btn_word)).asString()
        btnColor = ("#" + repro.get(getString(R.string.free_trial_btn_color)).asString())
        if (btnColor!!.length < 7) {
            btnColor = getString(R.color.free_trial_original_mbok_color)
        }
        
        // Reports the raw remote values for the screen-shown event, with an empty string for null;
        // the color is recorded without the "#" prefix.
        val param = linkedMapOf<String, String>()
        if (btnWord != null) {
            param[getString(R.string.free_trial_btn_word)] = btnWord!!
        } else {
            param[getString(R.string.free_trial_btn_word)] = ""
        }
        val btnColorValue = repro.get(getString(R.string.free_trial_btn_color)).asString()
        if (btnColorValue != null) {
            param[getString(R.string.free_trial_btn_color)] = btnColorValue
        } else {
            param[getString(R.string.free_trial_btn_color)] = ""
        }
        DMOApplication.instance
            .trackReproWithProperties(getString(R.string.repro_event_app_purchase_main_show_purchase_initial_screen), param)
        DMOApplication.instance
            .trackRepro(getString(R.string.uacf_permission_dialog_show_purchase_initial_screen))
        // Hides the loading overlay 500 ms after creation, whatever the state of any request.
        val handler = Handler()
        handler.postDelayed({ hideLoading() }, 500)
        if (intent != null) {
            recieveBundle = intent.extras
        }
        // Loads the alert icon before the rest of the screen is filled in.
        var imageUtil = ImageUtil
        val context: Context = binding.alertIconView.context
        imageUtil.loadResourceImage(context, binding.alertIconView)
        if (!TextUtils.isEmpty(btnWord)) {
            binding.paidMoney.text = btnWord
            binding.headerTitleText.text = btnWord
        }
        // A color string that Color.parseColor rejects is swallowed, so the drawable keeps its
        // layout color.
        var amountTextBackground = binding.paidMoney.background as GradientDrawable
        try {
            amountTextBackground.setColor(Color.parseColor(btnColor))
        } catch (ignored: Exception) {
        }
        amountTextBackground = binding.headerTitleText.background as GradientDrawable
        try {
            amountTextBackground.setColor(Color.parseColor(btnColor))
        } catch (ignored: Exception) {
        }
        binding.bottomPaidType.setOnClickListener(this)
        binding.leftPaidBgColor.setOnClickListener(this)
        binding.rightPaidBgColor.setOnClickListener(this)
        binding.paidOptionLayout.setOnClickListener(this)
        binding.paidDetailLayout.payButton.setOnClickListener(this)
        // Without extras the defaults are kakinST 1, pay-free 0, price 0 and an empty offer id;
        // with extras present, Bundle returns 0 or false for a missing key.
        kakinST = if (recieveBundle != null) recieveBundle!!.getInt("ARG_KAKIN_ST") else 1
        val androidPayFree = if (recieveBundle != null) recieveBundle!!.getInt("ARG_ANDROID_PAY_FREE") else 0
        val androidPrice = if (recieveBundle != null) recieveBundle!!.getInt("ARG_APP_PRICE") else 0
        val offerId = if (recieveBundle?.getString("ARG_OFFER_ID") != null) recieveBundle?.getString(
            "ARG_OFFER_ID"
        ) else ""

        val fromBanner = if (recieveBundle != null) recieveBundle!!.getBoolean("ARG_FROM_BANNER") else false
        
        binding.actionbar.titleText.text = getString(R.string.free_trial_title)
        binding.actionbar.toolbar.setNavigationIcon(R.mipmap.icon_back)
        binding.actionbar.toolbar.setNavigationOnClickListener { finish() }
        // Base date in seconds since the epoch, converted to milliseconds when the Date is built
        // below.
        val basedate = if (recieveBundle != null) recieveBundle!!.getInt("ARG_PAY_FREE_BASE_DATE") else 0
        val freeTrialPeriod =
            if (recieveBundle != null) recieveBundle!!.getString("ARG_FREE_TRIAL_PERIOD") else ""
        // Defaults to 30 days; otherwise the ISO-8601 period is parsed and only its days component
        // is used, so "P7D" gives 7 while "P1M" gives 0 because months are not converted to days.
        var duration = 30
        if (freeTrialPeriod != null && freeTrialPeriod.isNotEmpty()) {
            val p = Period.parse(freeTrialPeriod)
            duration = p.days
        }
        val d = Date(basedate.toLong() * 1000)
        
        val calendar = Calendar.getInstance()
        calendar.time = d
        // Adds duration minus one days, counting the base day as day one; with duration 7 the
        // shown day is six days after the base date.
        calendar.add(Calendar.DATE, duration - 1)
        
        // Produces month and day numbers without zero padding, followed by the Japanese month and
        // day markers.
        val format = SimpleDateFormat("M月d日")
        val date = format.format(calendar.time)
        // The tappable span opens the Google Play support page inside WebViewActivity.
        val linkSpanClickListener = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PaidDetailActivity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", GOOGLE_PLAY_SUPPORT_URL)
                startActivity(intent)
            }
        }
        val spannableString = SpannableString(getString(R.string.free_trial_remark))
        // The span covers the fixed character range 8 to 26 of the remark string, so changing that
        // string's wording moves or breaks the link.
        spannableString.setSpan(linkSpanClickListener, 8, 26, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.alertContentText.text = spannableString
        // LinkMovementMethod is needed for taps to reach the ClickableSpan.
        binding.alertContentText.movementMethod = LinkMovementMethod.getInstance()
        // The trial layout needs both the pay-free flag equal to 1 and a non-empty offer id;
        // anything else falls through to the re-purchase layout.
        if (androidPayFree == 1 && offerId != "") {
            binding.paidMoney.setOnClickListener(this)
            binding.headerTitleText.setOnClickListener(this)
            // The app price from the extras fills the same format string for both title views.
            binding.alertTitleText.text = String.format(getString(R.string.free_trial_free_term), androidPrice)
            binding.actImg.text = String.format(getString(R.string.free_trial_free_term), androidPrice)
            
            binding.paidName.text = String.format(getString(R.string.free_trial_product_name),androidPrice)
            
            // Shows the computed trial end day.
            binding.ttlPrice.text = date
            
            // Android O and newer convert the HTML label through AsyncHelpers; older versions use
            // the deprecated Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val priceText = AsyncHelpers.toSpanned(getString(R.string.free_trial_free_price_label))
                binding.creditType.text = priceText
                val priceValuText = AsyncHelpers.toSpanned(getString(R.string.free_trial_free_price_value))
                binding.cwshType.text = priceValuText
            } else {
                @Suppress("DEPRECATION")
                val priceText = Html.fromHtml(getString(R.string.free_trial_free_price_label))
                binding.creditType.text = priceText
                @Suppress("DEPRECATION")
                val priceValuText = Html.fromHtml(getString(R.string.free_trial_free_price_value))
                binding.cwshType.text = priceValuText
            }
            // The trial banner image is loaded from the service host using a relative path from
            // the companion object.
            val imageLoader = ImageLoader.getInstance()
            imageLoader.displayImage(
                "https://www.service.example/" + FREE_TRIAL_IMAGE,
                binding.statusIcon
            )
        } else {
            // The listeners are registered in this branch as well, so both layouts support the
            // same taps.
            binding.paidMoney.setOnClickListener(this)
            binding.headerTitleText.setOnClickListener(this)
            // Overwrites any remote-config label that was applied earlier.
            binding.paidMoney.text = getString(R.string.free_trial_free_text)
            binding.headerTitleText.text = getString(R.string.free_trial_free_text)
            
            // Hides the trial-only price and term views.
            binding.rightPaidText.visibility = View.GONE
            binding.propIcon.visibility = View.GONE
            binding.alertTitleText.visibility = View.GONE
            binding.actImg.visibility = View.GONE
            binding.paidLabel.visibility = View.GONE
            binding.paidType.visibility  = View.GONE
            
            binding.paidBank.text = getString(R.string.application_detail_name)
            binding.propOrder.visibility = View.GONE
            binding.phoneType.visibility = View.GONE
            val imageLoader = ImageLoader.getInstance()
            
            imageLoader.displayImage(
                "https://www.service.example/" + FEE_IMAGE,
                binding.statusIcon
            )
        }
        isStay = if (recieveBundle != null) recieveBundle!!.getBoolean("ARGS_REGIST_COMPLETE_STAY") else false
        isLoginAu = if (recieveBundle != null) recieveBundle!!.getBoolean("ARGS_REGIST_COMPLETE_LOGIN_AU") else false
        // The conversion id is chosen from the kakinST in the extras, because the server value has
        // not arrived yet.
        if (kakinST == 0) {
            Dlpo.fromContext(binding.root.context).requestConversion(
                getString(R.string.dl_point_manual_cv_id_1)
            )
        } else {
            Dlpo.fromContext(binding.root.context).requestConversion(
                getString(R.string.dl_point_manual_cv_id_1_1)
            )
        }
    }
    
    /**
     * paidSuccessLayout serves as the loading overlay.
     */
    fun showLoading() {
        binding.paidSuccessLayout.visibility = View.VISIBLE
    }
    
    fun hideLoading() {
        binding.paidSuccessLayout.visibility = View.GONE
    }
    
    /**
     * Covers exactly the three views that start the paid-detail request, which prevents a second
     * request while one is pending.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {
        binding.paidMoney.isEnabled = isEnabled
        binding.headerTitleText.isEnabled = isEnabled
        binding.paidDetailLayout.payButton.isEnabled = isEnabled
    }
    
    /**
     * Returns null only when error_list is null or empty. Entries are scanned in order and entries
     * with an empty code are skipped. The first code that starts with a listed prefix returns the
     * generic retry message at once; otherwise all messages are joined with newlines. For example,
     * codes A and B with messages x and y give "x\ny".
     */
    fun extractError(response: BaseResponse): Error? {
        if (response.error_list != null && response.error_list!!.isNotEmpty()) {
            val errorList = response.error_list
            var errorMessage = ""
            // The newline depends on the index and not on how many messages were already added, so
            // if entry 0 has an empty code and entry 1 has message b, the result is "\nb". If
            // every entry is skipped, a non-null Error with an empty message is returned.
            errorList?.indices?.forEach{ i ->
                val error = errorList[i]
                val errorCode = error.errorCode ?: ""
                val errorText = error.errorMessage
                if (TextUtils.isEmpty(errorCode)) {
                    return@forEach
                }
                // The prefix checks ignore case because the second argument to startsWith is true;
                // "errpurchase01" matches "ErrPurchase".
                if (
                    errorCode.startsWith(
                        "ErrPurchase", true
                    ) || errorCode.startsWith(
                        "ErrDeveloperPayload",
                        true
                    ) || errorCode.startsWith(
                        "ErrExistsPurchaseToken",
                        true
                    ) || errorCode.startsWith(
                        "ErrInvalidParameter",
                        true
                    ) || errorCode.startsWith(
                        "ErrUnknownUserId",
                        true
                    ) || errorCode.startsWith(
                        "ErrNotPcRegUser",
                        true
                    ) || errorCode.startsWith(
                        "ErrServSt",
                        true
                    ) || errorCode.startsWith(
                        "ErrSaimuSt",
                        true
                    ) || errorCode.startsWith(
                        "ErrOtherKakinUser",
                        true
                    ) || errorCode.startsWith(
                        "ErrUniquenesssUser",
                        true
                    ) || errorCode.startsWith(
                        "ErrOverAgainAPI",
                        true
                    ) || errorCode.startsWith(
                        "ErrSignature",
                        true
                    )
                ) {
                    return Error("Err", "", getString(R.string.retry_message))
                }
                if (i != 0) {
                    errorMessage += "\n"
                }
                errorMessage += errorText
            }
            // The caller treats any non-null result as a failure and shows its message.
            return Error("Err", "", errorMessage)
        }
        return null
    }
    
    /**
     * Maps billing codes 23, 27, 29 and 31 to their strings; any other code shows a dialog with
     * empty title, message and button. Any exception while building or showing the dialog is
     * discarded.
     */
    fun showErrorDialog(errorCode: Int) {
        try {
            var title = ""
            var message = ""
            var positive = ""
            when (errorCode) {
                23 -> {
                    title = getString(R.string.billing_closed_api_title)
                    message = getString(R.string.billing_closed_api_message)
                    positive = getString(R.string.app_update_title)
                }

                27 -> {
                    title = getString(R.string.billing_non_support_version_title)
                    message = getString(R.string.billing_non_support_version_message)
                    positive = getString(R.string.error_dialog_btn_ok)
                }

                29 -> {
                    title = getString(R.string.billing_not_exist_ga_title)
                    message = getString(R.string.billing_not_exist_ga_message)
                    positive = getString(R.string.error_dialog_btn_ok)
                }

                31 -> {
                    title = getString(R.string.billing_only_update_title)
                    message = getString(R.string.billing_only_update_message)
                    positive = getString(R.string.error_dialog_btn_ok)
                }

                else -> {}
            }
            val args = Bundle().apply {
                putString("ARGS_TITLE", title)
                putString("ARGS_MESSAGE", message)
                putString("ARGS_POSITIVE", positive)
            }
            val dialog = AlertDialogFragment.newInstance(args, null).apply {
                // the dialog for code 27 cannot be dismissed
                setCancelable(errorCode != 27)
            }
            // Adding the code to the tag gives each code its own fragment tag.
            dialog.show(
                supportFragmentManager,
                AlertDialogFragment.tag + errorCode
            )
            
        } catch (ignored: Exception) {
        }
    }
    
    /**
     * Uses the general error title and sets ARGS_TEXT_ALIGN; every call shares one fragment tag,
     * and any exception is discarded.
     */
    fun showAlertDialog(message: String, positive: String) {
        try {
            val title = getString(R.string.err_title_general)
            val args = Bundle().apply {
                putString("ARGS_TITLE", title)
                putString("ARGS_MESSAGE", message)
                putString("ARGS_POSITIVE", positive)
                putBoolean("ARGS_TEXT_ALIGN", true)
            }
            AlertDialogFragment.newInstance(
                args, null
            ).show(
                supportFragmentManager, AlertDialogFragment.tag
            )
        }catch (ignored: Exception){
            ignored.message
        }
    }
    
    override fun onPositive(dialog: AlertDialogFragment) {
    }
    
    override fun onNegative(dialog: AlertDialogFragment) {
    }
    
    override fun onNeutral(dialog: AlertDialogFragment) {
    }
    
    override fun onDialogDismissed(dialogFragment: AlertDialogFragment) {
    }
    
    /**
     * Opens the system add-account screen limited to Google accounts, with request code 7000.
     */
    override fun onPositiveClick() {
        val intent = Intent()
        intent.action = Settings.ACTION_ADD_ACCOUNT
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
        startActivityForResult(
            intent,
            (7000)
        )
    }
    
    override fun onNegativeClick(dialogFragment: SimpleAlertDialogFragment) {
    }
    
    override fun onNeutralClick(dialogFragment: SimpleAlertDialogFragment) {
    }
    
    /**
     * Applies the same transition pair as onCreate when the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
    }
    
    
    companion object {
        /**
         * The initial kakinST before onCreate reads the extras.
         */
        const val DEFAULT_VALUE: Int = 0
        /**
         * Taps closer together than this many milliseconds are dropped by onClick.
         */
        private const val MIN_CLICK_INTERVAL = 1000L
        private const val FEE_IMAGE: String = "image/sp/app/repurchase_main_android.png"
        private const val FREE_TRIAL_IMAGE: String = "image/sp/app/purchase_main_android.png"
        private const val GOOGLE_PLAY_SUPPORT_URL: String =
            "https://support.google.com/googleplay/answer/7018481?hl=ja&amp;co=GENIE.Platform%3DAndroid"
        /**
         * A null response only re-enables the buttons, without a message. An error shows the
         * extracted message and stops. Otherwise userIdHash and kakinST are stored and the SKU
         * query starts. If that query throws IllegalStateException, billing is initialized
         * instead, with a setup listener that carries the same user hash.
         */
        @JvmStatic
        fun handlePaidDetailResponse(activity: PaidDetailActivity, response: PaidDetailResponse?) {
            activity.hideLoading()
            if (response != null) {
                
                val error = activity.extractError(response)
                if (error != null) {
                    activity.showAlertDialog(
                        error.errorMessage!!,
                        activity.getString(R.string.error_dialog_btn_ok)
                    )
                    activity.setButtonsEnabled(true)
                    return
                }
                activity.userIdHash = response.userIdHash
                activity.kakinST = response.KAKIN_ST
                try{
                    InAppBillingUtil.getInstance().queryBillingSkuDetail(
                        PaidDetailSkuListener(
                            activity, response.userIdHash, false
                        ), activity
                    )
                }catch (e:  IllegalStateException){
                    InAppBillingUtil.getInstance().initInAppBilling(
                        activity,
                        true,
                        PaidDetailSetUpListener(
                            activity,
                            response.userIdHash,
                            activity
                        )
                    )
                } finally {
                    // The buttons are re-enabled once the billing call returns or the fallback
                    // starts, not when billing finishes.
                    activity.setButtonsEnabled(true)
                }
            } else {
                activity.setButtonsEnabled(true)
            }
        }
        
        /**
         * On error it shows the dialog and returns, leaving the screen open and the button state
         * unchanged. On success it tracks events chosen by kakinST, sets RESULT_OK with the two
         * flags, logs the completion event and finishes.
         */
        @JvmStatic
        fun handleBuyResponse(activity: PaidDetailActivity, response: BaseResponse?) {
            activity.hideLoading()
            val error = activity.extractError(response!!)
            if (error != null) {
                activity.showAlertDialog(
                    error.errorMessage!!,
                    activity.getString(R.string.error_dialog_btn_ok)
                )
                return
            }
            // kakinST here is the server value stored by handlePaidDetailResponse when that ran,
            // otherwise the value from the extras.
            if(activity.kakinST == 0){
                DMOApplication.instance
                    .trackRepro(activity.getString(R.string.repro_event_zero_marriage_purchase_sign_up))
                DMOApplication.instance
                    .trackAdjustEvent(activity.getString(R.string.adjust_purchase_zero_sign_up))
                activity.binding.root.context.let { Dlpo.fromContext(it) }.requestConversion(
                    activity.getString(R.string.dl_point_manual_cv_id_2)
                )
            }else{
                DMOApplication.instance
                    .trackRepro(activity.getString(R.string.repro_event_zero_purchase_sign_up))
                DMOApplication.instance
                    .trackAdjustEvent(activity.getString(R.string.adjust_purchase_repurchase_sign_up))
                activity.binding.root.context.let { Dlpo.fromContext(it) }.requestConversion(
                    activity.getString(R.string.dl_point_manual_cv_id_2_2)
                )
            }
            val intent = Intent()
            intent.putExtra("ARG_JUST_STAY", activity.isStay)
            intent.putExtra("ARGS_REGIST_COMPLETE_LOGIN_AU", activity.isLoginAu)
            activity.setResult(Activity.RESULT_OK, intent)
            val context: Context? = activity.binding.root.context
            DMOApplication.instance.logEvent(
                activity.getString(R.string.analytics_param_items_freetrial_complete)
            )
            activity.finish()
        }
        
        /**
         * Pads the root by the system-bar plus display-cutout insets on the left, right and
         * bottom, but not the top. Instead the loading view's height and the header's top padding
         * are set to the status-bar inset. For example, a top inset of 24 and a bottom of 48 with
         * no cutout give root padding (0, 0, 0, 48), a loading height of 24 and a header top
         * padding of 24.
         */
        fun applyWindowInsets(
            activity: PaidDetailActivity,
            v: View,
            insets: WindowInsetsCompat
        ) {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            v.setPadding(
                systemBarsInsets.left + displayCutoutInsets.left,
                0,
                systemBarsInsets.right + displayCutoutInsets.right,
                systemBarsInsets.bottom + displayCutoutInsets.bottom
            )
            val loadingView = activity.binding.viewPaidLoading
            val params = loadingView.layoutParams
            params.height = systemBarsInsets.top
            loadingView.layoutParams = params
            activity.binding.paidDetailHeader.setPadding(0, systemBarsInsets.top, 0, 0)
        }
        
        /**
         * Code 6 with isAutoPur queries purchases through BillingClientLifecycle using a
         * notice-log closure. Code 6 without it, and every other code, sends the billing error log
         * directly with no-op callbacks and an empty string.
         */
        @JvmStatic
        fun sendNoticeLog(activity: PaidDetailActivity, errorCode: Int, isAutoPur: Boolean) {
            when (errorCode) {
                6 -> {
                    if (isAutoPur) {
                        BillingClientLifecycle.getInstance(DMOApplication.instance).queryPurchases(
                            PaidDetailActivitySendNoticeLogClosure()
                        )
                    } else {
                        NoticeLogApi.sendBillingErrorLog(
                            { }, { }, 6, ""
                        )
                    }
                }
                else -> {
                    NoticeLogApi.sendBillingErrorLog(
                        { }, { }, errorCode, ""
                    )
                }
            }
        }
    }
    
}

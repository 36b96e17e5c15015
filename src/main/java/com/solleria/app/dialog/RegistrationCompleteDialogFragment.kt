/*
 * Shows the post-registration dialog as a full-screen slide-up view. Price, free period, points
 * and the stay/login flags come from the fragment arguments, and the start button's text and
 * colour come from Repro remote config. The benefit area is picked from the account status and
 * those numbers. Close and top taps dismiss the dialog and hand control back to the host activity,
 * and the start tap sends a CanKakinAndroidApi request. isStay and isLoginAu are internal so
 * RegistrationCompleteSkuListener can forward them to PaidDetailActivity.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dialog.listeners.RegistrationCompleteListener
import app.dispatch2.TaskRunnable
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentRegistrationCompleteBinding
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro

@SuppressLint("UseRequireInsteadOfGet")
class RegistrationCompleteDialogFragment: DMOBaseDialogFragment(),
    View.OnClickListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {
    /**
     * Backing field set in onCreateView and cleared in onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentRegistrationCompleteBinding? = null
    private val binding: FragmentRegistrationCompleteBinding
        get() = _binding!!
    /**
     * Argument values default to 0 when the key or the whole arguments bundle is missing.
     */
    private var freePeriod = 0
    private var issuePt = 0
    /**
     * Used as a flag: 0 takes the paid-price layout in onViewCreated, and any other value takes
     * the free-trial layout.
     */
    private var isAndroidPayFree = 0
    private var appPrice = 0
    /**
     * Internal rather than private because RegistrationCompleteSkuListener copies both flags into
     * the PaidDetailActivity intent.
     */
    internal var isStay = false
    internal var isLoginAu = false
    /**
     * Filled in onCreate from remote config and applied to the start button in onViewCreated.
     */
    private var btnWord: String? = null
    private var btnColor: String? = null
    /**
     * Stays null unless setTopClickedListener is called, and then the close button only dismisses.
     */
    private var topClickedListener: OnTopClickedListener? = null

    companion object {
        /**
         * Root padding takes the horizontal system-bar and cutout insets plus the bottom
         * system-bar inset, but no top padding; the top inset goes to the spacer height and the
         * container's top padding instead.
         */
        fun applyInsetsPadding(fragment: RegistrationCompleteDialogFragment, view: View, insets: WindowInsetsCompat) {
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            view.setPadding(
                systemBarsInsets.left + displayCutoutInsets.left, 0,
                systemBarsInsets.right + displayCutoutInsets.right, systemBarsInsets.bottom
            )

            // Needs a live binding, so this must only run between onCreateView and onDestroyView.
            fragment._binding!!.apply {
                statusBarSpace.layoutParams = statusBarSpace.layoutParams.apply {
                    height = systemBarsInsets.top
                }
                registrationContainer.setPadding(0, systemBarsInsets.top, 0, 0)
            }
        }
    }

    /**
     * In the shown code, only the anonymous object built in setTopClickedListener implements this.
     */
    interface OnTopClickedListener {
        fun onTopClicked()
    }

    interface OnRegistrationStartClickListener {
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The nullable arguments bundle falls back to the same defaults as a missing key.
        freePeriod = arguments?.getInt("ARGS_REGIST_COMPLETE_FREE_PERIOD", 0) ?: 0
        issuePt = arguments?.getInt("ARGS_REGIST_COMPLETE_ISSUE_POINT", 0) ?: 0
        isAndroidPayFree = arguments?.getInt("ARGS_REGIST_COMPLETE_ANDROID_PAY_FREE", 0) ?: 0
        appPrice = arguments?.getInt("ARGS_REGIST_COMPLETE_AU_PRICE", 0) ?: 0
        isStay = arguments?.getBoolean("ARGS_REGIST_COMPLETE_STAY", false) ?: false
        isLoginAu = arguments?.getBoolean("ARGS_REGIST_COMPLETE_LOGIN_AU", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentSlideUp)
        isCancelable = true

        /**
         * ReproSDKから取得する新規登録完了ダイアログのボタン設定.
         */
        val repro = Repro.getRemoteConfig()
        btnWord = repro.get(getString(R.string.repro_registration_complete_btn_word)).asString()
        // A "#" plus a six-digit hex value gives 7 characters; for example, "FFF" becomes "#FFF"
        // (4 characters), so the resource colour is used instead.
        btnColor = "#" + repro.get(getString(R.string.repro_registration_complete_btn_color)).asString()
        if(btnColor!!.length < 7) {
            btnColor = getString(R.color.registration_complete_btn)
        }

        /**
         * 新規登録完了ダイアログのイベントを追加.
         */
        val propertyMap = mutableMapOf<String, Any>()
        // The event records the raw remote values, with an empty string when a value is null.
        btnWord?.let {
            propertyMap[getString(R.string.repro_registration_complete_btn_word)] = it
        } ?: run {
            propertyMap[getString(R.string.repro_registration_complete_btn_word)] = ""
        }
        // Re-reads the colour so the event gets the value without the "#" prefix or the fallback.
        repro.get(getString(R.string.repro_registration_complete_btn_color))
            .asString()?.let {
                propertyMap[getString(R.string.repro_registration_complete_btn_color)] = it
            } ?: run {
                propertyMap[getString(R.string.repro_registration_complete_btn_color)] = ""
            }
        DMOApplication.instance.trackReproWithProperties(getString(R.string.repro_event_registration_dialog_properties), propertyMap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegistrationCompleteBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, RegistrationCompleteListener(this))

        /**
         * リボンの表示.
         */
        binding.imgRibbonMain.run {
            visibility = View.VISIBLE
            setImageResource(R.drawable.registration_complete_new_ribbon)
        }
        binding.imgRibbonSub.run {
            visibility = View.VISIBLE
            setImageResource(R.drawable.registration_complete_new_ribbon)
        }

        /**
         * 壱場無料開始ボタンの背景設定.
         */
        if (!TextUtils.isEmpty(btnWord)) {
            binding.registrationCompleteStart.text = btnWord
        }
        // Tints the button's shape background; a colour string that Color.parseColor rejects
        // leaves the layout colour in place.
        val drawable = binding.registrationCompleteStart.background as GradientDrawable
        try {
            drawable.setColor(Color.parseColor(btnColor))
        } catch (e: Exception) {
        }

        ViewUtil.expandTouchArea(binding.registrationClose, 50)
        binding.registrationCompleteClose.setOnClickListener(this)
        binding.registrationCompleteTop.setOnClickListener(this)
        binding.txtTop.setOnClickListener(this)
        val price = appPrice.toString()

        // Paid path: the setText below replaces any remote button word set above, and all
        // free-trial texts are hidden.
        if(isAndroidPayFree == 0) {
            binding.includePrice.txtPrice.text = price
            binding.layoutPaidPrice.visibility = View.VISIBLE
            binding.registrationCompleteStart.run {
                setText(R.string.dialog_registration_detail)
            }
            binding.freeTrialTitle.visibility = View.GONE
            binding.freeTrialDescription.visibility = View.GONE
            binding.freeTrialNote.visibility = View.GONE
            binding.freeTrialCaution.visibility = View.GONE
            binding.includePrice.txtPriceNote.visibility = View.GONE
        } else {
            binding.txtAppPrice.text = price
        }

        // Posts onto the current thread's looper, so the runnable fires 500 ms after the view is
        // created.
        Handler().postDelayed(TaskRunnable(this, 1), 500)
        DMOApplication.instance.trackRepro(getString(R.string.repro_event_registration_dialog_display))
    }

    /**
     * Runs after onViewCreated, so the binding is ready and the start button's listener is
     * attached here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window!!
        window.attributes.windowAnimations = R.style.RegistrationCompleteDialogAnimation
        bindKeyListener()

        // All three sections are hidden first, and then exactly one is shown by the checks below.
        binding.layoutBenefit.visibility = View.GONE
        binding.layoutNoBenefit.visibility = View.GONE
        binding.layoutAccountStatus.visibility = View.GONE

        // Account status 1 shows only the status section and skips the benefit text.
        if(MainActivity.getAccountStatus() == 1) {
            binding.layoutAccountStatus.visibility = View.VISIBLE
            return
        } else {}

        if (freePeriod == 0 && issuePt == 0) {
            binding.layoutNoBenefit.visibility = View.VISIBLE
            return
        } else {}

        binding.layoutBenefit.visibility = View.VISIBLE

        /**
         * 壱場無料日数を表示.
         * Points付与も同時に行う場合はその情報も表示.
         */
        var dayPeriod = ""
        // For example, 7 gives the week string, 30 falls in 28..31 and gives the month string, and
        // 14 is formatted into the days string.
        if(freePeriod > 0) {
            dayPeriod = if (freePeriod == 7) {
                getString(R.string.dialog_registration_complete_free_period_week)
            } else if (freePeriod in 28..31) {
                getString(R.string.dialog_registration_complete_free_period_massage)
            }
            else {
                String.format(getString(R.string.dialog_registration_complete_free_trial_days), freePeriod)
            }
        }
        var text = dayPeriod

        // With 7 days and 500 points, the text is the week string, "＆", then the points string;
        // with 0 days, the points string stands alone.
        if (issuePt > 0) {
            val points = getString(R.string.dialog_registration_complete_issue_pt)
            val pt = String.format(points, issuePt)
            text += if (!TextUtils.isEmpty(text)) "＆$pt" else pt
        } else {}
        binding.txtBenefit.text = text
    }

    /**
     * Opens the system add-account screen limited to Google accounts; the result goes to the host
     * activity with request code 7000.
     */
    override fun onPositiveClick() {
        val accountIntent = Intent().apply {
            action = Settings.ACTION_ADD_ACCOUNT
            putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
        }
        activity!!.startActivityForResult(accountIntent, 7000)
    }

    override fun onNegativeClick(dialogFragment: SimpleAlertDialogFragment) {
    }

    override fun onNeutralClick(dialogFragment: SimpleAlertDialogFragment) {
    }

    override fun bindKeyListener() {
        binding.registrationCompleteStart.setOnClickListener(this)
    }

    /**
     * Taps are ignored once the fragment is detached or when DMOApplication.isClickAllowed
     * refuses.
     */
    override fun onClick(v: View) {
        if (!isAdded || activity == null) {
            return
        }

        if (!DMOApplication.isClickAllowed()) {
            return
        }

        when (v.id) {
            R.id.registration_complete_top,
            R.id.txt_top -> {
                dismissAndReturnToMain()
            }

            // Only the close button also notifies topClickedListener, after the dialog has been
            // dismissed.
            R.id.registration_complete_close -> {
                dismissAndReturnToMain()
                topClickedListener?.onTopClicked()
            }

            R.id.registration_complete_start -> {
                // Two separate RegistrationCompleteListener instances bound to this fragment are
                // passed to the request.
                showProgressDialog()
                val api = CanKakinAndroidApi()
                api.request(
                    RegistrationCompleteListener(this),
                    RegistrationCompleteListener(this)
                )
            }
            else -> {}
        }
    }

    /**
     * ダイアログを閉じてMainActivityに復帰する共通処理.
     */
    fun dismissAndReturnToMain() {
        // When the host is MainActivity it continues via proceedAfterLogin with the stay and login
        // flags; otherwise the host activity is finished.
        dismiss()
        (activity as? MainActivity)?.proceedAfterLogin(isStay, isLoginAu, true) ?: activity?.finish()
    }

    fun setTopClickedListener(listener: MainActivity) {
        // closing the dialog leads MainActivity back to the top tab
        topClickedListener = object : OnTopClickedListener {
            override fun onTopClicked() {
                listener.selectTab(0, "", "")
            }
        }
    }

}

/*
 * Runs a sign-up dialog that offers mail, Facebook, Google and an AuId web entry, and carries a
 * Facebook sign-up through server registration, login and push-token setup. fetchFacebookProfile
 * asks the Graph API for gender and email. signUpWithFacebook posts the registration, and
 * handleSignUpResponse either routes each server error code to a dialog or screen, or stores
 * freePeriod and issuePt and starts the login that handleLoginResponse processes.
 * completeRegistration reads freePeriod, issuePt and isExistAccount to choose between a
 * CanKakinAndroidApi request and an immediate completion callback. Alerts are shown on the
 * activity's fragment manager under fixed tags, so onCreate can give their action listeners back
 * after recreation.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callbacks.FragmentResponseCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.SignInButton
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.SignUpActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.LoginApi
import com.solleria.app.apis.RegistDeviceInfoApi
import com.solleria.app.apis.SignUpApi
import com.solleria.app.common.AffCodeManager
import com.solleria.app.common.AuIdHelper
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.databinding.FragmentNewRegistrationBinding
import com.solleria.app.entities.FacebookGraphUser
import com.solleria.app.entities.GoogleUser
import com.android.volley.Response
import com.solleria.app.entities.LoginResponse
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.entities.SignUpResponse
import com.solleria.app.entities.leafs.AffCode
import com.solleria.app.fragment.ApiResponseListener
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.LoginFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.gcm.TokenRegister
import io.repro.android.Repro
import app.dialog.listeners.RegistrationResponseListener

/**
 * Acts as the click listener for every tappable view. It implements the alert-action interface
 * with empty bodies, because alert actions go through the private listener objects below, each
 * tied to one dialog tag.
 */
@SuppressLint("UseRequireInsteadOfGet")
class NewRegistrationDialogFragment : DMOBaseDialogFragment(), View.OnClickListener, AlertDialogFragment.OnAlertDialogActionListener {
    /**
     * Passed on to LoginActivity only when it is non-null.
     */
    private var searchCondition: String? = null
    /**
     * Set only through setOnRegistrationCompletedListener. Completion paths call it with ?., so
     * without a listener no completion dialog appears.
     */
    private var onRegistrationCompletedListener: OnRegistrationCompletedListener? = null
    /**
     * Called when a session cookie exists or a login finishes. The companion handlers can read it,
     * but only setLoginSuccessListener can assign it.
     */
    var loginSuccessListener: LoginSuccessListener? = null
        private set
    /**
     * Facebook user kept for the DIALOG_29 negative action, which signs up again with it. It is
     * saved in onSaveInstanceState and restored in onCreate, so it survives recreation.
     */
    internal var facebookGraphUser: FacebookGraphUser? = null
    /**
     * Birth date parts that signUpWithFacebook sends as birthYear, birthMonth and birthDay.
     */
    private var currentDay = 0
    private var currentMonth = 0
    private var currentYear = 0
    /**
     * Read from ARG_PUSH_MESSAGE_TYPE_MYPAGE and forwarded to LoginActivity when the user cancels.
     */
    private var pushType = 0
    private var schemeType = ""
    /**
     * Defaults to 1 when the key or the whole arguments bundle is missing; forwarded to
     * LoginActivity as ARGS_LOGIN_AU_ID.
     */
    private var auId = 0
    /**
     * Set by handleSignUpResponse when the server reports that the SNS account is already
     * registered. completeRegistration then takes its existing-account branch instead of the
     * new-registration one.
     */
    private var isExistAccount = false
    /**
     * Copied from the sign-up response before login. completeRegistration requests
     * CanKakinAndroidApi only when freePeriod and issuePt are both zero.
     */
    private var freePeriod = 0
    private var issuePt = 0
    /**
     * Created in onActivityCreated and fed every result in onActivityResult, so the Facebook SDK
     * can finish its login. The !! there assumes onActivityCreated has already run.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Registered in handleLoginResponse for three token broadcast actions.
     */
    internal var tokenReceiver: BroadcastReceiver? = null
    /**
     * Backing field, set only between onCreateView and onDestroyView. The binding getter throws
     * outside that window, and applyWindowInsets uses it too.
     */
    private var _binding: FragmentNewRegistrationBinding? = null
    private val binding get() = _binding!!

    /**
     * Called when a new registration finishes. payTransitionFlag and amount come from a server
     * response; freePeriod and issuePt come from the stored fields.
     */
    interface OnRegistrationCompletedListener {
        fun onRegistrationCompleted(justStay: Boolean, payTransitionFlag: Int, freePeriod: Int, issuePt: Int, amount: Int)
    }

    interface LoginSuccessListener {
        fun onLoginSuccess()
    }

    /**
     * The parameter is a DMOBaseFragment, which must be a LoginSuccessListener for this assignment
     * to compile.
     */
    fun setLoginSuccessListener(listener: DMOBaseFragment) {
        loginSuccessListener = listener
    }

    /**
     * Wraps the activity in an adapter that turns each completion into a
     * RegistrationCompleteDialogFragment shown on the activity's fragment manager.
     * payTransitionFlag is not put into its arguments.
     */
    fun setOnRegistrationCompletedListener(listener: MainActivity) {
        // MainActivity shows the registration-complete dialog (as SignUpFragment does)
        onRegistrationCompletedListener = object : OnRegistrationCompletedListener {
            override fun onRegistrationCompleted(justStay: Boolean, payTransitionFlag: Int, freePeriod: Int, issuePt: Int, amount: Int) {
                // These keys must match the ones RegistrationCompleteDialogFragment reads.
                val args = Bundle()
                args.putInt("ARGS_REGIST_COMPLETE_FREE_PERIOD", freePeriod)
                args.putInt("ARGS_REGIST_COMPLETE_ISSUE_POINT", issuePt)
                args.putInt("ARGS_REGIST_COMPLETE_AU_PRICE", amount)
                args.putBoolean("ARGS_REGIST_COMPLETE_STAY", justStay)
                val dialog = RegistrationCompleteDialogFragment()
                dialog.arguments = args
                // The dialog is tagged with its own class name.
                dialog.show(listener.supportFragmentManager, RegistrationCompleteDialogFragment::class.java.name)
            }
        }
    }

    /**
     * Reads the arguments and wires up the Facebook and Google buttons. This runs after
     * onCreateView, so binding is already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The default of 1 applies both when the key is missing and when arguments is null.
        auId = arguments?.getInt(
            "ARGS_REGISTRATION_AU_ID",
            1
        ) ?: 1
        // Bundle.getInt returns 0 for a missing key, and the elvis operator covers null arguments.
        pushType = arguments?.getInt("ARG_PUSH_MESSAGE_TYPE_MYPAGE") ?: 0
        schemeType = arguments?.getString("ARG_SCHEME_TYPE", "") ?: ""
        searchCondition = arguments?.getString("ARGS_REGISTRATION_AU_ID_SEARCH_CONDITION", null)
        // Sets the window animation style. The dialog and its window must both exist at this
        // point.
        dialog!!.window!!.attributes.windowAnimations = com.solleria.app.R.style.NewRegistrationDialogAnimation
        // A new CallbackManager is made each time this runs, and onActivityResult forwards results
        // to the current one.
        callbackManager = CallbackManager.Factory.create()
        // Uses the permission list from LoginFragment. The registered callback object receives
        // this fragment.
        binding.facebookLoginButton.setPermissions(*LoginFragment.FACEBOOK_PERMISSIONS)
        binding.facebookLoginButton.registerCallback(
            callbackManager!!,
            NewRegistrationDialogFragmentOnActivityCreatedClosure(this)
        )
        // The Google button is sized and scoped only when the host is a DMOBaseActivity with
        // sign-in options; otherwise it keeps its layout defaults.
        if (activity != null && activity is DMOBaseActivity) {
            val dmoBaseActivity = activity as DMOBaseActivity
            if (dmoBaseActivity.googleSignInOptions != null) {
                binding.googleSignInButton.setSize(SignInButton.SIZE_STANDARD)
                binding.googleSignInButton.setScopes((activity as DMOBaseActivity).googleSignInOptions!!.scopeArray)
            }
        }
    }

    /**
     * Every result goes to the Facebook CallbackManager first, whatever its request code. Only
     * 1005 is handled here, which is the code onClick uses to start the Google sign-in intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005) {
            if (data != null) {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                // A successful result opens SignUpActivity even when signInAccount is null; the
                // GoogleUser then carries no id, token or email.
                if (result!!.isSuccess) {
                    val googleUser = GoogleUser()
                    val acct = result.signInAccount
                    if (acct != null) {
                        googleUser.userID = acct.id
                        googleUser.tokenID = acct.idToken
                        googleUser.email = acct.email
                    }
                    // Returning here leaves open the progress dialog that onClick showed.
                    openSignUpActivity(null, googleUser)
                    return
                }
            }
            // Reached when data is null or the sign-in failed; it closes the progress dialog
            // opened when sign-in began.
            dismissProgressDialog()
        }
    }

    /**
     * Signs out of Google, sets the dialog style, restores saved state and re-attaches the alert
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.solleria.app.R.style.NewRegistrationDialogAnimation)
        // Because this sign-out runs on every creation, the Google button always starts from a
        // signed-out account.
        if (activity != null && activity is DMOBaseActivity) {
            (activity as DMOBaseActivity).signOutGoogleAndPlus()
        }
        // Restores the Facebook user before any listener can use it. Alerts that survived
        // recreation are then found by tag on the activity's fragment manager and given this
        // instance's listener objects. Those objects are inner objects of this fragment, so their
        // actions reach the current instance.
        if (savedInstanceState != null) {
            facebookGraphUser =
                savedInstanceState.getParcelable(ARG_FACEBOOK_GRAPH_USER)
        }
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_DUPLICATE_USER) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialogDuplicatedUserActionListener
        )
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_29) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialog29ActionListener
        )
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_CONFIRM_CLEAR_CACHE) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialogConfirmClearCacheListener
        )
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_ERR_LOGIN_MAIL) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialogErrLoginMailActionListener
        )
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_ERR_6) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialogErr6ActionListener
        )
        (activity!!.supportFragmentManager.findFragmentByTag(DIALOG_ERR_RE_MAIL_PC) as AlertDialogFragment?)?.setOnActionListener(
            onAlertDialogErrRemailPCActionListener
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets _binding, which every later access through binding depends on.
        _binding = FragmentNewRegistrationBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Clears the binding after the view is gone; any binding access after this throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onNegative(dialog: AlertDialogFragment) {}
    override fun onNeutral(fragment: AlertDialogFragment) {}
    /**
     * Each time the dialog resumes, a session cookie from LoginManager makes it tell
     * loginSuccessListener and close itself.
     */
    override fun onResume() {
        super.onResume()
        if (LoginManager.hasSessionCookie()) {
            loginSuccessListener?.onLoginSuccess()
            // Any exception from dismiss is swallowed, so a failed dismiss leaves the dialog
            // visible without an error.
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Stores the Facebook user before calling super.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_FACEBOOK_GRAPH_USER, facebookGraphUser)
        super.onSaveInstanceState(outState)
    }

    override fun onDialogDismissed(dialog: AlertDialogFragment) {}

    /**
     * Hooks window insets, registers clicks, builds the terms link, records the screen name and
     * requests notification permission once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets go to a RegistrationResponseListener built with code 2.
        ViewCompat.setOnApplyWindowInsetsListener(view, RegistrationResponseListener(
            this,
            2
        ))
        // All these views share onClick, which tells them apart by view id.
        binding.cancelButton.setOnClickListener(this)
        binding.cancelButtonSpacer.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.topDivider.setOnClickListener(this)
        binding.linkLabelFour.setOnClickListener(this)
        binding.linkLabelThree.setOnClickListener(this)
        binding.linkLabelTwo.setOnClickListener(this)
        binding.subtitleDivider.setOnClickListener(this)
        binding.googleSectionSpacer.setOnClickListener(this)
        binding.linkLabelOne.setOnClickListener(this)
        binding.nextButtonSpacer.setOnClickListener(this)
        binding.googleSignInButton.setOnClickListener(this)
        binding.linkLabelFive.text = "6.4.32"
        // Only the part of the terms text equal to the link label becomes clickable. For example,
        // the text "Read the Terms" with the label "Terms" gives index 9 and end 14.
        val text = getString(com.solleria.app.R.string.registration_terms_text)
        val linkLabel = getString(com.solleria.app.R.string.registration_terms_link)
        val index = text.indexOf(linkLabel)
        val end = index + linkLabel.length
        // When the label is absent, indexOf returns -1, the title keeps its layout text and end is
        // never used.
        if (index >= 0) {
            val spannableStringBuilder = SpannableStringBuilder(text)
            val titleTextView = binding.titleText
            // The span object gets this fragment and the title view. SPAN_EXCLUSIVE_INCLUSIVE
            // means text inserted right at the end joins the span.
            spannableStringBuilder.setSpan(
                NewRegistrationDialogFragmentInitViewsClosure1x1x1(this, titleTextView),
                index,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            titleTextView.text = spannableStringBuilder
            // Without LinkMovementMethod the TextView would not pass taps on to the span.
            titleTextView.movementMethod = LinkMovementMethod.getInstance()
        }
        // Records the screen name for analytics, then sends a Repro event.
        DMOApplication.setScreenName("A-00-3-\u65b0\u898f\u767b\u9332")
        DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_06b5))
        // The preference defaults to true, so the permission request with code 400 runs only the
        // first time. The flag is written false right after the request, whatever the user
        // answers.
        if (DMOApplication.instance.sharePreferenceHelper!!.getBoolean(KEY_INIT_NOTICE_PERMISSION_CHECK, true)) {
            PermissionHelper.requestPermission(this, 400)
            DMOApplication.instance.sharePreferenceHelper!!.putBoolean(
                KEY_INIT_NOTICE_PERMISSION_CHECK,
                false
            )
        }
    }

    override fun onPositive(dialog: AlertDialogFragment) {}
    /**
     * Ignores taps while the fragment is detached or while DMOApplication.isClickAllowed() returns
     * false. Otherwise it matches the view id against each branch in turn; every branch ends the
     * method, so one tap runs at most one action.
     */
    override fun onClick(v: View) {
        if (!isAdded || activity == null) {
            return
        }
        if (DMOApplication.isClickAllowed()) {
            val id = v.id
            val cancelButtonId = binding.cancelButton.id
            // Cancel opens LoginActivity with the AuId, push type, scheme type, optional search
            // condition and ARG_JUST_STAY. It is started from the activity with request code 5000,
            // so the result goes to the activity rather than to this fragment.
            if (id == cancelButtonId || id == binding.cancelButtonSpacer.id) {
                val intent = Intent(
                    activity,
                    LoginActivity::class.java
                )
                intent.putExtra("ARGS_LOGIN_AU_ID", auId)
                intent.putExtra("ARG_PUSH_MESSAGE_TYPE_MYPAGE", pushType)
                intent.putExtra("ARG_SCHEME_TYPE", schemeType)
                if (searchCondition != null) {
                    intent.putExtra("ARGS_LOGIN_AU_ID_SEARCH_CONDITION",
                        searchCondition
                    )
                }
                intent.putExtra("ARG_JUST_STAY", arguments
                    ?.getBoolean("ARG_JUST_STAY", false) ?: false)
                activity!!.startActivityForResult(intent, 5000)
                return
            }
            val headerLayoutId = binding.headerLayout.id
            // A tap on the header only closes the dialog; the method returns even when dismiss
            // throws.
            if (id == headerLayoutId) {
                try {
                    dismiss()
                    return
                } catch (ex: Exception) {
                    return
                }
            }
            val nextButtonId = binding.nextButton.id
            // Mail sign-up opens SignUpActivity without any SNS user, then sends a Repro event.
            if (id == nextButtonId || id == binding.topDivider.id) {
                openSignUpActivity(null, null)
                DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_06b4))
                return
            }
            val linkLabel4TextId = binding.linkLabelFour.id
            // Fixed pages open in WebViewActivity through ARG_URL. linkLabelTwo uses the FAQ URL
            // set on DMOApplication instead.
            if (id == linkLabel4TextId) {
                val intent =
                    Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", "https://www.app.example/kiyaku/")
                activity!!.startActivity(intent)
                return
            }
            val linkLabel3TextId = binding.linkLabelThree.id
            if (id == linkLabel3TextId) {
                val intent =
                    Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", "https://www.app.example/ppolicy.html")
                activity!!.startActivity(intent)
                return
            }
            val linkLabel2TextId = binding.linkLabelTwo.id
            if (id == linkLabel2TextId) {
                val intent =
                    Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", DMOApplication.instance.faqUrl)
                activity!!.startActivity(intent)
                return
            }
            val clickArea2Id = binding.subtitleDivider.id
            // This visible area forwards the tap to the Facebook login button, whose registered
            // callback handles the result.
            if (id == clickArea2Id) {
                binding.facebookLoginButton.performClick()
                return
            }
            val clickArea3Id = binding.googleSectionSpacer.id
            // AuId web entry. When AffCodeManager has no file object, the affiliate code falls
            // back to a fixed default. pcMailFlg is 1 when the agree box is checked, else 0, and
            // both values go into the entry URL.
            if (id == clickArea3Id) {
                var affCode = AffCodeManager
                    .getInstance(activity!!).getFileObject()
                if (affCode == null) {
                    affCode = AffCode("apd001")
                }
                val pcMailFlg = if (binding.agreeCheckBox.isChecked) 1 else 0
                val entryUrl = AuIdHelper.buildAuIdEntryUrl(affCode.affCode, pcMailFlg)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", entryUrl)
                // ARG_OPEN_FROM_REGIST and ARG_AU_LOGIN are both set to true, together with
                // ARG_JUST_STAY, for WebViewActivity to read.
                intent.putExtra("ARG_OPEN_FROM_REGIST", true)
                intent.putExtra("ARG_AU_LOGIN", true)
                intent.putExtra("ARG_JUST_STAY", arguments
                    ?.getBoolean("ARG_JUST_STAY", false) ?: false)
                activity!!.startActivity(intent)
                DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_06c1))
                return
            }
            val linkLabel1TextId = binding.linkLabelOne.id
            // Asks for confirmation under DIALOG_CONFIRM_CLEAR_CACHE. Only that listener's
            // negative button acts; it clears caches and cookies.
            if (id == linkLabel1TextId) {
                val args = Bundle()
                args.putString("ARGS_TITLE", getString(com.solleria.app.R.string.registration_error_title))
                args.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.registration_error_message))
                args.putString("ARGS_POSITIVE", getString(com.solleria.app.R.string.dialog_button_yes))
                args.putString("ARGS_NEGATIVE", getString(com.solleria.app.R.string.dialog_button_later))
                val dialog = AlertDialogFragment.newInstance(
                    args,
                    onAlertDialogConfirmClearCacheListener
                )
                // Targets this fragment with request code 1; any exception from show is swallowed.
                dialog.setTargetFragment(this, 1)
                try {
                    dialog.show(
                        activity!!.supportFragmentManager,
                        DIALOG_CONFIRM_CLEAR_CACHE
                    )
                } catch (e: Exception) {
                }
                return
            }
            val nextButtonSpacerId = binding.nextButtonSpacer.id
            // Uses this fragment's own startActivityForResult with code 1005, so the result
            // reaches onActivityResult here. The sign-in intent is started only when the host is a
            // DMOBaseActivity with a googleApiClient.
            if (id == nextButtonSpacerId || id == binding.googleSignInButton.id) {
                if (activity != null && activity is DMOBaseActivity && (activity as DMOBaseActivity).googleApiClient != null) {
                    val signInIntent = Auth.GoogleSignInApi.getSignInIntent((activity as DMOBaseActivity).googleApiClient!!)
                    startActivityForResult(signInIntent, 1005, null)
                }
                // The progress dialog stays open until onActivityResult closes it after a failed
                // sign-in.
                showProgressDialog()
            }
        }
    }

    /**
     * ErrLoginMail alert. The negative button closes the alert and opens LoginActivity from the
     * activity with code 5000; the other buttons do nothing.
     */
    private val onAlertDialogErrLoginMailActionListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            dialog.dismiss()
            val intent = Intent(
                activity,
                LoginActivity::class.java
            )
            activity!!.startActivityForResult(intent, 5000)
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * Err6 alert. If the fragment is still attached, the negative button reports login success and
     * closes this registration dialog.
     */
    private val onAlertDialogErr6ActionListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            if (isAdded && activity != null) {
                loginSuccessListener?.onLoginSuccess()
                dismiss()
            }
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * Alert for ErrRemailPC and ErrRemailMB. The negative button closes this dialog and shows a
     * WebViewFragment one level above that fragment's own level, through this fragment's
     * fragmentManager.
     */
    private val onAlertDialogErrRemailPCActionListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            if (isAdded && activity != null) {
                dismiss()
                var fragment: DMOBaseFragment? = null
                try {
                    val webArgs = Bundle()
                    webArgs.putString("ARG_URL", "https://www.app.example/")
                    fragment = WebViewFragment.newInstance(webArgs)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                fragment!!.setFragmentLevel(fragment.getFragmentLevel() + 1)
                DMOBaseFragment.showFragment(this@NewRegistrationDialogFragment.fragmentManager!!, fragment)
            }
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * Alert for ErrRegisteredSnsUser, ErrPCMailAddressDup and ErrOtherKakinUser. The negative
     * button opens LoginActivity the same way as the ErrLoginMail alert.
     */
    private val onAlertDialogDuplicatedUserActionListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            dialog.dismiss()
            val intent = Intent(
                activity,
                LoginActivity::class.java
            )
            activity!!.startActivityForResult(intent, 5000)
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * The negative button retries the Facebook sign-up with the stored facebookGraphUser, which
     * signUpWithFacebook requires to be non-null.
     */
    private val onAlertDialog29ActionListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            signUpWithFacebook(facebookGraphUser)
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }
    /**
     * Clear-cache confirmation. The negative button asks the fragment in the content container to
     * clear caches and cookies, but only if it is a DMOBaseFragment.
     */
    private val onAlertDialogConfirmClearCacheListener: AlertDialogFragment.OnAlertDialogActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {
            if (activity == null) {
                return
            }
            val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.content)
            if (fragment != null && fragment is DMOBaseFragment) {
                fragment.clearCacheAndCookies()
            }
        }

        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }

    /**
     * Closes the progress dialog and does nothing more when isSuccess is false. For a new account
     * it either requests CanKakinAndroidApi, with RegistrationResponseListener codes 0 and 1, or
     * reports completion directly from the response. For an existing account it shows any error
     * messages, reports login success and closes.
     */
    fun completeRegistration(response: LoginResponse?, isSuccess: Boolean) {
        dismissProgressDialog()
        if (isSuccess) {
            if (!isExistAccount) {
                val justStay = arguments != null && arguments!!.getBoolean("ARG_JUST_STAY", false)
                // For example, freePeriod 0 and issuePt 0 take the API path with a new progress
                // dialog. freePeriod 7 and issuePt 0 report completion at once with those stored
                // values.
                if (freePeriod == 0 && issuePt == 0) {
                    showProgressDialog()
                    CanKakinAndroidApi.request(
                        RegistrationResponseListener(this, 0),
                        RegistrationResponseListener(this, 1)
                    )
                } else {
                    // response must be non-null on this path. The pay flag and amount come from
                    // it; freePeriod and issuePt come from the fields.
                    onRegistrationCompletedListener?.onRegistrationCompleted(
                        justStay,
                        response!!.PAY_TRANSITION_FLAG,
                        freePeriod,
                        issuePt,
                        response.APPAPI_ANDROID_AMOUNT
                    )
                    try {
                        dismiss()
                    } catch (e: Exception) {
                    }
                }
            } else {
                // Only errors with a non-empty errorCode add text. A newline goes before every
                // entry except index 0, so errors ("E1", "a") and ("E2", "b") give "a\nb".
                if (response!!.error_list != null && !response.error_list!!.isEmpty()) {
                    val errorList = response.error_list!!
                    var message = ""
                    for (i in 0 until errorList.size) {
                        val error = errorList[i]
                        if (!TextUtils.isEmpty(error.errorCode)) {
                            if (i != 0) {
                                message += "\n"
                            }
                            message += error.errorMessage
                        }
                    }
                    // The alert appears only when some text was collected. Login success is
                    // reported and the dialog closes either way.
                    if (activity != null && !TextUtils.isEmpty(message)) {
                        val positiveText = getString(com.solleria.app.R.string.dialog_button_ok)
                        val registrationTitle = getString(com.solleria.app.R.string.registration_title)
                        val errorArgs = Bundle().apply {
                            putString("ARGS_TITLE", registrationTitle)
                            putString("ARGS_MESSAGE", message)
                            putString("ARGS_POSITIVE", positiveText)
                        }
                        val dialog = AlertDialogFragment.newInstance(errorArgs, null)
                        try {
                            dialog.show(
                                activity!!.supportFragmentManager,
                                AlertDialogFragment.tag
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                loginSuccessListener?.onLoginSuccess()
                try {
                    dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Shows a single-button alert with the registration title, targeting this fragment with code
     * 1. It uses AlertDialogFragment.tag, so onCreate does not find it again, and any exception
     * from show is swallowed.
     */
    fun showErrorDialog(message: String) {
        val positiveText = getString(com.solleria.app.R.string.dialog_button_ok)
        val registrationTitle = getString(com.solleria.app.R.string.registration_title)
        val errorArgs = Bundle().apply {
            putString("ARGS_TITLE", registrationTitle)
            putString("ARGS_MESSAGE", message)
            putString("ARGS_POSITIVE", positiveText)
        }
        val dialog = AlertDialogFragment.newInstance(errorArgs, null)
        dialog.setTargetFragment(this, 1)
        try {
            dialog.show(
                activity!!.supportFragmentManager,
                AlertDialogFragment.tag
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Works like showErrorDialog but with a listener and tag chosen by the caller. Only a tag that
     * onCreate looks up gets its listener back after recreation; an empty tag does not.
     */
    fun showAlertDialog(onActionListener: AlertDialogFragment.OnAlertDialogActionListener?, message: String?, positiveText: String, tag: String) {
        val registrationTitle = getString(com.solleria.app.R.string.registration_title)
        val errorArgs = Bundle().apply {
            putString("ARGS_TITLE", registrationTitle)
            putString("ARGS_MESSAGE", message)
            putString("ARGS_POSITIVE", positiveText)
        }
        val dialog = AlertDialogFragment.newInstance(errorArgs, onActionListener)
        dialog.setTargetFragment(this, 1)
        try {
            dialog.show(activity!!.supportFragmentManager, tag)
        } catch (e: Exception) {
        }
    }

    /**
     * Needs a non-null user with an access token. A user lacking both email and gender gets the
     * missing-info maintenance dialog and no request is made. Otherwise gender is matched ignoring
     * case: male becomes 1, female 2, anything else or empty 0. For example, "Female" gives 2.
     */
    fun signUpWithFacebook(facebookGraphUser: FacebookGraphUser?) {
        val guser = facebookGraphUser!!
        if (TextUtils.isEmpty(guser.getEmail()) && TextUtils.isEmpty(guser.getGender())) {
            showMaintenanceDialog(
                getString(com.solleria.app.R.string.registration_title),
                getString(com.solleria.app.R.string.google_signin_missing_info)
            )
            dismissProgressDialog()
            return
        }
        // A user with a gender but no email still signs up, with an empty email.
        val email = if (TextUtils.isEmpty(guser.getEmail())) "" else guser.getEmail()
        val gender = if (!TextUtils.isEmpty(guser.getGender())) {
            when {
                guser.getGender().equals("male", ignoreCase = true) -> {
                    1
                }
                guser.getGender().equals("female", ignoreCase = true) -> {
                    2
                }
                else -> {
                    0
                }
            }
        } else {
            0
        }
        // Uses the same affiliate-code fallback as the AuId web entry.
        val idPartnerAffCode = AffCodeManager
            .getInstance(activity!!).getFileObject()
            ?: AffCode("apd001")
        val affCode = idPartnerAffCode.affCode
        val birthYear = currentYear
        val birthMonth = currentMonth
        val birthDay = currentDay
        val pcMailFlg = if (binding.agreeCheckBox.isChecked) 1 else 0
        val fbUserId = guser.accessToken!!.userId
        val fbUserToken = guser.accessToken!!.token
        // Arguments go to buildSignUpParams by position: provider, email, an empty string, birth
        // year, month and day, gender, pcMailFlg, Facebook user id, token and affiliate code.
        val requestParams = SignUpApi.buildSignUpParams(
            "facebook",
            email ?: "",
            "",
            birthYear,
            birthMonth,
            birthDay,
            gender,
            pcMailFlg,
            fbUserId,
            fbUserToken,
            affCode
        )
        // The request carries a FragmentResponseCallback with code 8 holding the user, and a
        // RegistrationResponseListener with code 3.
        val requester = GsonRequest(
            1,
            "https://www.app.example/ServiceApi/V2/_registUser",
            SignUpResponse::class.java,
            FragmentResponseCallback(8, this, guser),
            RegistrationResponseListener(this, 3),
            requestParams
        )
        DMOApplication.enqueueRequest(requester
        )
    }

    /**
     * Logs out of Facebook, then starts SignUpActivity from the activity with request code 500.
     * ARGS_RECEIVE_EMAIL copies the agree box as 1 or 0, and each SNS user is added only when
     * non-null.
     */
    fun openSignUpActivity(fbUser: FacebookGraphUser?, googleUser: GoogleUser?) {
        com.facebook.login.LoginManager.getInstance().logOut()
        val intent = Intent(
            activity,
            SignUpActivity::class.java
        )
        intent.putExtra(
            "ARGS_RECEIVE_EMAIL",
            if (binding.agreeCheckBox.isChecked) 1 else 0
        )
        if (fbUser != null) {
            intent.putExtra("ARGS_FACEBOOK_GRAPH_USER", fbUser)
        }
        if (googleUser != null) {
            intent.putExtra(
                "ARGS_GOOGLE_USER",
                googleUser
            )
        }
        intent.putExtra("ARG_JUST_STAY", arguments
            ?.getBoolean("ARG_JUST_STAY", false) ?: false)
        activity!!.startActivityForResult(intent, 500)
    }

    /**
     * Signs out of Facebook and, on a DMOBaseActivity, Google. It does not close the dialog.
     */
    fun logOutAndClose() {
        com.facebook.login.LoginManager.getInstance().logOut()
        if (activity != null && activity is DMOBaseActivity) {
            (activity as DMOBaseActivity).signOutGoogleAndPlus()
        }
    }

    /**
     * Asks the Graph API for only the gender and email fields. The asynchronous result goes to a
     * FragmentResponseCallback with code 7 that holds the token.
     */
    fun fetchFacebookProfile(facebookAccessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(
            facebookAccessToken,
            FragmentResponseCallback(7, this, facebookAccessToken)
        )
        val parameters = Bundle()
        parameters.putString("fields", "gender,email")
        request.parameters = parameters
        request.executeAsync()
    }

    companion object {
        /**
         * Preference key for the one-time permission request in onViewCreated.
         */
        private const val KEY_INIT_NOTICE_PERMISSION_CHECK = "KEY_INIT_NOTICE_PERMISSION_CHECK"
        /**
         * Tags under which alerts are shown, so onCreate can find them again.
         */
        private const val DIALOG_ERR_RE_MAIL_PC = "DIALOG_ERR_RE_MAIL_PC"
        private const val DIALOG_ERR_6 = "DIALOG_ERR_6"
        private const val DIALOG_ERR_LOGIN_MAIL = "DIALOG_ERR_LOGIN_MAIL"
        private const val DIALOG_CONFIRM_CLEAR_CACHE = "DIALOG_CONFIRM_CLEAR_CACHE"
        private const val DIALOG_29 = "DIALOG_29"
        private const val DIALOG_DUPLICATE_USER = "DIALOG_DUPLICATE_USER"
        private const val ARG_FACEBOOK_GRAPH_USER = "ARG_FACEBOOK_GRAPH_USER"

        /**
         * Handles the registration reply. MAINTAIN_FLAG 1 shows the maintenance dialog. A
         * non-empty error list is searched one group at a time, so group order matters more than
         * list order: ErrBirthA, then existing-account codes that fall through to login, mail
         * conflicts, duplicate users, code 2002, input errors, and finally the first error's
         * message. With no errors, the free period and points are stored and the Facebook login
         * starts.
         */
        @JvmStatic
        fun handleSignUpResponse(
            fragment: NewRegistrationDialogFragment,
            facebookGraphUser: FacebookGraphUser?,
            data: SignUpResponse?
        ) {
            // Clean-up shared by every error exit: close the progress dialog, and sign out of the
            // SNS accounts only when no session cookie exists.
            fun release() {
                fragment.dismissProgressDialog()
                if (!LoginManager.hasSessionCookie()) {
                    fragment.logOutAndClose()
                }
            }
            // A detached fragment or finishing activity drops the reply. After the progress dialog
            // closes, a null reply does nothing more.
            if (!fragment.isAdded || fragment.activity == null || fragment.activity!!.isFinishing) {
                return
            }
            fragment.dismissProgressDialog()
            if (data != null) {
                if (data.MAINTAIN_FLAG == 1) {
                    fragment.showMaintenanceDialog(data.MAINTAIN_TITLE, data.MAINTAIN_BODY)
                } else {
                    if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isFinishing
                        && data.error_list != null && !data.error_list!!.isEmpty()
                    ) {
                        // Any error list signs out of Facebook and Google before a reaction is
                        // chosen.
                        com.facebook.login.LoginManager.getInstance().logOut()
                        if (fragment.activity != null && fragment.activity is DMOBaseActivity) {
                            (fragment.activity as DMOBaseActivity).signOutGoogleAndPlus()
                        }
                        val errorList = data.error_list!!
                        for (error in errorList) {
                            // ErrBirthA anywhere in the list wins over every other code.
                            if (error.errorCode.equals("ErrBirthA", ignoreCase = true)) {
                                val args = Bundle().apply {
                                    putString("ARGS_TITLE", fragment.getString(com.solleria.app.R.string.registration_birth_error_title))
                                    putString("ARGS_MESSAGE", fragment.getString(com.solleria.app.R.string.registration_birth_error_message))
                                    putString("ARGS_POSITIVE", fragment.getString(com.solleria.app.R.string.dialog_positive_ok))
                                }
                                val dialog = AlertDialogFragment.newInstance(args, null)
                                dialog.setTargetFragment(fragment, 1)
                                try {
                                    val fm = fragment.activity!!.supportFragmentManager
                                    dialog.show(fm, AlertDialogFragment.tag)
                                } catch (e: Exception) {
                                }
                                release()
                                return
                            }
                        }
                        // An already registered SNS account goes on with the login below
                        var existingAccount = false
                        // A match sets isExistAccount, skips the remaining groups and goes on to
                        // the login below, so completeRegistration later takes its
                        // existing-account branch.
                        for (error in errorList) {
                            if (!TextUtils.isEmpty(error.errorCode) && (error.errorCode.equals(
                                    "ErrRegFacebookFb",
                                    ignoreCase = true
                                ) || error.errorCode.equals(
                                    "ErrRegGooglePlusGp",
                                    ignoreCase = true
                                ))
                            ) {
                                fragment.isExistAccount = true
                                existingAccount = true
                                break
                            }
                        }
                        if (!existingAccount) {
                            // For example, errors [ErrSex, ErrRegMail] show the ErrRegMail alert,
                            // because this loop runs before the input-error loop.
                            for (error in errorList) {
                                if (!TextUtils.isEmpty(error.errorCode) && (error.errorCode.equals(
                                        "ErrRegMail",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrRegFacebookOther",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrRegGooglePlusOther",
                                        ignoreCase = true
                                    ))
                                ) {
                                    // Shown with an empty tag, so onCreate will not find this
                                    // alert again.
                                    fragment.showAlertDialog(null, error.errorMessage,
                                        fragment.getString(com.solleria.app.R.string.dialog_button_ok), "")
                                    release()
                                    return
                                }
                            }
                            for (error in errorList) {
                                if (!TextUtils.isEmpty(error.errorCode) && (error.errorCode.equals(
                                        "ErrRegisteredSnsUser",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressDup",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrOtherKakinUser",
                                        ignoreCase = true
                                    ))
                                ) {
                                    val message = error.errorMessage!!
                                    val ok = fragment.getString(com.solleria.app.R.string.registration_ok)
                                    val title = fragment.getString(com.solleria.app.R.string.registration_title)
                                    val args = Bundle().apply {
                                        putString("ARGS_TITLE", title)
                                        putString("ARGS_MESSAGE", message)
                                        putString("ARGS_POSITIVE", ok)
                                    }
                                    // Tagged DIALOG_DUPLICATE_USER so onCreate can re-attach this
                                    // listener after recreation.
                                    val dialog = AlertDialogFragment.newInstance(
                                        args,
                                        fragment.onAlertDialogDuplicatedUserActionListener
                                    )
                                    dialog.setTargetFragment(fragment, 1)
                                    try {
                                        dialog.show(
                                            fragment.activity!!.supportFragmentManager,
                                            DIALOG_DUPLICATE_USER
                                        )
                                    } catch (e: Exception) {
                                    }
                                    release()
                                    return
                                }
                            }
                            for (error in errorList) {
                                if (!TextUtils.isEmpty(error.errorCode) && error.errorCode.equals("2002", ignoreCase = true)) {
                                    // The user is stored first so the DIALOG_29 negative action
                                    // can retry signUpWithFacebook with it.
                                    fragment.facebookGraphUser = facebookGraphUser
                                    fragment.showAlertDialog(29, fragment.onAlertDialog29ActionListener)
                                    release()
                                    return
                                }
                            }
                            for (error in errorList) {
                                if (!TextUtils.isEmpty(error.errorCode) && (error.errorCode.equals("ErrSex", ignoreCase = true) || error.errorCode.equals(
                                        "ErrBirthF",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrBirthI",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrBirthL",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrBirthV",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrMailAddressEmpty", ignoreCase = true) || error.errorCode.equals(
                                        "ErrMailAddressFormat",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrMailAddressLength",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrMailAddressMatch",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrMailAddressEmptyDomain",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrMailAddressMatchDomain",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrPcPasswordEmpty", ignoreCase = true) || error.errorCode.equals(
                                        "ErrPcPasswordFormat",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrPcPasswordLength", ignoreCase = true) || error.errorCode.equals(
                                        "ErrPcPasswordBirth",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrUserId", ignoreCase = true) || error.errorCode.equals(
                                        "ErrInvalidParameter",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrUnknownUserId",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrType", ignoreCase = true) || error.errorCode.equals(
                                        "ErrSnsIdEmpty",
                                        ignoreCase = true
                                    ) || error.errorCode.equals("ErrSndTokenEmpty", ignoreCase = true) || error.errorCode.equals(
                                        "ErrSnsAuth",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat1",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat2",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat3",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat4",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat5",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat6",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat7",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat8",
                                        ignoreCase = true
                                    ) || error.errorCode.equals(
                                        "ErrPCMailAddressFormat9",
                                        ignoreCase = true
                                    ))
                                ) {
                                    // Input and SNS-auth errors send the user to SignUpActivity
                                    // with the Facebook user.
                                    fragment.openSignUpActivity(facebookGraphUser, null)
                                    release()
                                    return
                                }
                            }
                            // No group matched, so the first error's message is shown; that
                            // errorMessage must be non-null.
                            if (errorList[0] != null) {
                                val error = errorList[0]
                                fragment.showErrorDialog(error.errorMessage!!)
                            }
                            release()
                            return
                        }
                    }
                    // Stored before login so completeRegistration can choose its branch.
                    fragment.freePeriod = data.freePeriod
                    fragment.issuePt = data.issuePt
                    val fbUserId = facebookGraphUser!!.accessToken!!.userId
                    val fbUserToken = facebookGraphUser.accessToken!!.token
                    // clientId is userIdHash only when resultCode is 1 and the hash is non-empty;
                    // otherwise it is "".
                    val clientId = if (data.resultCode != 1
                        || TextUtils.isEmpty(data.userIdHash)
                    ) "" else data.userIdHash

                    //call login
                    LoginApi.requestLogin(
                        LoginApi.buildLoginParams(
                            fbUserId,
                            fbUserToken,
                            "facebook"
                        ),
                        Response.Listener<LoginResponse> { response -> handleLoginResponse(fragment, response) },
                        RegistrationResponseListener(
                            fragment,
                            5
                        )
                    )
                    // The Adjust event is tracked right after the login request is queued, without
                    // waiting for the login reply.
                    val event = AdjustEvent(
                        fragment.getString(com.solleria.app.R.string.event_04cc)
                    ).apply {
                        addCallbackParameter("client_id", clientId)
                    }
                    Adjust.trackEvent(event)
                }
            }
        }

        /**
         * Closes the progress dialog. A parsed error shows an untitled alert; otherwise completion
         * is reported with the stored freePeriod and issuePt plus this response's pay flag and
         * amount. After the attach guard, the dialog is dismissed in every case, including a null
         * response.
         */
        @JvmStatic
        fun handlePaidDetailResponse(fragment: NewRegistrationDialogFragment, response: PaidDetailResponse?) {
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }
            fragment.dismissProgressDialog()
            if (response != null) {
                val error = fragment.buildErrorFromResponse(response)
                if (error != null) {
                    fragment.showAlertDialogWithoutTitle(null,
                        error.errorMessage, fragment.getString(com.solleria.app.R.string.dialog_button_ok))
                } else {
                    val justStay = fragment.arguments != null
                            && fragment.arguments!!.getBoolean("ARG_JUST_STAY", false)
                    fragment.onRegistrationCompletedListener?.onRegistrationCompleted(
                        justStay,
                        response.PAY_TRANSITION_FLAG,
                        fragment.freePeriod,
                        fragment.issuePt,
                        response.APPAPI_ANDROID_AMOUNT)
                }
            }
            try {
                fragment.dismiss()
            } catch (e: Exception) {
            }
        }

        /**
         * Ignores replies that are null or arrive after detach or while finishing. The first known
         * code in list order shows its own alert: ErrLoginMail, ErrLoginFacebook,
         * ErrLoginGooglePlus, Err6, ErrRemailPC or ErrRemailMB. If none is known, all messages are
         * joined. A clean reply starts push-token registration, and with a session cookie it also
         * sends device info.
         */
        @JvmStatic
        fun handleLoginResponse(fragment: NewRegistrationDialogFragment, loginResponse: LoginResponse?) {
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }
            if (fragment.activity!!.isFinishing || loginResponse == null) {
                return
            }
            //Check error
            if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isFinishing
                && loginResponse.error_list != null && !loginResponse.error_list!!.isEmpty()
            ) {
                fragment.dismissProgressDialog()
                // Unknown codes are skipped with continue, so the first known code in the list
                // decides the alert.
                for (error in loginResponse.error_list!!) {
                    val errorCode = error.errorCode
                    if (errorCode.equals("ErrLoginMail", ignoreCase = true)) {
                        fragment.showAlertDialog(
                            fragment.onAlertDialogErrLoginMailActionListener, error.errorMessage,
                            fragment.getString(com.solleria.app.R.string.dialog_button_ok), DIALOG_ERR_LOGIN_MAIL
                        )
                    } else if (errorCode.equals("ErrLoginFacebook", ignoreCase = true)
                        || errorCode.equals("ErrLoginGooglePlus", ignoreCase = true)
                    ) {
                        fragment.showAlertDialog(null, error.errorMessage,
                            fragment.getString(com.solleria.app.R.string.dialog_positive_ok), "")
                    } else if (errorCode.equals("Err6", ignoreCase = true)) {
                        fragment.showAlertDialog(
                            fragment.onAlertDialogErr6ActionListener,
                            error.errorMessage,
                            fragment.getString(com.solleria.app.R.string.dialog_button_ok),
                            DIALOG_ERR_6
                        )
                    } else if (errorCode.equals("ErrRemailPC", ignoreCase = true)
                        || errorCode.equals("ErrRemailMB", ignoreCase = true)
                    ) {
                        fragment.showAlertDialog(
                            fragment.onAlertDialogErrRemailPCActionListener,
                            error.errorMessage,
                            fragment.getString(com.solleria.app.R.string.dialog_button_ok),
                            DIALOG_ERR_RE_MAIL_PC
                        )
                    } else {
                        continue
                    }
                    fragment.dismissProgressDialog()
                    if (!LoginManager.hasSessionCookie()) {
                        fragment.logOutAndClose()
                    }
                    return
                }
                // No known error code: show all messages together
                var message = ""
                // For example, messages "a" and "b" become "a\nb". The list is non-empty here, as
                // the check above ensures.
                if (loginResponse.error_list != null && !loginResponse.error_list!!.isEmpty()) {
                    for (i in loginResponse.error_list!!.indices) {
                        if (i != 0) {
                            message += "\n"
                        }
                        message += loginResponse.error_list!![i].errorMessage
                    }
                    fragment.showErrorDialog(message)
                    fragment.dismissProgressDialog()
                    if (!LoginManager.hasSessionCookie()) {
                        fragment.logOutAndClose()
                    }
                    return
                }
            }
            // Labelled block: returning from it skips only the rest of the block, so the
            // device-info step below still runs.
            run registerToken@{
                if (fragment.isAdded && fragment.activity != null) {
                    val resultCode = GooglePlayServicesUtilLight
                        .isGooglePlayServicesAvailable(
                            fragment.activity!!,
                            GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE
                        )
                    // When Play services is available, the receiver listens for three actions and
                    // TokenRegister runs on a new thread. The block then returns without
                    // dismissing the dialog or reporting login success.
                    if (resultCode == ConnectionResult.SUCCESS) {
                        // The activity is read once for TokenRegister; a null activity leaves the
                        // block.
                        val activity = fragment.activity ?: return@registerToken
                        fragment.tokenReceiver = NewRegistrationDialogFragmentRegisterTokenReceiverClosure(fragment)
                        LocalBroadcastManager.getInstance(
                            fragment.activity!!
                        ).registerReceiver(
                            fragment.tokenReceiver!!,
                            IntentFilter("REGISTRATION_TOKEN_SUCCESS")
                        )
                        LocalBroadcastManager.getInstance(
                            fragment.activity!!
                        ).registerReceiver(
                            fragment.tokenReceiver!!, IntentFilter("REGISTRATION_API_ERROR")
                        )
                        LocalBroadcastManager.getInstance(
                            fragment.activity!!
                        ).registerReceiver(
                            fragment.tokenReceiver!!,
                            IntentFilter("REGISTRATION_TOKEN_ERROR")
                        )
                        val tokenRegister = TokenRegister(activity)
                        Thread(tokenRegister).start()
                        return@registerToken
                    }
                    // Play services unavailable: close the progress dialog and sign out if there
                    // is no session. Then show Google's recovery dialog with request code 9000
                    // when the error is recoverable, or alert 23 otherwise; login success is still
                    // reported below.
                    fragment.dismissProgressDialog()
                    if (!LoginManager.hasSessionCookie()) {
                        fragment.logOutAndClose()
                    }
                    if (GooglePlayServicesUtilLight.isUserRecoverableError(resultCode)) {
                        // && binds tighter than ||, so SERVICE_UPDATING stays as it is.
                        // SERVICE_MISSING becomes SERVICE_UPDATING only when Play services may be
                        // updating, and every other code passes through unchanged.
                        val code = if (resultCode == ConnectionResult.SERVICE_UPDATING
                            || resultCode == ConnectionResult.SERVICE_MISSING
                            && GooglePlayServicesUtilLight
                                .isPlayServicesPossiblyUpdating(fragment.activity!!, resultCode)
                        ) ConnectionResult.SERVICE_UPDATING else resultCode
                        val dialog = GoogleApiAvailability.getInstance()
                            .getErrorDialog(fragment.activity!!, code, 9000, null)
                        dialog?.show()
                    } else {
                        fragment.showAlertDialog(23, null)
                    }
                }
                // Reached when Play services is unavailable, or when the fragment lost its
                // activity or is no longer added inside the block.
                fragment.dismissProgressDialog()
                fragment.loginSuccessListener?.onLoginSuccess()
                try {
                    fragment.dismiss()
                } catch (e: Exception) {
                }
            }
            // Runs after every path through the block, whether or not token registration started.
            // A null crumb_key is sent as an empty string.
            if (LoginManager.hasSessionCookie()) {
                val crumbKey = loginResponse.crumb_key
                val sendRepro = LoginManager.updateReproSend(loginResponse.sendRepro)
                RegistDeviceInfoApi.registDeviceInfo(
                    RegistDeviceInfoApi.buildRequestBody(crumbKey ?: "", Repro.getUserID(), sendRepro),
                    ApiResponseListener(11),
                    ApiResponseListener(12))
            }
        }

        /**
         * Applies the side insets and the bottom system-bar inset as root padding, and moves the
         * top inset into facebookSectionSpacer's height and bodyFrame's top padding. For example,
         * a 32 px left cutout with a 24 px status bar gives left padding 32, spacer height 24 and
         * body top padding 24. Needs a live binding.
         */
        @JvmStatic
        fun applyWindowInsets(fragment: NewRegistrationDialogFragment, v: View, insets: WindowInsetsCompat) {
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            v.setPadding(
                systemBarInsets.left + displayCutoutInsets.left,
                0,
                systemBarInsets.right + displayCutoutInsets.right,
                systemBarInsets.bottom
            )
            val layoutParams = fragment.binding.facebookSectionSpacer.layoutParams
            layoutParams.height = systemBarInsets.top
            fragment.binding.facebookSectionSpacer.layoutParams = layoutParams
            fragment.binding.bodyFrame.setPadding(0, systemBarInsets.top, 0, 0)
        }
    }
}

/*
 * Shows a settings screen and turns taps on its rows into navigation: most rows open a web page or
 * a settings fragment one level deeper, while others start logout, a cache-clear prompt or a
 * receipt resend. Logout posts a request whose response clears cookies and, if no session cookie
 * remains, the login state, then shows dialog 27, whose negative button returns to the top screen.
 * Receipt resend runs through sendReceipt, SendReceiptPurchaseListener and
 * MyPageSettingsFragmentRetrySendReceiptClosure1x1, which together allow one retry. Dialog
 * listeners are kept in fields so that onCreate can reattach them to dialogs restored after
 * recreation.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.LogoutApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import android.webkit.CookieManager
import com.solleria.app.customviews.ViewUtils2.createWebViewFragment
import com.solleria.app.databinding.FragmentMyPageSettingsBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.utils.InAppBillingUtil
import jp.garleno.sdk.Dlpo

/**
 * Acts as the click listener for every row and as a SimpleAlertDialogFragment listener, whose
 * positive click opens the system add-account screen for Google accounts.
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageSettingsFragment : DMOBaseFragment(), View.OnClickListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    /**
     * Set to null in onDestroyView so the fragment does not keep the old view tree while it sits
     * on the back stack.
     */
    private var _binding: FragmentMyPageSettingsBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * Handles the dialog shown after a successful logout. Only the negative button acts: it pushes
     * a fresh top screen and broadcasts NOTICE_NUMBER 0 through the local broadcast manager.
     */
    private val onAlertDialog27ActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {
            }

            override fun onNegative(dialog: AlertDialogFragment) {
                val fragment = TopViewContainerFragment.newInstance(null)
                DMOBaseFragment.showFragment(fragmentManager, fragment)

                val intent = Intent("NOTICE_NUMBER_SENDER")
                intent.putExtra("NOTICE_NUMBER", 0)
                DMOApplication.instance.localBroadcastManager!!.sendBroadcast(
                    intent
                )
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {
            }

            override fun onPositive(dialog: AlertDialogFragment) {
            }
        }

    override fun onNegativeClick(dialogFragment: SimpleAlertDialogFragment) {}

    /**
     * Makes section2 visible each time the activity is created. The binding is already set here
     * because onCreateView runs before this callback.
     */
    override fun onActivityCreated(outState: Bundle?) {
        super.onActivityCreated(outState)
        binding.section2.visibility = View.VISIBLE
    }

    /**
     * After recreation, the fragment manager may restore the logout dialog (tag
     * AlertDialogFragment.tag + 27) and the cache dialog. These lookups point them back at this
     * instance's listener fields. On a first launch both lookups return null, so nothing happens.
     */
    override fun onCreate(outState: Bundle?) {
        super.onCreate(outState)
        val dialog = activity!!.supportFragmentManager.findFragmentByTag(
            AlertDialogFragment.tag + 27
        ) as AlertDialogFragment?
        dialog?.setOnActionListener(onAlertDialog27ActionListener)
        val clearCacheDialog =
            activity!!.supportFragmentManager.findFragmentByTag(ALERT_DIALOG_CLEAR_CACHE) as AlertDialogFragment?
        clearCacheDialog?.setOnActionListener(onAlertDialogActionListenerClearCache)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMyPageSettingsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs clearCacheAndCookies from the negative callback. The activity check skips it when the
     * fragment has been detached by the time the button is pressed.
     */
    private val onAlertDialogActionListenerClearCache: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}

            override fun onNegative(dialog: AlertDialogFragment) {
                if (activity == null) {
                    return
                }
                clearCacheAndCookies()
            }

            override fun onDialogDismissed(dialog: AlertDialogFragment) {}

            override fun onPositive(dialog: AlertDialogFragment) {}
        }
    /**
     * The cache dialog is shown under this tag and found again under it in onCreate, so both uses
     * must match.
     */
    private val ALERT_DIALOG_CLEAR_CACHE = "ALERT_DIALOG_CLEAR_CACHE"

    /**
     * Wires every row and the header back area to onClick, then trims the list from arguments,
     * which must be non-null. A missing key reads as 0. So ARG_KAKIN_STATUS 0 or 1 leaves section1
     * hidden while 2 shows it, and an ARG_BOARD_SETTING_FLG of 0 or an absent one hides item2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.titleText.text = getString(R.string.title_settings)
        binding.header.topLayout.visibility = View.VISIBLE
        binding.header.topLayout.setOnClickListener(this)
        binding.item11.setOnClickListener(this)
        binding.item9.setOnClickListener(this)
        binding.item7.setOnClickListener(this)
        binding.item8.setOnClickListener(this)
        binding.item13.setOnClickListener(this)
        binding.item1.setOnClickListener(this)
        binding.item2.setOnClickListener(this)
        binding.item5.setOnClickListener(this)
        binding.item10.setOnClickListener(this)
        binding.item6.setOnClickListener(this)
        binding.item3.setOnClickListener(this)
        binding.item4.setOnClickListener(this)
        binding.item12.setOnClickListener(this)
        val versionName: String = "6.4.32"
        binding.versionText.text = versionName
        if (arguments!!.getInt("ARG_KAKIN_STATUS") > 1) {
            binding.section1.visibility = View.VISIBLE
        }
        if (arguments!!.getInt("ARG_BOARD_SETTING_FLG") == 0) {
            binding.item2.visibility = View.GONE
        }
        DMOApplication.setScreenName("A-05-8-設定画面")
        DMOApplication.instance.trackRepro(getString(R.string.event_0768))
    }

    /**
     * Rows that set fragment are pushed at the end, one level deeper than this screen. Rows that
     * navigate or show a dialog themselves leave it null, and the logout and cache rows return
     * early.
     */
    override fun onClick(view: View) {
        val id: Int = view.id
        var fragment: DMOBaseFragment? = null
        if (id == binding.item12.id) {
            try {
                // An IllegalStateException from the first attempt sets billing up again and
                // retries through the closure. For example, with no activity attached the retry
                // waits 500 ms; otherwise it runs after 0 ms.
                sendReceipt(false, activity)
            } catch (e: IllegalStateException) {
                // Retry later, waiting longer while no activity is attached
                val delay = if (activity == null) 500 else 0

                Handler().postDelayed(
                    {
                        InAppBillingUtil.getInstance()
                            .initInAppBilling(activity!!, true, MyPageSettingsFragmentRetrySendReceiptClosure1x1(this))
                    }, delay.toLong()
                )
            }
        } else if (id == binding.header.topLayout.id) {
            // The header back area pops this screen instead of pushing another.
            removeFragmentFromStack()
        } else if (id == binding.item11.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_my_toroku", WebViewFragment.Companion
            )
        } else if (id == binding.item9.id) {
            // Opens the logged-in user's profile in edit mode through the activity's fragment
            // manager, so the shared push at the end is skipped.
            val bundleProfile = Bundle()
            bundleProfile.putInt("ARG_USER_ID", LoginManager.getUserId())
            bundleProfile.putInt("ARG_SCREEN_TYPE", 0)
            bundleProfile.putBoolean("ARG_EDIT_MODE", true)
            val profileFragment: DMOBaseFragment = com.solleria.app.fragment.ProfileFragment.newInstance(bundleProfile)
            profileFragment.setFragmentLevel(getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, profileFragment)
        } else if (id == binding.item7.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_my_mbpy", WebViewFragment.Companion
            )
        } else if (id == binding.item8.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_my_search_l", WebViewFragment.Companion
            )
            DMOApplication.instance.trackRepro(getString(R.string.event_0767))
        } else if (id == binding.item13.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_ictl", WebViewFragment.Companion
            )
        } else if (id == binding.item1.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_my8", WebViewFragment.Companion
            )
        } else if (id == binding.item2.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_psb", WebViewFragment.Companion
            )
        } else if (id == binding.item5.id) {
            fragment = createWebViewFragment(
                "ARG_URL", "https://www.market.example/_keyal2", WebViewFragment.Companion
            )
            DMOApplication.instance.trackRepro(getString(R.string.event_0764))
        } else if (id == binding.item10.id) {
            // Created directly with no arguments, unlike the web rows.
            fragment = NotificationSettingsFragment()
        } else if (id == binding.item3.id) {
            val args = Bundle()
            // Unlike the other web rows, which use createWebViewFragment, this link first passes
            // through Dlpo's buildTrackingUrl. It needs an attached context.
            val url = Dlpo.fromContext(context!!).buildTrackingUrl("https://www.market.example/_pc_kaiyaku")
            args.putString("ARG_URL", url)
            fragment = com.solleria.app.fragment.WebViewFragment.newInstance(args)
        } else if (id == binding.item6.id) {
            // Shows progress and enqueues the logout request. Success goes to onLogoutResponse,
            // while the error callback only dismisses progress. The early return keeps anything
            // from being pushed.
            showProgressDialog()
            LogoutApi()
            val request = GsonRequest<BaseResponse>(
                1,
                "https://www.market.example/ServiceApi/V2/_logout",
                BaseResponse::class.java,
                { response -> onLogoutResponse(this, response) }, { dismissProgressDialog() }, ""
            )
            DMOApplication.enqueueRequest(request)
            return
        } else if (id == binding.item4.id) {
            // Builds the cache-clear confirmation. Its listener is passed in here and is also
            // reattached by tag in onCreate. The dialog targets this fragment with request code 1.
            val args = Bundle()
            args.putString(
                "ARGS_TITLE",
                getString(R.string.dialog_title_cache)
            )
            args.putString(
                "ARGS_MESSAGE",
                getString(R.string.dialog_message_cache)
            )
            args.putString("ARGS_POSITIVE", "はい")
            args.putString("ARGS_NEGATIVE", "いいえ")
            val dialogFragment: AlertDialogFragment =
                AlertDialogFragment.newInstance(
                    args,
                    onAlertDialogActionListenerClearCache
                )
            dialogFragment.setTargetFragment(this, 1)
            dialogFragment.show(
                activity!!.supportFragmentManager,
                ALERT_DIALOG_CLEAR_CACHE
            )
            return
        }
        // The new screen's level is one above this screen's; for example, a settings screen at
        // level 1 pushes level 2.
        if (fragment != null) {
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(fragmentManager, fragment)
        }
    }

    /**
     * Opens the system add-account settings limited to Google accounts. This needs an attached
     * activity.
     */
    override fun onPositiveClick() {
        val it = Intent()
        it.action = "android.settings.ADD_ACCOUNT_SETTINGS"
        it.putExtra("account_types", arrayOf("com.google"))
        activity!!.startActivity(it)
    }

    override fun onNeutralClick(dialogFragment: SimpleAlertDialogFragment) {}

    /**
     * Checks Google Play services first; on any result other than SUCCESS it shows the billing
     * error dialog and stops. Otherwise it queries purchases and hands the result to
     * SendReceiptPurchaseListener, passing isRetry so the listener knows whether a retry is still
     * allowed. activity must be non-null.
     */
    fun sendReceipt(
        isRetry: Boolean,
        activity: FragmentActivity?
    ) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(
            activity!!,
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        if (resultCode != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            InAppBillingUtil.getInstance()
                .showErrorDialog(activity)
            return
        }
        com.solleria.app.inapbilling.BillingClientLifecycle.getInstance(DMOApplication.instance)
            .queryPurchases(
                SendReceiptPurchaseListener(isRetry, this)
            )
    }

    companion object {
        /**
         * Static, so the request callback passes the fragment in explicitly. It dismisses progress
         * in every case, but acts on the response only when the fragment is still added, still has
         * an activity, and resultCode is 1.
         */
        fun onLogoutResponse(
            fragment: MyPageSettingsFragment,
            response: BaseResponse
        ) {
            fragment.dismissProgressDialog()
            if (fragment.isAdded && fragment.activity != null) {
                if (response.resultCode == 1) {
                    // Clears WebView cookies, then syncs through LoginManager. Login state is
                    // cleared only when no session cookie is left after the sync.
                    CookieManager.getInstance().removeAllCookies(null)
                    LoginManager.syncCookies()
                    if (!LoginManager.hasSessionCookie()) {
                        fragment.clearLoginState()
                    }
                    // Dialog 27 uses onAlertDialog27ActionListener, the same listener that
                    // onCreate reattaches after recreation.
                    fragment.showAlertDialogByCode(
                        27,
                        fragment.onAlertDialog27ActionListener, ""
                    )
                }
            }
        }
    }
}

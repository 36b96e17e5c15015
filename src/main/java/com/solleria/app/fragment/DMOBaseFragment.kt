/*
 * Turns API responses into error, retry and maintenance dialogs, pushes screens onto the activity
 * back stack, and routes app-scheme links to the screen they name, as the base of the app's
 * screens. A response goes to handleResponse or a show*Errors method, which picks a dialog by
 * error code; that dialog's listener then opens a web page, logs out or calls a subclass hook. The
 * companion's alert flag is shared, so one open alert holds back the gated alerts on every screen.
 * A screen's level must be set before showFragment, which first pops that level and everything
 * above it.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.facebook.R
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.NoticeFollowRecommendApi
import com.solleria.app.apis.NoticeItemRecommendApi
import com.solleria.app.apis.RegistDeviceInfoApi
import com.solleria.app.apis.SetItemRecommendQueueApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ExpandableListEndlessScrollListener
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.AlertVerticalDialogFragment
import com.solleria.app.dialog.BasicAuthenticationDialogFragment
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.dialog.HitPriceErrorDialogFragment
import com.solleria.app.dialog.MaintenanceDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.dialog.ProgressDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.dialog.StampDialogFragment
import com.solleria.app.dialog.StampNoEntryDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.Error
import com.solleria.app.entities.GetNotificationListResponse
import com.solleria.app.entities.LoginResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.gcm.TokenRegister
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.NetworkUtil
import com.solleria.app.utils.PackageInfoHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.UnBindDrawablesHelper
import com.nostra13.universalimageloader.core.ImageLoader
import io.repro.android.Repro
import java.lang.ref.WeakReference
import jp.garleno.sdk.Dlpo
import kotlin.reflect.KClass

/**
 * Acts as its own AlertDialogFragment, SimpleAlertDialogFragment, registration, refresh and
 * basic-auth listener. Its AlertDialogFragment callbacks are final no-ops apart from
 * onDialogDismissed, so what each dialog's buttons do lives in the private listener objects below.
 */
@SuppressLint("UseRequireInsteadOfGet")
abstract class DMOBaseFragment : Fragment(), AlertDialogFragment.OnAlertDialogActionListener,
    NewRegistrationDialogFragment.LoginSuccessListener, SwipeRefreshLayout.OnRefreshListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener, BasicAuthenticationDialogFragment.CallbackListener {
    /**
     * Last AlertDialogFragment built by the show helpers; each call overwrites it, and it is read
     * only while that dialog is being set up and shown.
     */
    private var alertDialog: AlertDialogFragment? = null
    private var apiType = 0
    /**
     * Response that raised the code 29 retry dialog; saved in onSaveInstanceState and restored in
     * onCreate, so mOnAlertDialog29ActionListener can still read it after the activity is
     * recreated.
     */
    private var baseResponse: BaseResponse? = null
    private var endlessScrollListener: EndlessScrollListener? = null
    /**
     * Error code that chose the restricted-account dialog in showErrorDialogs;
     * mOnAlertDialogErrSaimuActionListener picks its web page from it, and it survives recreation
     * through the saved state.
     */
    private var errorCode: String? = null
    /**
     * Position kept for subclasses through its getter and setter; nothing in this class acts on
     * it.
     */
    private var handleLoginFollowRecPosition = 0
    private var isAnimated = false
    /**
     * One-way flag: enableHandleLoginExpire sets it and nothing in this class clears it.
     */
    private var isHandleLoginExpire = false
    /**
     * Set by onRefresh and setRefreshing, cleared by stopRefreshing, and exposed through
     * isRefreshing().
     */
    private var isRefreshing = false
    /**
     * Time in milliseconds of the last click that isClickAllowed let through; refused clicks leave
     * it unchanged.
     */
    private var lastClickTime: Long = 0
    /**
     * Last URL handed to handleSchemeUrl; onLoginSuccess replays it, so a link that needed login
     * runs once the registration dialog reports success.
     */
    private var mSchemeUrl: String? = null
    /**
     * Progress dialog shown by this instance; dismissProgressDialog uses it first and falls back
     * to a lookup by tag when it is null or no longer added.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Supplied by a subclass through setSwipeRefreshLayout; it has to be set before
     * onActivityCreated for this fragment to be attached as its refresh listener.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Single receiver that registerTokenReceiver registers for all three token broadcast actions.
     */
    internal var tokenReceiver: BroadcastReceiver? = null
    /**
     * Depth of this screen in the back stack, 1 for a tab root. getLevelTag turns it into the
     * back-stack entry name, so level 3 becomes "Level3", and showFragment pops that name before
     * adding the fragment.
     */
    private var fragmentLevel = 1
    /**
     * Level of the last tab-root screen seen by showBottomNavigationState on this instance; other
     * screens keep the default 1, so any of them at level 2 or deeper hides the bottom navigation.
     */
    private var btmNavigationFragmentLv = 1
    /**
     * Starts at -1; EndlessScrollListener re-arms its loading state only while getScrollNext()
     * returns something else.
     */
    private var scrollNext = -1
    /**
     * Cleared by disableSchemeOpenFromWebView and on web views opened by the webView scheme
     * branch; no code in this class reads it.
     */
    private var isSchemeOpenFromWebView = true
    private var handleErrorList: MutableList<HandleError>? = ArrayList()

    /**
     * Listener for the code 29 connection dialog raised by showRetryDialogIfNeeded; its negative
     * button hands the class name of the stored response to onResponseTypeSelected, so a subclass
     * can react to that response type.
     */
    private val mOnAlertDialog29ActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {
                val fragment = this@DMOBaseFragment
                // Relies on showRetryDialogIfNeeded, or the restore in onCreate after recreation,
                // having set baseResponse before the button is pressed; otherwise the !! throws.
                val response = fragment.baseResponse!!
                fragment.onResponseTypeSelected(response.javaClass.name)
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}
        }
    /**
     * Listener for the restricted-account dialog from showErrorDialogs; its negative button opens
     * an in-app web page that depends on the stored errorCode.
     */
    private val mOnAlertDialogErrSaimuActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {
                val fragment = this@DMOBaseFragment
                // Case-insensitive match on the stored code: ErrSaimu, 2043 and
                // ErrPersonalDataComp each map to their own page, and any other value yields an
                // empty URL.
                val url = if (fragment.errorCode.equals("ErrSaimu", ignoreCase = true)) {
                    "https://www.auction.example/_saimu_view"
                } else if (fragment.errorCode.equals("2043", ignoreCase = true)) {
                    "https://www.auction.example/_tf_paytype_select"
                } else if (fragment.errorCode.equals("ErrPersonalDataComp", ignoreCase = true)) {
                    "https://www.auction.example/_id3n_add"
                } else {
                    ""
                }
                // The page opens in WebViewActivity through the ARG_URL extra; activity!! requires
                // the fragment to still be attached when the button is pressed.
                val intent = Intent(fragment.activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", url)
                fragment.activity!!.startActivity(intent)
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}
        }
    /**
     * Listener for the ACERR confirm dialog; only its positive button acts, opening a fixed web
     * page in WebViewActivity and recording a tracking event.
     */
    private val mOnAlertDialogErrAcActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {}
            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {
                val fragment = this@DMOBaseFragment
                val intent = Intent(fragment.activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", "https://www.auction.example/_ac0")
                fragment.activity!!.startActivity(intent)
                DMOApplication.instance.trackRepro(fragment.getString(com.solleria.app.R.string.event_071b))
            }
        }
    /**
     * Listener for the login-required dialog that clearCacheAndCookies shows; its negative button
     * returns the app to the top screen of tab 1 with a notice count of zero.
     */
    private val mOnAlertDialogClearCacheFinishActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {
                // The dialog goes away first, before any screen change below.
                dialog.dismiss()
                val fragment: Fragment = this@DMOBaseFragment
                val newRegistrationDialogFragment =
                    fragment.fragmentManager!!.findFragmentByTag(NewRegistrationDialogFragment::class.java.name)
                // Only a registration dialog that belongs to this activity and is both added and
                // resumed gets dismissed; the is-check also makes the dismiss call type-correct.
                if (newRegistrationDialogFragment != null && newRegistrationDialogFragment.activity == fragment.activity && newRegistrationDialogFragment.isAdded && newRegistrationDialogFragment.isResumed && newRegistrationDialogFragment is NewRegistrationDialogFragment) {
                    newRegistrationDialogFragment.dismiss()
                }
                if (fragment.activity != null && fragment.activity is MainActivity) {
                    (fragment.activity as MainActivity).selectBottomTab(1)
                }
                // TopViewContainerFragment keeps the default level 1, so showFragment pops the
                // newest Level1 entry and everything above it before adding the top container.
                showFragment(
                    fragment.fragmentManager,
                    TopViewContainerFragment.newInstance(null)
                )
                // Sends NOTICE_NUMBER 0 on the NOTICE_NUMBER_SENDER action through the
                // application's LocalBroadcastManager, so receivers of that action see a zero
                // count.
                val intent = Intent("NOTICE_NUMBER_SENDER")
                intent.putExtra("NOTICE_NUMBER", 0)
                DMOApplication.instance.localBroadcastManager!!.sendBroadcast(intent)
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}
        }
    /**
     * Listener for the three-button vertical dialog; each button dismisses the dialog before
     * acting: top opens the delete-account page, middle opens a web page one level deeper, bottom
     * logs out through MainActivity.
     */
    private val onAlertVerticalDialogListener: AlertVerticalDialogFragment.OnAlertVerticalDialogActionListener =
        object : AlertVerticalDialogFragment.OnAlertVerticalDialogActionListener {
            override fun onDismissed(fragment: AlertVerticalDialogFragment) {}
            override fun onBottomButtonClicked(dialog: AlertVerticalDialogFragment) {
                dialog.dismiss()
                val applicationActivity = this@DMOBaseFragment.activity
                if (applicationActivity is MainActivity) {
                    applicationActivity.logout()
                }
            }

            override fun onTopButtonClicked(dialog: AlertVerticalDialogFragment) {
                dialog.dismiss()
                openDeleteAccountPage()
            }

            override fun onMiddleButtonClicked(dialog: AlertVerticalDialogFragment) {
                dialog.dismiss()
                val args = Bundle()
                args.putString("ARG_URL", "https://www.auction.example/_my0")
                val webViewFragment: DMOBaseFragment = WebViewFragment.newInstance(args)
                // The page is pushed one level above this screen, so this screen stays on the
                // stack beneath it.
                webViewFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, webViewFragment)
            }
        }
    /**
     * Listener for the force-update dialog; its negative button opens the app's store listing with
     * a VIEW intent, started only when some activity resolves it.
     */
    private val actionListenerShowForceUpdateDialogListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.solleria.app")
                PackageInfoHelper.startActivityIfResolvable(intent, activity)
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}
        }
    /**
     * Listener for the QUIT_ACCOUNT_MYPAGE dialog that onCreate rebinds: positive opens the
     * delete-account page, negative logs out when hosted by MainActivity.
     */
    private val actionListenerDeleteAccountAndLogoutListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {
                val applicationActivity = activity
                if (applicationActivity is MainActivity) {
                    applicationActivity.logout()
                }
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {
                openDeleteAccountPage()
            }
        }
    /**
     * Listener for the ErrSv2_p dialogs shown under the DIALOG_ERR_QUIT tag; only the positive
     * button acts, opening the delete-account page.
     */
    private val actionListenerDeleteAccountListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {}
            override fun onDialogDismissed(fragment: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {
                openDeleteAccountPage()
            }
        }

    /**
     * Returns true when the response was dealt with and false when there is nothing to handle. The
     * checks run in a fixed order and stop at the first match: login expiry, maintenance, the 2002
     * retry code, then the general error list. Example: a response with MAINTAIN_FLAG 1 and an
     * error list only shows the maintenance dialog and returns true.
     */
    open fun handleResponse(response: BaseResponse?, isLoggedIn: Boolean): Boolean {
        if (response == null) {
            return false
        }
        // Login expiry only counts when the caller says the user is logged in; otherwise the flag
        // is ignored and maintenance is checked next.
        if (isLoggedIn && response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
        } else if (response.MAINTAIN_FLAG == 1) {
            showMaintenanceDialog(response)
        } else if (!showRetryDialogIfNeeded(response)) {
            if (response.error_list == null || response.error_list!!.isEmpty()) {
                return false
            }
            // A detached fragment shows nothing yet still returns true below, so callers treat the
            // errors as handled.
            if (isAdded && activity != null && context != null) {
                var errorCode: String? = ""
                var errMsg = ""
                // Messages of entries that have a code are joined with newlines; entries with an
                // empty code add no message. Example: codes E1 and E2 with messages a and b give a
                // and b on two lines.
                for (i in response.error_list!!.indices) {
                    val error = response.error_list!![i]
                    // Assigned on every pass, so after the loop errorCode holds the code of the
                    // last entry, and only that entry decides which dialog follows.
                    errorCode = error.errorCode
                    if (!TextUtils.isEmpty(errorCode)) {
                        if (i != 0) {
                            errMsg += "\n"
                        }
                        errMsg += error.errorMessage
                    }
                }
                // ErrSv2_p gets an OK/retry dialog bound to actionListenerDeleteAccountListener,
                // under the DIALOG_ERR_QUIT tag that onCreate looks up to rebind it.
                if (errorCode.equals("ErrSv2_p", ignoreCase = true)) {
                    showAlertDialogWithNegative(
                        actionListenerDeleteAccountListener,
                        errMsg,
                        getString(com.solleria.app.R.string.dialog_button_ok),
                        getString(com.solleria.app.R.string.dialog_button_retry),
                        AlertDialogFragment.tag + "DIALOG_ERR_QUIT"
                    )
                } else {
                    // Every other code uses the simple alert, which stays hidden while another
                    // gated alert is showing.
                    showSimpleAlertDialog(null, errMsg, getString(com.solleria.app.R.string.dialog_button_ok))
                }
            }
        }
        return true
    }

    /**
     * Hook run by handleResponse and handleResponseError when the server reports that the login
     * period is over; empty by default.
     */
    open fun onLoginPeriodOver() {}
    /**
     * Hook for subclasses that receive a login result; nothing in this class calls it.
     */
    open fun onLoginResponse(response: LoginResponse?, responseStatusOrError: Boolean) {}

    inner class HandleError {
        private var errorMessage: String? = null
        private var errorTitle: String? = null
        private var positiveBtnText: String? = null
    }

    /**
     * Logs the user out locally: drops cached preferences, clears per-user data and login state
     * when a session exists, removes every WebView cookie, and then shows a login-required dialog
     * whose listener returns the app to the top screen.
     */
    fun clearCacheAndCookies() {
        // These keys are removed only when the preference helper exists; the per-user removals
        // further down use !! and so require it.
        if (DMOApplication.instance.sharePreferenceHelper != null) {
            DMOApplication.instance.sharePreferenceHelper!!.remove("KEY_INFO_LAST_VIEW_DATE")
            DMOApplication.instance.sharePreferenceHelper!!.remove("IS_SHOW_BANNER")
            DMOApplication.instance.sharePreferenceHelper!!.remove("IS_GRID_ACTIVED")
            DMOApplication.instance.sharePreferenceHelper!!.remove("IS_CREATE_AB_TEST_KEY")
            DMOApplication.instance.sharePreferenceHelper!!.remove("KEY_SHOW_COACH_MARK")
        }
        if (activity != null) {
            // Per-user cleanup needs both a session cookie and a non-zero user id, because the
            // keys are per user: user 42 has its retry key named KEY_RETRY_INIT_42.
            if (LoginManager.hasSessionCookie()) {
                val userId = LoginManager.getUserId()
                if (userId != 0) {
                    if (activity != null) {
                        ExhibitionManager.create(activity!!, userId)
                        ExhibitionManager.create(activity!!, userId).save(null)
                    }
                    // Temp files are deleted for this user id before clearLoginState sets the
                    // stored id back to 0.
                    FileUtils.deleteTempFiles(activity!!, userId)
                    DMOApplication.instance.sharePreferenceHelper!!.remove("KEY_RETRY_INIT_$userId")
                    DMOApplication.instance.sharePreferenceHelper!!.remove("CRUMB_KEY_PREF")
                    clearLoginState()
                }
            }
        }
        val cookieManager = CookieManager.getInstance()
        // API 21 and below need CookieSyncManager, with removeAllCookie followed by an explicit
        // sync; newer versions remove cookies asynchronously and flush the removal to storage.
        if (Build.VERSION.SDK_INT <= 21) {
            CookieSyncManager.createInstance(DMOApplication.instance).startSync()
            cookieManager.removeAllCookie()
            CookieSyncManager.getInstance().stopSync()
            CookieSyncManager.getInstance().sync()
        } else {
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
        val args = Bundle()
        args.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.dialog_message_login_required))
        args.putString("ARGS_POSITIVE", getString(com.solleria.app.R.string.dialog_positive_ok))
        val dialog = AlertDialogFragment.newInstance(args, mOnAlertDialogClearCacheFinishActionListener)
        // Non-cancelable, so neither the back key nor a touch outside closes it; only its button
        // does.
        dialog.setCancelable(false)
        // The tag matches the one onCreate looks up, so the listener is reattached if the activity
        // is recreated while this dialog is up.
        showAlertDialogFragment(dialog, this, "DIALOG_CLEAR_CACHE_FINISH")
    }

    /**
     * Resets the stored login identity: user id to 0 and nickname to null (putInt takes the value
     * before the key), signs out of Facebook login and, on a DMOBaseActivity, Google, and marks
     * the Repro profile as logged out.
     */
    fun clearLoginState() {
        DMOApplication.instance.sharePreferenceHelper?.putInt(0, "KEY_USER_ID")
        DMOApplication.instance.sharePreferenceHelper?.putString("KEY_NICK_NAME", null)
        com.facebook.login.LoginManager.getInstance().logOut()
        if (activity != null && activity is DMOBaseActivity) {
            (activity as DMOBaseActivity?)!!.signOutGoogleAndPlus()
        }
        Repro.setIntUserProfile("IS_LOGIN", 0)
    }

    /**
     * Replays the scheme URL stored by handleSchemeUrl; with no stored URL a login success does
     * nothing here.
     */
    override fun onLoginSuccess() {
        val schemeUrl = mSchemeUrl
        if (schemeUrl != null) {
            handleSchemeUrl(schemeUrl)
        }
    }

    /**
     * SimpleAlertDialogFragment callbacks default to no-ops; subclasses override the ones they
     * need.
     */
    override fun onPositiveClick() {
    }

    override fun onNegativeClick(fragment: SimpleAlertDialogFragment) {
    }

    override fun onNeutralClick(fragment: SimpleAlertDialogFragment) {
    }

    fun disableSchemeOpenFromWebView() {
        isSchemeOpenFromWebView = false
    }

    /**
     * Tells a hosting MainActivity that the fragment's activity is created, and attaches this
     * fragment as refresh listener when a subclass has already supplied its SwipeRefreshLayout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).onFragmentActivityCreated()
        }
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout!!.setOnRefreshListener(this)
        }
    }

    /**
     * Pops this screen's level entry inclusively, removing it and every screen pushed above it;
     * does nothing when detached.
     */
    open fun removeFragmentFromStack() {
        if (activity == null) {
            return
        }
        val fragmentManager = activity!!.supportFragmentManager
        if (activity != null) {
            popBackStackToLevel(fragmentManager, this@DMOBaseFragment)
        }
    }

    /**
     * Default false: this screen does not take the back event; subclasses return true to claim it.
     */
    open fun shouldHandleBackPress(isBackEvent: Boolean): Boolean {
        return false
    }

    /** Whether this screen covers the whole window (the back key then does not close the activity) */
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Default false: this screen does not consume the back press.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    fun resetAnimated() {
        isAnimated = false
    }

    /**
     * Supplies an exit animation only once after a state save: onSaveInstanceState records this
     * class's level under its simple name, and the first exit of a class recorded above level 1
     * plays exit_fade and drops the entry. Example: SearchResultFragment saved at level 3 fades on
     * its next exit, then returns null again, which leaves the transaction's own animations.
     * Final, so subclasses cannot replace it.
     */
    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val enterAnim = hashFragmentLevel[javaClass.simpleName]
        var animation: Animation? = null
        // The key is the simple class name, so all instances of one class share a single entry,
        // and entering transitions never use it.
        if (enterAnim != null && hashFragmentLevel[javaClass.simpleName]!! > 1 && !enter) {
            hashFragmentLevel.remove(javaClass.simpleName)
            animation = AnimationUtils.loadAnimation(context, R.anim.exit_fade)
        }
        return animation
    }

    /**
     * Must be called before the fragment is passed to showFragment, since the level decides which
     * back-stack entries are popped first.
     */
    fun setFragmentLevel(fragmentLevel: Int) {
        this.fragmentLevel = fragmentLevel
    }

    fun getFragmentLevel(): Int {
        return fragmentLevel
    }

    /**
     * Pops screens from the top until the one in R.id.content is an instance of fragmentClass,
     * then pops that one as well, so the target itself is removed too. Example: with A at level 1,
     * B at 2 and C at 3, class B pops C's level and then B's, leaving A.
     */
    fun popBackToFragment(fragmentClass: Class<*>) {
        if (activity == null) {
            return
        }
        val fragmentManager = activity!!.supportFragmentManager
        var fragment = fragmentManager.findFragmentById(R.id.content)
        while (fragmentManager.backStackEntryCount > 0 && !fragmentClass.isInstance(fragment)) {
            // The cast requires every fragment met in R.id.content to extend DMOBaseFragment or be
            // null.
            popBackStackToLevel(fragmentManager, fragment as DMOBaseFragment?)
            fragment = fragmentManager.findFragmentById(R.id.content)
        }
        popBackStackToLevel(fragmentManager, fragment as DMOBaseFragment?)
    }

    /**
     * Like popBackToFragment but leaves the matching fragment on top, and makes at most as many
     * pops as the stack had entries when it started. Example: A at 1, B at 2, C at 3 and class B
     * pops only C.
     */
    fun popBackStackUntil(fragmentClass: Class<*>) {
        if (activity == null) {
            return
        }
        val fragmentManager = activity!!.supportFragmentManager
        var fragment = fragmentManager.findFragmentById(R.id.content)
        val stackCount = fragmentManager.backStackEntryCount
        var i = 0
        while (i < stackCount && !fragmentClass.isInstance(fragment)) {
            popBackStackToLevel(fragmentManager, fragment as DMOBaseFragment?)
            fragment = fragmentManager.findFragmentById(R.id.content)
            i++
        }
    }

    /**
     * Restores the level, response and error code, then reattaches this instance's listener
     * objects to any dialogs the FragmentManager brought back under the tags used when they were
     * shown, and finally updates the bottom navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            fragmentLevel = savedInstanceState.getInt("fragment_level")
            baseResponse = savedInstanceState.getSerializable("ARG_BASE_RESPONSE") as BaseResponse?
            errorCode = savedInstanceState.getString("ARG_ERROR_CODE")
        }
        // activity!! relies on onCreate running after the fragment is attached, which holds for a
        // fragment added to an activity.
        val clearCacheDialog = activity!!.supportFragmentManager
            .findFragmentByTag("DIALOG_CLEAR_CACHE_FINISH") as AlertDialogFragment?
        clearCacheDialog?.setOnActionListener(mOnAlertDialogClearCacheFinishActionListener)
        val errAc = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "DIALOG_ERR_AC") as AlertDialogFragment?
        errAc?.setOnActionListener(mOnAlertDialogErrAcActionListener)
        // showAlertDialogByCode(29, ..., "") builds its tag from the base tag, the code and an
        // empty suffix, which is exactly the base tag plus 29 looked up here.
        val alertDialog29 = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "29") as AlertDialogFragment?
        alertDialog29?.setOnActionListener(mOnAlertDialog29ActionListener)
        val alertErrorDialog = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "DIALOG_ERR_SAIMU") as AlertDialogFragment?
        alertErrorDialog?.setOnActionListener(mOnAlertDialogErrSaimuActionListener)
        val deleteAccountDialog = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "DIALOG_ERR_QUIT") as AlertDialogFragment?
        deleteAccountDialog?.setOnActionListener(actionListenerDeleteAccountListener)
        val deleteAccountDialog2 = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "QUIT_ACCOUNT_MYPAGE") as AlertDialogFragment?
        deleteAccountDialog2?.setOnActionListener(actionListenerDeleteAccountAndLogoutListener)
        val alertVerticalDialogFragment = activity!!.supportFragmentManager
            .findFragmentByTag(AlertVerticalDialogFragment.TAG + "DIALOG_ERR_QUIT_MYPAGE_VERTICAL") as AlertVerticalDialogFragment?
        alertVerticalDialogFragment?.setAttachAlertListener(onAlertVerticalDialogListener)
        // Runs once here and again in onStart, so the navigation matches the screen as soon as it
        // exists.
        showBottomNavigationState()
    }

    /**
     * Posts the push token, the Repro user id and the registration id to the device-registration
     * API; both callbacks are empty, so neither success nor failure changes anything here.
     */
    fun registerDeviceInfo(gcmToken: String, registrationId: String) {
        RegistDeviceInfoApi()
        val userId = Repro.getUserID()
        val requestBody = RegistDeviceInfoApi.buildRequestBody(gcmToken, userId, registrationId)
        RegistDeviceInfoApi.registDeviceInfo(requestBody, { }, { })
    }

    /**
     * Returns the URL rewritten by Dlpo's buildTrackingUrl, or unchanged when it already contains
     * _dlxud or no context is attached. Example: a URL with _dlxud anywhere in it comes back
     * exactly as passed.
     */
    fun convertDlpoUrl(url: String): String {
        var convertedUrl = url
        if (!url.contains("_dlxud") && context != null) {
            convertedUrl = Dlpo.fromContext(context!!).buildTrackingUrl(url)
        }
        return convertedUrl
    }

    /**
     * Returns true only when Google Play services report code 0. On any other code it hides the
     * progress dialog, clears login state when no session cookie exists, and shows the library's
     * recovery dialog (request code 9000) for a user-recoverable code, or the communication alert
     * (code 23) otherwise.
     */
    fun checkGooglePlayServices(): Boolean {
        if (!isAdded || activity == null) {
            return false
        }
        val applicationActivity = activity!!
        val errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(applicationActivity)
        if (errorCode != 0) {
            dismissProgressDialog()
            if (!LoginManager.hasSessionCookie()) {
                clearLoginState()
            }
            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                val dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity!!, 9000)
                dialog?.show()
            } else {
                showErrorForNetwork(23)
            }
            return false
        }
        return true
    }

    /**
     * Stores level, response and error code for onCreate, records this class's level in the shared
     * map for onCreateAnimation, and dismisses any progress dialog before the state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("fragment_level", fragmentLevel)
        outState.putSerializable("ARG_BASE_RESPONSE", baseResponse)
        outState.putString("ARG_ERROR_CODE", errorCode)
        hashFragmentLevel[javaClass.simpleName] = fragmentLevel
        dismissProgressDialog()
    }

    /**
     * Marks the screen as refreshing and disables the layout so a new pull cannot start;
     * stopRefreshing re-enables it.
     */
    override fun onRefresh() {
        isRefreshing = true
        if (swipeRefreshLayout == null) {
            return
        }
        swipeRefreshLayout!!.isEnabled = false
    }

    /**
     * Returns null when there are no errors. Otherwise entries with a code are checked in order:
     * the first purchase-related code ends the loop with a generic message, and if none occurs the
     * messages are joined with newlines. Example: ErrX then ErrPurchase yields the generic
     * message, while ErrX then ErrY yields both messages on two lines.
     */
    fun getPurchaseError(response: BaseResponse): Error? {
        if (response.error_list != null && !response.error_list!!.isEmpty()) {
            var errorMsg = ""
            for (i in response.error_list!!.indices) {
                val error = response.error_list!![i]
                val errorCode = error.errorCode
                if (!TextUtils.isEmpty(errorCode)) {
                    // Codes are compared ignoring case, so errpurchase matches ErrPurchase.
                    if (errorCode.equals("ErrPurchase", ignoreCase = true) ||
                        errorCode.equals("ErrDeveloperPayload", ignoreCase = true) ||
                        errorCode.equals("ErrExistsPurchaseToken", ignoreCase = true) ||
                        errorCode.equals("ErrInvalidParameter", ignoreCase = true) ||
                        errorCode.equals("ErrUnknownUserId", ignoreCase = true) ||
                        errorCode.equals("ErrNotPcRegUser", ignoreCase = true) ||
                        errorCode.equals("ErrServSt", ignoreCase = true) ||
                        errorCode.equals("ErrSaimuSt", ignoreCase = true) ||
                        errorCode.equals("ErrOtherKakinUser", ignoreCase = true) ||
                        errorCode.equals("ErrUniquenesssUser", ignoreCase = true) ||
                        errorCode.equals("ErrOverAgainAPI", ignoreCase = true)
                    ) {
                        return Error("Err", "", getString(com.solleria.app.R.string.error_message_generic))
                    }
                    if (i != 0) {
                        errorMsg += "\n"
                    }
                    errorMsg += error.errorMessage
                }
            }
            return Error("Err", "", errorMsg)
        }
        return null
    }

    /**
     * Does nothing for a null context. Registers one receiver for the token success, API error and
     * token error actions, then starts TokenRegister on its own thread; registration comes first,
     * so broadcasts sent from that thread find the receiver in place.
     */
    fun registerTokenReceiver(context: Context?) {
        if (context == null) {
            return
        }
        tokenReceiver = DMOBaseFragmentRegisterTokenReceiverClosure(this)
        // The manager comes from activity!!, not from the context argument, so the fragment must
        // be attached.
        val localBroadcastManager = LocalBroadcastManager.getInstance(
            activity!!
        )
        localBroadcastManager.registerReceiver(
            tokenReceiver!!,
            IntentFilter("REGISTRATION_TOKEN_SUCCESS")
        )
        localBroadcastManager.registerReceiver(
            tokenReceiver!!,
            IntentFilter("REGISTRATION_API_ERROR")
        )
        localBroadcastManager.registerReceiver(
            tokenReceiver!!,
            IntentFilter("REGISTRATION_TOKEN_ERROR")
        )
        val tokenRegister = TokenRegister(context)
        Thread(tokenRegister).start()
    }

    /**
     * Unbinds drawables from the view hierarchy before the base class tears the view down.
     */
    override fun onDestroyView() {
        UnBindDrawablesHelper.unbind(this.view)
        super.onDestroyView()
    }

    /**
     * Posts the category, reload flag and page to the recommend-queue API as a form body, ignoring
     * both callbacks. Example: 5, 1 and 2 give "Top_categ_id=5&reload=1&page=2".
     */
    fun requestItemRecommendQueue(topCategId: Int, reload: Int, page: Int) {
        SetItemRecommendQueueApi()
        val apiParams = "Top_categ_id=$topCategId" + "&reload=" + reload + "&page=" + page
        val request = GsonRequest<BaseResponse>(
            1,
            "https://www.auction.example/AuctionServiceApi/V2/_setItemRecommendQueue",
            BaseResponse::class.java,
            { },
            { },
            apiParams
        )
        DMOApplication.enqueueRequest(request)
    }

    /**
     * Shows the progress dialog and sends the CanKakinAndroidApi request; a response goes to
     * PaidDetailResponseListener with the passed activity, this fragment and both flags, and an
     * error only dismisses the progress dialog.
     */
    fun requestCanKakin(
        isDisplayAtTop: Boolean,
        localActivity: Activity?,
        isExhibitionSubItem: Boolean?
    ) {
        showProgressDialog()
        CanKakinAndroidApi()
        CanKakinAndroidApi.request(
            PaidDetailResponseListener(localActivity, this, isDisplayAtTop, isExhibitionSubItem, 0),
            { _ -> dismissProgressDialog() }
        )
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = true
    }

    /**
     * Default network-error handling: the offline alert without a connection, the communication
     * alert (code 23) with one.
     */
    open fun onNetworkError(e: VolleyError?) {
        showErrorForNetwork(23)
    }

    /**
     * Refreshes the bottom navigation each time the fragment starts, after the first pass in
     * onCreate.
     */
    override fun onStart() {
        super.onStart()
        showBottomNavigationState()
    }

    /**
     * Hook driven by onResume with true and onPause with false; empty by default.
     */
    open fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    // A pager resumes only its current page, so resume and pause tell a page whether it is the one shown
    override fun onResume() {
        super.onResume()
        onFragmentVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onFragmentVisibilityChanged(false)
    }

    /**
     * Shows a titled alert under the base AlertDialogFragment tag plus the given suffix; the title
     * is always the registration title string. Example: suffix "" gives the base tag itself.
     */
    fun showErrorDialogWithTag(
        listener: AlertDialogFragment.OnAlertDialogActionListener?,
        errMsg: String?, positiveBtnLabel: String?, tag: String
    ) {
        if (isShowedAlertDialog) return // one alert at a time, as the other alerts here (AlertDialogFragment.onDismiss resets it)
        val errorTitle = getString(com.solleria.app.R.string.registration_title)
        val args = Bundle()
        args.putString("ARGS_TITLE", errorTitle)
        args.putString("ARGS_MESSAGE", errMsg)
        args.putString("ARGS_POSITIVE", positiveBtnLabel)
        val dialog =
            AlertDialogFragment.newInstance(args, listener)
        showAlertDialogFragment(dialog, this, AlertDialogFragment.tag + tag)
        isShowedAlertDialog = true
    }

    /**
     * Walks the error list and calls showErrorDialogWithTag for each entry with a code; since that
     * helper shows one alert at a time, only the first such entry appears, but any entry with a
     * code makes the result true. Returns false when detached, finishing, or given no errors.
     */
    fun showErrorDialogsWithListener(
        response: BaseResponse?,
        listener: AlertDialogFragment.OnAlertDialogActionListener?
    ): Boolean {
        var isShown = false
        if (isAdded && activity != null && !activity!!.isFinishing) {
            if (response?.error_list == null) {
                return isShown
            }
            if (response.error_list!!.isEmpty()) {
                return isShown
            }
            for (i in response.error_list!!.indices) {
                val error = response.error_list!![i]
                val errorCode = error.errorCode
                if (!TextUtils.isEmpty(errorCode)) {
                    showErrorDialogWithTag(listener, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok), "")
                    isShown = true
                }
            }
        }
        return isShown
    }

    /**
     * Shows notification-list errors by code: ErrSv8_pc and ErrSv8_keitai use the titled alert,
     * ErrSv1 the simple alert, ErrSv2_p the delete-account dialog; entries without a code or with
     * other codes are skipped. Returns false when detached, finishing or without errors.
     */
    fun showNotificationErrors(response: GetNotificationListResponse?): Boolean {
        var isShown = false
        if (isAdded && activity != null && !activity!!.isFinishing) {
            if (response?.error_list == null) {
                return false
            }
            if (response.error_list!!.isEmpty()) {
                return false
            }
            for (i in response.error_list!!.indices) {
                val error = response.error_list!![i]
                val errorCode = error.errorCode
                if (TextUtils.isEmpty(errorCode)) {
                    continue
                }
                // Both ErrSv8 codes take the else branch below; every other code is sorted inside
                // this block.
                if (!errorCode.equals("ErrSv8_pc", true) && !errorCode.equals("ErrSv8_keitai", true)) {
                    if (errorCode.equals("ErrSv1", true)) {
                        showSimpleAlertDialog(null, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok))
                        continue
                    }
                    if (!errorCode.equals("ErrSv2_p", true)) {
                        continue
                    }
                    showAlertDialogWithNegative(
                        actionListenerDeleteAccountListener,
                        error.errorMessage,
                        getString(com.solleria.app.R.string.dialog_button_ok),
                        getString(com.solleria.app.R.string.dialog_button_retry),
                        AlertDialogFragment.tag + "DIALOG_ERR_QUIT"
                    )
                } else {
                    showErrorDialogWithTag(null, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok), "")
                }
                isShown = true
            }
        }
        return isShown
    }

    /**
     * Picks the alert from the connection state: without a network it shows code 31 (offline),
     * otherwise the code the caller passes. Example: 23 with a network up shows the communication
     * alert. The progress dialog is dismissed first in both cases.
     */
    fun showErrorForNetwork(messageWhenConnected: Int) {
        if (activity == null) {
            return
        }
        dismissProgressDialog()
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showAlertDialogByCode(31, null, "")
        } else {
            showAlertDialogByCode(messageWhenConnected, null, "")
        }
    }

    /**
     * Variant of handleResponse that checks login expiry whatever the login state and shows the
     * joined messages in a HitPriceErrorDialogFragment with the given display type. Returns false
     * only for a null response or an empty error list; every other path returns true.
     */
    fun handleResponseError(response: BaseResponse?, displayType: Int): Boolean {
        if (response == null) {
            return false
        }
        if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
            return true
        }
        if (response.MAINTAIN_FLAG == 1) {
            showMaintenanceDialog(response)
        } else {
            if (showRetryDialogIfNeeded(response)) {
                return true
            }
            if (response.error_list == null) {
                return false
            }
            if (response.error_list!!.isEmpty()) {
                return false
            }
            var errMsg = ""
            for (i in response.error_list!!.indices) {
                val error = response.error_list!![i]
                if (!TextUtils.isEmpty(error.errorCode)) {
                    if (i != 0) {
                        errMsg += "\n"
                    }
                    errMsg += error.errorMessage
                }
            }
            val args = Bundle()
            args.putString("ARGS_ERROR_MSG", errMsg)
            args.putInt("ARGS_DISPLAY_TYPE", displayType)
            // This dialog bypasses the shared alert flag and the attachment check; activity!!
            // requires the fragment to be attached.
            val dialog = HitPriceErrorDialogFragment()
            dialog.arguments = args
            dialog.show(
                activity!!.supportFragmentManager,
                HitPriceErrorDialogFragment::class.java.name
            )
        }
        return true
    }

    /**
     * Shows the three-button vertical dialog with no title, targeted at this fragment with request
     * code 1, unless a gated alert is already up or the fragment is detached.
     */
    fun showVerticalAlertDialog(
        errMsg: String?,
        top: String?,
        middle: String?,
        bottom: String?,
        listener: AlertVerticalDialogFragment.OnAlertVerticalDialogActionListener?,
        tag: String
    ) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TITLE", null)
                args.putString("ARGS_MESSAGE", errMsg)
                args.putString("ARGS_TOP", top)
                args.putString("ARGS_MIDDLE", middle)
                args.putString("ARGS_BOTTOM", bottom)
                val fragment = AlertVerticalDialogFragment()
                fragment.arguments = args
                fragment.setAttachAlertListener(listener)
                fragment.setTargetFragment(this, 1)
                fragment.show(activity!!.supportFragmentManager, tag)
                // Set only after show returns; if show throws, the catch drops the exception and
                // the flag stays false.
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the no-entry stamp dialog for the follow action, at most once per campaign and user.
     */
    fun showFollowNoEntryDialog(status: Int, campaignId: Int) {
        showNoEntryStampDialog(status, campaignId, "KEY_NO_ENTRY_ACTION_REGISTER_FOLLOW")
    }

    /**
     * Same as showFollowNoEntryDialog, keyed for the watch action.
     */
    fun showWatchNoEntryDialog(status: Int, campaignId: Int) {
        showNoEntryStampDialog(status, campaignId, "KEY_NO_ENTRY_ACTION_REGISTER_WATCH")
    }

    /**
     * Shows StampNoEntryDialogFragment once per action, campaign and user. Example: follow action,
     * campaign 12 and user 7 use the key KEY_NO_ENTRY_ACTION_REGISTER_FOLLOW_12_7; the first call
     * stores true and shows the dialog, later calls find true and skip it.
     */
    fun showNoEntryStampDialog(
        status: Int,
        campaignId: Int,
        actionPrefKey: String
    ) {
        // A zero status or campaign id, or an empty key prefix, shows nothing.
        if (status == 0 || campaignId == 0 || actionPrefKey.isEmpty()) {
            return
        }
        // Moving away from an earlier non-zero campaign removes all stored no-entry action keys
        // before the new campaign id is stored, so each campaign starts fresh.
        val previousCampaignId = DMOApplication.instance.sharePreferenceHelper?.getInt("KEY_NO_ENTRY_CP_ID", 0) ?: 0
        if (previousCampaignId != campaignId) {
            if (previousCampaignId != 0) {
                DMOApplication.instance.sharePreferenceHelper?.removeNoEntryActionKeys()
            }
            DMOApplication.instance.sharePreferenceHelper?.putInt(campaignId, "KEY_NO_ENTRY_CP_ID")
        }
        val actionStringKey = (actionPrefKey + "_" + campaignId
                + "_" + LoginManager.getUserId())
        val isStampToday: Boolean
        // Without a preference helper nothing can be remembered, so the dialog shows on every
        // call.
        if (DMOApplication.instance.sharePreferenceHelper != null) {
            isStampToday = !DMOApplication.instance.sharePreferenceHelper!!.getBoolean(actionStringKey, false)
        } else {
            isStampToday = true
        }
        if (isStampToday) {
            DMOApplication.instance.sharePreferenceHelper?.putBoolean(actionStringKey, true)
            val args = Bundle()
            val fragment = StampNoEntryDialogFragment()
            fragment.arguments = args
            // Uses parentFragmentManager, which throws when the fragment is not attached to a
            // manager.
            fragment.show(
                parentFragmentManager,
                StampNoEntryDialogFragment.TAG
            )
        }
    }

    /**
     * Shows StampDialogFragment when any of the three values equals 1, passing all three as
     * arguments; a null fragmentManager or three values other than 1 show nothing.
     */
    fun showStampDialog(compStamp: Int, compDayStamp: Int, stampGet: Int) {
        val fm = fragmentManager
        if (fm != null && (compStamp == 1 || compDayStamp == 1 || stampGet == 1)) {
            val args = Bundle()
            args.putInt("ARG_COMP_STAMP", compStamp)
            args.putInt("ARG_COMP_DAY_STAMP", compDayStamp)
            args.putInt("ARG_STAMP_GET", stampGet)
            val fragment = StampDialogFragment()
            fragment.arguments = args
            fragment.show(fm, StampDialogFragment.TAG)
        }
    }

    /**
     * Records a tracking event, then routes by status: 0 opens a fixed web page in-app one level
     * deeper, 1 opens the same page outside the app when an activity resolves it, and any other
     * status only records the event. Does nothing when detached.
     */
    fun handlePaymentType(status: Int) {
        if (activity == null) {
            return
        }
        DMOApplication.instance.trackRepro("A-00-7-有料会員登録・利用再開")
        if (status == 0) {
            val bundle = Bundle()
            bundle.putString("ARG_URL", "https://www.auction.example/_pc_kakin")
            val fragment: DMOBaseFragment = WebViewFragment.newInstance(bundle)
            fragment.fragmentLevel = fragmentLevel + 1
            showFragment(activity!!.supportFragmentManager, fragment)
        } else if (status == 1) {
            val applicationActivity = activity
            PackageInfoHelper.startActivityIfResolvable(
                Intent("android.intent.action.VIEW", Uri.parse("https://www.auction.example/_pc_kakin")),
                applicationActivity
            )
        }
    }

    /**
     * Opens NewRegistrationDialogFragment with ARGS_REGISTRATION_AU_ID 4 and, when non-empty, the
     * scheme type; this fragment becomes the login-success listener, which replays mSchemeUrl.
     * Exceptions from the manager lookup or from show are dropped.
     */
    fun showRegistrationDialog(schemeType: String) {
        val bundle = Bundle()
        bundle.putInt("ARGS_REGISTRATION_AU_ID", 4)
        if (schemeType.length > 0) {
            bundle.putString("ARG_SCHEME_TYPE", schemeType)
        }
        val fragment = NewRegistrationDialogFragment()
        fragment.arguments = bundle
        fragment.setLoginSuccessListener(this)
        try {
            val manager = fragmentManager!!
            fragment.show(manager, NewRegistrationDialogFragment::class.java.name)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows or hides the bottom navigation for this screen. Tab-root classes show it, record their
     * level, apply the floating-content remote config and check the tab item for their class;
     * other classes hide it and the floating image when deeper than this instance's recorded
     * level.
     */
    fun showBottomNavigationState() {
        val isHomeTab = this is TopViewCategChildFragment ||
                this is TopViewContainerFragment ||
                this is SearchMainFragment ||
                this is SearchTopFragment ||
                this is NotificationTabFragment ||
                this is SearchResultFragment || this is MyPageFragment
        if (isHomeTab) {
            btmNavigationFragmentLv = fragmentLevel
            if (activity != null && activity is MainActivity) {
                if (activity!!.isDestroyed) {
                    return
                }
                // Returns early when MainActivity has no navigation view.
                val btmNavigationView: BottomNavigationView =
                    (activity as MainActivity).bottomNavigationView ?: return
                btmNavigationView.visibility = View.VISIBLE
                val remoteConfig = Repro.getRemoteConfig()
                val urlFloatingContent = remoteConfig.get(getString(com.solleria.app.R.string.rc_url_floating_content)).asString()
                // A non-empty floating-content URL turns the exhibit item into a blank, disabled
                // slot and shows the floating image loaded from that URL in its place; a missing
                // floating image view returns here, skipping the margin and tab updates below.
                if (!StringUtil.isEmpty(urlFloatingContent)) {
                    btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_exhibit).isEnabled = false
                    btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_exhibit).title = ""
                    btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_exhibit).icon = null
                    val imageViewBottomRight: ImageView = (activity as MainActivity).floatingImageView ?: return
                    imageViewBottomRight.visibility = View.VISIBLE
                    GlideLoader.loadImage(context, urlFloatingContent, imageViewBottomRight)
                    imageViewBottomRight.bringToFront()
                }
                val valueFloatingContentShow = remoteConfig.get(getString(com.solleria.app.R.string.rc_value_floating_content_show)).asString()
                val coordinatorObjImage = (activity as MainActivity).floatingImageView
                if (coordinatorObjImage != null) {
                    val params = coordinatorObjImage.layoutParams as CoordinatorLayout.LayoutParams
                    // Exact, case-sensitive compare: only "out" picks the outer margin; any other
                    // value, empty included, picks the inner one.
                    if (valueFloatingContentShow == "out") {
                        params.bottomMargin = resources.getDimension(com.solleria.app.R.dimen.floating_image_margin_bottom_out).toInt()
                    } else {
                        params.bottomMargin = resources.getDimension(com.solleria.app.R.dimen.floating_image_margin_bottom_in).toInt()
                    }
                    (activity as MainActivity).floatingImageView?.layoutParams = params
                    // Search classes check the search item, the notification tab and my page check
                    // their own items, and the remaining tab roots check the home item.
                    if (this is SearchMainFragment || this is SearchTopFragment || this is SearchResultFragment) {
                        btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_search).setChecked(true)
                    } else if (this is NotificationTabFragment) {
                        btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_notification).setChecked(true)
                    } else if (this is MyPageFragment) {
                        btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_mypage).setChecked(true)
                    } else {
                        btmNavigationView.menu.findItem(com.solleria.app.R.id.bottom_navigation_home).setChecked(true)
                    }
                    // Only on API 24, each menu item view gets a long-click listener that returns
                    // true, consuming long presses.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        val menuView = btmNavigationView.getChildAt(0) as ViewGroup
                        for (i in 0 until menuView.childCount) {
                            menuView.getChildAt(i).setOnLongClickListener { true }
                        }
                    }
                }
            }
        } else if (btmNavigationFragmentLv < fragmentLevel && activity != null && activity is MainActivity) {
            // Example: a non-root screen at level 2 compares against its own default of 1 and
            // hides both views; at level 1 it leaves them as they are.
            if ((activity as MainActivity).bottomNavigationView != null) {
                (activity as MainActivity).bottomNavigationView?.visibility = View.GONE
                (activity as MainActivity).floatingImageView?.visibility = View.GONE
            }
        }
    }

    /**
     * Gated titled alert under NON_URL_ERROR_DIALOG_TAG; the flag is set only once show returns.
     */
    fun showNonUrlErrorDialog(
        listener: AlertDialogFragment.OnAlertDialogActionListener?,
        title: String?,
        errMsg: String?,
        positiveBtnLabel: String?
    ) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TITLE", title)
                args.putString("ARGS_MESSAGE", errMsg)
                args.putString("ARGS_POSITIVE", positiveBtnLabel)
                alertDialog = AlertDialogFragment.newInstance(args, listener)
                showAlertDialogFragment(alertDialog!!, this, "NON_URL_ERROR_DIALOG_TAG")
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Two-button alert that ignores the shared flag but still sets it, so it can appear over
     * another alert and then holds back later gated alerts until a dismissal clears the flag.
     */
    fun showAlertDialogWithNegative(
        listener: AlertDialogFragment.OnAlertDialogActionListener?,
        errMsg: String?,
        positiveBtnLabel: String?,
        negativeBtnLabel: String?,
        tag: String?
    ) {
        try {
            val args = Bundle()
            args.putString("ARGS_MESSAGE", errMsg)
            args.putString("ARGS_POSITIVE", positiveBtnLabel)
            args.putString("ARGS_NEGATIVE", negativeBtnLabel)
            alertDialog =
                AlertDialogFragment.newInstance(args, listener)
            showAlertDialogFragment(alertDialog!!, this, tag)
            isShowedAlertDialog = true
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the dialog on this fragment's child manager, outside the shared alert flag, so it
     * belongs to this fragment rather than to the activity.
     */
    fun showChildAlertDialog(alertDialogFragment: AlertDialogFragment, tag: String?) {
        alertDialogFragment.show(childFragmentManager, tag)
    }

    /**
     * Show multiple error of an API.
     *
     * @param response Response of an API.
     * @return `true` if an error dialog was shown, otherwise
     * `false`.
     */
    fun showErrorDialogs(response: BaseResponse?): Boolean {
        var isShown = false
        if (!isAdded || activity == null) {
            return false
        }
        if (activity!!.isFinishing) {
            return false
        }
        if (response?.error_list == null) {
            return false
        }
        if (response.error_list!!.isEmpty()) {
            return false
        }
        // Each entry with a code is dispatched on its own; a handled code sets isShown even when
        // the shared flag kept its dialog hidden, and unknown codes leave isShown unchanged.
        for (i in response.error_list!!.indices) {
            val error = response.error_list!![i]
            val errorCode = error.errorCode
            if (TextUtils.isEmpty(errorCode)) {
                continue
            }
            var errorTitle = ""
            // ErrSv4 and ErrSv4E, like the codes in ERROR_CODE, use the titled alert with an OK
            // button.
            if (errorCode.equals("ErrSv4", ignoreCase = true) || errorCode.equals(
                    "ErrSv4E",
                    ignoreCase = true
                )
            ) {
                showErrorDialogWithTag(null, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok), "")
            } else if (listOf(*ERROR_CODE).contains(errorCode!!)) {
                showErrorDialogWithTag(null, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok), "")
            } else if (errorCode.equals("ErrSv1", ignoreCase = true)) {
                // ErrSv1 shows the untitled simple alert.
                showSimpleAlertDialog(null, error.errorMessage, getString(com.solleria.app.R.string.dialog_button_ok))
            } else if (errorCode.equals("ErrSv2_p", ignoreCase = true)) {
                // ErrSv2_p gets the OK/retry dialog bound to the delete-account listener.
                showAlertDialogWithNegative(
                    actionListenerDeleteAccountListener,
                    error.errorMessage,
                    getString(com.solleria.app.R.string.dialog_button_ok),
                    getString(com.solleria.app.R.string.dialog_button_retry),
                    AlertDialogFragment.tag + "DIALOG_ERR_QUIT"
                )
            } else if (errorCode.equals("ErrSaimu", ignoreCase = true) ||
                errorCode.equals("2043", ignoreCase = true) ||
                errorCode.equals("ErrPersonalDataComp", ignoreCase = true)
            ) {
                // The title comes from the code: ErrPersonalDataComp gets the personal-data title,
                // 2043 and ErrSaimu the account-restricted title.
                if (errorCode.equals("ErrPersonalDataComp", ignoreCase = true)) {
                    errorTitle = getString(com.solleria.app.R.string.error_title_personal_data)
                } else if (errorCode.equals("2043", ignoreCase = true) ||
                    errorCode.equals("ErrSaimu", ignoreCase = true)
                ) {
                    errorTitle = getString(com.solleria.app.R.string.error_title_account_restricted)
                }
                // Stored before the dialog is created, so the listener can pick the page and the
                // code is saved if the activity is recreated.
                this@DMOBaseFragment.errorCode = errorCode
                if (!isShowedAlertDialog) {
                    val args = Bundle()
                    args.putString("ARGS_TITLE", errorTitle)
                    args.putString("ARGS_MESSAGE", error.errorMessage)
                    args.putString("ARGS_POSITIVE", getString(com.solleria.app.R.string.dialog_button_ok))
                    val dialog = AlertDialogFragment.newInstance(args, mOnAlertDialogErrSaimuActionListener)
                    // The tag matches the DIALOG_ERR_SAIMU lookup in onCreate.
                    showAlertDialogFragment(dialog, this, AlertDialogFragment.tag + "DIALOG_ERR_SAIMU")
                    isShowedAlertDialog = true
                }
            } else if (errorCode.equals("ACERR", ignoreCase = true)) {
                // ACERR gets a confirm dialog with OK and cancel and aligned text; it neither
                // checks nor sets the shared flag.
                val args = Bundle()
                args.putString("ARGS_TITLE", getString(com.solleria.app.R.string.dialog_title_confirm))
                args.putString("ARGS_MESSAGE", error.errorMessage)
                args.putString("ARGS_POSITIVE", getString(com.solleria.app.R.string.dialog_button_ok))
                args.putString("ARGS_NEGATIVE", getString(com.solleria.app.R.string.dialog_button_cancel))
                args.putBoolean("ARGS_TEXT_ALIGN", true)
                val dialog =
                    AlertDialogFragment.newInstance(args, mOnAlertDialogErrAcActionListener)
                showAlertDialogFragment(dialog, this, "DIALOG_ERR_AC")
            } else {
                continue
            }
            isShown = true
        }
        return isShown
    }

    /**
     * Gated alert without a listener under the base tag; the title may be null, as handleResponse
     * passes.
     */
    fun showSimpleAlertDialog(
        title: String?,
        errMsg: String?,
        positiveBtnLabel: String?
    ) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TITLE", title)
                args.putString("ARGS_MESSAGE", errMsg)
                args.putString("ARGS_POSITIVE", positiveBtnLabel)
                alertDialog = AlertDialogFragment.newInstance(args, null)
                showAlertDialogFragment(alertDialog!!, this, AlertDialogFragment.tag)
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Gated, non-cancelable connection alert with caller-supplied buttons and listener under
     * TAG_NETWORK_ERROR_DIALOG; the local dialog is stored in the field only after show returns.
     */
    fun showNetworkErrorDialog(
        positiveBtnLabel: String?,
        negativeBtnLabel: String?,
        listener: AlertDialogFragment.OnAlertDialogActionListener?
    ) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TITLE", getString(com.solleria.app.R.string.error_title_connection))
                args.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.error_message_connection))
                args.putString("ARGS_POSITIVE", positiveBtnLabel)
                args.putString("ARGS_NEGATIVE", negativeBtnLabel)
                val alertDialog =
                    AlertDialogFragment.newInstance(args, listener)
                alertDialog.setCancelable(false)
                showAlertDialogFragment(alertDialog, this, "TAG_NETWORK_ERROR_DIALOG")
                this.alertDialog = alertDialog
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the server's maintenance title and body in MaintenanceDialogFragment on the activity's
     * manager, gated by the shared flag; the click listener it sets is empty.
     */
    fun showMaintenanceDialog(apiResponse: BaseResponse) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TITLE", apiResponse.MAINTAIN_TITLE)
                args.putString("ARGS_MESSAGE", apiResponse.MAINTAIN_BODY)
                val dialogFragment = MaintenanceDialogFragment()
                dialogFragment.arguments = args
                dialogFragment.show(
                    activity!!.supportFragmentManager,
                    "TAG_MAINTAIN"
                )
                dialogFragment.setClickListener { }
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows a non-cancelable update dialog targeted at this fragment, outside the shared flag. The
     * three string lookups sit before the try, so calling this while detached throws instead of
     * being dropped.
     */
    fun showForceUpdateDialog() {
        val errorTitle = getString(com.solleria.app.R.string.error_title_version)
        val errorMessage = getString(com.solleria.app.R.string.error_message_version)
        val buttonLabel = resources.getString(com.solleria.app.R.string.dialog_button_update)
        try {
            val args = Bundle()
            args.putString("ARGS_TITLE", errorTitle)
            args.putString("ARGS_MESSAGE", errorMessage)
            args.putString("ARGS_POSITIVE", buttonLabel)
            val listener = actionListenerShowForceUpdateDialogListener
            val dialog =
                AlertDialogFragment.newInstance(args, listener)
            dialog.setTargetFragment(this, 1)
            dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
            dialog.setCancelable(false)
        } catch (e: Exception) {
        }
    }

    /**
     * The local title is always null, so the dialog always uses the registration title; text
     * alignment is turned on and no listener is set.
     */
    fun showTextAlignedErrorDialog(errMsg: String?, positiveBtnLabel: String?) {
        try {
            val args = Bundle()
            val title: String? = null
            val dialogTitle = if (TextUtils.isEmpty(title)) getString(com.solleria.app.R.string.registration_title) else title!!
            args.putString("ARGS_TITLE", dialogTitle)
            args.putString("ARGS_MESSAGE", errMsg)
            args.putString("ARGS_POSITIVE", positiveBtnLabel)
            args.putBoolean("ARGS_TEXT_ALIGN", true)
            val dialog = AlertDialogFragment.newInstance(args, null)
            dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows one progress dialog at a time across all instances through the companion flag, which
     * only resetProgressDialogShowing clears; dismissProgressDialog leaves it as it is.
     */
    fun showProgressDialog() {
        if (!isShowedProgressDialog && isAdded && activity != null) {
            try {
                progressDialog = ProgressDialogFragment()
                progressDialog!!.show(
                    activity!!.supportFragmentManager, ProgressDialogFragment::class.java.name
                )
                isShowedProgressDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same as showProgressDialog, with cancelability chosen by the caller and applied after show.
     */
    fun showProgressDialogCancelable(isCancelable: Boolean) {
        if (!isShowedProgressDialog && isAdded && activity != null) {
            try {
                progressDialog = ProgressDialogFragment()
                progressDialog!!.show(
                    activity!!.supportFragmentManager, ProgressDialogFragment::class.java.name
                )
                progressDialog!!.setCancelable(isCancelable)
                isShowedProgressDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Gated by DMOBaseDialogFragment's own progress flag instead of this class's, shows the given
     * text, and is never cancelable.
     */
    fun showProgressDialogWithText(text: String?) {
        if (!DMOBaseDialogFragment.isProgressDialogShowed && isAdded && activity != null) {
            try {
                val args = Bundle()
                args.putString("ARGS_TEXT", text)
                val fragment = ProgressDialogFragment()
                fragment.arguments = args
                progressDialog = fragment
                fragment.show(
                    activity!!.supportFragmentManager, ProgressDialogFragment::class.java.name
                )
                progressDialog!!.setCancelable(false)
                DMOBaseDialogFragment.setProgressDialogShowed(true)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Dismisses this instance's progress dialog when it is added; otherwise looks one up by its
     * class-name tag, so a dialog shown by another instance on the same activity is dismissed too.
     * Does nothing when detached.
     */
    fun dismissProgressDialog() {
        if (!isAdded || activity == null) {
            return
        }
        if (progressDialog != null && progressDialog!!.isAdded) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
            }
        } else {
            val fragment = activity!!.supportFragmentManager.findFragmentByTag(
                ProgressDialogFragment::class.java.name
            )
            if (fragment != null && fragment is ProgressDialogFragment) {
                try {
                    // Only IllegalStateException is caught here, while the branch above catches
                    // every exception.
                    fragment.dismiss()
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    fun enableHandleLoginExpire() {
        isHandleLoginExpire = true
    }

    fun isHandleLoginExpire(): Boolean {
        return isHandleLoginExpire
    }

    /**
     * Maps an error code to title, message and button: 23 communication, 27 logout
     * (non-cancelable), 29 connection, 31 offline; any other code leaves all three empty. The tag
     * is the base tag, the code and the suffix, so 31 with "" gives the base tag plus 31.
     */
    fun showAlertDialogByCode(
        errorCode: Int,
        listener: AlertDialogFragment.OnAlertDialogActionListener?,
        tag: String
    ) {
        if (!isShowedAlertDialog && isAdded && activity != null) {
            try {
                var cancelable = true
                var errorTitle = ""
                var errorMessage = ""
                var buttonLabel = ""
                when (errorCode) {
                    23 -> {
                        errorTitle = getString(com.solleria.app.R.string.error_title_communication)
                        errorMessage = getString(com.solleria.app.R.string.error_message_communication)
                        buttonLabel = getString(com.solleria.app.R.string.dialog_button_close)
                    }
                    27 -> {
                        errorTitle = getString(com.solleria.app.R.string.error_title_logout)
                        errorMessage = getString(com.solleria.app.R.string.error_message_logout)
                        buttonLabel = getString(com.solleria.app.R.string.dialog_button_ok)
                        cancelable = false
                    }
                    29 -> {
                        errorTitle = getString(com.solleria.app.R.string.error_title_connection)
                        errorMessage = getString(com.solleria.app.R.string.error_message_connection)
                        buttonLabel = getString(com.solleria.app.R.string.dialog_button_ok)
                    }
                    31 -> {
                        errorTitle = getString(com.solleria.app.R.string.error_title_offline)
                        errorMessage = getString(com.solleria.app.R.string.error_message_offline)
                        buttonLabel = getString(com.solleria.app.R.string.dialog_button_ok)
                    }
                }
                val args = Bundle()
                args.putString("ARGS_TITLE", errorTitle)
                args.putString("ARGS_MESSAGE", errorMessage)
                args.putString("ARGS_POSITIVE", buttonLabel)
                alertDialog = AlertDialogFragment.newInstance(args, listener)
                alertDialog!!.setCancelable(cancelable)
                showAlertDialogFragment(
                    alertDialog!!,
                    this,
                    AlertDialogFragment.tag + errorCode + tag
                )
                isShowedAlertDialog = true
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Targets the dialog at the given fragment with request code 1 and shows it on the activity's
     * manager; open, so subclasses can change how alerts are shown. activity!! requires
     * attachment.
     */
    open fun showAlertDialogFragment(
        alertDialogFragment: AlertDialogFragment, fragment: DMOBaseFragment?,
        tag: String?
    ) {
        alertDialogFragment.setTargetFragment(fragment, 1)
        alertDialogFragment.show(activity!!.supportFragmentManager, tag)
    }

    fun getOnAlertVerticalDialogListener(): AlertVerticalDialogFragment.OnAlertVerticalDialogActionListener {
        return onAlertVerticalDialogListener
    }

    /**
     * Opens the delete-account web page one level above this screen.
     */
    fun openDeleteAccountPage() {
        val args = Bundle()
        args.putString("ARG_URL", "https://www.auction.example/_delacc")
        val webViewFragment: DMOBaseFragment = WebViewFragment.newInstance(args)
        webViewFragment.fragmentLevel = fragmentLevel + 1
        showFragment(activity!!.supportFragmentManager, webViewFragment)
    }

    /**
     * Looks for code 2002 in the error list; the first match stores the response for the retry
     * listener, asks for the code 29 dialog and returns true even when the shared flag keeps that
     * dialog hidden. Returns false without a match.
     */
    fun showRetryDialogIfNeeded(response: BaseResponse): Boolean {
        if (response.error_list == null || response.error_list!!.isEmpty()) {
            return false
        }
        for (i in response.error_list!!.indices) {
            val error = response.error_list!![i]
            val errorCode = error.errorCode
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("2002", true)) {
                baseResponse = response
                showAlertDialogByCode(29, mOnAlertDialog29ActionListener, "")
                return true
            }
        }
        return false
    }

    /**
     * Hook called with the class name of the response whose retry dialog button was pressed; empty
     * by default.
     */
    open fun onResponseTypeSelected(classFullName: String?) {}

    fun getEndlessScrollListener(): EndlessScrollListener? {
        return endlessScrollListener
    }

    /**
     * Takes an ExpandableListEndlessScrollListener, which the assignment shows is a subtype of
     * EndlessScrollListener.
     */
    fun setEndlessScrollListener(endlessScrollListener: ExpandableListEndlessScrollListener?) {
        this.endlessScrollListener = endlessScrollListener
    }

    fun getHandleLoginFollowRecPosition(): Int {
        return handleLoginFollowRecPosition
    }

    fun setHandleLoginFollowRecPosition(handleLoginFollowRecPosition: Int) {
        this.handleLoginFollowRecPosition = handleLoginFollowRecPosition
    }

    /**
     * Returns true and repeats the CanKakinAndroidApi request when request type 1 ended with
     * result code 0 on an attached fragment; otherwise returns false without acting.
     */
    fun handleKakinResult(requestType: Int, resultCode: Int): Boolean {
        if (isAdded && activity != null && requestType == 1 && resultCode == 0) {
            requestCanKakin(false, activity, false)
            return true
        }
        return false
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    /**
     * Slides the image down by its own height plus the snackbar bottom margin in pixels,
     * accelerating; animateImageViewUp moves it back to 0.
     */
    fun animateImageViewDown(imageView: ImageView?) {
        if (imageView != null) {
            val bottomMargin = resources.getDimensionPixelSize(com.solleria.app.R.dimen.snackbar_margin_bottom)
            imageView.animate()
                .translationY((imageView.height + bottomMargin).toFloat())
                .setInterpolator(AccelerateInterpolator(2f)).start()
        }
    }

    fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    /**
     * Update available status of an exhibition.
     *
     * @param availStatusNow the current available status
     * @param exhibitionId exhibition id
     */
    fun updateAvailableStatus(availStatusNow: Int, exhibitionId: Int) {
        // Remembers each exhibition's status under KEY_AVAIL_ST_<id> for logged-in users and
        // records a tracking event when it goes from 2 to 0. Example: stored 2 for id 5 and now 0
        // records the event and stores 0. Without a session cookie nothing is read or stored.
        if (!LoginManager.hasSessionCookie()) {
            return
        }
        val availStatusPrevious = DMOApplication.instance.sharePreferenceHelper?.getInt("KEY_AVAIL_ST_$exhibitionId", 0)
        if (availStatusPrevious != null && availStatusPrevious == 2 && availStatusNow == 0 && context != null) {
            DMOApplication.instance.trackRepro(context!!.getString(com.solleria.app.R.string.event_06ad))
        }
        DMOApplication.instance.sharePreferenceHelper?.putInt(availStatusNow, "KEY_AVAIL_ST_$exhibitionId")
    }

    /**
     * Opens links containing the external-URL marker or a store marker with a VIEW intent and
     * returns true; null, empty and all other links return false. A missing handler gives a toast
     * and still returns true. Only the external-marker path records a tracking event.
     */
    fun openExternalUrl(url: String?): Boolean {
        if (url != null && url.isNotEmpty()) {
            if (url.contains(getString(com.solleria.app.R.string.url_part_external))) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                try {
                    context!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, getString(com.solleria.app.R.string.toast_failed), Toast.LENGTH_LONG).show()
                }
                // Repeats the outer marker check, so the event is recorded whenever this branch
                // runs.
                if (url.contains(getString(com.solleria.app.R.string.url_part_external))) {
                    DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_069e))
                }
                return true
            }
        }
        if (url == null || url.isEmpty()) {
            return false
        }
        if (url.contains(getString(com.solleria.app.R.string.url_part_play_store)) || url.contains(getString(com.solleria.app.R.string.url_part_app_store))) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            try {
                context!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, getString(com.solleria.app.R.string.toast_failed), Toast.LENGTH_LONG).show()
            }
            return true
        }
        return false
    }

    /**
     * Handles a link that is not a plain web page and returns true when it did, false for web-like
     * URLs the caller should load itself. The URL is stored first so onLoginSuccess can replay it.
     */
    fun handleSchemeUrl(url: String): Boolean {
        var str = url
        mSchemeUrl = str
        if (str == "mbokscheme://") {
            str = "mbokscheme://?s=top"
        }
        if (str.startsWith("mbokscheme://?")) {
            // Query links become a parameter map for handleSchemeMap; false marks the link as not
            // coming from a push notification.
            handleSchemeMap(StringUtil.parseQueryParams(str), false)
        } else if (str.startsWith("tel:")) {
            // tel:, mailto: and market: links go to dial, send-to and view intents, each started
            // only when something resolves it.
            val uri = Uri.parse(str)
            val intent = Intent("android.intent.action.DIAL", uri)
            PackageInfoHelper.startActivityIfResolvable(intent, activity)
        } else if (str.startsWith("mailto:")) {
            val uri = Uri.parse(str)
            val intent = Intent("android.intent.action.SENDTO", uri)
            PackageInfoHelper.startActivityIfResolvable(intent, activity)
        } else if (str.startsWith("market://")) {
            val uri: Uri = Uri.parse(str)
            val intent = Intent("android.intent.action.VIEW", uri)
            PackageInfoHelper.startActivityIfResolvable(intent, activity)
        } else if (str.startsWith("line://")) {
            var intent: Intent? = null
            var packageName = ""
            var scheme = ""
            val splitList = Regex(";").split(str).toTypedArray()
            for (item in splitList) {
                if (item.contains("scheme=")) {
                    scheme = item.substring(item.indexOf("=") + 1, item.length)
                } else if (item.contains("package=")) {
                    packageName = item.substring(item.indexOf("=") + 1, item.length)
                }
            }
            val context: Context? = activity
            try {
                // getApplicationInfo throws when the package is not installed, and the link is
                // then dropped while still reported as handled.
                context!!.packageManager.getApplicationInfo(packageName, 0)
            } catch (e: Exception) {
                return true
            }
            try {
                val uri: Uri = Uri.parse(str)
                intent = Intent("android.intent.action.VIEW", uri)
                startActivity(intent)
            } catch (e: Exception) {
                // If the direct VIEW fails, a fallback URI is built from the extracted scheme and
                // the link's scheme-specific part, with HTML entities turned back into characters
                // by Html.fromHtml.
                if (intent != null && intent.data != null && intent.dataString != null &&
                    !TextUtils.isEmpty(scheme) && intent.data != null
                ) {
                    val data = intent.data!!
                    val contentUri: Uri = Uri.parse(
                        Html.fromHtml(scheme + ":" + data.schemeSpecificPart).toString()
                    )
                    startActivity(Intent("android.intent.action.VIEW", contentUri))
                }
            }
        } else {
            // Web, content, file and javascript links, and strings with no "://", return false for
            // the caller to handle.
            if (str.startsWith("http://") || str.startsWith("https://") ||
                str.startsWith("content://") || str.startsWith("file://") ||
                str.startsWith("javascript://") || !str.contains("://")
            ) {
                return false
            }
            try {
                // Other schemes are parsed as intent URIs, which also accepts the intent: syntax.
                var schemeIntent: Intent? = Intent.parseUri(str, Intent.URI_INTENT_SCHEME)
                if (null != schemeIntent) {
                    // Keep only the permitted flags and force the intent to stay browsable
                    schemeIntent.flags = schemeIntent.flags and ALLOWED_INTENT_FLAGS
                    schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // The explicit component is removed from the intent and its selector, and the
                    // selector also gets the browsable category, so the target has to be found by
                    // resolution.
                    schemeIntent.component = null
                    val selector = schemeIntent.selector
                    selector?.addCategory(Intent.CATEGORY_BROWSABLE)
                    val selector2 = schemeIntent.selector
                    selector2?.component = null
                } else {
                    schemeIntent = null
                }
                // Parse errors and start failures such as ActivityNotFoundException end in an
                // unavailable toast when attached.
                if (schemeIntent != null) startActivity(schemeIntent)
            } catch (e: Exception) {
                if (null != activity) {
                    Toast.makeText(activity, activity?.getString(com.solleria.app.R.string.toast_unavailable), Toast.LENGTH_LONG).show()
                }
            }
        }
        return true
    }

    /**
     * Ends a refresh: clears the flag, stops the spinner and re-enables the pull that onRefresh
     * disabled.
     */
    fun stopRefreshing() {
        isRefreshing = false
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout!!.isRefreshing = false
            swipeRefreshLayout!!.isEnabled = true
        }
    }

    /**
     * Routes a parsed app-scheme map to a screen by its s value. It runs in place under
     * MainActivity, or for s=review under any activity; otherwise it restarts MainActivity with
     * the map and finishes the current one. Most targets are pushed one level above this screen,
     * and those needing login open the registration dialog with a matching scheme type instead.
     */
    fun handleSchemeMap(param: HashMap<String, String>, isFromPushNotification: Boolean) {
        val schemeTab = param["s"]
        // && binds tighter than ||, so the test reads: hosted by MainActivity, or the tab is
        // review.
        if (activity != null && activity is MainActivity || "review".equals(schemeTab, ignoreCase = true)) {
            val currentActivity = activity
            if (!TextUtils.isEmpty(schemeTab)) {
                // Any non-top tab sets IS_SHOW_BANNER; the helper must exist because of the !!.
                if (!"top".equals(schemeTab, ignoreCase = true)) {
                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean("IS_SHOW_BANNER", true)
                }
                // Shared by the exhibit, reserveBid, realTimeBid and review branches; stays 0
                // unless a branch parses an id.
                var itemId = 0
                if ("top".equals(schemeTab, ignoreCase = true)) {
                    // siwaFlg is one-shot: one tracking event, then cleared.
                    if (LoginFragment.siwaFlg) {
                        DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_06b2))
                        LoginFragment.siwaFlg = false
                    }
                    if (null != activity) {
                        if (activity is MainActivity) {
                            if (null != activity && activity is MainActivity) {
                                (activity as MainActivity).selectBottomTab(1)
                            }
                            // The top screen opens under tab 1, one level above this screen.
                            val fragment: DMOBaseFragment = TopViewContainerFragment.newInstance(null)
                            fragment.fragmentLevel = fragmentLevel + 1
                            showFragmentInActivity(activity, fragment)
                        } else {
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                            activity!!.overridePendingTransition(0, 0)
                        }
                    }
                } else if ("campaign".equals(schemeTab, ignoreCase = true)) {
                    if (null != activity) {
                        if (activity is MainActivity) {
                            if (null != activity && activity is MainActivity) {
                                (activity as MainActivity).selectBottomTab(1)
                            }
                            val args = Bundle()
                            // Same as top, but asks the container for TARGET_TAB_ID 19.
                            args.putInt("TARGET_TAB_ID", 19)
                            val fragment: DMOBaseFragment = TopViewContainerFragment.newInstance(args)
                            fragment.fragmentLevel = fragmentLevel + 1
                            showFragmentInActivity(activity, fragment)
                        } else {
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("TARGET_TAB_ID", 19)
                            startActivity(intent)
                            activity!!.overridePendingTransition(0, 0)
                        }
                    }
                } else if ("searchTop".equals(schemeTab, ignoreCase = true)) {
                    // searchTop opens the search screen in SEARCH_TOP mode with search type 1.
                    val args = Bundle()
                    args.putInt("ARG_SEARCH_TYPE", 1)
                    args.putString("ARG_SEARCH_VIEW_TYPE", "SEARCH_TOP")
                    val searchMainFragment: DMOBaseFragment = SearchMainFragment()
                    searchMainFragment.arguments = args
                    searchMainFragment.fragmentLevel = fragmentLevel + 1
                    showFragment(fragmentManager, searchMainFragment)
                } else if ("searchCateg".equals(schemeTab, ignoreCase = true)) {
                    // searchCateg needs a c parameter; an empty one shows nothing.
                    val strCategoryId = param["c"]
                    if (!TextUtils.isEmpty(strCategoryId)) {
                        val categoryId = strCategoryId!!.toInt()
                        val args = Bundle()
                        args.putSerializable("ARG_PREVIOUS_SCREEN", SearchTopFragment.getTag())
                        args.putSerializable("ARG_CATEGORY_ID", categoryId)
                        args.putSerializable("ARG_SEARCH_FILTER_CONDITION", null)
                        val searchCategoryFragment: DMOBaseFragment = SearchCategoryFragment()
                        searchCategoryFragment.arguments = args
                        searchCategoryFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, searchCategoryFragment)
                    }
                } else if ("productList".equals(schemeTab, ignoreCase = true)) {
                    // productList fills a SearchConditionObject from the map, with o as sort id
                    // and u as user id; seller=1 switches to the seller header with nickname nn
                    // (empty if missing), and evt=1 then turns on the hot-item header instead of
                    // the follow header. A number format error is logged and nothing opens.
                    try {
                        val searchCondition = SearchConditionObject()
                        searchCondition.applyQueryParams(param)
                        if (!TextUtils.isEmpty(param["o"])) {
                            searchCondition.sortApiId = param["o"]!!.toInt()
                        }
                        if (!TextUtils.isEmpty(param["u"])) {
                            searchCondition.userId = param["u"]!!.toInt()
                        }
                        val args = Bundle()
                        args.putSerializable("ARG_SEARCH_CONDITION", searchCondition)
                        if (TextUtils.equals(param["seller"], "1")) {
                            args.putBoolean("ARG_NORMAL_HEADER", true)
                            args.putBoolean("ARG_FAVORITE_EXHIBITOR", true)
                            val nickName = param["nn"]
                            args.putString("ARG_SEARCH_NICKNAM", nickName ?: "")
                            args.putBoolean("ARG_IS_HIDE_BANNER", true)
                            if (TextUtils.equals(param["evt"], "1")) {
                                args.putBoolean("ARG_HOT_ITEM", true)
                                args.putBoolean("ARG_IS_FOLLOW_HEADER", false)
                            } else {
                                args.putBoolean("ARG_IS_FOLLOW_HEADER", true)
                            }
                        }
                        val searchResultFragment: DMOBaseFragment = SearchResultFragment()
                        searchResultFragment.arguments = args
                        searchResultFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, searchResultFragment)
                    } catch (ex: NumberFormatException) {
                        DMOLog.logDebug(WebViewFragment::class.java.name, ex.message)
                    }
                } else if ("mypage".equals(schemeTab, ignoreCase = true)) {
                    // mypage opens without animation when logged in, otherwise the registration
                    // dialog with scheme type myPage.
                    if (LoginManager.hasSessionCookie()) {
                        val fragment: DMOBaseFragment = MyPageFragment.newInstance(null)
                        fragment.fragmentLevel = fragmentLevel + 1
                        showFragmentNoAnimation(fragmentManager!!, fragment)
                    } else {
                        showRegistrationDialog("myPage")
                    }
                } else if ("bidding".equals(schemeTab, ignoreCase = true)) {
                    // The login-only targets that follow share one pattern: with a session cookie
                    // the screen is pushed one level deeper, without one the registration dialog
                    // opens with that target's scheme type.
                    if (LoginManager.hasSessionCookie()) {
                        val bidFragment: DMOBaseFragment = MyPageCurrentBidFragment()
                        bidFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, bidFragment)
                    } else {
                        showRegistrationDialog("currentBidList")
                    }
                } else if ("successBid".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val buyFragment: DMOBaseFragment = MyPageBoughtItemFragment()
                        buyFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, buyFragment)
                    } else {
                        showRegistrationDialog("buyList")
                    }
                } else if ("watchList".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val watchListFragment: DMOBaseFragment = MyPageWatchListFragment()
                        watchListFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, watchListFragment)
                    } else {
                        showRegistrationDialog("watchList")
                    }
                } else if ("exhibiting".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val exhibitingFragment: DMOBaseFragment = MyPageExhibitingFragment()
                        exhibitingFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, exhibitingFragment)
                    } else {
                        showRegistrationDialog("exhibitingItemList")
                    }
                } else if ("endExhibit".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val endExhibitedItemFragment: DMOBaseFragment = MyPageEndExhibitedFragment.newInstance()
                        endExhibitedItemFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, endExhibitedItemFragment)
                    } else {
                        showRegistrationDialog("endExhibitingItemList")
                    }
                } else if ("bidded".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val soldFragment: DMOBaseFragment = MyPageSoldItemFragment()
                        soldFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, soldFragment)
                    } else {
                        showRegistrationDialog("soldItemList")
                    }
                } else if ("readingHistory".equals(schemeTab, ignoreCase = true)) {
                    if (LoginManager.hasSessionCookie()) {
                        val brFragment: DMOBaseFragment = MyPageBrowserHistoryFragment()
                        brFragment.fragmentLevel = fragmentLevel + 1
                        showFragment(fragmentManager, brFragment)
                    } else {
                        showRegistrationDialog("")
                    }
                } else if ("login".equals(schemeTab, ignoreCase = true)) {
                    // login starts LoginActivity from the activity with request code 5000; from a
                    // web view it passes ARG_JUST_STAY.
                    val intent = Intent(activity, LoginActivity::class.java)
                    if (this is WebViewFragment) {
                        intent.putExtra("ARG_JUST_STAY", true)
                    }
                    activity!!.startActivityForResult(intent, 5000)
                } else if ("regist".equals(schemeTab, ignoreCase = true)) {
                    // regist opens the registration dialog with ARGS_REGISTRATION_AU_ID 1 on the
                    // activity's manager, adding ARG_JUST_STAY from a web view; show failures are
                    // dropped.
                    val args = Bundle()
                    args.putInt("ARGS_REGISTRATION_AU_ID", 1)
                    val fragment = NewRegistrationDialogFragment()
                    fragment.arguments = args
                    if (this is WebViewFragment) {
                        val argsStay = Bundle()
                        argsStay.putBoolean("ARG_JUST_STAY", true)
                        args.putAll(argsStay)
                    }
                    try {
                        fragment.show(
                            activity!!.supportFragmentManager,
                            NewRegistrationDialogFragment::class.java.name
                        )
                    } catch (e: Exception) {
                    }
                } else if ("notice".equals(schemeTab, ignoreCase = true)) {
                    // notice opens the notification tab without animation.
                    val fragment: DMOBaseFragment = NotificationTabFragment()
                    fragment.arguments = null
                    fragment.fragmentLevel = fragmentLevel + 1
                    showFragmentInActivityNoAnimation(activity, fragment)
                } else if ("productDetail".equals(schemeTab, ignoreCase = true)) {
                    val args = Bundle()
                    // A missing or non-numeric i returns from the whole method without opening
                    // anything; myroom, tenderHistory and rightHolders treat u or i the same way.
                    args.putInt("ARG_PRODUCT_ID", param["i"]?.toIntOrNull() ?: return)
                    val fragment: DMOBaseFragment = ProductDetailFragment.newInstance(args)
                    fragment.fragmentLevel = fragmentLevel + 1
                    showFragment(activity!!.supportFragmentManager, fragment)
                } else if ("myroom".equals(schemeTab, ignoreCase = true)) {
                    val userId = param["u"]?.toIntOrNull() ?: return
                    val args = Bundle()
                    args.putInt("ARG_USER_ID", userId)
                    args.putInt("ARG_SCREEN_TYPE", 0)
                    args.putBoolean("ARG_EDIT_MODE", false)
                    val fragment: DMOBaseFragment = ProfileFragment.newInstance(args)
                    fragment.fragmentLevel = fragmentLevel + 1
                    showFragment(activity!!.supportFragmentManager, fragment)
                } else if ("tenderHistory".equals(schemeTab, ignoreCase = true)) {
                    val args = Bundle()
                    args.putInt("ARG_ITEM_ID", param["i"]?.toIntOrNull() ?: return)
                    val bidFragment: DMOBaseFragment = BiddingHistoryFragment()
                    bidFragment.arguments = args
                    bidFragment.fragmentLevel = fragmentLevel + 1
                    showFragmentInActivity(activity, bidFragment)
                } else if ("rightHolders".equals(schemeTab, ignoreCase = true)) {
                    val args = Bundle()
                    args.putInt("ARG_ITEM_ID", param["i"]?.toIntOrNull() ?: return)
                    val listFragment: DMOBaseFragment = RightsHolderListFragment()
                    listFragment.arguments = args
                    listFragment.fragmentLevel = fragmentLevel + 1
                    showFragmentInActivity(activity, listFragment)
                } else if ("kakin".equals(schemeTab, ignoreCase = true)) {
                    // kakin runs requestCanKakin with the top-display flag set.
                    requestCanKakin(true, currentActivity, false)
                } else if ("exhibit".equals(schemeTab, ignoreCase = true)) {
                    // exhibit: a numeric oldiid sets itemId with an empty type; otherwise aiid and
                    // ai_type are passed when both exist; with neither, startExhibition gets 0 and
                    // empty strings. A non-numeric oldiid returns without starting.
                    val mainActivity = activity as MainActivity?
                    var exhibitInfo = ""
                    val exhibitType: String
                    if (param["oldiid"] != null) {
                        itemId = param["oldiid"]?.toIntOrNull() ?: return
                        exhibitType = ""
                    } else if (param["aiid"] != null && param["ai_type"] != null) {
                        exhibitInfo = param["aiid"] ?: ""
                        exhibitType = param["ai_type"] ?: ""
                    } else {
                        exhibitType = ""
                    }
                    mainActivity?.startExhibition(itemId, exhibitInfo, exhibitType)
                } else if ("reExhibit".equals(schemeTab, ignoreCase = true)) {
                    // reExhibit requests the item only when item_id parses to a non-zero number.
                    var reExhibitItemId = 0
                    try {
                        reExhibitItemId = param["item_id"]!!.toInt()
                    } catch (e: Exception) {
                    }
                    if (reExhibitItemId != 0) {
                        requestExhibitItem(reExhibitItemId, false, currentActivity, "", 0)
                    }
                } else if ("webView".equals(schemeTab, ignoreCase = true)) {
                    // webView: a relative url is prefixed with the stored base path, and the page
                    // opens only when isBasePathHost accepts the result. Example: a base path
                    // ending in '/' plus "/a" gives the base path without its slash followed by
                    // "/a".
                    var url = param["url"]
                    var basePath = DMOApplication.instance.sharePreferenceHelper!!
                        .getString("KEY_BASE_PATH", "https://www.auction.example/")!!
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(basePath)) {
                        if (!url!!.contains(basePath) && !url.startsWith("http")) {
                            // Relative path: prefix it with the base path without its trailing '/'
                            if (basePath.endsWith("/") && basePath.length > 0) {
                                basePath = basePath.substring(0, basePath.length - 1)
                            }
                            url = basePath + url
                        }
                        // Only links on the base path's host over http or https are opened; others
                        // are ignored.
                        if (isBasePathHost(url, basePath)) {
                            val bundle = Bundle()
                            bundle.putString("ARG_URL", url)
                            val webViewFragment: DMOBaseFragment = WebViewFragment.newInstance(bundle)
                            // Marks the new web view as opened by the webView scheme.
                            webViewFragment.isSchemeOpenFromWebView = false
                            webViewFragment.fragmentLevel = fragmentLevel + 1
                            showFragmentInActivity(activity, webViewFragment)
                        }
                    }
                } else if ("voiceSearch".equals(schemeTab, ignoreCase = true)) {
                    // voiceSearch opens speech recognition one level deeper.
                    val speechRecognitionFragment: DMOBaseFragment = SpeechRecognitionFragment()
                    speechRecognitionFragment.fragmentLevel = fragmentLevel + 1
                    showFragmentInActivity(activity, speechRecognitionFragment)
                } else if ("reserveBid".equals(schemeTab, ignoreCase = true)) {
                    // reserveBid: a missing or bad i leaves itemId at 0 and the screen still opens
                    // with it; FROM_PUSH is added for push-started links.
                    try {
                        itemId = param["i"]!!.toInt()
                    } catch (e: Exception) {
                    }
                    val args = Bundle()
                    args.putInt("ARG_ITEM_ID", itemId)
                    if (isFromPushNotification) {
                        args.putBoolean("FROM_PUSH", true)
                    }
                    val fragment: DMOBaseFragment = ReserveBidInputFragment()
                    fragment.arguments = args
                    fragment.fragmentLevel = fragmentLevel + 1
                    showFragment(activity!!.supportFragmentManager, fragment)
                } else if ("realTimeBid".equals(schemeTab, ignoreCase = true)) {
                    // realTimeBid pushes RealTimeBidFragment under MainActivity; elsewhere it
                    // restarts MainActivity with the item id in the ARG_PREOKU extras and finishes
                    // the current activity.
                    try {
                        itemId = param["i"]!!.toInt()
                    } catch (e: Exception) {
                    }
                    if (activity is MainActivity) {
                        val args = Bundle()
                        args.putInt("PREOKU_ITEM_ID", itemId)
                        if (isFromPushNotification) {
                            args.putBoolean("FROM_PUSH", true)
                        }
                        val fragment: DMOBaseFragment = RealTimeBidFragment()
                        fragment.arguments = args
                        fragment.fragmentLevel = fragmentLevel + 1
                        showFragment(activity!!.supportFragmentManager, fragment)
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("ARG_PREOKU_START", true)
                        intent.putExtra("ARG_PREOKU_ITEM_ID", itemId)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        activity!!.finish()
                    }
                } else if ("review".equals(schemeTab, true)) {
                    // review: trigger 2 or 3 asks a WebViewFragment in R.id.content to show the
                    // review at once; trigger 1 does so only when more than 5184000 seconds, that
                    // is 60 days, have passed since KEY_LAST_REVIEW_DATE; any other trigger, and a
                    // bad value giving 0, does nothing.
                    var reviewTriggerType = 0
                    try {
                        reviewTriggerType = param["trigger"]!!.toInt()
                    } catch (e: Exception) {
                    }
                    if (activity != null) {
                        val currentFragment = activity!!.supportFragmentManager.findFragmentById(
                            R.id.content
                        )
                        if (reviewTriggerType != 1) {
                            if ((reviewTriggerType == 2 || reviewTriggerType == 3) && currentFragment is WebViewFragment) {
                                currentFragment.viewModel.showReview = true
                                currentFragment.viewModel.reviewTrigger = reviewTriggerType
                            }
                        } else {
                            // itemId is still 0 here, so a missing helper yields 0, which puts the
                            // last review at the epoch and lets the 60-day test pass.
                            val lastReviewDate =
                                DMOApplication.instance.sharePreferenceHelper?.getInt("KEY_LAST_REVIEW_DATE", 0) ?: itemId
                            if (System.currentTimeMillis() / 1000 - lastReviewDate > 5184000 && currentFragment is WebViewFragment) {
                                currentFragment.viewModel.showReview = true
                                currentFragment.viewModel.reviewTrigger = reviewTriggerType
                            }
                        }
                    }
                } else if ("pushSetting".equals(schemeTab, ignoreCase = true)) {
                    // pushSetting follows the login-only pattern with scheme type pushSetting.
                    if (LoginManager.hasSessionCookie()) {
                        val pushSettingFragment: DMOBaseFragment = NotificationSettingsFragment()
                        pushSettingFragment.fragmentLevel = fragmentLevel + 1
                        showFragmentInActivity(activity, pushSettingFragment)
                    } else {
                        showRegistrationDialog("pushSetting")
                    }
                } else if ("logout".equals(schemeTab, ignoreCase = true)) {
                    // logout only acts under MainActivity.
                    if (currentActivity is MainActivity) {
                        currentActivity.logout()
                    }
                } else if ("publisherAlertList".equals(schemeTab, ignoreCase = true)) {
                    // publisherAlertList opens the user's own following list; ARG_PUSH_BACK_MYPAGE
                    // is set when the top container is currently in R.id.content.
                    if (LoginManager.hasSessionCookie()) {
                        val args = Bundle()
                        args.putSerializable("ARG_SERIALIZABLE", FollowFragment.FollowType.TYPE_FOLLOWING)
                        args.putInt("ARG_USER_ID", LoginManager.getUserId())
                        val manager = fragmentManager
                        if (manager?.findFragmentById(R.id.content) is TopViewContainerFragment) {
                            args.putBoolean("ARG_PUSH_BACK_MYPAGE", true)
                        }
                        val followingFragment: DMOBaseFragment = FollowFragment.newInstance(args)
                        followingFragment.fragmentLevel = fragmentLevel + 1
                        showFragmentInActivity(activity, followingFragment)
                    } else {
                        showRegistrationDialog("followList")
                    }
                }
            } else {
                // With no s, only relogin=1 acts: it opens the top container at the default level
                // 1, with ARG_SHOW_DIALOG_0818 set, under tab 1.
                val tabId = param["k"]
                val checkRelogin = param["relogin"]
                if (!TextUtils.isEmpty(checkRelogin) && "1".equals(checkRelogin, ignoreCase = true) && activity != null) {
                    if (activity is MainActivity) {
                        if (null != activity && activity is MainActivity) {
                            (activity as MainActivity).selectBottomTab(1)
                        }
                        val fragment: DMOBaseFragment = TopViewContainerFragment.newInstance(null)
                        val args = Bundle()
                        args.putBoolean("ARG_SHOW_DIALOG_0818", true)
                        fragment.arguments = args
                        showFragmentInActivity(activity, fragment)
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }
            // Every in-place case ends here, so the relaunch below runs only when the outer test
            // failed.
            return
        }
        // Restarts MainActivity with IS_CALL_BACK_FROM_SCHEME and the whole map, clears
        // ExhibitionActivity.productRequest when leaving that activity, and finishes the current
        // one.
        if (activity != null) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("IS_CALL_BACK_FROM_SCHEME", true)
            intent.putExtra("ARG_HASH_MAP_FROM_SCHEME", param)
            startActivity(intent)
            if (activity is ExhibitionActivity) {
                ExhibitionActivity.productRequest = null
            }
            activity!!.finish()
        }
    }

    /**
     * Accepts a URL only when it has no backslash, its host equals the base path's host ignoring
     * case, and its scheme is http or https. Example: a base on host h accepts http or https URLs
     * on host H and rejects any other host or scheme. An empty base host rejects everything.
     */
    internal fun isBasePathHost(url: String, basePath: String): Boolean {
        if (url.contains('\\')) {
            return false
        }
        val baseHost = Uri.parse(basePath).host
        val target = Uri.parse(url)
        val scheme = target.scheme
        return !TextUtils.isEmpty(baseHost) && baseHost.equals(target.host, ignoreCase = true) &&
                ("https".equals(scheme, ignoreCase = true) || "http".equals(scheme, ignoreCase = true))
    }

    /**
     * List scroll listener that detects when the user nears the end. loading starts true; once the
     * item count minus itemOffset grows past previousTotal, loading ends and the new total is
     * kept. While not loading, a position within visibleThreshold (2) of the end re-arms loading
     * if the fragment's scrollNext is not -1. Scroll events are forwarded to listViewStateChanged.
     */
    open class EndlessScrollListener(fragment: DMOBaseFragment) : AbsListView.OnScrollListener {
        private var itemOffset = 0
        private var listViewStateChanged: OnListViewStateChanged? = null
        private var scrollState = 0
        private var totalItem = 0
        private val visibleThreshold: Int = 2
        private var loading = true
        /**
         * A weak reference, so the listener alone does not keep the fragment alive; the !! in
         * onScroll expects it to still be reachable while scrolling.
         */
        private val weakReference: WeakReference<DMOBaseFragment> = WeakReference(fragment)
        private var previousTotal = 0
        private var preFirstVisibleItem = 0

        /**
         * Takes an image loader and pause flags but only resets the counters to their initial
         * values.
         */
        constructor(
            fragment: DMOBaseFragment,
            loader: ImageLoader?,
            pauseOnScroll: Boolean,
            pauseOnFling: Boolean
        ) : this(fragment) {
            previousTotal = 0
            preFirstVisibleItem = 0
            loading = true
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            val baseFragment = weakReference.get()
            if (loading && totalItemCount - itemOffset > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
            // Example: 40 items, 10 visible, first visible 28: 40 - 10 = 30 is at most 2 + 28 =
            // 30, so the end counts as near.
            if (!loading && totalItemCount - visibleItemCount <= visibleThreshold + firstVisibleItem) {
                if (baseFragment!!.getScrollNext() != -1) {
                    loading = true
                }
            }
            preFirstVisibleItem = firstVisibleItem
            listViewStateChanged?.onScrolled()
        }

        /**
         * Keeps the latest scroll state and notifies listViewStateChanged.
         */
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            this.scrollState = scrollState
            listViewStateChanged?.onScrollStateUpdated()
        }

        /**
         * Callbacks forwarded from onScroll and onScrollStateChanged.
         */
        interface OnListViewStateChanged {
            fun onScrolled()
            fun onScrollStateUpdated()
        }
    }

    fun getActionListenerDeleteAccountAndLogoutListener(): AlertDialogFragment.OnAlertDialogActionListener {
        return actionListenerDeleteAccountAndLogoutListener
    }

    /**
     * Final no-ops for dialogs that call this fragment as their listener; button actions live in
     * the listener objects above. Only a dismissal does work: it clears the shared alert flag so
     * gated alerts can show again.
     */
    final override fun onPositive(dialog: AlertDialogFragment) {}
    final override fun onNegative(dialog: AlertDialogFragment) {}
    final override fun onNeutral(dialog: AlertDialogFragment) {}
    final override fun onDialogDismissed(fragment: AlertDialogFragment) {
        isShowedAlertDialog = false
    }

    /**
     * Stores the entered basic-auth credentials: userName:password under basic_auth_password_api
     * and the password alone under basic_auth_password.
     */
    override fun onCredentialsEntered(userName: String, password: String) {
        val helper = DMOApplication.instance.sharePreferenceHelper!!
        helper.putString("basic_auth_password_api", "$userName:$password")
        helper.putString("basic_auth_password", password)
    }

    /**
     * Opens the system add-account screen limited to Google accounts, with request code 7000 on
     * the activity.
     */
    fun onAddGoogleAccount() {
        val intent = Intent()
        intent.action = "android.settings.ADD_ACCOUNT_SETTINGS"
        intent.putExtra("account_types", arrayOf("com.google"))
        activity!!.startActivityForResult(intent, 7000)
    }

    /**
     * Accepts a click only if more than MIN_CLICK_INTERVAL (1000 ms) has passed since the last
     * accepted one. Example: clicks at 1000, 1800 and 2100 ms: the second is refused (800), the
     * third accepted (1100).
     */
    fun isClickAllowed(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime <= MIN_CLICK_INTERVAL) {
            return false
        }
        lastClickTime = currentClickTime
        return true
    }

    /**
     * Back-stack entry name for this level: level 2 gives "Level2", so screens on one level share
     * the name.
     */
    fun getLevelTag(): String {
        return "Level$fragmentLevel"
    }

    fun getScrollNext(): Int {
        return scrollNext
    }

    fun getApiType(): Int {
        return apiType
    }

    fun setApiType(apiType: Int) {
        this.apiType = apiType
    }

    fun isAnimated(): Boolean {
        return isAnimated
    }

    fun isRefreshing(): Boolean {
        return isRefreshing
    }

    /**
     * Posts a click event to the follow-recommend notice API: targetId 0 omits the id, otherwise a
     * key chosen by click precedes it. Example: follow, 9 and top give
     * "click=follow&follow_user_id=9&location=top". Both callbacks are empty.
     */
    fun requestNoticeFollowRecommend(targetId: Int, click: String?, location: String) {
        NoticeFollowRecommendApi()
        val apiParams = StringBuilder("click=")
        apiParams.append(click)
        if (targetId != 0) {
            when (click) {
                "follow" -> {
                    apiParams.append("&follow_user_id=")
                }
                "unfollow" -> {
                    apiParams.append("&follow_user_id=")
                }
                "item" -> {
                    apiParams.append("&view_item_id=")
                }
                "user" -> {
                    apiParams.append("&view_user_id=")
                }
            }
            apiParams.append(targetId)
        }
        val body = apiParams.append("&location=").append(location).toString()
        val request = GsonRequest<BaseResponse>(
            1,
            "https://www.auction.example/AuctionServiceApi/V2/_noticeFollowRecomList",
            BaseResponse::class.java,
            { },
            { },
            body
        )
        DMOApplication.enqueueRequest(request)
    }

    /**
     * Posts a click on a recommended item. Example: product 3 and response id r give
     * "action=click&response_id=r&item_id=3"; a null response id is written as the text null by
     * the string template.
     */
    fun requestNoticeItemRecommend(productId: Int, responseId: String?) {
        NoticeItemRecommendApi()
        val strResponseId = "&response_id=$responseId"
        val strClickProductId = "&item_id=$productId"
        val apiParam = "action=click" + strResponseId + strClickProductId
        val request = GsonRequest<BaseResponse>(
            1,
            "https://www.auction.example/AuctionServiceApi/V2/_noticeItemRecommend",
            BaseResponse::class.java,
            { },
            { },
            apiParam
        )
        DMOApplication.enqueueRequest(request)
    }

    /**
     * Shows progress and asks ExhibitItemAPI to re-exhibit the item; a response is handed to a new
     * ExhibitItemListener with this fragment and the arguments, and an error only dismisses
     * progress.
     */
    fun requestExhibitItem(
        itemId: Int,
        showSubType: Boolean,
        fragmentActivity: FragmentActivity?,
        image: String,
        exhibitType: Int
    ) {
        showProgressDialog()
        ExhibitItemAPI()
        ExhibitItemAPI.reExhibitItem(
            ExhibitItemAPI.buildItemIdQuery(itemId),
            { response -> ExhibitItemListener(this, fragmentActivity, itemId, showSubType, image, exhibitType).onResponse(response) },
            { _ -> dismissProgressDialog() }
        )
    }

    companion object {
        /**
         * Shared by all instances: simple class name to the level saved in onSaveInstanceState;
         * onCreateAnimation reads and removes entries.
         */
        private val hashFragmentLevel = HashMap<String, Int>()
        /**
         * Mask that handleSchemeUrl applies to the flags of intents parsed from links; only the
         * bits set here survive.
         */
        private const val ALLOWED_INTENT_FLAGS = 1007165456
        private const val ARG_BASE_RESPONSE = "ARG_BASE_RESPONSE"
        private const val DIALOG_CLEAR_CACHE_FINISH = "DIALOG_CLEAR_CACHE_FINISH"
        private const val DIALOG_ERR_AC = "DIALOG_ERR_AC"
        private const val DIALOG_ERR_QUIT = "DIALOG_ERR_QUIT"
        private const val DIALOG_ERR_SAIMU = "DIALOG_ERR_SAIMU"
        /**
         * Minimum gap in milliseconds for isClickAllowed; a gap of exactly this length is refused.
         */
        private const val MIN_CLICK_INTERVAL = 1000L
        /**
         * Shared alert gate: the gated show helpers do nothing while it is true. Set when an alert
         * is shown, cleared by onDialogDismissed or resetAlertDialogShowing.
         */
        private var isShowedAlertDialog = false
        /**
         * Shared progress gate for showProgressDialog and showProgressDialogCancelable; cleared
         * only by resetProgressDialogShowing.
         */
        private var isShowedProgressDialog = false

        /**
         * Codes matched exactly, case included, in showErrorDialogs to pick the titled alert.
         */
        private val ERROR_CODE = arrayOf(
            "ErrKakin_iOS_old", "1001", "1004", "2002", "2003", "5001", "5002",
            "5010", "6001", "6003", "6005", "6010", "6011", "6013", "EXERR", "OverExht", "RegDup"
        )

        /**
         * Clears the shared alert gate directly, without any dismissal.
         */
        @JvmStatic
        fun resetAlertDialogShowing() {
            isShowedAlertDialog = false
        }

        /**
         * Resets the listed Repro profile entries to 0 or an empty string, IS_LOGIN included.
         */
        @JvmStatic
        fun clearReproUserProfile() {
            Repro.setStringUserProfile("SEX_TYPE", "")
            Repro.setIntUserProfile("AGE", 0)
            Repro.setStringUserProfile("AGE_SEX_TYPE_RANGE", "")
            Repro.setIntUserProfile("AVAIL_ST", 0)
            Repro.setIntUserProfile("PREF_ID", 0)
            Repro.setIntUserProfile("EXHIBIT_CNT", 0)
            Repro.setStringUserProfile("EXHIBIT_CNT_RANGE", "")
            Repro.setIntUserProfile("S_TRAN_NUM", 0)
            Repro.setStringUserProfile("S_TRAN_NUM_RANGE", "")
            Repro.setIntUserProfile("B_TRAN_NUM", 0)
            Repro.setStringUserProfile("B_TRAN_NUM_RANGE", "")
            Repro.setStringUserProfile("REST_POINT", "")
            Repro.setIntUserProfile("IS_LOGIN", 0)
            Repro.setIntUserProfile("REST_POINT_NUM", 0)
            Repro.setIntUserProfile("TOP_CAROUSEL_NUM", 0)
            Repro.setStringUserProfile("TRACKING_ID", "")
            Repro.setIntUserProfile("ABTEST_KEY_1", 0)
            Repro.setIntUserProfile("ABTEST_KEY_2", 0)
            Repro.setIntUserProfile("ABTEST_KEY_3", 0)
            Repro.setIntUserProfile("ABTEST_KEY_4", 0)
            Repro.setIntUserProfile("ABTEST_KEY_5", 0)
            Repro.setIntUserProfile("ABTEST_KEY_6", 0)
            Repro.setIntUserProfile("ABTEST_KEY_7", 0)
            Repro.setIntUserProfile("ABTEST_KEY_8", 0)
            Repro.setIntUserProfile("OS_VERSION", 0)
            Repro.setIntUserProfile("APP_VERSION", 0)
            Repro.setIntUserProfile("AC_DONE", 0)
        }

        @JvmStatic
        fun resetProgressDialogShowing() {
            isShowedProgressDialog = false
        }

        /**
         * Adds an image library screen after popping its level, with slide animations both ways,
         * committing with state loss allowed so the commit does not throw after state has been
         * saved.
         */
        @JvmStatic
        fun showImageLibraryFragment(fragmentManager: FragmentManager, fragmentNew: ImageLibraryFragment, tag: String?) {
            popBackStackToLevel(fragmentManager, fragmentNew)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.add(R.id.content, fragmentNew, tag)
            fragmentTransaction.addToBackStack(fragmentNew.getLevelTag())
            fragmentTransaction.commitAllowingStateLoss()
        }

        /**
         * Disables saving the instance state of the view and its children, except for views whose
         * class is in the excluded list.
         *
         * @param view views.
         * @param excludedViewList Excluded view classes.
         */
        @JvmStatic
        fun disableViewSaveState(view: View?, excludedViewList: List<*>) {
            // Children are visited first, then the view itself; a view keeps state saving only
            // when some excluded class matches it. Example: with TextView::class listed, every
            // TextView keeps saving and every other view, groups included, stops.
            if (view is ViewGroup) {
                val vp = view
                for (i in 0..vp.childCount - 1) {
                    val child: View? = vp.getChildAt(i)
                    disableViewSaveState(child, excludedViewList)
                }
            }
            if (view != null) {
                // Every entry must be a KClass, or the cast throws.
                val page = excludedViewList.find { (it as KClass<*>).isInstance(view) }
                if (page == null) {
                    view.isSaveEnabled = false
                }
            }
        }

        @JvmStatic
        fun animateImageViewUp(imageView: ImageView?) {
            if (imageView != null) {
                // Returns the image to translation 0, decelerating; the reverse of
                // animateImageViewDown.
                imageView.animate()?.translationY(0f)?.setInterpolator(DecelerateInterpolator(2f))?.start()
            }
        }

        /**
         * Static form of the message join: null without errors, otherwise an Error with code Err
         * whose message joins the entries that have a code with newlines.
         */
        @JvmStatic
        fun mergeErrorMessages(response: BaseResponse): Error? {
            if (response.error_list == null || response.error_list!!.isEmpty()) {
                return null
            }
            var errorMessage = ""
            for (i in response.error_list!!.indices) {
                val error = response.error_list!![i]
                if (!TextUtils.isEmpty(error.errorCode)) {
                    if (i != 0) {
                        errorMessage += "\n"
                    }
                    errorMessage += error.errorMessage
                }
            }
            return Error("Err", "", errorMessage)
        }

        /**
         * Maps an offset to a ratio that rises 0.05 per band of 50, so 120 gives 0.1 and 960 gives
         * 0.9; 900 to 1000 is one double-width band, and offsets above 1050 give 1.
         */
        @JvmStatic
        fun getScrollRatio(offset: Int): Float {
            if (offset < 50) {
                return 0F
            } else if (offset > 50 && offset <= 100) {
                return 0.05F
            } else if (offset > 100 && offset <= 150) {
                return 0.1F
            } else if (offset > 150 && offset <= 200) {
                return 0.15F
            } else if (offset > 200 && offset <= 250) {
                return 0.20F
            } else if (offset > 250 && offset <= 300) {
                return 0.25F
            } else if (offset > 300 && offset <= 350) {
                return 0.3F
            } else if (offset > 350 && offset <= 400) {
                return 0.35F
            } else if (offset > 400 && offset <= 450) {
                return 0.40f
            } else if (offset > 450 && offset <= 500) {
                return 0.45f
            } else if (offset > 500 && offset <= 550) {
                return 0.5f
            } else if (offset > 550 && offset <= 600) {
                return 0.55f
            } else if (offset > 600 && offset <= 650) {
                return 0.6f
            } else if (offset > 650 && offset <= 700) {
                return 0.65f
            } else if (offset > 700 && offset <= 750) {
                return 0.7f
            } else if (offset > 750 && offset <= 800) {
                return 0.75f
            } else if (offset > 800 && offset <= 850) {
                return 0.8f
            } else if (offset > 850 && offset <= 900) {
                return 0.85f
            } else if (offset > 900 && offset <= 1000) {
                return 0.9f
            } else if (offset > 1000 && offset <= 1050) {
                return 0.95f
            } else {
                return 1F
            }
        }

        /**
         * Same bands as getScrollRatio, mapped to values rising by 12 or 13 up to heightMax 255.
         * Example: 320 falls in the 300 to 350 band and gives 73; above 1050 gives 255.
         */
        @JvmStatic
        fun getScrollOffsetDp(offset: Int): Int {
            val heightMax = 255
            if (offset < 50) {
                return 0
            } else if (offset > 50 && offset <= 100) {
                return 12
            } else if (offset > 100 && offset <= 150) {
                return 24
            } else if (offset > 150 && offset <= 200) {
                return 36
            } else if (offset > 200 && offset <= 250) {
                return 48
            } else if (offset > 250 && offset <= 300) {
                return 60
            } else if (offset > 300 && offset <= 350) {
                return 73
            } else if (offset > 350 && offset <= 400) {
                return 86
            } else if (offset > 400 && offset <= 450) {
                return 99
            } else if (offset > 450 && offset <= 500) {
                return 112
            } else if (offset > 500 && offset <= 550) {
                return 125
            } else if (offset > 550 && offset <= 600) {
                return 138
            } else if (offset > 600 && offset <= 650) {
                return 151
            } else if (offset > 650 && offset <= 700) {
                return 164
            } else if (offset > 700 && offset <= 750) {
                return 177
            } else if (offset > 750 && offset <= 800) {
                return 190
            } else if (offset > 800 && offset <= 850) {
                return 203
            } else if (offset > 850 && offset <= 900) {
                return 216
            } else if (offset > 900 && offset <= 1000) {
                return 229
            } else if (offset > 1000 && offset <= 1050) {
                return 242
            } else {
                return heightMax
            }
        }

        /**
         * Pops the newest back-stack entry named by the new fragment's level and everything above
         * it, at once. Example: with Level1, Level2 and Level3 on the stack, a new level-2
         * fragment removes Level2 and Level3 and so takes that depth. A level with no entry pops
         * nothing, and an empty stack returns early.
         */
        fun popBackStackToLevel(fragmentManager: FragmentManager?, fragmentNew: DMOBaseFragment?) {
            val manager = fragmentManager!!
            if (manager.backStackEntryCount == 0) {
                return
            }
            try {
                manager.popBackStackImmediate(
                    fragmentNew!!.getLevelTag(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                if ("Level1" == fragmentNew.getLevelTag()) {
                    manager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, 0, 0, 0)
                }
            } catch (ex: Exception) {
            }
        }

        /**
         * Shows the fragment on the activity's manager; a null activity does nothing.
         */
        fun showFragmentInActivity(fragmentActivity: FragmentActivity?, fragmentNew: DMOBaseFragment) {
            if (fragmentActivity == null) {
                return
            }
            val fragmentManager = fragmentActivity.supportFragmentManager
            showFragment(fragmentManager, fragmentNew)
        }

        /**
         * Same as showFragment, but adds the fragment under the given tag.
         */
        fun showFragmentWithTag(fragmentActivity: FragmentActivity?, fragmentNew: DMOBaseFragment, tag: String?) {
            if (fragmentActivity == null) {
                return
            }
            val fragmentManager = fragmentActivity.supportFragmentManager
            popBackStackToLevel(fragmentManager, fragmentNew)
            val fragmentTransaction = fragmentManager.beginTransaction()
            val levelTag: String = fragmentNew.getLevelTag()
            if ("Level1" != levelTag) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                fragmentTransaction.setCustomAnimations(0, R.anim.slide_out_left, 0, 0)
            }
            fragmentTransaction.add(R.id.content, fragmentNew, tag)
            try {
                fragmentTransaction.addToBackStack(fragmentNew.getLevelTag())
                fragmentTransaction.commit()
            } catch (e: Exception) {
            }
        }

        /**
         * Pops the fragment's level, then adds it to R.id.content and records the add under its
         * level tag. Deeper levels slide in from the right and back out on pop; level 1 appears
         * without an enter animation while the old screen slides out. Exceptions from commit, such
         * as one after state is saved, are dropped.
         */
        fun showFragment(fragmentManager: FragmentManager?, fragment: DMOBaseFragment) {
            popBackStackToLevel(fragmentManager, fragment)
            // fragmentManager!! requires a manager; popBackStackToLevel already demands the same.
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            val levelTag: String = fragment.getLevelTag()
            if ("Level1" != levelTag) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                fragmentTransaction.setCustomAnimations(0, R.anim.slide_out_left, 0, 0)
            }
            // add rather than replace keeps the screens below added beneath the new one.
            fragmentTransaction.add(R.id.content, fragment, null)
            try {
                fragmentTransaction.addToBackStack(fragment.getLevelTag())
                fragmentTransaction.commit()
            } catch (e: Exception) {
            }
        }

        /**
         * No-animation variant on the activity's manager; a null activity does nothing.
         */
        fun showFragmentInActivityNoAnimation(fragmentActivity: FragmentActivity?, fragmentNew: DMOBaseFragment) {
            if (fragmentActivity == null) {
                return
            }
            val fragmentManager = fragmentActivity.supportFragmentManager
            showFragmentNoAnimation(fragmentManager, fragmentNew)
        }

        /**
         * Pops the level and adds the fragment with no custom animations.
         */
        fun showFragmentNoAnimation(fragmentManager: FragmentManager, fragmentNew: DMOBaseFragment) {
            popBackStackToLevel(fragmentManager, fragmentNew)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.content, fragmentNew, null)
            try {
                fragmentTransaction.addToBackStack(fragmentNew.getLevelTag())
                fragmentTransaction.commit()
            } catch (e: Exception) {
            }
        }
    }

    // Keeps the view (and the given views) clear of a display cutout at the sides
    fun applyWindowInsets(view: View, views: List<View>) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val cutout = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.displayCutout())
            // Each listed view and the view itself get the cutout's left and right insets as side
            // padding, keeping top and bottom padding; the insets are returned as received, so
            // other views still see them.
            for (target in views + v) target.setPadding(cutout.left, target.paddingTop, cutout.right, target.paddingBottom)
            insets
        }
    }
}

/*
 * Serves as the shared base for the app's activities. It routes results from launched activities
 * into the fragment in R.id.content, wires Facebook and Google sign-in clients, and handles the
 * back key and incoming deep links. A static reference to the latest created or resumed activity
 * is kept in the companion. The Google client is built in onCreate only when Play services are
 * available, connected in onStart and disconnected in onStop. A "relogin" link sets
 * isNeedReloadApi and shows a reload dialog, and that dialog's listener later reloads the current
 * fragment and clears the flag.
 */
package com.solleria.app.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.webkit.WebView
import com.adjust.sdk.Adjust
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.solleria.app.R
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.plus.Plus
import com.google.android.gms.plus.internal.zzh
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.fragment.AuctionManagementFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.MyPageEndExhibitedFragment
import com.solleria.app.fragment.MyPageExhibitingFragment
import com.solleria.app.fragment.MyPageFragment
import com.solleria.app.fragment.ProductDetailFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.fragment.TopViewContainerFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.utils.InAppBillingUtil
import androidx.fragment.app.FragmentActivity

/**
 * Base activity of the app
 */
abstract class DMOBaseActivity : FragmentActivity(), AlertDialogFragment.OnAlertDialogActionListener,
    GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * instance is reassigned in both onCreate and onResume and never cleared here, so getInstance
     * returns whichever activity last passed through either callback.
     */
    companion object {
        private var instance: DMOBaseActivity? = null

        @JvmStatic
        fun getInstance(): DMOBaseActivity? {
            return instance
        }

        /**
         * Tag used both to show the reload dialog and to find it again in onCreate after the
         * activity is recreated.
         */
        private const val DIALOG_RELOAD_CURR_FRAGMENT = "DIALOG_RELOAD_CURR_FRAGMENT"
    }

    /**
     * Assigned in onCreate; onActivityResult checks isInitialized before forwarding, so a result
     * delivered before assignment is skipped rather than throwing
     * UninitializedPropertyAccessException.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * Stays null when Play services were not available in onCreate, which is why every use below
     * null-checks it.
     */
    var googleApiClient: GoogleApiClient? = null
        private set

    var googleSignInOptions: GoogleSignInOptions? = null
        private set

    /**
     * Set true only by a relogin deep link in onNewIntent; set back to false when the reload
     * dialog's negative action runs or the dialog is dismissed.
     */
    var isNeedReloadApi = false
        private set

    /**
     * Subclass hook called on a successful login result (request 6000) when a session cookie
     * exists; the base returns false and the caller ignores the returned value.
     */
    open fun handleLoginResult(isLoginAu: Boolean): Boolean {
        return false
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::callbackManager.isInitialized) {
            // Forwarding here is what lets the FacebookCallback registered in onCreate receive the
            // Facebook login result.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        val topFragment = supportFragmentManager.findFragmentById(R.id.content)
        // Defaults to false both when data is null and when the extra is absent.
        val isLoginAu = data?.getBooleanExtra("EXTRA_LOGIN_AU", false) ?: false
        when (requestCode) {
            // For request 1000 with RESULT_OK, the return flags are checked in a fixed order and
            // the first one set opens its screen and returns, so later flags are ignored.
            1000 -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("ARG_RETURN_PRODUCT_DETAIL", false)) {
                        val args = data.extras
                        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
                        // When auction management is on top, it is notified first;
                        // ARGS_IS_BACK_DETAIL then ends handling without opening a new detail
                        // screen.
                        if (currentFragment is AuctionManagementFragment) {
                            val fragment = currentFragment
                            fragment.onReturnFromProductDetail()
                            if (args != null && args.getBoolean("ARGS_IS_BACK_DETAIL")) {
                                return
                            }
                            // The top fragment is looked up again instead of reusing
                            // currentFragment, so it reflects whatever is on top after
                            // onReturnFromProductDetail ran.
                            if (supportFragmentManager.findFragmentById(R.id.content) is ProductDetailFragment) {
                                val productDetailFragment =
                                    supportFragmentManager.findFragmentById(R.id.content) as ProductDetailFragment
                                productDetailFragment.removeFragmentFromStack()
                            }
                        }
                        // getInt yields 0 when the key is missing, so a result without a product
                        // id never opens a detail screen.
                        if (args != null && args.getInt("ARG_PRODUCT_ID") != 0) {
                            val productDetailFragment = ProductDetailFragment.newInstance(args)
                            // The new screen sits one level above the current top, e.g. a top
                            // fragment at level 2 gives the detail fragment level 3.
                            productDetailFragment.setFragmentLevel((topFragment as DMOBaseFragment).getFragmentLevel() + 1)
                            DMOBaseFragment.showFragment(supportFragmentManager, productDetailFragment)
                            return
                        }
                    }
                    if (data.getBooleanExtra("ARGS_IS_RETURN_MYPAGE", false)) {
                        val myPageExhibitingFragment = MyPageExhibitingFragment()
                        val bundle = Bundle()
                        bundle.putInt("ARG_COME_FROM_EXHIBITION_FLOW", 5)
                        myPageExhibitingFragment.arguments = bundle
                        DMOBaseFragment.showFragment(
                            supportFragmentManager,
                            myPageExhibitingFragment
                        )
                        return
                    }
                    if (data.getBooleanExtra("ARGS_IS_RETURN_END_EXHT_LIST", false)) {
                        val endExhibitedFragment = MyPageEndExhibitedFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putBoolean("ARG_COME_FROM_EXHIBITION_FLOW", true)
                        endExhibitedFragment.arguments = bundle
                        DMOBaseFragment.showFragment(
                            supportFragmentManager,
                            endExhibitedFragment
                        )
                        return
                    }
                    if (data.getBooleanExtra("ARGS_IS_RETURN_WEB_VIEW", false)) {
                        val args = Bundle()
                        // The banner link from the result is passed on under the key the web view
                        // fragment reads its URL from.
                        args.putString("ARG_URL", data.getStringExtra("ARGS_BANNER_LINK"))
                        val webViewFragment = WebViewFragment.newInstance(args)
                        webViewFragment.setFragmentLevel((topFragment as DMOBaseFragment).getFragmentLevel() + 1)
                        DMOBaseFragment.showFragment(supportFragmentManager, webViewFragment)
                        return
                    }
                    (this as? MainActivity)?.handleResult(
                        data.getIntExtra(
                            "ARG_HANDLE_RESULT",
                            1
                        )
                    )
                    Handler().postDelayed(Runnable {
                    }, 500L)
                } else {
                    // An OK result with no data still informs auction management through
                    // onReturnWithoutData.
                    val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
                    if (currentFragment is AuctionManagementFragment) {
                        currentFragment.onReturnWithoutData()
                    }
                }
            }

            7000 -> {
                // Runs for every result code on request 7000, re-initialising in-app billing.
                InAppBillingUtil.getInstance().initInAppBilling(this@DMOBaseActivity, true, null)
            }

            6000 -> when (resultCode) {
                RESULT_OK -> {
                    // With a session cookie, handleLoginResult runs only if there is no top
                    // fragment or the top fragment's shouldHandleBackPress returns false; without
                    // a cookie the top fragment just gets a visibility callback.
                    if (LoginManager.hasSessionCookie()) {
                        if (topFragment == null || !(topFragment as DMOBaseFragment).shouldHandleBackPress(
                                isLoginAu
                            )
                        ) {
                            handleLoginResult(isLoginAu)
                        }
                    } else if (topFragment != null) {
                        (topFragment as DMOBaseFragment).onFragmentVisibilityChanged(isLoginAu)
                    }
                }

                // A cancelled login only notifies the top fragment; nothing happens when the
                // content area is empty.
                RESULT_CANCELED -> if (topFragment != null) {
                    (topFragment as DMOBaseFragment).onFragmentVisibilityChanged(isLoginAu)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so getInstance works even if a later step in onCreate throws.
        instance = this
        try {
            // A WebView is created only to read the default user agent, which gets an app suffix
            // appended; a RuntimeException here is caught so onCreate continues with
            // deviceUserAgent left as it was.
            val userAgent = WebView(this).settings.userAgentString
            DMOApplication.instance.deviceUserAgent = StringBuilder().append(userAgent).append(" 6.4.32 exampleApp").toString()
            DMOApplication.instance
        } catch (ex: RuntimeException) {
            ex.message
        }
        callbackManager = CallbackManager.Factory.create()
        val loginManager = com.facebook.login.LoginManager.getInstance()
        val facebookCallback = object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The registration dialog is found by its class-name tag; the progress dialog is
                // shown for any DMOBaseDialogFragment, but the profile is fetched only when it is
                // a NewRegistrationDialogFragment.
                val fragment =
                    supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) as DMOBaseDialogFragment?
                if (fragment != null) {
                    fragment.showProgressDialog()
                }
                if (fragment is NewRegistrationDialogFragment) {
                    fragment.fetchFacebookProfile(result.accessToken)
                }
                DMOApplication.instance
                    .trackRepro(getString(R.string.event_06c2))
            }

            override fun onCancel() {}
            // An alert is shown only when there is no connected network; other Facebook errors
            // produce no UI.
            override fun onError(error: FacebookException) {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.activeNetworkInfo
                if (netInfo == null || !netInfo.isConnected) {
                    val fragment =
                        supportFragmentManager.findFragmentByTag(NewRegistrationDialogFragment::class.java.name) as DMOBaseDialogFragment?
                    fragment?.showAlertDialog(29, null)
                }
                error.message
            }
        }
        loginManager.registerCallback(callbackManager, facebookCallback)

        // The Google sign-in options and client are built only when this check returns SUCCESS.
        val resultCode =
            GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(this, 12451000)
        if (resultCode == ConnectionResult.SUCCESS) {
            googleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope("https://www.googleapis.com/auth/plus.login"))
                    .requestEmail()
                    .requestIdToken(resources.getString(R.string.google_server_client_id))
                    .build()
            // enableAutoManage binds the client to this activity's lifecycle and reports failures
            // to onConnectionFailed below.
            googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(
                    Auth.GOOGLE_SIGN_IN_API,
                    googleSignInOptions!!
                ).addApi(
                    Plus.API
                ).addConnectionCallbacks(this)
                .build()
        }

        // A reload dialog restored by the FragmentManager is found by its tag and given this
        // activity's listener again, because the listener object belongs to the activity instance
        // that created it.
        val f = supportFragmentManager.findFragmentByTag(DIALOG_RELOAD_CURR_FRAGMENT)
        if (f != null) {
            (f as AlertDialogFragment).setOnActionListener(
                mOnAlertDialogActionListener
            )
        }
        if (intent != null && intent!!.data != null) {
            val referrerUri = intent!!.data

            // The launch URI is handed to Adjust for deep-link attribution; onNewIntent does not
            // repeat this.
            Adjust.appWillOpenUrl(referrerUri, applicationContext)
        }

    }

    /**
     * For the back key this either consumes the event or finishes; any case not handled falls
     * through to the default behaviour.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentFragment =
                supportFragmentManager.findFragmentById(R.id.content)
            if (currentFragment is SearchMainFragment) {
                val childFm =
                    currentFragment.childFragmentManager
                // With exactly one child entry, the activity finishes only if its own stack also
                // has one entry; with any other child count the child stack is popped and the
                // event consumed.
                if (childFm.backStackEntryCount == 1) {
                    if (supportFragmentManager.backStackEntryCount == 1) {
                        finish()
                        return true
                    }
                } else {
                    childFm.popBackStack()
                    return true
                }
            } else if (currentFragment is DMOBaseFragment && currentFragment.isFullScreen()) {
                return true
            } else if (supportFragmentManager.backStackEntryCount == 1) {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The scheme prefix is compared case-insensitively; "relogin" may appear anywhere in the
        // URI string.
        if (intent.data != null && intent.data!!.scheme != null && intent.data
                .toString() != null && intent.data!!.scheme!!
                .startsWith("examplescheme", true)
        ) {
            val mbokSchemeUri = intent.data.toString()
            if (mbokSchemeUri.contains("relogin")) {
                isNeedReloadApi = true
                showReloadDialog()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        instance = this
    }

    /**
     * Connecting in onStart and disconnecting in onStop pairs the Google client with visibility;
     * both are final so subclasses keep that pairing.
     */
    public final override fun onStart() {
        super.onStart()
        if (googleApiClient != null) {
            googleApiClient!!.connect()
        }
    }

    public final override fun onStop() {
        super.onStop()
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                googleApiClient!!.disconnect()
            }
        }
    }

    /**
     * Returns early on an empty content area; the dialog appears only over product detail, my
     * page, top view or search main.
     */
    fun showReloadDialog() {
        val fm = supportFragmentManager
        val topFragment = fm.findFragmentById(R.id.content) as DMOBaseFragment?
        if (topFragment == null) {
            return
        }
        if ((topFragment is ProductDetailFragment || topFragment is MyPageFragment
                    || topFragment is TopViewContainerFragment || topFragment is SearchMainFragment)
        ) {
            val bundle = Bundle()
            bundle.putString("ARGS_MESSAGE", getString(R.string.dialog_message))
            bundle.putString("ARGS_POSITIVE", getString(R.string.dialog_positive_ok))
            val alertDialogFragment =
                AlertDialogFragment.newInstance(bundle, mOnAlertDialogActionListener)
            alertDialogFragment.show(
                supportFragmentManager,
                DIALOG_RELOAD_CURR_FRAGMENT
            )
        }
    }

    fun resetNeedReloadApi() {
        isNeedReloadApi = false
    }

    /**
     * Only acts on a connected client: it clears the Plus default account, signs out, then
     * disconnects and reconnects so the client is connected again for the next sign-in.
     */
    fun signOutGoogleAndPlus() {
        val mGoogleApiClient: GoogleApiClient? = googleApiClient
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected) {
            val plusClient: zzh? = Plus.getPlusClient(mGoogleApiClient, false)
            if (plusClient != null) {
                plusClient.clearDefaultAccount()
            }
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
            mGoogleApiClient.disconnect()
            mGoogleApiClient.connect()
        }
    }

    /**
     * Dialog Listener
     */
    private val mOnAlertDialogActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onPositive(dialog: AlertDialogFragment) {
            }

            override fun onNegative(dialog: AlertDialogFragment) {
                val fm =
                    this@DMOBaseActivity.supportFragmentManager
                val fragment =
                    fm.findFragmentById(R.id.content) as DMOBaseFragment?
                        ?: return
                // The flag is reset only when the top fragment is one of the four reloadable
                // types; otherwise it stays set until the dialog is dismissed.
                if ((fragment is ProductDetailFragment || fragment is MyPageFragment
                            || fragment is TopViewContainerFragment
                            || fragment is SearchMainFragment)
                ) {
                    if (fragment is ProductDetailFragment) {
                        fragment.reloadDetail()
                    } else if (fragment is MyPageFragment) {
                        fragment.loadMyPageInfo()
                    } else if (fragment is TopViewContainerFragment) {
                        (fragment as? TopViewContainerFragment)?.reloadTopView()
                    } else if (fragment is SearchMainFragment) {
                        fragment.reloadSearchMain()
                    }
                    resetNeedReloadApi()
                }
            }

            override fun onNeutral(dialog: AlertDialogFragment) {
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {
                resetNeedReloadApi()
            }
        }

    /**
     * Required by the connection callback interfaces; they are final and empty, so connection
     * events cause no action.
     */
    final override fun onConnected(bundle: Bundle?) {}
    final override fun onConnectionSuspended(i: Int) {}
    final override fun onConnectionFailed(connectionResult: ConnectionResult) {}
}

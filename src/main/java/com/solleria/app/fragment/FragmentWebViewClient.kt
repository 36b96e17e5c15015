/*
 * Steers page loads in a WebViewFragment's WebView: it records visited http URLs in the fragment's
 * saveUrls stack, shows and hides the progress bar, reads login cookies, logs tracking events, and
 * sends custom-scheme and selected URLs outside the WebView. The fragment flags addUrlFlg and
 * preokuSchemeFlg are shared between callbacks: shouldOverrideUrlLoading sets them, and
 * onPageStarted reads addUrlFlg on the next load. onPageStarted, onPageFinished and
 * shouldOverrideUrlLoading each return early when the fragment is not added or has no activity.
 * SSL errors always cancel the load and show an alert only while the fragment holds no other
 * alertDialog.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.fragment.WebViewFragment.Companion.checkLoginCookie
import com.solleria.app.fragment.WebViewFragment.Companion.updateReproSwitch
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.PackageInfoHelper
import com.solleria.app.utils.StringUtil
import java.util.HashMap

/**
 * WebView Client
 *
 */
class FragmentWebViewClient(
    private val fragment: WebViewFragment
) : WebViewClient() {

    /**
     * Handles the mbokscheme loginAu link the same way shouldOverrideUrlLoading does, for loads
     * that reach page start; for all other URLs it shows the progress bar, which onPageFinished
     * hides.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        if (!fragment.isAdded || fragment.activity == null) {
            return
        }
        //マイページのバックキーでもとりあえず前のページに戻るように自作stackでURL履歴保持しておく
        if (url.startsWith("http") && fragment.addUrlFlg) {
            fragment.saveUrls!!.add(url)
        }
        fragment.addUrlFlg = true

        // Any URL containing ppolicy.html starts loading with the WebView made invisible.
        if (url.contains("ppolicy.html")) {
            fragment.binding.webView.visibility = View.INVISIBLE
        }

        // isSetupCan is true only when the fragment's urlStr has a cookie and checkLoginCookie
        // accepts it; otherwise the link gets no login handling here.
        if (url.startsWith("mbokscheme://?") && url.contains("loginAu=")) {

            val cookies = CookieManager.getInstance()
            val cookie = cookies.getCookie(fragment.urlStr)
            val isSetupCan = cookie != null && fragment.checkLoginCookie(cookie)
            if (isSetupCan) {
                fragment.binding.webView.stopLoading()
                val arguments = fragment.arguments
                // Opened from registration, the paid-detail API is called with one
                // WebViewPaidDetailResponseHandler as success listener and another as error
                // listener; otherwise the fragment goes back, and is removed from the stack when
                // handleBackNavigation returns false.
                if (arguments != null && arguments.getBoolean("ARG_OPEN_FROM_REGIST", false)) {
                    //Auかんたんログイン後に天丼登録された場合
                    fragment.showProgressDialog()
                    val kakinAndroidApi = CanKakinAndroidApi()
                    kakinAndroidApi.request(WebViewPaidDetailResponseHandler(fragment),
                        WebViewPaidDetailResponseHandler(fragment))
                } else {
                    if (!fragment.handleBackNavigation()) {
                        fragment.removeFragmentFromStack()
                    }
                }
            }
        } else {
            // Show Progressbar
            fragment.binding.progressBar.visibility = View.VISIBLE
        }
        // Matches by substring, so the hit-price event is tracked for that top page with or
        // without a query string.
        if (url.contains("https://www.shop.example/_hitprice_top")) {
            DMOApplication
                .instance.trackRepro(
                fragment.getString(R.string.repro_event_name_hit_price))
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        DMOLog.logDebug("WebViewFragment", "onPageFinished: $url")

        if (!fragment.isAdded || fragment.activity == null) {
            return
        }

        // Get cookie from webpage url
        if (LoginManager.hasSessionCookie()) {
            DMOLog.logDebug("WebViewFragment", "onPageFinished: do nothing")
        } else {
            val cookies = CookieManager.getInstance()
            val cookie = cookies.getCookie(url)
            DMOLog.logDebug("WebViewFragment", "onPageFinished handleCookie: $cookie")

            if (cookie != null) {
                fragment.checkLoginCookie(cookie)
            }
        }

        // Hide Progressbar
        fragment.binding.progressBar.visibility = View.GONE
        // Set page name to toolbar

        fragment.binding.header.titleText.text = view.title

        val arguments = fragment.arguments
        // Select-content logging needs both the TOP_CANPAIGN_SELECT_CONTENT_FLG argument and a
        // non-null page title.
        if (arguments != null && arguments.getBoolean("TOP_CANPAIGN_SELECT_CONTENT_FLG",
                false)) {
            val pageName = view.title
            if (pageName != null) {
                DMOApplication.instance.logSelectContent(pageName)
            }
        }

        // Track a Repro event on the exhibit alert new list page
        if (!TextUtils.isEmpty(url) && url.contains("_exht_alert_new_list")) {
            val application = DMOApplication.instance
            application.trackRepro(fragment.getString(R.string.repro_event_name_exht_alert_new_list))
        }
        // Runs after every finished load that passes the added check, with the final URL of that
        // load.
        fragment.updateReproSwitch(url)
    }

    /**
     * Answers every HTTP auth challenge with the stored basic_auth_password as both user name and
     * password; host and realm are not consulted.
     */
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        val password = DMOApplication.instance.sharePreferenceHelper!!.getString(
            "basic_auth_password", "")
        handler.proceed(password, password)
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // The load is cancelled before any dialog work, so the page never proceeds past a
        // certificate error in this client.
        handler.cancel()
        view.stopLoading()
        // Show a message to user
        if (fragment.alertDialog == null &&
            fragment.activity != null
        ) {
            // show can throw IllegalStateException; since alertDialog is assigned only after show,
            // it then stays null and a later error can try again.
            try {
                val nssDialogFragment = AlertDialogFragment.newInstance(
                    Bundle().apply  {
                        putString(
                            "ARGS_TITLE",
                            fragment.getString(R.string.dmo_alert)
                        )
                        putString(
                            "ARGS_MESSAGE",
                            fragment.getString(R.string.message_ssl_error)
                        )
                        putString(
                            "ARGS_POSITIVE",
                            fragment.getString(R.string.common_button_ok)
                        )
                        putBoolean(
                            "ARGS_TEXT_ALIGN", true)
                    },
                    fragment.sslErrorDialogActionListener
                )
                nssDialogFragment.apply {
                    // Being non-cancelable means back presses and outside taps cannot dismiss it,
                    // leaving the OK button and sslErrorDialogActionListener.
                    setTargetFragment(this@FragmentWebViewClient.fragment, 1)
                    isCancelable = false
                }.show(fragment.parentFragmentManager,
                    AlertDialogFragment.tag + "SSLError"
                )
                fragment.alertDialog = nssDialogFragment
            } catch (e: IllegalStateException) {
                // Can not perform this action after onSaveInstanceState
            }
        }

    }

    /**
     * True means the URL was handled here and the WebView does not load it; false lets the WebView
     * load it. The checks run in order and the first match wins, e.g. an mbokscheme link with both
     * loginAu= and s=outBrowser takes only the login branch.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        if (!fragment.isAdded || fragment.activity == null) {
            return false
        }

        // Handle auoneidsetting:// deep link
        if (url.startsWith("control-auoneidsetting://") || url.startsWith(
                "ast-servicestart://") || url.startsWith("auonemkt://")) {
            // If no app handles the scheme, the exception is swallowed but true is still returned,
            // so the WebView never loads the URL itself.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                view.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Do Nothing
            }
            return true
        }

        // Open eKYC pages outside the WebView
        if (url.contains(fragment.getString(R.string.keyword_ekyc))
            || url.contains("ekyc.com")
        ) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                view.context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(view.context, fragment.getString(R.string.invalid_ekyc_url), Toast.LENGTH_LONG).show()            }
            return true
        }

        // Handle mbokscheme://?loginAu=1&.. deep link
        if (url.startsWith("mbokscheme://?") && url.contains("loginAu=")) {
            var isSetupCan: Boolean
            val cookies = CookieManager.getInstance()
            val cookie = cookies.getCookie(fragment.urlStr)

            if (url.contains("s=kakin")) {
                // The s=kakin flag is set on MainActivity before the cookie check, so it is set
                // whether or not login succeeds.
                MainActivity.setKakinLogin()
            }

            // When the check fails, this branch falls through to the final return false and the
            // WebView loads the scheme URL.
            isSetupCan = cookie != null && fragment.checkLoginCookie(cookie)
            if (isSetupCan) {
                fragment.binding.webView.stopLoading()
                val arguments = fragment.arguments
                if (arguments != null && arguments.getBoolean("ARG_OPEN_FROM_REGIST", false)) {
                    //Auかんたんログイン後に天丼登録された場合
                    fragment.showProgressDialog()
                    val kakinAndroidApi = CanKakinAndroidApi()
                    kakinAndroidApi.request(WebViewPaidDetailResponseHandler(fragment),
                        WebViewPaidDetailResponseHandler(fragment))
                } else {
                    if (!fragment.handleBackNavigation()) {
                        fragment.removeFragmentFromStack()
                    }
                }
                // Also returns false on success, after stopLoading and the navigation above.
                return false
            }
        } else if (url.startsWith("mbokscheme://?") && url.contains("s=outBrowser")) {
            val qParams = StringUtil.parseQueryParams(
                url)

            // Only a non-empty url parameter is opened outside; a missing or empty one falls
            // through to return false.
            if (qParams.containsKey("url")) {
                val targetUrl = qParams["url"].toString()

                if (targetUrl.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                    PackageInfoHelper.startActivityIfResolvable(intent, fragment.activity)
                    return true
                }
            }
        } else if (url.startsWith("http") && url.contains("apple=") && !url.contains(
                "from=pcpw") && !url.contains("_pcpw")) {
            val pureurl1 = url.replace(
                "https://www.shop.example/", "").replace(
                "_t?", "")

            val strSplitArray = "&".toRegex().split(pureurl1).toTypedArray()
            val mMap = HashMap<String, String>()
            for (str in strSplitArray) {
                val keyAndValue = "=".toRegex().split(str).toTypedArray()
                if (keyAndValue.size > 1 && !TextUtils.isEmpty(keyAndValue[1])) {
                    mMap[keyAndValue[0]] = keyAndValue[1]
                }
            }
            val apple = mMap["apple"]

            // Matched ignoring case, noid finishes the activity with RESULT_FIRST_USER and
            // user_cancel with RESULT_CANCELED; any other value lets the WebView load the URL.
            if ("noid".equals(apple, ignoreCase = true)) {
                fragment.activity!!.setResult(Activity.RESULT_FIRST_USER)
                fragment.activity!!.finish()
                return true
            } else if ("user_cancel".equals(apple, ignoreCase = true)) {
                fragment.activity!!.setResult(Activity.RESULT_CANCELED)
                fragment.activity!!.finish()
                return true
            }

        } else if (url.startsWith("https://") && url.contains("mbok-ai-uploads/thumbs/")
            && url.endsWith(".jpg")) {
            // Thumbnail .jpg links are handed to an outside app through startActivityIfResolvable
            // and are never loaded in the WebView.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            PackageInfoHelper.startActivityIfResolvable(intent, fragment.activity)
            return true
        } else if (url.startsWith("https://fidoap.jp-bank.japanpost.jp")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            PackageInfoHelper.startActivityIfResolvable(intent, fragment.activity)
            return true
        } else {

            // Any other mbokscheme link drops an entry equal to the newest URL in saveUrls before
            // the checks below.
            if (url.startsWith("mbokscheme://?")) {

                if (url.contains("s=reserveBid") || url.contains("s=realTimeBid")) {
                    // Once set, preokuSchemeFlg makes the branch below reload from saveUrls
                    // instead of calling goBack.
                    fragment.preokuSchemeFlg = true
                }

                if (null != fragment.saveUrls) {
                    val listSize = fragment.saveUrls!!.size
                    if (listSize > 0) {
                        fragment.saveUrls!!.remove(fragment.saveUrls!![listSize - 1])
                    }
                }
            }

            if (url.startsWith("mbokscheme://?")
                && (url.contains("s=regist")
                        || url.contains("myroom")
                        || url.contains("android=1")
                        || url.contains("s=exhibit")
                        )
            ) {
                // When WebViewActivity was opened from a notification, scheme opening from the
                // WebView is disabled before navigating.
                if (fragment.activity is WebViewActivity &&
                    fragment.activity!!.intent != null &&
                    fragment.activity!!.intent.getBooleanExtra(
                        "ARG_OPEN_FROM_NOTIFICATION", false)
                ) {
                    fragment.disableSchemeOpenFromWebView()
                }
                // Example: saveUrls is [A, B]; an s=regist link first drops B above, leaving [A],
                // then reloads A with refreshed extra headers and addUrlFlg false, so A is not
                // pushed again.
                if (fragment.preokuSchemeFlg) {
                    if (null != fragment.saveUrls) {
                        val listSize = fragment.saveUrls!!.size
                        if (listSize > 0) {
                            val getBackPage = fragment.saveUrls!![listSize - 1]
                            fragment.addUrlFlg = false
                            fragment.updateExtraHeaders()
                            fragment.binding.webView.loadUrl(getBackPage,
                                fragment.extraHeaders!!)
                        }
                    }
                } else if (fragment.binding.webView.canGoBack()) {
                    fragment.binding.webView.goBack()
                }
            }

            // The pending review is consumed once: the flag is cleared before requestReview, so
            // later scheme links do not ask again.
            if (fragment.viewModel.showReview) {
                fragment.viewModel.showReview = false
                DMOApplication.instance.requestReview(
                    fragment.context,
                    fragment.activity,
                    fragment.viewModel.reviewTrigger
                )
            }
            // Every URL that reaches this branch, http or scheme, gets its return value from
            // handleSchemeUrl.
            return fragment.handleSchemeUrl(url)
        }
        return false
    }
}

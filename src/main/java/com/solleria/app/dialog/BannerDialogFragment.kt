/*
 * Shows a web page, whose URL comes from the arguments, inside a dialog with a close button, using
 * a fullscreen or regular layout chosen by an argument. Arguments are read in onAttach, before
 * onCreateView picks the layout and onViewCreated configures the WebView and loads the URL. HTTP
 * basic-auth challenges are answered only for the host of that URL, with a password from shared
 * preferences. Closing dismisses the dialog and then tells the activity, if it implements
 * OnBannerDialogClosedListener.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

@SuppressLint("UseRequireInsteadOfGet")
class BannerDialogFragment : DMOBaseDialogFragment() {
    private var url: String? = null
    private var isFullScreen: Boolean = false
    /**
     * Set only when the hosting activity implements the interface; otherwise closing notifies
     * nobody.
     */
    private var bannerDialogClosedListener: OnBannerDialogClosedListener? = null
    private var isChangeButton: Boolean = false
    private lateinit var webView: WebView
    private lateinit var closeButton: Button
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MBoKDialogStyle_Fullscreen)
        // Cancelable, so the back key dismisses the dialog without going through closeAndNotify,
        // and the listener is not told.
        isCancelable = true
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // isFullScreen is already set here because onAttach runs before onCreateView.
        return inflater.inflate(if (isFullScreen) R.layout.fragment_dialog_banner_fullscreen
        else R.layout.fragment_dialog_banner, container, false)
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window!!
        window.attributes.windowAnimations = R.style.AnimationDialogBounce
        DMOApplication.instance.trackRepro(getString(R.string.repro_banner_popup))
    }
    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnBannerDialogClosedListener) {
            bannerDialogClosedListener = activity
        }
        isFullScreen = arguments?.getBoolean("ARGS_IS_FULL_SCREEN", false) ?: false
        url = arguments?.getString("ARGS_URL", null)
        isChangeButton = arguments?.getBoolean("ARGS_CHANGE_BUTTON", false) ?: false
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        url = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both layouts must contain these ids, since a missing view throws here.
        webView = view.findViewById<WebView>(R.id.wv_banner_dialog)!!
        closeButton = view.findViewById<Button>(R.id.btn_close)!!
        if (isChangeButton) {
            closeButton.text = getString(R.string.default_change_password_close_button_text)
        }
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.userAgentString = DMOApplication.instance.deviceUserAgent
        // Null when url is null or parses without a host; computed once and captured by the client
        // below.
        val bannerHost = url?.let { Uri.parse(it).host }
        webView.webViewClient = object : WebViewClient() {
            //for basic auth on webview
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // Credentials are supplied only when the challenge host equals the banner host
                // ignoring case; any other host, or a missing banner host, gets the default
                // handling.
                if (bannerHost.isNullOrEmpty() || !host.equals(bannerHost, ignoreCase = true)) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                    return
                }
                val password = DMOApplication.instance.sharePreferenceHelper!!.
                        getString("basic_auth_password", "")
                handler.proceed(password, password)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // SSL errors are not bypassed
            }

        }
        // A null or empty url leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url!!)
        }
        closeButton.setOnClickListener { closeAndNotify() }
        
        DMOApplication.setScreenName("A-00-2-\u30d0\u30ca\u30fc\u67a0")
    }
    
    private fun closeAndNotify() {
        // Dismisses first and then notifies, so the listener runs while the dialog is already
        // closing.
        dismiss()
        bannerDialogClosedListener?.onBannerClosed()
    }
    
    interface OnBannerDialogClosedListener {
        fun onBannerClosed()
    }
}

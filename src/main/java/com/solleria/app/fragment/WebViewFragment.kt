/*
 * Hosts a web page inside a fragment. It loads a start URL with extra request headers, handles
 * back steps, uploads files with an optional camera capture, and shows a switch for the tracking
 * opt-in. onCreate restores saved fields and re-attaches listeners to restored dialogs.
 * onViewCreated reads the arguments. onActivityCreated wires the clients and picks one of three
 * start paths: first load, reload after a native screen sat on top, or WebView.restoreState. Every
 * loadUrl here is preceded by updateExtraHeaders. Any URL containing the hitprice top address is
 * first passed through convertDlpoUrl. Back handling trims saveUrls and then replays its last
 * entry, steps back in the WebView's own history, or leaves the screen.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.CompoundButton
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import android.Manifest
import androidx.core.content.ContextCompat
import com.facebook.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.RegistDeviceInfoApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.databinding.FragmentWebViewBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.RegistDeviceInfoResponse
import com.solleria.app.model.WebViewFragmentViewModel
import com.solleria.app.utils.ImageUtil
import com.solleria.app.utils.NetworkUtil
import com.solleria.app.utils.UploadImageHelper
import io.repro.android.Repro
import java.io.File
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

@SuppressLint("UseRequireInsteadOfGet")
class WebViewFragment : DMOBaseFragment(), SimpleAlertDialogFragment.OnAlertDialogActionListener {
    /**
     * Non-null only between onCreateView and onDestroyView. After that, the binding getter throws,
     * so late callbacks must use _binding with a null check, as reloadWebView does.
     */
    private var _binding: FragmentWebViewBinding? = null
    internal val binding get() = _binding!!
    /**
     * The SSL error dialog. onCreate finds it again by tag after recreation, and the SSL listener
     * clears it when the dialog is dismissed.
     */
    internal var alertDialog: AlertDialogFragment? = null
    /**
     * Rebuilt by updateExtraHeaders. Every loadUrl call reads it with !!, so updateExtraHeaders
     * must run before the first load.
     */
    internal var extraHeaders: MutableMap<String, String>? = null
    /**
     * Set by setAlwaysLock and cleared by unlockGsonRequest. It only matters if it is set before
     * onActivityCreated locks the orientation and before onDestroyView schedules the unlock.
     */
    private var isAlwaysLock: Boolean = false
    /**
     * Read from ARG_AU_KAKIN_FLG. onDestroyView uses it to call proceedAfterLogin once, then
     * resets it.
     */
    private var isAukakin: Boolean = false
    /**
     * Set through setAuLogin. When a session cookie exists, onDestroyView registers the token
     * receiver and resets this flag.
     */
    private var isAuLogin: Boolean = false
    internal var isLoginAu = false
    /**
     * From ARG_ISLOGIN_EXPIRE. When checkLoginCookie finds a login cookie, it finishes the host
     * activity with a result instead of staying on the page.
     */
    private var isLoginExpire: Boolean = false
    /**
     * Computed in onSaveInstanceState. When true, onActivityCreated reloads from urlStr or
     * saveUrls instead of calling WebView.restoreState.
     */
    private var isNativeOrientationChanged: Boolean = false
    private var isOrientationChanged: Boolean = false
    internal var isStay: Boolean = false
    lateinit var viewModel: WebViewFragmentViewModel
    /**
     * When true, back steps replay the last entry of saveUrls instead of using the WebView's
     * history. It is kept across recreation through the PREOKU_SCHEME_FLG key.
     */
    internal var preokuSchemeFlg = false
    private var reproSettingSwitchView: CompoundButton? = null
    /**
     * The last element is treated as the page on screen. Back handling removes it when it equals
     * the WebView's current URL, ignoring case, so the new last element becomes the target of the
     * next load.
     */
    internal var saveUrls: ArrayList<String>? = null
    /**
     * Set just before the switch is turned back in code. Changing isChecked fires the switch's
     * change listener, so updateReproSendSetting sees this flag, skips the server call and clears
     * it.
     */
    private var updateReproErr: Boolean = false
    /**
     * The start URL. onViewCreated sets it from ARG_URL, or "" when that argument is absent.
     */
    internal var urlStr: String? = null
    /**
     * Only created on a fresh start and not saved in the bundle. It is used only by the
     * isOrientationChanged branch of isFullScreen.
     */
    private var urls: ArrayList<String>? = null
    /**
     * Set to false before every load that replays saved history. It is also forced to false in
     * onSaveInstanceState before being written to the bundle.
     */
    internal var addUrlFlg = true

    /**
     * Attached to the no-URL error dialog, here and again in onCreate after recreation. Only
     * dismissal does anything: it goes to the top screen.
     */
    private val onCloseAction: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onNegative(dialog: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}
            override fun onDialogDismissed(fragment: AlertDialogFragment) {
                if (this@WebViewFragment.isAdded) {
                    // When the host is already MainActivity, it posts an event and returns instead
                    // of starting a new activity.
                    if (this@WebViewFragment.activity is MainActivity) {
                        EventBus.getDefault().post(MainActivity.TopEvent())
                        return
                    }
                    // In any other host, it starts MainActivity with ARG_GOTO_TOP and the numeric
                    // flag, then finishes the current host.
                    val intent = Intent(this@WebViewFragment.activity, MainActivity::class.java)
                    intent.putExtra("ARG_GOTO_TOP", true)
                    intent.flags = 67108864
                    this@WebViewFragment.startActivity(intent)
                    this@WebViewFragment.activity!!.finish()
                }
            }
        }

    /**
     * Used for the SSL error dialog. The negative button only dismisses it; the navigation away
     * happens in onDialogDismissed.
     */
    internal var sslErrorDialogActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(dialog: AlertDialogFragment) {}
            override fun onPositive(dialog: AlertDialogFragment) {}

            override fun onNegative(dialog: AlertDialogFragment) {
                dialog.dismiss()
            }

            override fun onDialogDismissed(fragment: AlertDialogFragment) {
                if (this@WebViewFragment.isAdded && this@WebViewFragment.activity != null) {
                    // Tries handleBackNavigation first. Only when that reports nothing was done is
                    // the fragment removed from the stack.
                    if (!this@WebViewFragment.handleBackNavigation()) {
                        this@WebViewFragment.removeFragmentFromStack()
                    }
                    this@WebViewFragment.alertDialog = null
                }
            }
        }

    /**
     * Despite its name, this performs one back step. It returns true when it navigated and false
     * to let the caller handle back itself. The branches are tried in order: the orientation
     * history in urls, then the preoku replay of saveUrls, then the WebView's own history.
     */
    override fun isFullScreen(): Boolean {
        this.addUrlFlg = false
        // Example: saveUrls is [A, B] and the page shows b (case ignored). B is dropped, so the
        // preoku branch below loads A.
        if (this.saveUrls!!.size > 0) {
            val url = getCurrentUrl()
            if (url.equals(
                    this.saveUrls!![saveUrls!!.size - 1],
                    ignoreCase = true
                )
            ) {
                saveUrls!!.removeAt(saveUrls!!.size - 1)
            }
        }
        // The review request runs at most once: the flag is cleared before the request is made.
        if (this.viewModel.showReview) {
            this.viewModel.showReview = false
            DMOApplication.instance.requestReview(
                this.context,
                this.activity,
                this.viewModel.reviewTrigger
            )
        }
        if (this.isOrientationChanged) {
            // With one URL or none left, the list is emptied and back is handed to the caller.
            if (this.urls!!.size <= 1) {
                this.urls!!.clear()
                return false
            }
            // Drops the current entry, then loads the new last one. Example: [A, B, C] becomes [A,
            // B] and loads B.
            this.urls!!.remove(urls!![urls!!.size - 1])
            updateExtraHeaders()
            val history: String = this.urls!![urls!!.size - 1]
            var then = history
            if (history.contains("https://www.auction.example/_hitprice_top")) {
                then = convertDlpoUrl(history)
            }
            binding.webView.loadUrl(then, this.extraHeaders!!)
        } else if (this.preokuSchemeFlg) {
            // Nothing left to replay, so the caller handles back. The current entry was already
            // trimmed above.
            if (this.saveUrls!!.size <= 0) {
                return false
            }
            updateExtraHeaders()
            val history: String = saveUrls!![saveUrls!!.size - 1]
            var currentUrl = history
            if (history.contains("https://www.auction.example/_hitprice_top")) {
                currentUrl = convertDlpoUrl(history)
            }
            binding.webView.loadUrl(currentUrl, this.extraHeaders!!)
        } else if (!binding.webView.canGoBack()) {
            return false
        } else {
            binding.webView.goBack()
        }
        return true
    }

    override fun onNegativeClick(dialogFragment: SimpleAlertDialogFragment) {}

    /**
     * Runs after onViewCreated, so urlStr already holds the ARG_URL value. When there is no
     * network, the error is shown but the page load still goes ahead.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rotation is locked either for an always-lock instance or when ARG_AU_LOGIN is set.
        // onDestroyView checks the same two conditions to schedule the unlock.
        if (this.isAlwaysLock) {
            GsonRequest.isForceDisableRotate = true
            GsonRequest.lockOrientation()
        } else if (arguments!!.getBoolean("ARG_AU_LOGIN")) {
            GsonRequest.isForceDisableRotate = true
            GsonRequest.lockOrientation()
        }
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            showErrorForNetwork(31)
        }
        CookieManager.allowFileSchemeCookies()
        binding.header.backButton.setOnClickListener(WebViewClickListener(this, 0))
        binding.header.closeButton.visibility = View.VISIBLE
        binding.header.closeButton.setOnClickListener(WebViewClickListener(this, 1))
        // The same client instance is given to the WebView and to Repro.startWebViewTracking, so
        // both see the same callbacks.
        val client = FragmentWebViewClient(this)
        binding.webView.webViewClient = client
        Repro.startWebViewTracking(binding.webView, client)
        // Also installs the chrome client, which file uploads go through.
        setWebViewSettings()
        if (savedInstanceState == null) {
            // Only on a fresh start; a restored instance keeps its cache.
            binding.webView.clearCache(true)
            // In preoku mode a fresh start replays the last saved URL and returns without loading
            // urlStr, even when saveUrls is empty.
            if (this.preokuSchemeFlg) {
                if (this.saveUrls != null && this.saveUrls!!.size > 0) {
                    val history: String = saveUrls!![saveUrls!!.size - 1]
                    var currentUrl = history
                    if (history.contains("https://www.auction.example/_hitprice_top")) {
                        currentUrl = convertDlpoUrl(history)
                    }
                    addUrlFlg = false
                    updateExtraHeaders()
                    binding.webView.loadUrl(currentUrl, this.extraHeaders!!)
                }
                return
            }
            updateExtraHeaders()
            // The tracking event is sent only on this fresh-start path. The reload path below
            // converts the URL without tracking.
            if (this.urlStr!!.contains("https://www.auction.example/_hitprice_top")) {
                this.urlStr = convertDlpoUrl(urlStr!!)
                DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_0743))
            }
            binding.webView.loadUrl(this.urlStr!!, this.extraHeaders!!)
            // An empty start URL opens the no-URL dialog, whose dismissal goes to the top screen
            // through onCloseAction.
            if (this.urlStr == null || this.urlStr!!.isEmpty()) {
                val title: String = getString(com.solleria.app.R.string.registration_title)
                val message: String = getString(com.solleria.app.R.string.webview_error_message)
                val ok: String = getString(com.solleria.app.R.string.dialog_positive_ok)
                showNonUrlErrorDialog(onCloseAction, title, message, ok)
            }
        } else if (this.isNativeOrientationChanged) {
            if (this.preokuSchemeFlg) {
                if (this.saveUrls != null && this.saveUrls!!.size > 0) {
                    val history = this.saveUrls!![saveUrls!!.size - 1]
                    this.addUrlFlg = false
                    updateExtraHeaders()
                    var currentUrl = history
                    if (history.contains("https://www.auction.example/_hitprice_top")) {
                        currentUrl = convertDlpoUrl(history)
                    }
                    binding.webView.loadUrl(currentUrl, this.extraHeaders!!)
                }
                return
            }
            updateExtraHeaders()
            if (this.urlStr!!.contains("https://www.auction.example/_hitprice_top")) {
                this.urlStr = convertDlpoUrl(this.urlStr!!)
            }
            binding.webView.loadUrl(this.urlStr!!, this.extraHeaders!!)
        } else {
            // Uses the state that onSaveInstanceState wrote with WebView.saveState.
            binding.webView.restoreState(savedInstanceState)
        }
    }

    /**
     * Handles the result of the chooser that launchFileChooser started with the same request code
     * 20000. createdFileUpload records whether the prepared capture target in uploadUris was
     * returned to the page. That decides whether the prepared entry is deleted (API 29 and later)
     * or registered by path (earlier versions).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var createdFileUpload = false
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20000) {
            if (this.viewModel.filePathCallback != null) {
                if (resultCode == -1) {
                    var results: Array<Uri?>? =
                        WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    // When parseResult gives nothing, the clip data items are used; this covers
                    // pickers that return several URIs only that way.
                    if (results == null) {
                        results = if (data != null) {
                            data.clipData?.let {
                                Array(it.itemCount) { number ->
                                    it.getItemAt(number).uri
                                }
                            }
                        } else {
                            null
                        }
                    }

                    // With no URIs at all, the result is taken to be a camera capture written to
                    // uploadUris. Example: a photo taken with no returned data gives [uploadUris]
                    // and createdFileUpload = true.
                    if (results == null) {
                        results = arrayOf(this.viewModel.uploadUris)
                        createdFileUpload = true
                    } else {
                        // A picker can also return the capture target itself as the first URI;
                        // that counts as using the prepared file too.
                        if (results.isNotEmpty() && results[0] == this.viewModel.uploadUris) {
                            createdFileUpload = true
                        }
                    }
                    // filterNotNull drops null entries, such as uploadUris when no file could be
                    // prepared, so the page can receive an empty array.
                    this.viewModel.filePathCallback!!.onReceiveValue(results.filterNotNull().toTypedArray())
                } else {
                    // Any other result code answers the callback with null. Either way, the
                    // callback is then dropped so each chooser request gets exactly one answer.
                    this.viewModel.filePathCallback!!.onReceiveValue(null)
                }
                this.viewModel.filePathCallback = null
            }
            // This runs even when no callback was waiting. On API 29 and later, an unused entry
            // inserted in launchFileChooser is deleted. Example: a gallery pick returns a
            // different URI, so the empty entry is removed and uploadUris is cleared.
            if (Build.VERSION.SDK_INT >= 29) {
                val context = context

                if (!createdFileUpload && context != null) {
                    try {
                        this.viewModel.uploadUris?.let {
                            context.contentResolver.delete(it, null, null)
                        }
                    } catch (e: SecurityException) {
                        // 削除に失敗しても処理を続ける
                    }
                    this.viewModel.uploadUris = null
                }
            } else if (createdFileUpload && this.viewModel.uploadUris != null) {
                context?.let {
                    val contentValues = ContentValues()
                    if (viewModel.uploadUris!!.path!!.endsWith(".mp4")) {
                        contentValues.put("mime_type", "video/mp4")
                        contentValues.put("_data", this.viewModel.uploadUris!!.path)
                        it.contentResolver.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                    } else {
                        contentValues.put("mime_type", "image/jpeg")
                        contentValues.put("_data", this.viewModel.uploadUris!!.path)
                        it.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true when it has already left this screen. The hitprice flag opens a new
     * WebViewFragment on the converted hitprice URL. Otherwise, only when this is the single back
     * stack entry does it finish the host activity. In every other case it returns false and
     * leaves the stack alone.
     */
    fun handleBackNavigation(): Boolean {
        val fragmentManager = this.activity!!.supportFragmentManager

        if (arguments?.getBoolean("ARG_BACK_TO_HITPRICE_FLG", false) == true) {
            val args = Bundle()
            args.putString("ARG_URL", convertDlpoUrl("https://www.auction.example/_hitprice_top"))
            val webViewFragment = newInstance(args)
            showFragment(this.fragmentManager, webViewFragment)
            return true
        }

        if (fragmentManager.backStackEntryCount == 1) {
            // A WebViewActivity opened from a notification first starts MainActivity with the
            // numeric flag, so finishing does not leave the user without a screen behind.
            if (this.activity is WebViewActivity && this.activity!!.intent != null && this.activity!!.intent.getBooleanExtra(
                    "ARG_OPEN_FROM_NOTIFICATION",
                    false
                )
            ) {
                val intent = Intent(this.activity, MainActivity::class.java)
                intent.flags = 67108864
                this.startActivity(intent)
            }
            // Leaving from a page whose URL starts with the _rsbscr_d address passes isStay to
            // MainActivity and resets its state before finishing.
            if (getCurrentUrl().startsWith("https://www.auction.example/_rsbscr_d")) {
                MainActivity.updateStayState(this.isStay)
                MainActivity.resetState()
            }
            this.activity!!.finish()
            return true
        }

        return false
    }

    /**
     * The ViewModel outlives configuration changes, so the pending file callback, parameters and
     * upload URI survive rotation while the chooser is open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[WebViewFragmentViewModel::class.java]
        // Only these fields are restored. urls stays null after recreation, and urlStr is
        // overwritten again from the arguments in onViewCreated.
        if (savedInstanceState != null) {
            this.urlStr = savedInstanceState.getString("FIRST_URL")
            this.updateReproErr = savedInstanceState.getBoolean("UPDATE_REPRO_ERR_FLAG")
            this.saveUrls = savedInstanceState.getStringArrayList("SAVE_URLS")
            this.preokuSchemeFlg = savedInstanceState.getBoolean("PREOKU_SCHEME_FLG")
            this.addUrlFlg = savedInstanceState.getBoolean("ADD_URL_FLG")
            this.isNativeOrientationChanged =
                savedInstanceState.getBoolean("IS_NATIVE_ORIENTATION_CHANGED")
        } else {
            urls = ArrayList()
            saveUrls = ArrayList()
        }
        // Dialogs restored by the FragmentManager still hold listeners from the old fragment
        // instance, so they are looked up by tag and pointed at this instance's listeners.
        alertDialog = activity!!.supportFragmentManager.findFragmentByTag(
            AlertDialogFragment.tag + "SSLError"
        ) as AlertDialogFragment?
        alertDialog?.setOnActionListener(this.sslErrorDialogActionListener)
        val onAlertDialogActionListener =
            activity!!.supportFragmentManager.findFragmentByTag(NON_URL_ERROR_DIALOG_TAG) as AlertDialogFragment?
        onAlertDialogActionListener?.setOnActionListener(this.onCloseAction)
    }

    /**
     * Returns "" before any page has loaded, so the startsWith and equals checks made by callers
     * simply fail instead of hitting null.
     */
    fun getCurrentUrl(): String {
        return binding.webView.url ?: ""
    }

    fun getSslErrorDialogActionListener(): AlertDialogFragment.OnAlertDialogActionListener {
        return this.sslErrorDialogActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun isAlwaysLock(): Boolean = this.isAlwaysLock

    /**
     * Every step that reads binding.webView runs before _binding is cleared on the last line. The
     * orientation unlock is posted 2000 ms later through WebViewRunnable with code 0, under the
     * same conditions that locked it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this.isAlwaysLock || arguments!!.getBoolean("ARG_AU_LOGIN")) {
            Handler().postDelayed(WebViewRunnable(this, 0), 2000)
        }
        // The token receiver is registered only when a session cookie exists and this was an AU
        // login, either through setAuLogin or ARG_AU_LOGIN.
        if (LoginManager.hasSessionCookie() && (this.isAuLogin || arguments!!.getBoolean("ARG_AU_LOGIN"))) {
            registerTokenReceiver(activity)
            isAuLogin = false
            DMOApplication.instance.trackRepro(getString(com.solleria.app.R.string.event_06b2))
        }
        LoginManager.syncCookies()
        val webView: View = binding.webView

        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(webView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // proceedAfterLogin is reached only when the host is MainActivity. The flag is cleared in
        // every case.
        if (this.isAukakin) {
            val mainActivity = this.activity as? MainActivity
            if (mainActivity != null) {
                mainActivity.proceedAfterLogin(this.isStay, this.isLoginAu, false)
            }
            this.isAukakin = false
        }
        this._binding = null
    }

    fun loadUrlIfChanged(url: String?) {
        val currentUrl = getCurrentUrl()
        if (currentUrl.startsWith(url!!)) {
            return
        }
        var urlStr = url
        updateExtraHeaders()
        if (urlStr.contains("https://www.auction.example/_hitprice_top")) {
            urlStr = convertDlpoUrl(urlStr)
        }
        binding.webView.loadUrl(urlStr, this.extraHeaders!!)
    }

    fun launchFileChooser(
        params: WebChromeClient.FileChooserParams,
        isMediaCapture: Boolean
    ) {
        val intent =
            Intent.createChooser(params.createIntent(), getString(com.solleria.app.R.string.share_chooser_title))
        try {
            // 動画を受け付ける場合は動画、それ以外は画像の保存先を作成し、
            // カメラ連携を許可している場合は撮影用のIntentをIntentにセットする
            var videoHandled = false
            for (accept in params.acceptTypes) {
                if (accept!!.contains("video/*")) {
                    val file: File? = UploadImageHelper.createUploadFile(2)
                    file?.let {
                        // On API 29 and later, a MediaStore entry is inserted under Movies, in a
                        // folder named after the prepared file's parent directory. The returned
                        // content URI is the capture target.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val contentValues = ContentValues()
                            contentValues.put("_display_name", it.name)
                            contentValues.put("mime_type", "video/mp4")
                            contentValues.put(
                                "relative_path",
                                Environment.DIRECTORY_MOVIES + '/' + (it.parentFile?.name ?: "") + '/'
                            )
                            this.viewModel.uploadUris = context!!.contentResolver.insert(
                                MediaStore.Video.Media.getContentUri("external_primary"),
                                contentValues
                            )
                        } else {
                            this.viewModel.uploadUris = FileProvider.getUriForFile(
                                context!!,
                                DMOApplication.instance.packageName + ".file_provider",
                                it
                            )
                        }
                    }
                    // "output" is the key camera apps read as the capture destination. The capture
                    // intent is offered as an extra choice only when media capture was allowed.
                    if (isMediaCapture) {
                        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                        takeVideoIntent.putExtra(
                            "output",
                            this.viewModel.uploadUris
                        )
                        intent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            arrayOf<Parcelable>(takeVideoIntent)
                        )
                    }
                    videoHandled = true
                    break
                }
            }
            // The image path mirrors the video path, with createUploadFile(1), a JPEG MIME type
            // and the Pictures directory.
            if (!videoHandled) {
                val file: File? = UploadImageHelper.createUploadFile(1)
                file?.let {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val contentValues = ContentValues()
                        contentValues.put("_display_name", it.name)
                        contentValues.put("mime_type", "image/jpeg")
                        contentValues.put(
                            "relative_path",
                            Environment.DIRECTORY_PICTURES + '/' + (it.parentFile?.name ?: "") + '/'
                        )
                        this.viewModel.uploadUris = context!!.contentResolver.insert(
                            MediaStore.Images.Media.getContentUri("external_primary"),
                            contentValues
                        )
                    } else {
                        this.viewModel.uploadUris = FileProvider.getUriForFile(
                            context!!,
                            DMOApplication.instance.packageName + ".file_provider",
                            it
                        )
                    }
                    if (isMediaCapture) {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        takePictureIntent.putExtra(
                            "output",
                            this.viewModel.uploadUris
                        )
                        intent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            arrayOf<Parcelable>(takePictureIntent)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while preparing leaves no capture target, but the chooser below is still
            // started.
            this.viewModel.uploadUris = null
        }
        startActivityForResult(intent, 20000)
    }

    /**
     * Takes effect only when called before onActivityCreated, which is where the flag is read to
     * lock rotation.
     */
    fun setAlwaysLock() {
        this.isAlwaysLock = true
    }

    /**
     * Opens the system add-account screen limited to the com.google account type. The result goes
     * to the host activity under request code 7000, not to this fragment.
     */
    override fun onPositiveClick() {
        val intent = Intent()
        intent.action = "android.settings.ADD_ACCOUNT_SETTINGS"
        intent.putExtra("account_types", arrayOf("com.google"))
        activity!!.startActivityForResult(intent, 7000)
    }

    fun setAuLogin() {
        this.isAuLogin = true
    }

    /**
     * Builds a new map on each call, so the crumb key and device IDs are read fresh for every
     * load.
     */
    fun updateExtraHeaders() {
        extraHeaders = HashMap()
        extraHeaders!!["CRUMB_KEY"] = DMOApplication.instance.crumbKey
        extraHeaders!!["DEVICE_ID"] = DMOApplication.instance.encodedAndroidId
        extraHeaders!!["iacd"] = DMOApplication.instance.numericDeviceId
    }

    /**
     * Creates a new chrome client each time it is called. The call in onActivityCreated runs last,
     * so its client is the one in use.
     */
    fun setWebViewSettings() {
        val chromeClient = FragmentWebChromeClient(this)

        binding.webView.apply {
            webChromeClient = chromeClient
            settings.javaScriptEnabled = true
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.domStorageEnabled = true
            settings.userAgentString = DMOApplication.instance.deviceUserAgent
            settings.textZoom = 100
        }
    }

    /**
     * The WebView state is written first and only if the view still exists. addUrlFlg is forced to
     * false so a restored instance does not add replayed URLs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        _binding?.webView?.saveState(outState)

        this.addUrlFlg = false
        // isNativeOrientationChanged becomes true only when the fragment in the R.id.content
        // container is a DMOBaseFragment other than a WebViewFragment.
        val findFragmentById =
            activity!!.supportFragmentManager.findFragmentById(R.id.content) as DMOBaseFragment?
        this.isNativeOrientationChanged = findFragmentById != null && findFragmentById !is WebViewFragment

        outState.putString("FIRST_URL", this.urlStr)
        outState.putBoolean("UPDATE_REPRO_ERR_FLAG", this.updateReproErr)
        outState.putStringArrayList("SAVE_URLS", this.saveUrls)
        outState.putBoolean("PREOKU_SCHEME_FLG", this.preokuSchemeFlg)
        outState.putBoolean("ADD_URL_FLG", this.addUrlFlg)
        outState.putBoolean("IS_NATIVE_ORIENTATION_CHANGED", this.isNativeOrientationChanged)

        super.onSaveInstanceState(outState)
    }

    /**
     * Settings are reapplied when restoring. The fields below are taken from the arguments every
     * time, replacing any urlStr restored in onCreate.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        reproSettingSwitchView = binding.reproSwitchLayout.switchButton
        binding.reproSwitchLayout.switchButton.setText(R.string.web_view_repro_switch)
        ImageUtil().loadResourceImage(view.context, binding.backgroundImage)
        if (savedInstanceState != null) {
            setWebViewSettings()
        }

        binding.header.titleText.text = ""

        urlStr = arguments?.getString("ARG_URL", "") ?: ""
        isLoginExpire = arguments?.getBoolean("ARG_ISLOGIN_EXPIRE", false) ?: false
        isStay = arguments?.getBoolean("ARG_JUST_STAY", false) ?: false
        isAukakin = arguments?.getBoolean("ARG_AU_KAKIN_FLG", false) ?: false
        isLoginAu =
            arguments?.getBoolean("ARGS_REGIST_COMPLETE_LOGIN_AU", false) ?: false
    }

    override fun onNeutralClick(dialogFragment: SimpleAlertDialogFragment) {}

    /**
     * For request 204 the code checks the permissions again instead of reading grantResults. On
     * API 30 and later storage counts as granted, and camera capture also needs storage.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 204) {
            if (grantResults.isNotEmpty()) {
                var isMediaCapture = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    val cameraPermissionState =
                        ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.CAMERA)
                    val storagePermissionState =
                        ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE)
                    val isStorageGranted =
                        storagePermissionState == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

                    // Example: on API 30 with the camera denied, isStorageGranted is true and
                    // isMediaCapture is false, so the chooser opens without the capture option.
                    isMediaCapture = isStorageGranted && cameraPermissionState == 0

                    // isMediaCapture already requires storage, so this reduces to storage being
                    // denied. The pending callback is answered with null before the rationale is
                    // shown.
                    if (!isMediaCapture && !isStorageGranted) {
                        this.viewModel.filePathCallback?.onReceiveValue(null)
                        this.viewModel.filePathCallback = null
                        PermissionHelper.showRationaleDialog(this, 204)
                        return
                    }

                    this.viewModel.fileParams?.let {
                        launchFileChooser(it, isMediaCapture)
                    }
                }
            } else {
                // An empty result, as from an interrupted request, also cancels the pending upload
                // and shows the rationale.
                this.viewModel.filePathCallback?.onReceiveValue(null)
                this.viewModel.filePathCallback = null
                PermissionHelper.showRationaleDialog(this, 204)
            }
        }
    }

    /**
     * These extensions are declared in the companion object, so they can reach the class's private
     * fields such as updateReproErr and reproSettingSwitchView.
     */
    companion object {
        private const val ADD_URL_FLG = "ADD_URL_FLG"
        private const val ARRAY_URLS = "ARRAY_URLS"
        private const val FIRST_URL = "FIRST_URL"
        private const val IS_NATIVE_ORIENTATION_CHANGED = "IS_NATIVE_ORIENTATION_CHANGED"
        private const val IS_ORIENTATION_CHANGED = "IS_ORIENTATION_CHANGED"
        private const val NON_URL_ERROR_DIALOG_TAG = "NON_URL_ERROR_DIALOG_TAG"
        private const val PREOKU_SCHEME_FLG = "PREOKU_SCHEME_FLG"
        private const val SAVE_URLS = "SAVE_URLS"
        private const val UPDATE_REPRO_ERR_FLAG = "UPDATE_REPRO_ERR_FLAG"

        fun newInstance(args: Bundle): WebViewFragment {
            return WebViewFragment().apply {
                arguments = args
            }
        }

        /**
         * Counts as logged in when the cookie string splits on ";" into more than three parts and
         * any part contains A=. Example: "A=1; B=2; C=3; D=4" gives true, and "A=1; B=2" gives
         * false.
         */
        fun WebViewFragment.checkLoginCookie(cookie: String?): Boolean {
            if (TextUtils.isEmpty(cookie)) {
                return false
            }
            val cookieArray = cookie.toString().split(";").toTypedArray()
            if (cookieArray.isEmpty()) {
                return false
            }
            for (cookieStr in cookieArray) {
                if (cookieStr.contains("A=") && cookieArray.size > 3) {
                    LoginManager.syncCookies()
                    // For a login-expired instance it also finishes the host activity with
                    // RESULT_OK and EXTRA_LOGIN_AU.
                    if (this.isLoginExpire) {
                        activity!!.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("EXTRA_LOGIN_AU", true)
                        })
                        activity!!.finish()
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Does nothing when the switch view is not set. The switch is synced to the current send
         * flag. The info panel and change listener appear only on URLs containing ppolicy.html.
         */
        fun WebViewFragment.updateReproSwitch(url: String) {
            this.reproSettingSwitchView?.let {
                it.isChecked = DMOApplication.instance.isSendReproTrack
                if (url.contains("ppolicy.html")) {
                    binding.reproInfoContainer.visibility = View.VISIBLE
                    binding.webView.visibility = View.VISIBLE
                    this.reproSettingSwitchView!!.setOnCheckedChangeListener { _, isChecked ->
                        updateReproSendSetting(isChecked)
                    }
                } else {
                    binding.reproInfoContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Ignores responses whose result code is non-zero. When handleResponse returns true, the
         * switch is reverted with updateReproErr set first. Example: the request sent "0"
         * (enable), so the switch is set unchecked again, and the listener it fires skips a second
         * request.
         */
        @JvmStatic
        fun WebViewFragment.onRegistDeviceInfoResult(
            switchValue: String,
            responseObject: RegistDeviceInfoResponse
        ) {
            if (responseObject.resultCode != 0) return

            if (this.handleResponse(responseObject, false)) {
                this.updateReproErr = true
                this.reproSettingSwitchView!!.isChecked = switchValue != "0"
            }
        }

        /**
         * Works like isFullScreen without the orientation branch and with no return value. An
         * empty preoku history removes the fragment. A WebView with no history falls back to
         * handleBackNavigation, and then to removing the fragment.
         */
        @JvmStatic
        fun WebViewFragment.handleBackPress() {
            if (this.isAdded && this.activity != null) {
                if (this.saveUrls!!.size > 0) {
                    val currentUrl = this.getCurrentUrl()
                    if (currentUrl.equals(
                            this.saveUrls!![this.saveUrls!!.size - 1],
                            ignoreCase = true
                        )
                    ) {
                        this.saveUrls!!.removeAt(this.saveUrls!!.size - 1)
                    }
                }

                this.addUrlFlg = false

                if (this.preokuSchemeFlg) {
                    if (this.saveUrls!!.size > 0) {
                        this.updateExtraHeaders()

                        var url = this.saveUrls!![this.saveUrls!!.size - 1]
                        if (url.contains("https://www.auction.example/_hitprice_top")) {
                            url = convertDlpoUrl(url)
                        }
                        binding.webView.loadUrl(url, this.extraHeaders!!)
                    } else {
                        this.removeFragmentFromStack()
                    }
                } else {
                    if (!binding.webView.canGoBack()) {
                        if (!this.handleBackNavigation()) {
                            this.removeFragmentFromStack()
                        }
                    } else {
                        binding.webView.goBack()
                    }
                }

                if (this.viewModel.showReview) {
                    this.viewModel.showReview = false
                    DMOApplication.instance.requestReview(
                        this.context,
                        this.activity,
                        this.viewModel.reviewTrigger
                    )
                }
            }
        }

        @JvmStatic fun WebViewFragment.reloadWebView() {
            this._binding?.webView?.reload()
        }

        /**
         * Reverses the rotation lock from onActivityCreated and stops later always-lock handling.
         */
        @JvmStatic fun WebViewFragment.unlockGsonRequest() {
            this.isAlwaysLock = false
            GsonRequest.isForceDisableRotate = false
            GsonRequest.resetOrientation()
        }

        /**
         * Shows error 23, then reverts the switch the same way onRegistDeviceInfoResult does, so
         * the listener it fires does not send again.
         */
        @JvmStatic
        fun WebViewFragment.onReproSendError(switchValue: String) {
            this.showErrorForNetwork(23)
            this.updateReproErr = true
            this.reproSettingSwitchView!!.isChecked = (switchValue != "0")
        }

        /**
         * The preference is stored and the tracking flag re-initialised on every change, and the
         * user profile is cleared when the switch is turned off. The server call is made only when
         * a session cookie exists. Enabling sends "0" and disabling sends "1", with the crumb key
         * defaulting to "".
         */
        fun WebViewFragment.updateReproSendSetting(isReproSend: Boolean) {
            if (isReproSend) {
                DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_IS_SEND_REPRO", true)
            } else {
                DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_IS_SEND_REPRO", false)
                DMOBaseFragment.clearReproUserProfile()
            }
            DMOApplication.instance.initReproTrackFlag()

            if (LoginManager.hasSessionCookie() && !this.updateReproErr) {
                val switchValue = if (isReproSend) "0" else "1"
                RegistDeviceInfoApi.registDeviceInfo(
                    RegistDeviceInfoApi.buildRequestBody(
                        DMOSharedPreferenceHelper(DMOApplication.instance)
                            .getString("CRUMB_KEY_PREF", "") ?: "",
                        "",
                        switchValue
                    ),
                    WebViewDeviceRegistrationListener(this, switchValue),
                    WebViewDeviceRegistrationListener(this, switchValue)
                )
            }

            // Cleared on every call, so one programmatic revert suppresses exactly one server
            // call.
            this.updateReproErr = false
        }
    }
}

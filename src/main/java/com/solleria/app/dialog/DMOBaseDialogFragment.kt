/*
 * Base class for full-screen or wrap-content dialog fragments that build their own Dialog, plus
 * shared helpers to show progress, alert, maintenance and error dialogs on the activity's fragment
 * manager. A subclass calls showBaseDialog, which creates the window, runs the onBaseDialogCreated
 * and bindData hooks and then attaches the back-key handling in onKey. Arguments, fragmentLevel
 * and errorCode go into saved state and are merged back in onCreate. The "already showing" flags
 * for progress and alert dialogs live in the companion object, so every instance in the process
 * shares them. buildErrorFromResponse turns a response's error list into one Error, and the
 * private alert listener opens a web page chosen by the stored error code.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Window
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.Error
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.FragmentCallbackListener
import com.solleria.app.utils.NetworkUtil

@SuppressLint("UseRequireInsteadOfGet")
abstract class DMOBaseDialogFragment : DialogFragment(), DialogInterface.OnKeyListener, AlertDialogFragment.OnAlertDialogActionListener {
    /**
     * Nesting level of this dialog; it is written to saved state under FRAGMENT_LEVEL and read
     * back in onCreate.
     */
    internal var fragmentLevel = 0

    lateinit var baseDialog: Dialog

    private var progressDialog: ProgressDialogFragment? = null

    private var alertDialog: AlertDialogFragment? = null

    /**
     * Time of the last click that isValidClick accepted. It starts at 0, so the first click always
     * passes.
     */
    private var lastClickTime: Long = 0

    /**
     * Restored from saved state in onCreate and read through the companion's getErrorCode, which
     * chooses the web page in the alert listener's onNegative.
     */
    private var errorCode: String? = null

    /**
     * Whether should intercept back key press or not
     *
     * @return false to not consume back key press, otherwise, true
     */
    open fun shouldInterceptBackKey(): Boolean {
        return false
    }

    fun getFragmentLevel(): Int {
        return fragmentLevel
    }

    fun setFragmentLevel(fragmentLevel: Int) {
        this.fragmentLevel = fragmentLevel
    }

    /**
     * Accepts a click only when more than MIN_CLICK_INTERVAL ms passed since the last accepted one.
     */
    fun isValidClick(): Boolean {
        // Example: if the last accepted click was at 10000 ms, a click at 10800 is rejected (800
        // <= 1000) and lastClickTime stays the same, while a click at 11001 is accepted and
        // becomes the new reference.
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime <= MIN_CLICK_INTERVAL) {
            return false
        }
        lastClickTime = currentTimeMillis
        return true
    }

    open fun bindKeyListener() {
        baseDialog.setOnKeyListener(this)
    }

    fun createBaseDialog(layoutRes: Int, themeRes: Int, isWrapContent: Boolean) {
        // activity!! throws if the fragment is not attached, so this must run while it has an
        // activity.
        baseDialog = Dialog(activity!!, themeRes)

        val window = baseDialog.window
        // The title feature has to be requested before setContentView below, because Android
        // rejects requestFeature once content has been added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        if (isWrapContent) {
            baseDialog.window!!.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            baseDialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT)
        }
        // The dialog cannot be cancelled by the back key or an outside touch, so back handling is
        // left entirely to onKey and shouldInterceptBackKey.
        baseDialog.setCancelable(false)
        baseDialog.setCanceledOnTouchOutside(false)
        baseDialog.setContentView(layoutRes)
    }

    fun applyWindowInsets() {
        // Does nothing if the dialog has not been created yet, so it can be called before
        // showBaseDialog without a lateinit exception.
        if (!this::baseDialog.isInitialized || baseDialog.window == null) {
            return
        }

        ViewCompat.setOnApplyWindowInsetsListener(baseDialog.window!!.decorView, FragmentCallbackListener(10))
    }

    open fun onBaseDialogCreated() {}

    /** Fills the base dialog's views from the arguments, once it is created */
    open fun bindData(bundle: Bundle?) {}

    /** Dismisses this dialog (DialogFragment.dismiss) */
    fun dismissDialog(isCheckCurrent: Boolean = false, isNotComplete: Boolean = false) {
        // When isCheckCurrent is set, a fragment that is no longer added is left alone instead of
        // being dismissed.
        if (isCheckCurrent && !isAdded) {
            return
        }
        dismissAllowingStateLoss()
    }

    open fun dismissBaseDialog() {
        if (!baseDialog.isShowing) {
            return
        }

        baseDialog.dismiss()
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe fields by reflection, as the stock
     * show() does, and then commits with commitAllowingStateLoss so showing after
     * onSaveInstanceState does not throw. A missing or inaccessible field ends in a
     * RuntimeException.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
            val shownBy = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownBy.isAccessible = true
            shownBy[this] = true
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: IllegalArgumentException) {
            throw RuntimeException(e)
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * The order matters: the dialog must exist before the hooks touch its views, and bindData
     * receives the fragment arguments, which may already include merged saved state.
     */
    fun showBaseDialog(layoutRes: Int, themeRes: Int, isWrapContent: Boolean): Dialog {
        createBaseDialog(layoutRes, themeRes, isWrapContent)
        onBaseDialogCreated()
        bindData(arguments)
        bindKeyListener()
        return baseDialog
    }

    final override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-up events are judged. Down events return false so they pass through.
        if (event.action != KeyEvent.ACTION_UP) {
            return false
        }

        when (keyCode) {
            // Consuming the back key-up here stops the dialog from handling back when the subclass
            // intercepts it.
            KeyEvent.KEYCODE_BACK -> if (shouldInterceptBackKey()) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is copied into the existing arguments, so values from onSaveInstanceState
        // show up again in arguments for bindData.
        arguments?.let { args ->
            savedInstanceState?.let {
                args.putAll(it)
            }
        }
        savedInstanceState?.let {
            fragmentLevel = it.getInt(FRAGMENT_LEVEL)
            errorCode = it.getString(ARG_ERROR_CODE)
        }
        // Reattaches the private listener to an alert that survived recreation under the tag
        // AlertDialogFragment.tag + "ACERR". activity!! throws if there is no activity.
        val dialog = activity!!.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "ACERR") as AlertDialogFragment?
        if (dialog != null) {
            dialog.setOnActionListener(mOnAlertDialogActionListener)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Arguments are saved together with the fields so that onCreate can merge them back.
        arguments?.let {
            outState.putAll(it)
        }
        outState.putInt(FRAGMENT_LEVEL, fragmentLevel)
        outState.putString(ARG_ERROR_CODE, errorCode)
        super.onSaveInstanceState(outState)

    }


    override fun onDestroy() {
        super.onDestroy()
        // After this dialog is destroyed, a DMOBaseFragment in R.id.content is asked to restore
        // its bottom navigation state.
        val fragment = activity?.supportFragmentManager?.findFragmentById(R.id.content)
        if(fragment is DMOBaseFragment)  fragment.showBottomNavigationState()
    }

    override fun onPositive(dialog: AlertDialogFragment) {

    }

    override fun onNegative(dialog: AlertDialogFragment) {

    }

    override fun onNeutral(dialog: AlertDialogFragment) {

    }

    override fun onDialogDismissed(dialog: AlertDialogFragment) {
        // Clears the shared flag so that the next showAlertDialog call, from any instance, is no
        // longer blocked.
        isShowedAlertDialog = false
    }


    /**
     * Safely show ProgressDialog.<br></br>
     * <br></br>
     * Uses the fragment manager of the activity
     */
    fun showProgressDialog() {
        // The flag is static, so a progress dialog shown by any instance blocks this one.
        if (isShowedProgressDialog ||
            !isAdded ||
            activity == null) {
            return
        }

        try {
            progressDialog = ProgressDialogFragment()
            progressDialog!!.show(activity!!.supportFragmentManager,
                    ProgressDialogFragment::class.java.name)

            // The flag is set only after show succeeds. On an exception it stays false and the
            // error is swallowed.
            isShowedProgressDialog = true
        } catch (ignored: Exception) {
        }
    }


    /**
     * Dismiss progress dialog if it showed before
     */
    fun dismissProgressDialog() {
        if (!isAdded || activity == null) {
            return
        }
        // Uses this instance's own reference if it is still added. Otherwise it looks up by the
        // class-name tag used in showProgressDialog, which finds one created by another or
        // recreated instance.
        if (progressDialog != null && progressDialog!!.isAdded) {
            try {
                progressDialog!!.dismiss()
            } catch (ignored: Exception) {
            }
        } else {
            val currentProgress = activity!!.supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
            if (currentProgress != null && currentProgress is ProgressDialogFragment) {
                try {
                    currentProgress.dismiss()
                } catch (e: IllegalStateException) {
                    //nothing
                }
            }
        }
    }

    /**
     * Safely show AlertDialog for the given code
     *
     * @param code
     */

    fun showAlertDialog(code: Int, listener: AlertDialogFragment.OnAlertDialogActionListener?) {

        // Only one alert at a time across all instances. The flag is cleared by onDialogDismissed
        // or resetAlertDialogShowed.
        if (isShowedAlertDialog ||
            !isAdded ||
            activity == null) {
            return
        }
        try {
            var title = ""
            var message = ""
            var textButton = ""
            var showNegative = true

            // Each handled code picks a title, message and button text. Any other code leaves all
            // three as empty strings.
            when (code) {
                27 -> {
                    title = getString(R.string.error_title_logout)
                    message = getString(R.string.error_message_logout)
                    textButton = getString(R.string.dialog_button_ok)
                    // For code 27 this makes the alert non-cancelable through isCancelable below.
                    // The other codes stay cancelable.
                    showNegative = false
                }

                31 -> {
                    title = getString(R.string.error_title_offline)
                    message = getString(R.string.error_message_offline)
                    textButton = getString(R.string.dialog_button_ok)
                }

                29 -> {
                    title = getString(R.string.error_title_connection)
                    message = getString(R.string.error_message_connection)
                    textButton = getString(R.string.dialog_button_ok)
                }

                23 -> {
                    title = getString(R.string.error_title_communication)
                    message = getString(R.string.error_message_communication)
                    textButton = getString(R.string.dialog_button_close)
                }

            }
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putString("ARGS_MESSAGE", message)
            args.putString("ARGS_POSITIVE", textButton)
            alertDialog = AlertDialogFragment.newInstance(args, listener)
            alertDialog!!.isCancelable = showNegative

            // The request code 1 ties the alert back to this fragment as its target.
            alertDialog!!.setTargetFragment(this, 1)
            alertDialog!!.show(activity!!.supportFragmentManager,
                    AlertDialogFragment.tag)
            isShowedAlertDialog = true
        } catch (ignored: Exception) {
        }
    }

    fun showAlertDialogWithoutTitle(title: String?, message: String?, textButton: String?) {

        if (isShowedAlertDialog ||
            !isAdded ||
            activity == null) {
            return
        }
        try {
            val args = Bundle()
            // The title is always stored as null here, so the alert has no title.
            args.putString("ARGS_TITLE", null)
            args.putString("ARGS_MESSAGE", message)
            args.putString("ARGS_POSITIVE", textButton)
            alertDialog = AlertDialogFragment.newInstance(args, null)
            alertDialog!!.setTargetFragment(this, 1)
            alertDialog!!.show(activity!!.supportFragmentManager,
                    AlertDialogFragment.tag)
            isShowedAlertDialog = true
        } catch (ignored: Exception) {
        }
    }

    fun showMaintenanceDialog(title: String?, message: String?) {

        if (isShowedAlertDialog ||
            !isAdded ||
            activity == null) {
            return
        }

        try {
            val textButton = getString(R.string.dialog_button_ok)
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putString("ARGS_MESSAGE", message)
            args.putString("ARGS_POSITIVE", textButton)
            alertDialog = AlertDialogFragment.newInstance(args, null)
            alertDialog!!.setTargetFragment(this, 1)
            // Shown under TAG_MAINTAIN, so lookups by AlertDialogFragment.tag do not find it.
            alertDialog!!.show(activity!!.supportFragmentManager,
                    TAG_MAINTAIN)
            isShowedAlertDialog = true
        } catch (ignored: Exception) {
        }
    }

    fun showErrorDialog(message: String?, textButton: String?) {

        // This path neither checks nor sets isShowedAlertDialog, so it can stack on top of another
        // alert.
        val title = if (TextUtils.isEmpty(null)) getString(R.string.registration_title) else null
        val args = Bundle()
        args.putString("ARGS_TITLE", title)
        args.putString("ARGS_MESSAGE", message)
        args.putString("ARGS_POSITIVE", textButton)
        // Passes ARGS_TEXT_ALIGN as true, which the other show methods leave out.
        args.putBoolean("ARGS_TEXT_ALIGN", true)
        val dialog = AlertDialogFragment.newInstance(args, null)
        try {
            dialog.show(activity!!.supportFragmentManager,
                    AlertDialogFragment.tag)
        } catch (e: Exception) {
            e.message
        }
    }


    companion object {
        private val TAG = DMOBaseDialogFragment::class.java.name
        val tag: String
            get() = TAG

        private const val FRAGMENT_LEVEL = "fragment_level"

        /**
         * Process-wide flag set by showProgressDialog and otherwise changed only through
         * setProgressDialogShowed.
         */
        private var isShowedProgressDialog = false
        val isProgressDialogShowed: Boolean
            get() = isShowedProgressDialog
        fun setProgressDialogShowed(status: Boolean) {
            isShowedProgressDialog = status
        }

        private var isShowedAlertDialog = false
        private const val ARG_ERROR_CODE = "ARG_ERROR_CODE"

        fun resetAlertDialogShowed() {
            isShowedAlertDialog = false
        }

        private const val MIN_CLICK_INTERVAL: Long = 1000

        private const val TAG_MAINTAIN = "TAG_MAINTAIN"

        fun handleNetworkCheck(baseDialogFragment: DMOBaseDialogFragment) {
            // Any progress dialog is dismissed first. Code 31 (offline strings) is shown when
            // there is no network, otherwise code 23 (communication strings).
            baseDialogFragment.dismissProgressDialog()
            val isNetworkAvailable = NetworkUtil.isNetworkAvailable(baseDialogFragment.activity)

            if(!isNetworkAvailable){
                baseDialogFragment.showAlertDialog(31, null)
            }else{
                baseDialogFragment.showAlertDialog(23, null)
            }
        }

        fun getErrorCode(baseDialogFragment: DMOBaseDialogFragment): String? {
            return baseDialogFragment.errorCode
        }
    }

    fun buildErrorFromResponse(response: BaseResponse): Error? {
        // A null or empty error list gives null, meaning no error.
        if (response.error_list == null || response.error_list!!.isEmpty()) {
            return null
        }
        val errorMessageHolder = StringBuilder()
        // This local shadows the class field of the same name, so the field is not changed here.
        var errorCode: String?
        val eodres = "Err"
        var index = 0
        for (errorItem in response.error_list!!) {
            errorCode = errorItem.errorCode
            // Items with an empty code are skipped but still advance index, so a newline is added
            // before the next appended message.
            if (TextUtils.isEmpty(errorCode)) {
                index++
                continue
            }
            // Any one of these codes, compared case-insensitively, ends the loop at once and
            // returns the generic error message instead of the collected ones.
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
                    errorCode.equals("ErrOverAgainAPI", ignoreCase = true)) {
                return Error("Err", "", getString(R.string.error_message_generic))
            }
            if (index != 0) {
                errorMessageHolder.append("\n")
            }
            // Example: items (E1, "A") and (E2, "B") give index 0 and then 1, so the message is
            // "A\nB".
            errorMessageHolder.append(errorItem.errorMessage)
            index++
        }
        val errorMessage = errorMessageHolder.toString()
        return Error(eodres, "", errorMessage)
    }

    /**
     * Initialised in the constructor, so it is available by the time onCreate attaches it to a
     * restored alert.
     */
    private val mOnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {
        }

        override fun onNegative(dialog: AlertDialogFragment) {
            var url = ""
             // The stored error code ACERR, ErrSaimu or 2043, compared case-insensitively, selects
             // a page. Any other code leaves url empty and nothing opens.
             if (getErrorCode(this@DMOBaseDialogFragment)
                 .equals("ACERR", ignoreCase = true)) {
                url = "https://www.service.example/_ac0"
            }else  if (getErrorCode(this@DMOBaseDialogFragment)
                .equals("ErrSaimu", ignoreCase = true)) {
                url = "https://www.service.example/_saimu_view"
            }else if (getErrorCode(this@DMOBaseDialogFragment)
                 .equals("2043", ignoreCase = true)) {
                url = "https://www.service.example/_tf_paytype_select"
            }
            if (TextUtils.isEmpty(url)) {
                return
            }

            // The page opens in WebViewActivity through the ARG_URL extra. activity!! throws if
            // the fragment is detached.
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("ARG_URL", url)
            activity!!.startActivity(intent)

        }

        override fun onNeutral(dialog: AlertDialogFragment) {
        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {
        }
    }

}

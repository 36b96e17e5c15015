/*
 * Hosts a WebViewFragment whose arguments hold every launch extra, with ARG_URL forced to a
 * non-null string. The companion's constants are the extra keys, so launchers and the fragment
 * must use the same strings.
 */
package com.solleria.app.activities

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.dispatch2.PaddingInsetsListener
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.WebViewFragment

/**
 * 単独の WebView 画面。受け取った extras (ARG_URL, ARG_OPEN_FROM_NOTIFICATION, ARG_PUSH_MESSAGE_TYPE,
 * ARG_BACK_TO_HITPRICE_FLG, ARG_PRODUCT_ID, ARG_OPEN_FROM_REGIST, ARG_JUST_STAY, ARG_AU_LOGIN) を
 * そのまま WebViewFragment の引数にして表示する。Sign in with Apple もこの画面を結果付きで使う。
 */
class WebViewActivity : DMOBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.webViewRoot)!!, PaddingInsetsListener(this, 1))
        // This is skipped after recreation, when the fragment manager has already restored the
        // fragment with its arguments.
        if (savedInstanceState == null) {
            val args = Bundle()
            val extras = intent.extras
            if (extras != null) {
                // The fragment's arguments are a separate Bundle holding the same entries as the
                // intent extras.
                args.putAll(extras)
            }
            // This overwrites any ARG_URL copied above, so a missing or null URL becomes an empty
            // string.
            args.putString(ARG_URL, intent.getStringExtra(ARG_URL) ?: "")
            val fragment = WebViewFragment.newInstance(args)
            fragment.setFragmentLevel(1)
            // ARG_AU_LOGIN is both copied into the arguments and applied through setAuLogin. It
            // counts as false when absent.
            if (intent.getBooleanExtra(ARG_AU_LOGIN, false)) {
                fragment.setAuLogin()
            }
            DMOBaseFragment.showFragmentInActivity(this, fragment)
        }
    }

    override fun onPositive(dialog: AlertDialogFragment) {}

    override fun onNegative(dialog: AlertDialogFragment) {}

    override fun onNeutral(dialog: AlertDialogFragment) {}

    override fun onDialogDismissed(dialog: AlertDialogFragment) {}

    companion object {
        const val ARG_URL = "ARG_URL"
        const val ARG_OPEN_FROM_NOTIFICATION = "ARG_OPEN_FROM_NOTIFICATION"
        const val ARG_PUSH_MESSAGE_TYPE = "ARG_PUSH_MESSAGE_TYPE"
        const val ARG_BACK_TO_HITPRICE_FLG = "ARG_BACK_TO_HITPRICE_FLG"
        const val ARG_PRODUCT_ID = "ARG_PRODUCT_ID"
        const val ARG_OPEN_FROM_REGIST = "ARG_OPEN_FROM_REGIST"
        const val ARG_JUST_STAY = "ARG_JUST_STAY"
        const val ARG_AU_LOGIN = "ARG_AU_LOGIN"
    }
}

/*
 * On the dialog's negative button, opens a fixed page in a WebViewFragment one level above the
 * login fragment; the other callbacks do nothing.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.solleria.app.dialog.AlertDialogFragment

/**
 * ログインエラーダイアログのボタン操作リスナー (WebViewでページを開く)
 */
class LoginFragmentHandleLoginErrorListClosure3(private val loginFragment: LoginFragment) :
    AlertDialogFragment.OnAlertDialogActionListener {

    override fun onNegative(dialog: AlertDialogFragment) {
        if (loginFragment.isAdded && loginFragment.activity != null) {
            // Any exception from the Bundle setup or from newInstance is printed, and the result
            // is null.
            val webView = try {
                val args = Bundle()
                args.putString("ARG_URL", "https://www.marketplace.example/")
                WebViewFragment.newInstance(args)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The new fragment's level is the login fragment's level plus one, so level 2 gives 3.
            webView?.setFragmentLevel(loginFragment.getFragmentLevel() + 1)
            @Suppress("DEPRECATION")
            DMOBaseFragment.showFragment(loginFragment.fragmentManager, webView!!)
        }
    }

    override fun onPositive(dialog: AlertDialogFragment) {
        // Not used
    }

    override fun onNeutral(dialog: AlertDialogFragment) {
        // Not used
    }

    override fun onDialogDismissed(fragment: AlertDialogFragment) {
        // Not used
    }
}

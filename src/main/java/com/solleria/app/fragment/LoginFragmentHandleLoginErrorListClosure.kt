/*
 * Relays the alert dialog's negative button to the login fragment's exit listener as a retry; the
 * positive, neutral and dismiss callbacks do nothing.
 */
package com.solleria.app.fragment

import com.solleria.app.dialog.AlertDialogFragment

/**
 * ログインエラーダイアログのボタン操作リスナー
 */
class LoginFragmentHandleLoginErrorListClosure(private val loginFragment: LoginFragment) :
    AlertDialogFragment.OnAlertDialogActionListener {

    override fun onNegative(dialog: AlertDialogFragment) {
        // Skips the retry when the fragment is detached or has no activity.
        if (loginFragment.isAdded && loginFragment.activity != null) {
            loginFragment.onLoginExitListener?.onLoginRetry()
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

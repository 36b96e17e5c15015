/*
 * A text watcher that, after each edit, asks the login fragment to refresh its login button state;
 * the before and during callbacks do nothing.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * ログインフォームテキスト変更ウォッチャー
 */
class LoginFragmentSetListenerClosure2(private val loginFragment: LoginFragment) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // No action
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // No action
    }

    override fun afterTextChanged(editable: Editable) {
        loginFragment.updateLoginButtonState()
    }
}

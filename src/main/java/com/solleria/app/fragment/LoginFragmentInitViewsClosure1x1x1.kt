/*
 * A clickable span for a login TextView: a tap opens a fixed info page in a WebViewFragment one
 * level above the login fragment, then hides the soft keyboard. The span's text is drawn in the
 * login link color.
 */
package com.solleria.app.fragment

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.customviews.ViewUtils2.createWebViewFragment

/**
 * WebViewでページを開くリンク用ClickableSpan
 */
class LoginFragmentInitViewsClosure1x1x1(private val loginFragment: LoginFragment, private val textView: TextView) :
    ClickableSpan() {

    override fun onClick(view: View) {
        val activity = loginFragment.activity
        // With no activity, no page opens, but the keyboard is still hidden below.
        if (activity != null) {
            val webViewFragment = createWebViewFragment(
                "ARG_URL", "https://www.marketplace.example/_info?ann_no=2428", WebViewFragment.Companion
            )
            webViewFragment.setFragmentLevel(loginFragment.getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(
                activity.supportFragmentManager,
                webViewFragment
            )
        }
        // ソフトキーボードを非表示
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // super keeps ClickableSpan's default link styling, such as the underline, and only the
        // color is replaced afterwards.
        super.updateDrawState(textPaint)
        textPaint.color = ContextCompat.getColor(textView.context, R.color.login_link_text)
    }
}

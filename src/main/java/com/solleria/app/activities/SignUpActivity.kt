/*
 * Hosts SignUpFragment for email registration and hands it the launching intent's extras as its
 * arguments.
 */
package com.solleria.app.activities

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.dispatch2.PaddingInsetsListener
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.SignUpFragment

/**
 * メールアドレスでの新規会員登録画面 (NewRegistrationDialogFragment から結果付きで開かれる)。
 * extras (ARGS_RECEIVE_EMAIL, ARGS_FACEBOOK_GRAPH_USER, ARGS_GOOGLE_USER, ARG_JUST_STAY) を SignUpFragment に渡す。
 */
class SignUpActivity : DMOBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.signUpRoot)!!, PaddingInsetsListener(this, 0))
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = SignUpFragment()
            // With no extras the fragment still gets an empty Bundle, so its arguments are never
            // null.
            fragment.arguments = intent.extras ?: Bundle()
            fragment.setFragmentLevel(1)
            DMOBaseFragment.showFragmentInActivity(this, fragment)
        }
    }

    /**
     * Dialog button and dismiss events take no action on this screen.
     */
    override fun onPositive(dialog: AlertDialogFragment) {}

    override fun onNegative(dialog: AlertDialogFragment) {}

    override fun onNeutral(dialog: AlertDialogFragment) {}

    override fun onDialogDismissed(dialog: AlertDialogFragment) {}
}

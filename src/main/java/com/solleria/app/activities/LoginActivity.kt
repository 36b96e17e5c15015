/*
 * Hosts a LoginFragment and returns the login outcome to the caller through the
 * OnLoginExitListener callbacks. onCreate turns intent extras into fragment arguments, or uses au
 * id 1 and expire false when there are none. It also keeps the push type and scheme type so a
 * successful login can send them back in the result intent. isCancel records how the screen ended,
 * and onPause uses it to pick the exit animation.
 */
package com.solleria.app.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.os.Parcelable
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.LoginFragment

class LoginActivity : DMOBaseActivity(), LoginFragment.OnLoginExitListener {

    /**
     * Sent back on success only when non-empty.
     */
    private var schemeType = ""
    /**
     * Starts false; success and cancel set it to true and retry sets it to false. onPause reads it
     * to choose the transition.
     */
    private var isCancel = false
    private var pushType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        setContentView(R.layout.activity_login)
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = false
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        // The content view's padding is reset to zero on each insets pass, and the insets are
        // passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(content) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(0, 0, 0, 0)
            insets
        }

        val bundle = Bundle()
        val argument = intent.extras

        if (argument != null) {
            bundle.putInt(
                "ARGS_LOGIN_AU_ID",
                argument.getInt("ARGS_LOGIN_AU_ID", 1)
            )
            bundle.putBoolean(
                "ARGS_LOGIN_EXPIRE",
                argument.getBoolean("ARGS_LOGIN_EXPIRE", false)
            )
            // Copied only when present, so the fragment finds no key at all rather than a null
            // value.
            if (argument.getString("ARGS_LOGIN_AU_ID_SEARCH_CONDITION") != null) {
                bundle.putString(
                    "ARGS_LOGIN_AU_ID_SEARCH_CONDITION",
                    argument.getString("ARGS_LOGIN_AU_ID_SEARCH_CONDITION")
                )
            }

            // getInt returns 0 when the extra is missing, and 0 means it is left out of the
            // success result.
            pushType = argument.getInt("ARG_PUSH_MESSAGE_TYPE_MYPAGE")
            schemeType = argument.getString("ARG_SCHEME_TYPE", "")
        } else {
            bundle.putInt("ARGS_LOGIN_AU_ID", 1)
            bundle.putBoolean("ARGS_LOGIN_EXPIRE", false)
        }
        if (null == savedInstanceState) {
            val fragment = LoginFragment()
            fragment.arguments = bundle
            DMOBaseFragment.showFragmentInActivity(this, fragment)
        }
    }

    /**
     * Extras are added only when meaningful: the notice number only if above 0, push type only if
     * non-zero, scheme type only if non-empty and the error only if non-null. For example,
     * noticeNumber 0 with pushType 0 yields only ARG_JUST_STAY.
     */
    override fun onLoginSuccess(noticeNumber: Int, error: com.solleria.app.entities.Error?) {
        isCancel = true
        val data = Intent()
        if (noticeNumber > 0) {
            data.putExtra("NOTICE_NUMBER", noticeNumber)
        }
        if (pushType != 0) {
            data.putExtra("ARG_PUSH_MESSAGE_TYPE_MYPAGE", pushType)
        }
        if (schemeType.isNotEmpty()) {
            data.putExtra("ARG_SCHEME_TYPE", schemeType)
        }

        if (error != null) {
            data.putExtra("EXTRAS_LOGIN_ERROR", error as Parcelable)
        }
        // ARG_JUST_STAY is echoed from the launching intent, defaulting to false.
        if (intent != null) data.putExtra(
            "ARG_JUST_STAY",
            intent.getBooleanExtra("ARG_JUST_STAY", false)
        )
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Retry and cancel return the same result code; they differ only in isCancel, and so in the
     * exit animation.
     */
    override fun onLoginRetry() {
        isCancel = false
        setResult(RESULT_CANCELED_CODE)
        finish()
    }

    override fun onLoginCancel() {
        isCancel = true
        setResult(RESULT_CANCELED_CODE)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Success or cancel slide the screen out downward; otherwise it slides out to the right.
        if (isCancel) {
            overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_bottom
            )
        } else {
            overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
        }
    }

    override fun onPositive(dialog: AlertDialogFragment) {}

    override fun onNegative(dialog: AlertDialogFragment) {}

    override fun onNeutral(dialog: AlertDialogFragment) {}

    override fun onDialogDismissed(dialog: AlertDialogFragment) {}

    companion object {
        /**
         * Equal to Activity.RESULT_CANCELED, so callers can compare the result code against
         * either.
         */
        const val RESULT_CANCELED_CODE = Activity.RESULT_CANCELED
    }
}

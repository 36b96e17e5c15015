/*
 * Broadcast receiver for the outcome of registration-token login. It first dismisses the
 * fragment's progress dialog, then routes by action. Success passes the LoginResponse extra to
 * onLoginResponse. API error passes null. Token error clears the login state when there is no
 * session cookie, and otherwise passes null. Any other action skips routing. It then unregisters
 * fragment.tokenReceiver from LocalBroadcastManager.
 */
package com.solleria.app.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.entities.LoginResponse

class DMOBaseFragmentRegisterTokenReceiverClosure(private val fragment: DMOBaseFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.dismissProgressDialog()

        if (intent.action == "REGISTRATION_TOKEN_SUCCESS") {
            val response = intent.getSerializableExtra("RESPONSE_KEY") as LoginResponse
            // SUCCESS_KEY reads as false when the extra is absent, in every branch.
            val isSuccess = intent.getBooleanExtra("SUCCESS_KEY", false)
            fragment.onLoginResponse(response, isSuccess)

            // Remember the app version the registration token was stored for
            val appVersion = DMOApplication.instance.sharePreferenceHelper!!.getInt("appVersion", 0)
            DMOApplication.instance.sharePreferenceHelper!!.putInt(appVersion, "KEY_REG_ID_VERSION")
        } else if (intent.action == "REGISTRATION_API_ERROR") {
            val isSuccess = intent.getBooleanExtra("SUCCESS_KEY", false)
            fragment.onLoginResponse(null, isSuccess)
        } else if (intent.action == "REGISTRATION_TOKEN_ERROR") {
            // Without a session cookie nothing is reported to onLoginResponse; the login state is
            // cleared instead.
            if (!LoginManager.hasSessionCookie())
                fragment.clearLoginState()
            else {
                val isSuccess = intent.getBooleanExtra("SUCCESS_KEY", false)
                fragment.onLoginResponse(null, isSuccess)
            }
        }


        // Unregistering needs the activity as a Context, so it is skipped once the fragment is
        // detached.
        if ((fragment.activity != null) && fragment.tokenReceiver != null)
            LocalBroadcastManager.getInstance(fragment.activity!!).unregisterReceiver(fragment.tokenReceiver!!)
    }
}

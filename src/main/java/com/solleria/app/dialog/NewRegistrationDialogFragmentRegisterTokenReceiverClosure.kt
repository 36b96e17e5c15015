/*
 * Handles the broadcast result of the registration token work for NewRegistrationDialogFragment.
 * It first hides the progress dialog, then acts on the broadcast action. On success it passes the
 * LoginResponse and the SUCCESS_KEY flag to completeRegistration, and on an API error it passes
 * null with the flag. On a token error it logs out and closes, but only when there is no session
 * cookie. At the end it unregisters the fragment's token receiver so later broadcasts are not
 * handled.
 */
package com.solleria.app.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solleria.app.common.LoginManager
import com.solleria.app.entities.LoginResponse

class NewRegistrationDialogFragmentRegisterTokenReceiverClosure(val fragment: NewRegistrationDialogFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fragment.dismissProgressDialog()
        if (intent.action == "REGISTRATION_TOKEN_SUCCESS") {
            // The cast throws if RESPONSE_KEY is missing or isn't a LoginResponse.
            val response = intent.getSerializableExtra("RESPONSE_KEY") as LoginResponse
            val isTokenRefresh = intent.getBooleanExtra("SUCCESS_KEY", false)
            fragment.completeRegistration(response, isTokenRefresh)
        } else {
            if (intent.action == "REGISTRATION_API_ERROR") {
                val isTokenRefresh = intent.getBooleanExtra("SUCCESS_KEY", false)
                fragment.completeRegistration(null, isTokenRefresh)
            } else if (intent.action == "REGISTRATION_TOKEN_ERROR" && !LoginManager.hasSessionCookie()) {
                fragment.logOutAndClose()
            }
        }
        // Runs for every action, unknown ones included.
        if (fragment.activity != null && fragment.tokenReceiver != null) {
            LocalBroadcastManager.getInstance(fragment.activity!!).unregisterReceiver(fragment.tokenReceiver!!)
        }
    }
}

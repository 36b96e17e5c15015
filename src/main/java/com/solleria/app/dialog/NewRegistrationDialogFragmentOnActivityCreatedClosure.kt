/*
 * Receives the Facebook login result for NewRegistrationDialogFragment. On success it shows the
 * fragment's progress dialog, asks the fragment to fetch the profile with the access token, and
 * records a tracking event; a cancel does nothing. On error it shows alert 29 only when no network
 * is active and connected, and it always logs the error message.
 */
package com.solleria.app.dialog

import android.content.Context
import android.net.ConnectivityManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.utils.DMOLog

class NewRegistrationDialogFragmentOnActivityCreatedClosure(val fragment: NewRegistrationDialogFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        fragment.showProgressDialog()
        fragment.fetchFacebookProfile(loginResult.accessToken)
        DMOApplication.instance.trackRepro(fragment.getString(R.string.events_registration_signup_with_facebook))
    }

    override fun onCancel() {}
    override fun onError(error: FacebookException) {
        // The fragment must be attached here, or activity!! throws.
        val connectionManager = fragment.activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectionManager.activeNetworkInfo
        // An error while connected shows no alert, only the debug log.
        if (activeNetwork == null || !activeNetwork.isConnected) {
            fragment.showAlertDialog(29, null)
        }
        DMOLog.logDebug("NewRegistration", error.message)
    }
}

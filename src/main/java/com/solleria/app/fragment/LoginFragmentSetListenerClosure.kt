/*
 * Handles the Facebook login result. On success, the access token's user id and token go to
 * performLogin with provider "facebook". A cancel is ignored, and an error shows a dialog only
 * when no connected network is found.
 */
package com.solleria.app.fragment

import android.content.Context
import android.net.ConnectivityManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Facebookログインコールバック
 *
 * - onSuccess(LoginResult): accessToken + userId → performLogin()
 * - onCancel(): no action
 * - onError(FacebookException):
 *     If no network: loginFragment.showAlertDialogByCode(29, null, "")
 */
class LoginFragmentSetListenerClosure(private val loginFragment: LoginFragment) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val userId = result.accessToken.userId
        val token = result.accessToken.token
        loginFragment.performLogin(userId, token, "facebook")
    }

    override fun onCancel() {
        // No action
    }

    /**
     * activity!! requires the fragment to still have an activity when the error arrives.
     */
    override fun onError(error: FacebookException) {
        // Check network availability; if no network, show error dialog
        val connectivityManager = loginFragment.activity!!
            .getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
        @Suppress("DEPRECATION")
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network and a network that is not connected both count as offline.
        @Suppress("DEPRECATION")
        val isConnected = networkInfo != null && networkInfo.isConnected
        // An error while a network is connected shows nothing.
        if (!isConnected) {
            loginFragment.showAlertDialogByCode(29, null, "")
        }
    }
}

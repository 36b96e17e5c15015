/*
 * Volley success and error listener for MyPageSettingsFragment, with the mode fixed at
 * construction. In MODE_LOGOUT the response goes to MyPageSettingsFragment.onLogoutResponse.
 * Otherwise the progress dialog closes and getPurchaseError checks the response, which leads to
 * either an alert with the error message or a credit-in-app confirmation. Errors go to
 * showErrorForNetwork in mode 1 and to onNetworkError in other modes.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.utils.DMOLog

class MyPageSettingsResponseHandler(
    val fragment: MyPageSettingsFragment,
    val mode: Int
) : Response.Listener<Any?>, Response.ErrorListener {

    override fun onResponse(response: Any?) {
        when (mode) {
            MODE_LOGOUT -> MyPageSettingsFragment.onLogoutResponse(fragment, response as BaseResponse)
            else -> {
                fragment.dismissProgressDialog()
                // The progress dialog has already been dismissed when a null response throws at !!
                // here.
                val purchaseError = fragment.getPurchaseError((response as BaseResponse?)!!)
                if (purchaseError != null) {
                    fragment.showSimpleAlertDialog(null, purchaseError.errorMessage, fragment.getString(R.string.positive_ok))
                } else {
                    // Showing the confirmation needs an attached activity, and any failure is
                    // caught and only logged, in which case no alert appears.
                    try {
                        val args = Bundle()
                        args.putString("ARGS_MESSAGE", fragment.getString(R.string.my_page_credit_in_app))
                        args.putString("ARGS_POSITIVE", fragment.getString(R.string.positive_ok))
                        val dialogFragment = AlertDialogFragment.newInstance(args, null)
                        dialogFragment.show(fragment.activity!!.supportFragmentManager,
                            AlertDialogFragment.tag)
                    } catch (e: Exception) {
                        DMOLog.logDebug("MyPageSettings", e.message)
                    }
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (mode) {
            1 -> {
                // Mode 1 dismisses the dialog before its attachment check, so the dialog closes
                // even when the fragment is detached.
                fragment.dismissProgressDialog()
                if (!fragment.isAdded || fragment.activity == null) return
                fragment.showErrorForNetwork(23)
            }
            else -> {
                if (!fragment.isAdded || fragment.activity == null) return
                fragment.onNetworkError(error)
                fragment.dismissProgressDialog()
            }
        }
    }

    companion object {
        const val MODE_LOGOUT = 0
    }
}

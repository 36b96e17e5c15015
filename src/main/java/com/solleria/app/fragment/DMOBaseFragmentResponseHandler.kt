/*
 * Volley success and error listener for DMOBaseFragment, where the constructor mode picks the
 * branch in both callbacks. On success, modes 2 and 3 pass AVAIL_ST and USER_ID from the response
 * to updateAvailableStatus. On error, the branches dismiss the progress dialog and report the
 * failure through onNetworkError or showErrorForNetwork.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.RegistDeviceInfoResponse

class DMOBaseFragmentResponseHandler(
    val fragment: DMOBaseFragment,
    val mode: Int
) : Response.Listener<Any?>, Response.ErrorListener {

    override fun onResponse(response: Any?) {
        when (mode) {
            // Mode 2 updates only while the fragment is attached to an activity, so a response
            // arriving after detach is dropped.
            2 -> {
                if (fragment.isAdded && fragment.activity != null) {
                    val baseResponse = (response as BaseResponse?)!!
                    fragment.updateAvailableStatus(baseResponse.AVAIL_ST, baseResponse.USER_ID)
                }
            }
            3 -> {
                // Mode 3 has no attachment check and expects a RegistDeviceInfoResponse, and a
                // null response throws at !!.
                val deviceInfoResponse = (response as RegistDeviceInfoResponse?)!!
                fragment.updateAvailableStatus(deviceInfoResponse.AVAIL_ST, deviceInfoResponse.USER_ID)
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.activity
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (mode) {
            1 -> {
                // Mode 1 stops here when detached, whereas modes 4 and 6 act without checking.
                if (!fragment.isAdded || fragment.activity == null) return
                fragment.onNetworkError(error)
                fragment.dismissProgressDialog()
            }
            4 -> {
                fragment.dismissProgressDialog()
                fragment.showErrorForNetwork(23)
            }
            6 -> {
                fragment.dismissProgressDialog()
                fragment.showErrorForNetwork(23)
                fragment.showBottomNavigationState()
            }
            else -> {
                if (fragment != null) {
                    fragment.dismissProgressDialog()
                    fragment.showErrorForNetwork(23)
                }
            }
        }
    }
}

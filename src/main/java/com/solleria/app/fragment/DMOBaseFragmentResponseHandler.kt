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
            2 -> {
                if (fragment.F0() && fragment.activity != null) {
                    val baseResponse = (response as BaseResponse?)!!
                    fragment.updateAvailableStatus(baseResponse.getAVAIL_ST(), baseResponse.getUSER_ID())
                }
            }
            3 -> {
                val deviceInfoResponse = (response as RegistDeviceInfoResponse?)!!
                fragment.updateAvailableStatus(deviceInfoResponse.getAVAIL_ST(), deviceInfoResponse.getUSER_ID())
                deviceInfoResponse.getResultCode()
            }
            else -> {
                if (fragment.F0()) {
                    fragment.activity
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (mode) {
            1 -> {
                if (!fragment.F0() || fragment.activity == null) return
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
                fragment.updateBottomNavigation()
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

/*
 * One object serves as both the success and error listener of a Volley request. Both paths only
 * log a debug line tagged with kind, and a null error or message is logged as null rather than
 * throwing.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.RegistDeviceInfoResponse
import com.solleria.app.utils.DMOLog

// 端末情報の登録 (_registDeviceInfo) の応答: 画面には何も出さずログだけ残す。kind は呼び出し元の識別
class ApiResponseListener(private val kind: Int) : Response.Listener<RegistDeviceInfoResponse>, Response.ErrorListener {
    override fun onResponse(response: RegistDeviceInfoResponse?) {
        DMOLog.logDebug("ApiResponseListener", "response($kind)")
    }

    override fun onErrorResponse(error: VolleyError?) {
        DMOLog.logDebug("ApiResponseListener", "error($kind): ${error?.message}")
    }
}

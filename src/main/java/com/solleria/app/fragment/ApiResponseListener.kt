package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.utils.DMOLog

// 結果を画面に出さない API 呼び出し (端末情報の登録など) の応答。kind は呼び出し元の識別
class ApiResponseListener<T>(private val kind: Int) : Response.Listener<T>, Response.ErrorListener {
    override fun onResponse(response: T) {
        DMOLog.logDebug("ApiResponseListener", "response($kind)")
    }

    override fun onErrorResponse(error: VolleyError?) {
        DMOLog.logDebug("ApiResponseListener", "error($kind): ${error?.message}")
    }
}

/*
 * Reads the stored push registration id from shared preferences, posts it to the
 * device-registration endpoint through the application's request queue, and reports the outcome as
 * local broadcasts. run() is the entry point. If the token is missing or empty, or reading
 * preferences throws a NullPointerException, it broadcasts REGISTRATION_TOKEN_ERROR and sends no
 * request. When the request completes, the two nested listener classes pass the response or the
 * Volley error to companion helpers. Those helpers pick one of three broadcast actions and send it
 * through the context given to the constructor.
 */
package com.solleria.app.gcm

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.RegistPushDeviceApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.LoginResponse
import com.solleria.app.utils.DMOLog

class TokenRegister(private val context: Context) : Runnable {


    override fun run() {
        try {
            val pref = DMOApplication.instance.sharePreferenceHelper
            // The `!!` throws a NullPointerException when the preference helper is null; the catch
            // below turns that into the same error broadcast as an empty token.
            val registrationToken = pref!!.getString("registration_id", "")
            // An absent key yields the empty default, so only a non-empty stored token reaches the
            // server.
            if (registrationToken != null && registrationToken.length > 0) {
                registerDevice(registrationToken)
            } else {
                val intent = Intent("REGISTRATION_TOKEN_ERROR")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        } catch (e: NullPointerException) {
            // The debug entry has the form "exception class name:exception toString".
            val error = e.javaClass.name + ":" + e
            DMOLog.logDebug(TAG, error)
            val intent = Intent("REGISTRATION_TOKEN_ERROR")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * The body is form-style "di=<token>", or empty for an empty token (run never passes one).
     * GsonRequest parses the reply into LoginResponse. The request runs asynchronously once
     * enqueued, so this returns before any broadcast is sent.
     */
    fun registerDevice(apiPushToken: String) {
        RegistPushDeviceApi()
        val postData =
            if (!TextUtils.isEmpty(apiPushToken)) "di=$apiPushToken" else ""
        val jsonObjRequest = GsonRequest(Request.Method.POST,
                "https://service.example/ServiceApi/V2/_registPushDevice",
                LoginResponse::class.java,
                RegistrationResponseListener(this, apiPushToken),
                ListenerAdapter(this), postData)

        DMOApplication.enqueueRequest(jsonObjRequest)
    }

    /**
     * Keeps the token so it can be attached to the success broadcast.
     */
    private class RegistrationResponseListener constructor(val register: TokenRegister,
                                                           private val apiPushToken: String) : Response.Listener<LoginResponse> {

        override fun onResponse(response: LoginResponse?) {
            broadcastRegistrationResult(register, apiPushToken, response)
        }
    }

    /**
     * Volley errors get their own action, REGISTRATION_API_ERROR, separate from the
     * REGISTRATION_TOKEN_ERROR used for rejected replies.
     */
    private class ListenerAdapter constructor(val register: TokenRegister) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            broadcastApiError(register, error)
        }
    }

    companion object {

        private const val TAG = "TokenRegister"

        private fun broadcastRegistrationResult(register: TokenRegister, apiPushToken: String?, response: LoginResponse?) {
            // A null reply, or either flag equal to 1, counts as failure and is checked before the
            // error list.
            if (response == null || response.LOGIN_PERIOD_OVER_FLAG == 1 || response.MAINTAIN_FLAG == 1) {
                val intent = Intent("REGISTRATION_TOKEN_ERROR")
                broadcastIntent(register, intent)
                return
            }

            // エラーがある場合は登録失敗
            val errorList = response.error_list
            // A non-empty error_list means failure even when both flags are clear.
            if (errorList != null && errorList.isNotEmpty()) {
                val intent = Intent("REGISTRATION_TOKEN_ERROR")
                broadcastIntent(register, intent)
                return
            }

            // This is the only success path; receivers get the parsed response and the token that
            // was registered.
            val intent = Intent("REGISTRATION_TOKEN_SUCCESS")
            intent.putExtra("SUCCESS_KEY", true)
            intent.putExtra("RESPONSE_KEY", response)
            intent.putExtra("API_PUSH_TOKEN_KEY", apiPushToken)
            broadcastIntent(register, intent)
        }

        private fun broadcastApiError(register: TokenRegister, error: VolleyError) {
            val intent = Intent("REGISTRATION_API_ERROR")
            intent.putExtra("ERROR_KEY", error)
            intent.putExtra("SUCCESS_KEY", false)
            broadcastIntent(register, intent)
        }

        /**
         * LocalBroadcastManager delivers only to receivers registered in this app's process.
         */
        private fun broadcastIntent(register: TokenRegister, intent: Intent) {
            LocalBroadcastManager.getInstance(register.context).sendBroadcast(intent)
        }
    }
}

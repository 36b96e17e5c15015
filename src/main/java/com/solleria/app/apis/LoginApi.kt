/*
 * Builds the login form body and queues the login request; GsonRequest compares against URL_LOGIN
 * to attach a saved sign-up crumb key and to sync cookies after the reply.
 */
package com.solleria.app.apis

import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.entities.LoginResponse
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/*
 * ログイン API
 */

object LoginApi {

    // LoginApi() でも LoginApi. でも呼べる
    operator fun invoke() = this


        val URL_LOGIN = "https://www.auction.example/ServiceApi/V2/_login"

        /**
         * Percent-encodes id and password as UTF-8 but inserts type unchanged, so id "a b" becomes
         * "a+b"; returns an empty string if the encoding is unsupported.
         */
        @JvmStatic
        fun buildLoginParams(id: String, password: String, type: String) : String {
            try {
                return "type=" + type + "&id=" + URLEncoder.encode(id, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return ""
            }
        }

        @JvmStatic
        fun requestLogin(body: String, listener: Response.Listener<LoginResponse>, errorListener: Response.ErrorListener) {

            val request = GsonRequest(Request.Method.POST, URL_LOGIN, LoginResponse::class.java, listener, errorListener, body)

            ViewUtils2.enqueueRequest(DMOApplication, request)

        }
    }

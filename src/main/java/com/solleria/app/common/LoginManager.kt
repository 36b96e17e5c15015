/*
 * Static helpers around the WebView cookie store and app preferences. They flush cookies to
 * storage and check for a cookie named A on one fixed site. They also read the saved user id and
 * update the KEY_IS_SEND_REPRO flag.
 */
package com.solleria.app.common

import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

object LoginManager {
    fun syncCookies() {
        val cookieManager = CookieManager.getInstance()
        // On API 21 and below, CookieSyncManager must be created with the application before
        // getInstance can be used; newer versions flush through CookieManager instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(DMOApplication.instance)
            val cookieSyncManager = CookieSyncManager.getInstance()
            cookieSyncManager.sync()
        } else {
            cookieManager.flush()
        }
    }

    /**
     * Returns "1" only when a branch ran, otherwise an empty string. Both branches store false and
     * then call initReproTrackFlag. With value 0 and the flag unset (defaults to true), the first
     * call stores false and returns "1"; a repeat call returns "".
     */
    fun updateReproSend(value: Int): String {
        var mVal = ""
        val isChecked =
            DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_IS_SEND_REPRO", true)
        if (value == 1 && !isChecked) {
            mVal = "1"
            DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_IS_SEND_REPRO", false)
            DMOApplication.instance.initReproTrackFlag()
        } else if (value == 0 && isChecked) {
            mVal = "1"
            DMOApplication.instance.sharePreferenceHelper!!.putBoolean("KEY_IS_SEND_REPRO", false)
            DMOApplication.instance.initReproTrackFlag()
        }
        return mVal
    }

    fun getUserId(): Int {
        // Gives 0 when the preference helper is null or no id was stored.
        return DMOApplication.instance.sharePreferenceHelper?.getInt("KEY_USER_ID", 0) ?: 0
    }

    fun hasSessionCookie(): Boolean {
        val cookieManager = CookieManager.getInstance()
        if (cookieManager.hasCookies()) {
            val cookie = cookieManager.getCookie("https://www.auction.example/")
            if (TextUtils.isEmpty(cookie)) return false
            // Items are split on ";" and trimmed of spaces and control characters, so "B=x; A=abc"
            // matches on its second item.
            val splitCookie: List<String> = cookie!!.split(";").toList()
            for (item in splitCookie) {
                if (item.trim { it <= ' ' }.startsWith("A=")) {
                    return true
                }
            }
        }
        return false
    }
}

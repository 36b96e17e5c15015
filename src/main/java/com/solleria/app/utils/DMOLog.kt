/*
 * Wraps android.util.Log so that debug and error messages share one tag, and null messages print
 * as the text null.
 */
package com.solleria.app.utils

import android.util.Log

object DMOLog {

    @SuppressWarnings("SameParameterValue")
    fun logDebug(tag: String?, value: String?) {
        // The !! throws a NullPointerException when value is null, unlike d and e.
        Log.d(tag, value!!)
    }

    // タグなしのデバッグログ
    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message ?: "null")
    }

    @JvmStatic
    fun printStackTrace(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    private const val TAG = "DMO"

}

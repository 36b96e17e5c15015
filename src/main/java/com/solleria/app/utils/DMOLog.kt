package com.solleria.app.utils

import android.util.Log

object DMOLog {

    @SuppressWarnings("SameParameterValue")
    fun logDebug(tag: String?, value: String?) {
        Log.d(tag, value!!)
    }

}

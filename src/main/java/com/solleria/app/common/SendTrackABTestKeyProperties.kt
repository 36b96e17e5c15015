/*
 * Builds an ordered map of two tracking properties. One is the A/B test string; the other is the
 * stored app version, read from preferences with 0 used when it is unset.
 */
package com.solleria.app.common

import com.solleria.app.R

class SendTrackABTestKeyProperties internal constructor(applicationContext: DMOApplication, strABTest: StringBuilder) : LinkedHashMap<String, Any>() {
    init {
        this[applicationContext.getString(R.string.keyPropertiesValueABTisting)] = strABTest.toString()
        this[applicationContext.getString(R.string.keyPropertiesValueVersion)] = DMOApplication.instance.sharePreferenceHelper!!
                .getInt(DMOConstant.SharePreferenceConstant.APP_VERSION, 0).toString()
    }
}

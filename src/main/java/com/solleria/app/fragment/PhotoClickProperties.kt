/*
 * Property map for the photo-tap analytics event: photo modes 1, 2 and 3 each put a different
 * label under the photo key, and other modes leave it empty.
 */
package com.solleria.app.fragment

import com.solleria.app.R

class PhotoClickProperties(fragment: Camera2BasicFragment) : LinkedHashMap<String, Any>() {
    init {
        when (fragment.photoMode) {
            1 -> put(fragment.getString(R.string.photo), fragment.getString(R.string.photoRegister))
            2 -> put(fragment.getString(R.string.photo), fragment.getString(R.string.photoCorrect))
            3 -> put(fragment.getString(R.string.photo), fragment.getString(R.string.emptyPhotoName))
        }
    }
}

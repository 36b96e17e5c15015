/*
 * Keeps one lazily created AffCodeManager that stores an AffCode in a private file through
 * FileManager, loading any saved value when it is created.
 */
package com.solleria.app.common

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.solleria.app.entities.leafs.AffCode

/**
 * AffCode を保存取得するためのクラス
 */
class AffCodeManager private constructor(context: Context, fileName: String) :
        FileManager<AffCode>(context, fileName) {

    companion object {
        private val FILE_NAME = "AffCodeManager.file"
        private var sInstance: AffCodeManager? = null
        /**
         * Only the first call creates the instance and reads the file. Later calls return that
         * same object, whatever activity is passed.
         */
        fun getInstance(activity: FragmentActivity): AffCodeManager {
            if (sInstance == null) {
                sInstance = AffCodeManager(activity, FILE_NAME)
            }
            return sInstance!!
        }
    }

    override fun save(fileObject: AffCode?) {
        super.save(fileObject)
    }

    fun saveAffCode(code: AffCode) {
        super.save(code)
    }
}

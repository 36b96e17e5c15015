/*
 * Holds one process-wide FileManager for SearchConditionObject, backed by the file name
 * "SearchConditionManager.file". The instance is created lazily by obtain.
 */
package com.solleria.app.common

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.solleria.app.entities.SearchConditionObject

class SearchConditionManager private constructor(
    context: Context,
    fileName: String
) : FileManager<SearchConditionObject>(context, fileName) {

    companion object {
        private var instance: SearchConditionManager? = null

        fun getInstance(): SearchConditionManager? {
            return instance
        }

        private fun setInstance(value: SearchConditionManager) {
            instance = value
        }

        /**
         * Creates the instance only on the first call that passes a non-null activity; later calls
         * ignore their argument. If no instance exists yet, a null activity gives null.
         */
        fun obtain(context: FragmentActivity?): SearchConditionManager? {
            if (getInstance() == null && context != null) {
                setInstance(
                    SearchConditionManager(
                        context, "SearchConditionManager.file"
                    )
                )
            }

            return getInstance()
        }
    }
}

/*
 * Holds one process-wide FileManager for SearchKeyWord, backed by "SearchHistoryManager.file" and
 * created lazily by obtain.
 */
package com.solleria.app.common

import android.content.Context
import com.solleria.app.entities.SearchKeyWord

class SearchHistoryManager private constructor(
    context: Context,
    fileName: String
) : FileManager<SearchKeyWord>(context, fileName) {

    companion object {
        private var instance: SearchHistoryManager? = null

        fun getInstance(): SearchHistoryManager? {
            return instance
        }

        /**
         * This setter is public, so any caller can replace the instance that getInstance and
         * obtain return.
         */
        fun setInstance(value: SearchHistoryManager) {
            instance = value
        }

        /**
         * Builds the instance only when none exists and context is non-null; otherwise it returns
         * the current instance, which may be null.
         */
        fun obtain(context: Context?): SearchHistoryManager? {
            if (getInstance() == null && context != null) {
                setInstance(SearchHistoryManager(context, "SearchHistoryManager.file"))
            }
            return getInstance()
        }
    }
}

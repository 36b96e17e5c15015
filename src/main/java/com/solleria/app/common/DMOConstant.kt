/*
 * Groups shared string constants: preference keys, file names for the file-backed managers and a
 * dialog tag.
 */
package com.solleria.app.common

object DMOConstant {
    object SharePreferenceConstant {
        const val APP_VERSION = "appVersion"

        /**
         * This is a prefix rather than a full key.
         * DMOSharedPreferenceHelper.removeNoEntryActionKeys deletes every key that starts with it.
         */
        const val KEY_NO_ENTRY_ACTION = "KEY_NO_ENTRY_ACTION_"
    }

    object FileConstant {
        const val AFF_CODE_MANAGER = "AffCodeManager.file"
        const val EXHIBITION_MANAGER = "ExhibitionManager.file"
    }

    object SchemeType

    /** Tag of the dialog explaining a refused permission */
    const val TAG_PERMISSION_REFUSE = "TAG_PERMISSION_REFUSE"
}

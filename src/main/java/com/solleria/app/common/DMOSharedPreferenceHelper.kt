/*
 * Wraps one private SharedPreferences file with typed getters, setters and removal. All writes
 * share a single Editor created at construction. Each write is committed with apply, which updates
 * memory at once and saves to disk asynchronously.
 */
package com.solleria.app.common

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreference共通ヘルパークラス
 */
class DMOSharedPreferenceHelper(context: Context) {

    private val settings: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        settings = context.getSharedPreferences(DEFAULT_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
        editor = settings.edit()
    }

    fun getInt(key: String, defaultValue: Int): Int = settings.getInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = settings.getBoolean(key, defaultValue)

    fun getString(key: String, defaultValue: String?): String? = settings.getString(key, defaultValue)

    /**
     * The argument order here is value then key, the reverse of putBoolean and putString.
     */
    fun putInt(value: Int, key: String?) {
        editor.putInt(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.apply()
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.apply()
    }

    fun removeNoEntryActionKeys() {
        // Matching keys are collected first from a snapshot of all entries, then removed together
        // in one apply. The prefix match is case-sensitive, so KEY_NO_ENTRY_ACTION_5 is removed
        // but key_no_entry_action_5 is not.
        val removeKeys = settings.all.keys.filter { it.startsWith(DMOConstant.SharePreferenceConstant.KEY_NO_ENTRY_ACTION, false) }
        removeKeys.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        private const val DEFAULT_PREFERENCE_FILE_NAME = "DMOPreferences"
    }
}

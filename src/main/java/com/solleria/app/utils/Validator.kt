/*
 * Checks amount and email input.
 */
package com.solleria.app.utils

import android.util.Patterns

object Validator {

    // 金額の入力が不正か (空・数字以外・0 以下)
    @JvmStatic
    fun isInvalid(value: String?): Boolean {
        // Trims first, so " 12 " is valid; "1,000", blank, null or text too big for a Long are
        // invalid.
        val number = value?.trim()?.toLongOrNull() ?: return true
        // 0 and negatives are invalid.
        return number <= 0
    }

    /**
     * Null or empty text is rejected before Patterns.EMAIL_ADDRESS is used.
     */
    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

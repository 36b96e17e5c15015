/*
 * Holds three InputFilter implementations for text fields. Each filter either accepts an inserted
 * chunk unchanged by returning null, or rejects the whole chunk by returning an empty string; none
 * of them removes only the offending characters.
 */
package com.solleria.app.utils

import android.text.InputFilter
import android.text.Spanned

class InputFilterUtil {
    class InputFilterNoEmotion : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // The check runs on the whole source rather than start until end, so one emoji
            // anywhere in a paste drops all of it.
            return if (EmojiValidator.containsEmoji(source.toString())) "" else null
        }
    }

    class InputFilterUsername : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {
            // Example: pasting "ab#c" reaches '#', returns "", and the field keeps its previous
            // text. Usernames also allow @ _ . + - / ?.
            for (i in start until end) {
                if (!"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@_.+-/?".contains(
                        "" + source[i])) {
                    return ""
                }
            }
            return null
        }
    }

    class InputFilterPassword : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence? {

            // Passwords allow only ASCII letters, digits, '-' and '_'. A single other character
            // rejects the entire insertion.
            for (i in start until end) {
                if (!"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".contains(
                        "" + source[i])) {
                    return ""
                }
            }
            return null
        }
    }
}

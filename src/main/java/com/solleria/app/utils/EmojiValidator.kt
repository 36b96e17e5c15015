/*
 * Reports whether text contains a code point from the ranges it treats as emoji; null gives false.
 */
package com.solleria.app.utils

object EmojiValidator {

    // 絵文字 (サロゲートペア・絵文字記号・異体字セレクタ) を含むか
    @JvmStatic
    fun containsEmoji(text: String?): Boolean {
        if (text == null) return false
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            // Any code point from 0x1F000 up, 0x2600 to 0x27BF, a variation selector or the
            // zero-width joiner 0x200D counts.
            if (cp >= 0x1F000 || cp in 0x2600..0x27BF || cp in 0xFE00..0xFE0F || cp == 0x200D) return true
            // A surrogate pair is one code point with a charCount of 2, so both halves are skipped
            // together.
            i += Character.charCount(cp)
        }
        return false
    }
}

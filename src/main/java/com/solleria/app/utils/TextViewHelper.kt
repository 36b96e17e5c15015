/*
 * Joins several texts and applies one span across all of them.
 */
package com.solleria.app.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

object TextViewHelper {

    // texts をつなげ、全体に span を付ける
    @JvmStatic
    fun buildSpanned(texts: Array<CharSequence>, span: Any): CharSequence {
        val builder = SpannableStringBuilder()
        texts.forEach { builder.append(it) }
        // The span covers 0 to the full length; EXCLUSIVE_EXCLUSIVE keeps text added at either end
        // outside it.
        builder.setSpan(span, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}

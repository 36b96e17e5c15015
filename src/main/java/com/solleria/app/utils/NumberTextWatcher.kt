/*
 * Regroups an EditText's digits in threes after each edit.
 */
package com.solleria.app.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

// 金額入力を 3 桁区切りで表示する
class NumberTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Drops every non-digit, including existing commas, so "1,2345" regroups to "12,345".
        val digits = s?.toString()?.filter { it.isDigit() } ?: return
        // More than 19 digits do not fit a Long, so formatPrice returns them ungrouped.
        val formatted = if (digits.isEmpty()) "" else StringUtil.formatPrice(digits)
        // Stops when the text already has this form, which ends the loop after the text is set
        // below.
        if (formatted == s.toString()) return
        // The watcher is removed while setting text so setText does not call it again.
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        // Puts the cursor at the end, because the new text can differ in length from what was
        // typed.
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }
}

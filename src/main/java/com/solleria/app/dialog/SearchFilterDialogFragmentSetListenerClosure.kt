/*
 * Reformats the lower-price field with StringUtil.formatPrice on every change and keeps the cursor
 * after the last character.
 */
package com.solleria.app.dialog

import android.text.Editable
import android.text.TextWatcher
import com.solleria.app.utils.StringUtil

/**
 * TextWatcher that formats the lower price input
 * @param fragment dialog holding the input
 */
class SearchFilterDialogFragmentSetListenerClosure(private val fragment: SearchFilterDialogFragment) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Input arriving after the dialog is detached is left as typed.
        if (fragment.isAdded && fragment.activity != null) {
            val inputPriceFrom =
                fragment.inputPriceFrom

            // Detaching itself before setText stops the watcher's own rewrite from re-entering
            // onTextChanged in an endless loop. It is reattached at the end.
            inputPriceFrom.removeTextChangedListener(this)

            val priceDef = fragment.inputPriceFrom.text.toString()
            val firstString =
                StringUtil.formatPrice(priceDef)
            inputPriceFrom.setText(firstString)

            // setText moves the cursor to the start, so it is put back at the new end.
            inputPriceFrom.setSelection(fragment.inputPriceFrom.text.toString().length)

            inputPriceFrom.addTextChangedListener(this)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing
    }

}

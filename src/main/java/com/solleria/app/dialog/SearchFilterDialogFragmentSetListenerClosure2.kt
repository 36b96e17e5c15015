/*
 * Rewrites the upper-price field through StringUtil.formatPrice after every edit, with the caret
 * left at the end of the formatted text.
 */
package com.solleria.app.dialog

import android.text.Editable
import android.text.TextWatcher
import com.solleria.app.utils.StringUtil

/**
 * TextWatcher that formats the upper price input
 * @param fragment dialog holding the input
 */
class SearchFilterDialogFragmentSetListenerClosure2(private val fragment: SearchFilterDialogFragment) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // When the fragment is no longer attached, the text is not reformatted.
        if (fragment.isAdded && fragment.activity != null) {
            val inputPriceTo =
                fragment.inputPriceTo

            // The watcher is removed while it replaces the text so that its own setText does not
            // call back into it recursively. It is added again afterwards.
            inputPriceTo.removeTextChangedListener(this)

            val priceDef = fragment.inputPriceTo.text.toString()
            val firstString =
                StringUtil.formatPrice(priceDef)
            inputPriceTo.setText(firstString)

            // The caret is restored to the end, since replacing the text resets its position.
            inputPriceTo.setSelection(fragment.inputPriceTo.text.toString().length)

            inputPriceTo.addTextChangedListener(this)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing
    }
}

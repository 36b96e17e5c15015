/*
 * Keeps the real-time bid coin input formatted and keeps the fragment's coin state in step with
 * it. Each edit is parsed into an integer with commas removed and pushed to the fragment. The text
 * is then rewritten in formatted form with the cursor at the end. Clearing the field resets the
 * coin to 0, shows the base and bonus coin counts and disables the bid button.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.solleria.app.R
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil

class RealTimeBidFragmentInitViewsClosure4(val fragment: RealTimeBidFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(changedString: Editable) {
        val coinInput: EditText = fragment.getBinding().coinInput
        // Detached while the text is rewritten, because setText would otherwise call
        // afterTextChanged again; it is re-attached at the end.
        coinInput.removeTextChangedListener(this)
        if (coinInput.text.toString().isNotEmpty()) {
            // Example: "1,200" becomes 1200. Text that is not an integer once commas are removed
            // makes toInt throw.
            fragment.setInputCoin(coinInput.text.toString().replace(",", "").toInt())
            fragment.updateCoinInputHint()
            fragment.updateCoinButtons(fragment.getInputCoin())
            val textInput = coinInput.text.toString()
            coinInput.setText(StringUtil.formatPrice(textInput))
            // Moves the cursor to the end, because setText resets it.
            coinInput.setSelection(coinInput.text.toString().length)
        } else {
            fragment.setInputCoin(0)
            fragment.getBinding().baseCoinText.text =
                StringUtil.formatPrice(fragment.getBaseCoinNum().toString())
            fragment.getBinding().bonusCoinText.text =
                StringUtil.formatPrice(fragment.getBonusCoinNum().toString())
            fragment.getBinding().bidButton.isEnabled = false
            fragment.getBinding().bidButton.setImageResource(R.drawable.bid_btn_disactive)
        }
        coinInput.addTextChangedListener(this)

        DMOLog.logDebug("afterTextChanged", fragment.getBinding().coinInput.text.toString())
    }
}

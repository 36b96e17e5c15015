/*
 * Reformats the amount field as the user types. Non-empty text has its commas removed and is
 * parsed into the view model's inputCoin, for example "12,345" becomes 12345. The warning and
 * buttons are then refreshed, the text is rewritten through formatPrice, and the cursor is moved
 * to the end. Empty text resets inputCoin to 0, shows the response's base and bonus counts, and
 * disables the info icon.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextWatcher
import com.solleria.app.R
import com.solleria.app.utils.StringUtil

class ReserveBidInputFragmentInitViewLoginClosure(val fragment: ReserveBidInputFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Detached while reformatting so setText does not retrigger this watcher
        fragment.binding.amountInput.removeTextChangedListener(this)
        if (fragment.binding.amountInput.text.toString().isNotEmpty()) {
            // Commas are stripped first because the field holds the formatted text from the last
            // pass.
            fragment.viewModel.inputCoin = fragment.binding.amountInput.text.toString().replace(",","").toInt()
            fragment.updateReserveWarning()
            // Receives the value just parsed, so the buttons match the new input.
            fragment.updateReserveButtons(fragment.viewModel.inputCoin)
            fragment.binding.amountInput.setText(
                StringUtil.formatPrice(fragment.binding.amountInput.text.toString())
            )
            // Formatting can change the text length, so the cursor is placed after the last
            // character.
            fragment.binding.amountInput.setSelection(fragment.binding.amountInput.text.toString().length)
        } else {
            fragment.viewModel.inputCoin = 0
            fragment.binding.titleText.setText(
                StringUtil.formatPrice(fragment.viewModel.responseData?.baseCoinNum.toString())
            )
            fragment.binding.labelText.setText(
                StringUtil.formatPrice(fragment.viewModel.responseData?.bonusCoinNum.toString())
            )
            fragment.binding.infoIcon.isEnabled = false
            fragment.binding.infoIcon.setImageResource(R.drawable.button_ster_dis)
        }
        // The watcher is reattached in both branches, so later edits are still handled.
        fragment.binding.amountInput.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Not Use
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //Not Use
    }
}

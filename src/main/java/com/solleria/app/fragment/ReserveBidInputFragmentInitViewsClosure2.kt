/*
 * Stores the chosen spinner amount in the view model. Position 0 means no amount and sets
 * inputPrice to 0. Any other position parses the item text without its last character, hides the
 * total text and swaps the spinner background. Every selection records its position in
 * spinnerPosition.
 */
package com.solleria.app.fragment

import android.view.View
import android.widget.AdapterView
import com.solleria.app.R

class ReserveBidInputFragmentInitViewsClosure2(val fragment: ReserveBidInputFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0) {
            // For example, an item "500X" is cut to "500" and stored as 500.
            val selectedItem: String = parent!!.selectedItem as String
            // The last character of the item is a unit suffix
            fragment.viewModel.inputPrice = (
                selectedItem.substring(
                    0,
                    selectedItem.length - 1
                ).toInt()
            )
            fragment.binding.totalText.visibility = View.GONE
            fragment.binding.currencySpinner.background =
                fragment.binding.currencySpinner.context.getDrawable(R.drawable.reserve_input_textfield_bg)
        } else {
            fragment.viewModel.inputPrice = 0
        }
        fragment.viewModel.spinnerPosition = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //Not Use
    }
}

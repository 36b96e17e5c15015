/*
 * Watches a text field and, after each change, asks the owning VehicleInputFragment to refresh its
 * save button. The before and during callbacks do nothing.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextWatcher

class VehicleInputFragmentSetViewListenerClosure(private val fragment: VehicleInputFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        fragment.updateSaveButton()
    }
}

/*
 * Watches a text field and, after each change, asks the owning VehicleInputFragment2 to refresh
 * its save button. The before and during callbacks do nothing.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextWatcher

class VehicleInputFragment2SetViewListenerClosure(private val fragment: VehicleInputFragment2) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        fragment.updateSaveButton()
    }
}

/*
 * Watches a SignUpFragment text field, shows the check box only while secondaryInput is non-empty,
 * and then has the fragment refresh its submit button.
 */
package com.solleria.app.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class SignUpFragmentSetListenerClosure2(val fragment: SignUpFragment) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun afterTextChanged(editable: Editable) {
        val fragment = fragment
        if (TextUtils.isEmpty(fragment.binding.secondaryInput.text.toString())) {
            fragment.binding.checkBox.setVisibility(View.GONE)
        } else {
            fragment.binding.checkBox.setVisibility(View.VISIBLE)
        }
        // Runs after each edit, once the visibility has been updated.
        fragment.updateSubmitButtonState()
    }
}

/*
 * Passes each label message from the CountableEditText on to the fragment's sendReproProperty.
 */
package com.solleria.app.fragment

import com.solleria.app.customviews.CountableEditText

class ExhibitionFragmentInitViewsHasFocusChangeListenerClosure(private val fragment: ExhibitionFragment) : CountableEditText.HasFocusChangeListener {

    override fun onLabelChanged(message: String) {
        fragment.sendReproProperty(message)
    }

}

/*
 * Forwards label changes from a CountableEditText to the re-exhibition fragment, which sends the
 * message as a tracking property.
 */
package com.solleria.app.fragment

import com.solleria.app.customviews.CountableEditText

class ReExhibitionFragmentInitViewHasFocusChangeListenerClosure(private val fragment: ReExhibitionFragment) : CountableEditText.HasFocusChangeListener {

    override fun onLabelChanged(message: String) {
        fragment.sendReproProperty(message)
    }

}

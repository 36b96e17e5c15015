/*
 * Re-evaluates the fragment's submit button whenever the CountableEditText reports a change in its
 * empty state.
 */
package com.solleria.app.fragment

import com.solleria.app.customviews.CountableEditText

class ExhibitionFragmentInitViewsIsTextEmptyListerClosure(private val fragment: ExhibitionFragment) : CountableEditText.IsTextEmptyListener {

    override fun onTextEmptyChanged() {
        fragment.updateSubmitButtonState()
    }

}

/*
 * Re-evaluates the re-exhibition submit button whenever a CountableEditText reports that its empty
 * state changed.
 */
package com.solleria.app.fragment

import com.solleria.app.customviews.CountableEditText

class ReExhibitionFragmentInitViewIsTextEmptyListerClosure(private val fragment: ReExhibitionFragment) : CountableEditText.IsTextEmptyListener {

    override fun onTextEmptyChanged() {
        fragment.updateSubmitButton()
    }

}

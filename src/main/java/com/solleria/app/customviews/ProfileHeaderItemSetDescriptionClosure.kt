/*
 * A one-shot layout listener: after the folded description is laid out, it reveals the expand
 * button when the text spans at least four lines, then unregisters itself so it runs once.
 */
package com.solleria.app.customviews

import android.view.View
import android.view.ViewTreeObserver

class ProfileHeaderItemSetDescriptionClosure(private val item: ProfileHeaderItem) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /*
     * 概要が3行の時は表示しない
     */
    override fun onGlobalLayout() {
        val DESCRIPTION_MIN_LINES = 4
        if (item.profileDescriptionFolded.lineCount >= DESCRIPTION_MIN_LINES) {
            item.profileExpandBtn.visibility = View.VISIBLE
        }
        item.profileDescriptionFolded.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}

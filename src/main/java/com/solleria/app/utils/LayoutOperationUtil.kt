/*
 * Sets or clears a view's bottom margin depending on whether it is the last row.
 */
package com.solleria.app.utils

import android.view.View
import android.view.ViewGroup

object LayoutOperationUtil {

    // isLastRow なら下マージンを付け、そうでなければ外す
    @JvmStatic
    fun setBottomMargin(view: View, marginBottom: Int, isLastRow: Boolean) {
        // Views whose layout params are not MarginLayoutParams are left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = if (isLastRow) marginBottom else 0
        // Assigning the params again makes the view lay out with the new margin.
        view.layoutParams = params
    }
}

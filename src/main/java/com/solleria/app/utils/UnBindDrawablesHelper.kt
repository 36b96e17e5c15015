/*
 * Walks a view tree, detaching background callbacks and clearing ImageView drawables so images can
 * be released.
 */
package com.solleria.app.utils

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

object UnBindDrawablesHelper {

    // 画面を閉じるときに view 以下の画像を外してメモリを返す
    @JvmStatic
    fun unbind(view: View?) {
        if (view == null) return
        // Only the background's callback is cleared; the background stays set.
        view.background?.callback = null
        if (view is ImageView) view.setImageDrawable(null)
        // Children of AdapterViews are skipped; any other ViewGroup is walked depth-first.
        if (view is ViewGroup && view !is AdapterView<*>) {
            for (i in 0 until view.childCount) unbind(view.getChildAt(i))
        }
    }
}

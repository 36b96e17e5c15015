/*
 * Blocks touch on a RecyclerView while disabled and passes it through when enabled.
 */
package com.solleria.app.utils

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// 読み込み中は一覧のスクロールを止める
class ScrollController : RecyclerView.OnItemTouchListener {

    private var isScrollEnabled = true

    fun enableScroll() {
        isScrollEnabled = true
    }

    fun disableScroll() {
        isScrollEnabled = false
    }

    /**
     * Returning true takes the gesture away from the list, and onTouchEvent ignores it, so nothing
     * scrolls or gets tapped.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = !isScrollEnabled

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}

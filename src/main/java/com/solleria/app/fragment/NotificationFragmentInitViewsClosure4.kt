/*
 * Item touch listener for the notification list that lets a drag sweep set checkboxes. On each
 * move it finds the row under the finger and, while the fragment's isDragging flag is set, gives
 * that row's checkbox the fragment's isDraggingCheckOn value. Lifting the finger or cancelling
 * clears isDragging.
 */
package com.solleria.app.fragment

import android.util.Log
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.databinding.ItemListNotificationBinding

class NotificationFragmentInitViewsClosure4(private val fragment: NotificationFragment) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                fragment.isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only RelativeLayout rows are bound; a null or other view under the finger is
                // skipped.
                recyclerView.findChildViewUnder(event.x, event.y).let {
                    if (it is RelativeLayout) {
                        ItemListNotificationBinding.bind(it).apply {
                            Log.d("drag", "${badgeView.text}draging:${fragment.isDragging}")
                            if (fragment.isDragging) {
                                checkBox.isChecked = fragment.isDraggingCheckOn
                            }
                        }
                    }
                }
            }
        }
        // Returning false means events are never taken over, so the list and rows still receive
        // them.
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        //Intentionally left blank
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        //Intentionally left blank
    }
}

/*
 * Touch listener whose behaviour depends on mode. With mode 0, each event goes to the view's own
 * onTouchEvent first. The listener then adds a key-press haptic on ACTION_DOWN, and a release
 * haptic on ACTION_UP from API 27 (O_MR1) on. Any other mode consumes every event with no
 * feedback.
 */
package com.solleria.app.common

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

class HapticTouchListener(val mode: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // The view handles the event first, so its pressed state and clicks keep working,
                // and its result is returned as this listener's result.
                val result: Boolean = v.onTouchEvent(event)
                if (v.isHapticFeedbackEnabled) {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN ->
                            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        MotionEvent.ACTION_UP -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY_RELEASE)
                        }
                    }
                }
                return result
            }
            else -> {
                // Returning true consumes the event without calling the view's onTouchEvent, so
                // the view receives no touch handling.
                return true
            }
        }

    }
}

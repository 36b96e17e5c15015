/*
 * GridView that, while isTouch is true, tracks the velocity of single-pointer gestures and reports
 * a vertical fling to OnCustomScrollListener when the finger lifts. Every event is still passed to
 * GridView's own handling, so normal scrolling is unchanged. The VelocityTracker is obtained
 * lazily, cleared on ACTION_DOWN, and recycled and set to null on ACTION_UP or ACTION_CANCEL, so
 * each gesture starts with a fresh or cleared tracker.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.GridView
import kotlin.math.abs

class CustomGridView(context: Context?, attrs: AttributeSet?) : GridView(context, attrs) {

    companion object {
        /**
         * Measured in pixels per second, since the velocity is computed with a 1000 ms unit.
         */
        private const val MIN_VELOCITY = 20f
    }

    interface OnCustomScrollListener {
        fun onFlingUp()
        fun onFlingDown()
    }

    private var velocityTracker: VelocityTracker? = null
    private var onScrollListener: OnCustomScrollListener? = null

    private var isTouch = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouch) {
            return super.onTouchEvent(event)
        } else {
            // The tracker is obtained before the pointer check, so even a multi-pointer event
            // creates one, although it is not fed.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            // Events with more than one pointer are not recorded, and they neither release nor
            // reset the tracker.
            if (event.pointerCount == 1) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain()
                        } else {
                            velocityTracker?.clear()
                        }
                        velocityTracker?.addMovement(event)
                    }

                    MotionEvent.ACTION_MOVE -> velocityTracker?.addMovement(event)

                    MotionEvent.ACTION_UP -> {
                        velocityTracker?.addMovement(event)
                        velocityTracker?.let {
                            it.computeCurrentVelocity(1000)
                            val velocityvalue = it.yVelocity
                            // A yVelocity of -150 passes the threshold and, being negative (finger
                            // moving up), calls onFlingUp; a value of 10 reports nothing.
                            if (abs(velocityvalue) >= MIN_VELOCITY) {
                                if (velocityvalue < 0) {
                                    onScrollListener?.onFlingUp()
                                } else {
                                    onScrollListener?.onFlingDown()
                                }
                            }

                            // Released after the single velocity reading; setting it to null makes
                            // the next event obtain a new tracker.
                            it.recycle()
                            velocityTracker = null
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        velocityTracker?.recycle()
                        velocityTracker = null
                    }
                }
            }
        }

        // Returns GridView's result in every path, so fling detection never consumes the event.
        return super.onTouchEvent(event)
    }

}

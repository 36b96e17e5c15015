/*
 * ListView that, while touch tracking is enabled, measures single-pointer gesture velocity and
 * reports vertical flings to a registered OnCustomScrollListener when the finger lifts. Callers
 * switch tracking with setTouch and register the listener with setOnCustomScrollListener. The
 * tracker is obtained at the start of handling whenever it is null, which is why the later
 * non-null assertions hold. It is released on ACTION_UP or ACTION_CANCEL, and every event still
 * reaches ListView.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.ListView
import kotlin.math.abs

class CustomListView(context: Context?, attrs: AttributeSet?) : ListView(context, attrs) {
    private var velocityTracker: VelocityTracker? = null
    private var onScrollListener: OnCustomScrollListener? = null
    /**
     * When false, onTouchEvent skips velocity tracking entirely and defers to ListView.
     */
    private var isTouch = true

    interface OnCustomScrollListener {
        fun onFlingUp()
        fun onFlingDown()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isTouch) {
            return super.onTouchEvent(ev)
        } else {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            if (ev.pointerCount == 1) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain()
                        } else {
                            velocityTracker!!.clear()
                        }
                        velocityTracker!!.addMovement(ev)
                    }
                    MotionEvent.ACTION_MOVE -> velocityTracker!!.addMovement(ev)
                    MotionEvent.ACTION_UP -> {
                        velocityTracker!!.addMovement(ev)
                        velocityTracker!!.computeCurrentVelocity(1000)
                        val velocityvalue = velocityTracker!!.yVelocity

                        // A lift with yVelocity -200 gives abs 200 ≥ 20 and calls onFlingUp; +200
                        // calls onFlingDown; 15 calls neither.
                        if (abs(velocityvalue) >= MIN_VELOCITY) {
                            if (velocityvalue < 0) {
                                onScrollListener?.onFlingUp()
                            } else {
                                onScrollListener?.onFlingDown()
                            }
                        }
                        // Recycled after use and set to null so the next gesture obtains a fresh
                        // tracker.
                        velocityTracker!!.recycle()
                        velocityTracker = null
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        velocityTracker!!.recycle()
                        velocityTracker = null
                    }
                }
            }
        }

        return super.onTouchEvent(ev)
    }

    /**
     * Passing null stops fling reports without disabling tracking.
     */
    fun setOnCustomScrollListener(listener: OnCustomScrollListener?) {
        onScrollListener = listener
    }

    fun setTouch(touch: Boolean) {
        this.isTouch = touch
    }

    companion object {
        /**
         * Pixels per second, matching computeCurrentVelocity(1000).
         */
        private const val MIN_VELOCITY = 20f
    }
}

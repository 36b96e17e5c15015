/*
 * ViewPager whose swiping can be switched off. When paging is disabled, both the intercept and
 * touch handlers return false, so the pager neither takes events from its children nor handles
 * swipes itself.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    /**
     * Defaults to true, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private var pagingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    /**
     * Only touch handling is gated; page changes made through ViewPager's own methods are not
     * overridden here.
     */
    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }

}

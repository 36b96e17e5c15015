/*
 * ScrollView that forwards each change of its scroll position to one optional listener, passing
 * only the new vertical offset.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class CustomScrollView : ScrollView {
    /**
     * Public, and also set through setOnScrollListener; both write the same field.
     */
    var scrollListener: OnScrollListener? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Only the new top offset t is forwarded; scrolling from 100 to 140 calls onScrolled(140), and
     * horizontal and old offsets are dropped.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollListener != null) {
            scrollListener!!.onScrolled(t)
        }
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    interface OnScrollListener {
        fun onScrolled(scrollY: Int)
    }
}

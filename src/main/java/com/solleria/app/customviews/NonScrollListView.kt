/*
 * Measures as tall as all its rows, so the enclosing scroll view does the scrolling.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

// スクロールせず、全行の高さに広がる ListView (ScrollView の中で使う)
class NonScrollListView : ListView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec keeps its mode in the top two bits, so shr 2 gives the largest size that
        // fits. AT_MOST lets every row count toward the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
        layoutParams?.height = measuredHeight
    }
}

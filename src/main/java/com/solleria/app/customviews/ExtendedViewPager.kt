/*
 * A ViewPager that, when the view under a drag is a TouchImageView, asks that image whether it can
 * scroll horizontally instead of using the default check.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * ZoomなどのViewを含むViewPager
 */
class ExtendedViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * TouchImageViewの場合は横方向にスクロールできるかをTouchImageViewに判定させる
     */
    override fun canScroll(v: View, checkV: Boolean, dir: Int, x: Int, y: Int): Boolean =
        when (v) {
            is TouchImageView -> {
                // ViewPager's dir has the opposite sign to canScrollHorizontally's direction,
                // hence the negation; checkV and the touch point are not consulted here.
                v.canScrollHorizontally(-dir)
            }
            else -> {
                super.canScroll(v, checkV, dir, x, y)
            }
        }
}

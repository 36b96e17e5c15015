/*
 * Shows an image fitted to the view, lets the user pinch it to between one and three times that
 * fitted size, and lets them drag it while it is enlarged. Every touch goes to a
 * ScaleGestureDetector first. Its callback scales the shared working matrix around the pinch focus
 * and keeps the shared scale value in step, and onTouchEvent adds drag offsets to that same
 * matrix. The scale value also decides whether a tap counts as a click and whether horizontal
 * scrolling is claimed. resetZoom puts the view back to the fitted state, so the next pinch starts
 * again from the fitted matrix.
 */
package com.solleria.app.customviews

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ピンチで拡大・ドラッグで移動できる ImageView (拡大写真の画面)
 */
class TouchImageView : AppCompatImageView {

    private val imageMatrixValues = Matrix()
    private var scale = 1f
    private val last = PointF()
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (scaleType != ScaleType.MATRIX) {
                // 最初の拡大で、画面に合わせた表示 (FIT_CENTER) の行列から始める
                imageMatrixValues.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            // The running total is clamped before the ratio is taken, so the matrix's zoom over
            // the fitted view stays equal to scale. For example, at scale 2 a pinch factor of 2
            // gives newScale 3 and a posted factor of 1.5, and at scale 3 any further spread gives
            // a factor of 1 and no change.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            imageMatrixValues.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = imageMatrixValues
            return true
        }
    })

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // This runs after the super call of whichever constructor was used, so it replaces any
        // scale type set from XML attributes.
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> last.set(event.x, event.y)
            // Panning needs an enlarged image and no pinch in progress, so a two-finger gesture
            // only scales. The value in last is updated only while panning.
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
                imageMatrixValues.postTranslate(event.x - last.x, event.y - last.y)
                imageMatrix = imageMatrixValues
                last.set(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> if (scale <= 1f) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    // 拡大中は横スクロールを写真の移動に使う (ViewPager のページ送りより優先)
    override fun canScrollHorizontally(direction: Int): Boolean = scale > 1f

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 3f
    }

    // 拡大・移動を元に戻す (画面に合わせた表示に戻す)
    fun resetZoom() {
        scale = 1f
        imageMatrixValues.reset()
        scaleType = ScaleType.FIT_CENTER
    }
}

/*
 * Animates a view's height linearly from startHeight to startHeight plus deltaHeight.
 */
package com.solleria.app.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

// view の高さを startHeight から startHeight + deltaHeight まで変える
class ResizeAnimation(private val view: View, deltaHeight: Int, startHeight: Int) : Animation() {

    private val fromHeight = startHeight
    private val toHeight = startHeight + deltaHeight

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // With start 100 and delta 50, an interpolatedTime of 0.5 gives 125; a negative delta
        // shrinks the view.
        view.layoutParams.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        // Changing height in the params alone does not relayout the view, so each frame requests a
        // layout.
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}

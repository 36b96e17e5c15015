/*
 * Builds a fade that animates one view's alpha from a start to an end value, wrapped in an
 * AnimatorSet; the set is returned unstarted, so the caller must call start.
 */
package com.solleria.app.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimationHelper {

    fun createAlphaAnimator(
        startAlpha: Float,
        endAlpha: Float,
        duration: Int,
        item: View?
    ): AnimatorSet {

        val animatorSet = AnimatorSet()
        val animators: MutableList<Animator> = arrayListOf()

        // Add animators
        animators.add(ObjectAnimator.ofFloat(item, "alpha", startAlpha, endAlpha))

        // Add animators to the set
        animatorSet.playTogether(animators)

        // The Int duration is taken as milliseconds, widened to Long, and applied to every child
        // animator in the set.
        animatorSet.duration = duration.toLong()

        return animatorSet

    }

}

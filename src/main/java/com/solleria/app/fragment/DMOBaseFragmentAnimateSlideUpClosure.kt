/*
 * Animator listener that calls resetAnimated on the given fragment when an animation ends; Android
 * also reports an end after a cancel, so the reset happens then too.
 */
package com.solleria.app.fragment

import android.animation.Animator

class DMOBaseFragmentAnimateSlideUpClosure(private val fragment: DMOBaseFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        fragment.resetAnimated()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

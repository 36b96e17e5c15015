/*
 * Animator listener whose callbacks are all empty, so attaching it adds no behaviour at start,
 * end, cancel or repeat.
 */
package com.solleria.app.fragment

import android.animation.Animator

class DMOBaseFragmentAnimateSlideDownClosure : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

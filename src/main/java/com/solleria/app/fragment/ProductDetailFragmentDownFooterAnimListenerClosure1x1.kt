/*
 * Listens for the end of the downward footer animation, then calls resetUpDownFooterAnimation and
 * dismissProgressDialog on the fragment; start, repeat and cancel do nothing.
 */
package com.solleria.app.fragment

import android.animation.Animator

internal class ProductDetailFragmentDownFooterAnimListenerClosure1x1(private val fragment: ProductDetailFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * A cancelled animation skips this reset and dialog dismissal.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.resetUpDownFooterAnimation()
        fragment.dismissProgressDialog()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}

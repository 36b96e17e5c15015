package com.solleria.app.dialog

import android.animation.Animator
import android.view.View

/**
 * AnimatorListener for dialog
 * @param fragment dialog hidden and dismissed when the animation ends
 */
class SearchFilterDialogFragmentOnBackPressedClosure(private val fragment: SearchFilterDialogFragment) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // The animation can end after the fragment has left its activity. Hiding and dismissing
        // are skipped then.
        if (fragment.isAdded && fragment.activity != null) {
            fragment.viewDialog?.visibility = View.GONE
            fragment.dismissBaseDialog()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }
}

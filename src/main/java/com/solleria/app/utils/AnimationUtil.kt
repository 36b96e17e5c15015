package com.solleria.app.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

class AnimationUtil private constructor() {

    companion object {

        private var scaleAnim: AnimationUtil? = null

        fun getScaleAnim(): AnimationUtil? {
            return scaleAnim
        }

        fun setScaleAnim(scaleAnim: AnimationUtil?) {
            Companion.scaleAnim = scaleAnim
        }

        fun getInstance(): AnimationUtil {
            if (getScaleAnim() == null) {
                setScaleAnim(AnimationUtil())
            }
            // The cast cannot fail because the branch above has just stored an instance.
            return getScaleAnim() as AnimationUtil
        }

        // A utility method for starting size animation
        fun startResizeAnimation(targetLayout: View, initialHeight: Int, isNewMessage: Boolean) {

            // New messages pass initialHeight and 0. Otherwise the view's current height is passed
            // negated and unchanged, read once before the animation starts.
            val animation: Animation = if (isNewMessage) {
                ResizeAnimation(targetLayout, initialHeight, 0)
            } else {
                ResizeAnimation(targetLayout, targetLayout.height * -1, targetLayout.height)
            }

            // 200 ms for both branches.
            val duration = 200
            animation.duration = duration.toLong()
            targetLayout.startAnimation(animation)

        }

        // A utility method for starting star waggle animation
        fun startStarAnimation(star: ImageView, isNewMessage: Boolean) {
            // Get the resources
            val resources = DMOApplication.instance.applicationContext.resources
            // Get normal and waggled star dimension
            val defaultStarDimension = resources.getInteger(R.integer.new_message_star_size).toFloat()
            // Both integer resources are used directly as pixel offsets for the translation.
            val waggledStarDimension = resources.getInteger(R.integer.new_message_star_waggle_size).toFloat()
            // Set the height based on isNewMessage
            val height: Float = if(isNewMessage) waggledStarDimension else defaultStarDimension

            // Set a height movement upward so for animation y delta is negative
            val translateAnimation = TranslateAnimation(0F, 0F, 0F, height * -1)
            // With REVERSE and repeatCount 1, the star rises for 150 ms and falls back for 150 ms,
            // 300 ms in total.
            val duration = 150
            translateAnimation.duration = duration.toLong()
            // Repeat mode for reversing the animation to original
            translateAnimation.repeatMode = Animation.REVERSE

            // Play just one more time, making animation run twice
            translateAnimation.repeatCount = 1
            // A view animation moves only the drawing; the star's layout position never changes.
            star.startAnimation(translateAnimation)

        }

    }

}

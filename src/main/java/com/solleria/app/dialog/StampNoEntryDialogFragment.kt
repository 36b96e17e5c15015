/*
 * Shows a full-screen, transparent dialog built with view binding. It slides its button area in
 * and routes taps on three views to StampClickListener instances. The binding lives from
 * onCreateDialog until onDestroyView.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.solleria.app.databinding.DialogStampNoEntryBinding
import app.dialog.listeners.StampClickListener

class StampNoEntryDialogFragment: DMOBaseDialogFragment() {

    companion object {

        val TAG:String? = StampNoEntryDialogFragment::class.simpleName

    }

    private var _binding: DialogStampNoEntryBinding? = null
    /**
     * This getter throws if read outside that window, so use it only between onCreateDialog and
     * onDestroyView.
     */
    private val binding: DialogStampNoEntryBinding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reuses the base class's dialog and swaps in the bound layout as its content.
        baseDialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogStampNoEntryBinding.inflate(requireActivity().layoutInflater)
        baseDialog.setContentView(binding.root)
        baseDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        baseDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Same entrance as the other stamp dialog: the button area rises from 20% of its height
        // below and fades in over 270 ms.
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0.2f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translate.duration = 270

        val alfaAnimation = AlphaAnimation(0.0f, 1.0f)
        alfaAnimation.repeatCount = 0
        alfaAnimation.duration = 270

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(translate)
        animationSet.addAnimation(alfaAnimation)
        binding.buttonLayout.startAnimation(animationSet)

        // Each view gets its own listener instance, told apart only by the integer 0, 1 or 2
        // passed with this fragment.
        binding.contentLayout.setOnClickListener(StampClickListener(this, 0))
        binding.divider.setOnClickListener(StampClickListener(this, 1))
        binding.messageText.setOnClickListener(StampClickListener(this, 2))
        return baseDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

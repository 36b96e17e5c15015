/*
 * Shows a full-screen, transparent stamp celebration dialog whose text, stamp image and GIF depend
 * on three integer flags read from the arguments. onAttach copies the flags. onCreateDialog builds
 * the dialog and runs onBaseDialogCreated, which slides and fades the content in. When that
 * animation ends, it loads one of two GIFs and plays it once. Taps on the background or the close
 * button dismiss the dialog, and the link text opens WebViewActivity with a fixed URL.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity

class StampDialogFragment: DMOBaseDialogFragment(), View.OnClickListener {

    companion object {
        val TAG:String? = StampDialogFragment::class.simpleName
    }
    /**
     * These flags are only compared against 1, so any other value counts as off. They default to 0
     * when an argument is absent.
     */
    private var compStamp:Int = 0
    private var compDayStamp:Int = 0
    private var stampGet:Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // After creating the dialog, this calls onBaseDialogCreated and bindKeyListener directly,
        // in that order, so both can find the views of the inflated layout.
        createBaseDialog(R.layout.dialog_stamp, R.style.StampDialogStyle, false)
        onBaseDialogCreated()
        bindKeyListener()
        baseDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A transparent window background lets the full-screen layout show without the theme's
        // window background behind it.
        baseDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return baseDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // onAttach runs before onCreateDialog, so the flags are set by the time
        // onBaseDialogCreated reads them.
        arguments?.let {
            compStamp = it.getInt("ARG_COMP_STAMP", 0)
            compDayStamp = it.getInt("ARG_COMP_DAY_STAMP", 0)
            stampGet = it.getInt("ARG_STAMP_GET",0)
        }
    }

    override fun onBaseDialogCreated() {
        val ll_dialog_content = baseDialog.findViewById<LinearLayout>(R.id.stm_ll_dialog_content)!!

        // The content starts 20% of its own height below its place and moves up to it over 270 ms,
        // while the alpha animation fades it from transparent to opaque.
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

        // Passing false lets each child keep its own interpolator. The set's listener fires when
        // both 270 ms animations have finished.
        val animationSet = AnimationSet(false)
        val iv_dialog = baseDialog.findViewById<ImageView>(R.id.stm_iv_dialog)!!

        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                // The GIF loads only after the slide-in ends. A compStamp of 1 picks
                // gif_stamp_animation, and any other value picks gif_stamp_animation_full.
                if(compStamp == 1)
                {
                    Glide.with(baseDialog.context)
                        .asGif()
                        .load(R.drawable.gif_stamp_animation)
                        .fitCenter()
                        .into(object : CustomTarget<GifDrawable>() {
                            override fun onResourceReady(
                                resource: GifDrawable,
                                transition: Transition<in GifDrawable>?
                            ) {
                                // A loop count of 1 plays the GIF once instead of repeating it.
                                resource.setLoopCount(1)
                                iv_dialog.setImageDrawable(resource)
                                resource.start()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) { }
                        })
                }
                else
                {
                    Glide.with(baseDialog.context)
                        .asGif()
                        .load(R.drawable.gif_stamp_animation_full)
                        .fitCenter()
                        .into(object : CustomTarget<GifDrawable>() {
                            override fun onResourceReady(
                                resource: GifDrawable,
                                transition: Transition<in GifDrawable>?
                            ) {
                                // Same single playback as the other branch, with only the resource
                                // differing.
                                resource.setLoopCount(1)
                                iv_dialog.setImageDrawable(resource)
                                resource.start()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) { }
                        })
                }
            }
            override fun onAnimationStart(animation: Animation?) { }
        })

        animationSet.addAnimation(translate)
        animationSet.addAnimation(alfaAnimation)
        ll_dialog_content.startAnimation(animationSet)

        val tv_dialog = baseDialog.findViewById<TextView>(R.id.stm_tv_dialog)!!
        val iv_stamp = baseDialog.findViewById<View>(R.id.stm_iv_stamp)!!
        // Hidden by default and shown only in the daily-stamp branch below.
        iv_stamp.visibility = View.GONE

        // The checks run in priority order: compStamp beats compDayStamp, which beats stampGet.
        // With all three off, the text keeps its layout value and the stamp image stays hidden.
        if (compStamp == 1)
            tv_dialog.text = getString(R.string.new_record_stamp_congratulations)
        else if(compDayStamp == 1)
        {
            iv_stamp.visibility = View.VISIBLE
            tv_dialog.text = getString(R.string.stamp_text)
        }
        else if(stampGet == 1)
            tv_dialog.text = getString(R.string.stamp_text)
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        baseDialog.findViewById<RelativeLayout>(R.id.stamp_dialog)!!.setOnClickListener (this)
        baseDialog.findViewById<View>(R.id.btn_stamp_close)!!.setOnClickListener (this)
        baseDialog.findViewById<TextView>(R.id.stm_tv_link)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?)
    {
        if (v == null)
            return

        when(v.id)
        {
            R.id.stamp_dialog -> {
                // dismiss() throws once the manager has saved its state, so taps that arrive after
                // that, or after detach, are ignored.
                if(isAdded && fragmentManager?.isStateSaved != true)
                    dismiss()
            }

            R.id.btn_stamp_close -> {
                // Same guard as the background tap, so both close paths behave alike.
                if(isAdded && fragmentManager?.isStateSaved != true)
                    dismiss()
            }

            R.id.stm_tv_link -> {
                // A detached fragment has no context, so the tap is dropped.
                val ctx = context ?: return
                val webview = Intent(ctx, WebViewActivity::class.java)
                webview.putExtra("ARG_URL", "https://www.stampbook.example/_cp_stamp_book")
                ctx.startActivity(webview)
            }
        }
    }
}

/*
 * Shows a full-screen, transparent-backed dialog whose text, colours and visible parts depend on
 * values that onAttach reads from the arguments. Taps lead to pages in WebViewActivity. onAttach
 * must run before onCreateDialog, because onCreateDialog styles the view from lottBid,
 * lottExhibition and lottComp. The body slides up and fades in, and four views each get a
 * LottClickListener numbered 0 to 3. The companion's openDetailPage and openPopupPage choose a URL
 * from the same two flags. The binding exists from onCreateDialog until onDestroyView clears it.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.databinding.DialogLottGivenBinding
import app.dialog.listeners.LottClickListener

class LottGivenDialogFragment : DMOBaseDialogFragment() {
    companion object {
        fun getTag(): String? {
            return TAG
        }

        /**
         * simpleName is nullable in Kotlin, which is why getTag returns String?.
         */
        private val TAG = LottGivenDialogFragment::class.simpleName

        /**
         * Opens the detail URL for the dialog's mode. lottBid wins when both flags are set, and
         * when neither is set the else return exits without starting anything. Does nothing if the
         * fragment has no activity.
         */
        @JvmStatic
        fun openDetailPage(fragment: LottGivenDialogFragment) {
            val context = fragment.activity
            if (context != null) {
                val url: String = if (fragment.lottBid) "https://www.auction.example/_lottery_top&_SRC=bid_pop_detail" else if (fragment.lottExhibition) "https://www.auction.example/_lottery_top&_SRC=ex_pop_detail" else return
                context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                    putExtra("ARG_URL", url)
                })
            }
        }

        /**
         * Chooses by the same flags as openDetailPage, in the same order, but opens the popup
         * URLs.
         */
        @JvmStatic
        fun openPopupPage(fragment: LottGivenDialogFragment) {
            val context = fragment.activity
            if (context != null) {
                val url: String = if (fragment.lottBid) "https://www.auction.example/_lottery_top&_SRC=bid_popup" else if (fragment.lottExhibition) "https://www.auction.example/_lottery_top&_SRC=ex_popup" else return
                context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                    putExtra("ARG_URL", url)
                })
            }
        }
    }

    /**
     * Read from ARG_LOTT_COMP; only the value 1 makes buttonText and messageText visible.
     */
    private var lottComp: Int = 0
    private var lottGet: Int = 0

    /**
     * The bid and exhibition flags choose the colours in onCreateDialog and the URLs in the
     * companion; bid is always checked first.
     */
    private var lottBid: Boolean = false
    private var lottExhibition: Boolean = false

    /**
     * Non-null only between onCreateDialog and onDestroyView.
     */
    private var _binding: DialogLottGivenBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the base dialog first, then replaces its content with the inflated binding root.
        baseDialog = super.onCreateDialog(savedInstanceState)
        _binding = DialogLottGivenBinding.inflate(requireActivity().layoutInflater)
        baseDialog.setContentView(_binding!!.root)
        // The dialog fills the window, and ColorDrawable(0) makes the window background
        // transparent, so only the layout's own backgrounds show.
        baseDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        baseDialog.window?.setBackgroundDrawable(ColorDrawable(0))

        val activity = this.activity
        if (activity != null) {
            // The body starts 20% of its own height below its resting place and slides up to it
            // over 270 ms, while the alpha animation fades it in over the same time.
            val animation = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, +0.2f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
            animation.duration = 270
            val animation2 = AlphaAnimation(0.0f, 1.0f)
            animation2.repeatCount = 0
            animation2.duration = 270
            // false lets each animation keep its own interpolator instead of sharing one from the
            // set.
            val animationSet = AnimationSet(false)
            animationSet.addAnimation(animation)
            animationSet.addAnimation(animation2)

            _binding!!.bodyLayout.startAnimation(animationSet)

            // If neither flag is set, the layout keeps its default title and colours.
            if (lottBid) {
                _binding!!.amountText.setText(getString(R.string.balance_title_auction))
                _binding!!.footerLayout.setBackgroundResource(R.drawable.bg_button_bid)
                _binding!!.dateText.setBackgroundResource(R.drawable.bg_button_text_bid)
                _binding!!.noteText.setTextColor(ContextCompat.getColor(activity, R.color.text_bid))
            } else if (lottExhibition) {
                _binding!!.amountText.setText(getString(R.string.balance_title_exhibition))
                _binding!!.footerLayout.setBackgroundResource(R.drawable.bg_button_exhibition)
                _binding!!.dateText.setBackgroundResource(R.drawable.bg_button_text_exhibition)
                _binding!!.noteText.setTextColor(ContextCompat.getColor(activity, R.color.text_exhibition))
            }

            // Hidden first so that any lottComp other than 1, including the default 0, leaves them
            // gone.
            _binding!!.buttonText.visibility = View.GONE
            _binding!!.messageText.visibility = View.GONE

            if (lottComp == 1) {
                _binding!!.buttonText.visibility = View.VISIBLE
                _binding!!.messageText.visibility = View.VISIBLE
            }

            // Each listener gets this fragment and a different number, 0 to 3, for the view it is
            // attached to.
            _binding!!.headerLayout.setOnClickListener(LottClickListener(this@LottGivenDialogFragment, 0))
            _binding!!.divider.setOnClickListener(LottClickListener(this@LottGivenDialogFragment, 1))
            _binding!!.dateText.setOnClickListener(LottClickListener(this@LottGivenDialogFragment, 2))
            _binding!!.titleText.setOnClickListener(LottClickListener(this@LottGivenDialogFragment, 3))
        }

        return baseDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments the fields keep their defaults of 0 and false.
        arguments?.apply {
            lottComp = getInt("ARG_LOTT_COMP", 0)
            lottGet = getInt("ARG_LOTT_GET", 0)
            lottBid = getBoolean("ARG_LOTT_BID", false)
            lottExhibition = getBoolean("ARG_LOTT_EXHIBITION", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

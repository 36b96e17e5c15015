/*
 * Shows a full-screen confirmation that puts a product name into a formatted message and offers
 * three actions plus a close icon. onAttach reads the name from arguments. onCreateDialog builds
 * the dialog through showBaseDialog. onBaseDialogCreated looks up the views and fills in the text,
 * and bindKeyListener attaches click handling. bindKeyListener uses iconClose, which is assigned
 * in onBaseDialogCreated, so it must run after that method. Each action is forwarded to a listener
 * that the caller sets through setOnEarlyFinishConfirmListener.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.utils.ViewUtil

//　早期終了確認ダイアログ
@SuppressLint("UseRequireInsteadOfGet")
class EarlyFinishConfirmDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    /**
     * Set only through setOnEarlyFinishConfirmListener. While it is null, the three action buttons
     * do nothing and the dialog stays open.
     */
    private var onEarlyFinishConfirmListener: EarlyFinishConfirmFragmentListener? = null
    private lateinit var tvDesc: TextView
    private lateinit var iconClose: View
    private var productName: String? = null

    companion object {
        private val TAG = EarlyFinishConfirmDialogFragment::class.java.name

        val tag: String
            get() = TAG
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // A missing arguments bundle or a missing key both give an empty name, which is then
        // formatted into the message as "".
        productName = if (arguments != null) requireArguments().getString("ARG_PRODUCT_NAME", "") else ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_early_finish_confirm_fragment, R.style.CustomDialogTheme, true)
        // The window is stretched to fill the screen in both directions.
        baseDialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        applyWindowInsets()
        return baseDialog!!
    }

    override fun onBaseDialogCreated() {
        iconClose = baseDialog!!.findViewById(R.id.icon_close)!!
        tvDesc = baseDialog!!.findViewById(R.id.tv_desc)!!
        ViewUtil.expandTouchArea(iconClose, 50)

        var message = resources.getString(R.string.desc_early_finish_confirm)
        // The resource string is used as a String.format pattern with productName as its single
        // argument. If the pattern has no placeholder, the name is ignored.
        message = String.format(message, productName)
        tvDesc.setText(message)
        DMOApplication.setScreenName("A-03-18-早期終了確認")
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        iconClose.setOnClickListener(this)
        baseDialog!!.findViewById<View>(R.id.btn_top_my_list)!!.setOnClickListener(this)
        baseDialog!!.findViewById<View>(R.id.btn_other_product)!!.setOnClickListener(this)
        baseDialog!!.findViewById<View>(R.id.btn_stay_finished_list)!!.setOnClickListener(this)
    }

    /**
     * The close icon always dismisses. Each of the other buttons calls its listener method and
     * then dismisses, but only when a listener is set: btn_top_my_list calls onConfirm,
     * btn_other_product calls onSkip, and btn_stay_finished_list calls onCancel.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.icon_close -> dismissBaseDialog()
            R.id.btn_top_my_list -> {
                if (onEarlyFinishConfirmListener != null) {
                    onEarlyFinishConfirmListener!!.onConfirm()
                    dismissBaseDialog()
                }
            }
            R.id.btn_other_product -> {
                if (onEarlyFinishConfirmListener != null) {
                    onEarlyFinishConfirmListener!!.onSkip()
                    dismissBaseDialog()
                }
            }
            R.id.btn_stay_finished_list -> {
                if (onEarlyFinishConfirmListener != null) {
                    onEarlyFinishConfirmListener!!.onCancel()
                    dismissBaseDialog()
                }
            }
        }
    }

    fun setOnEarlyFinishConfirmListener(listener: EarlyFinishConfirmFragmentListener) {
        onEarlyFinishConfirmListener = listener
    }

    interface EarlyFinishConfirmFragmentListener {
        fun onConfirm()
        fun onCancel()
        fun onSkip()
    }
}

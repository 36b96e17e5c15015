/*
 * A full-screen pop-up whose background is chosen by a show-type argument, with a back control.
 * The back listener is handed over through setBackListener before the dialog is shown.
 * onActivityCreated then copies it into a ViewModel, which keeps it across configuration changes
 * when the fragment field would be lost. The back key dismisses the dialog and notifies that
 * listener, while the on-screen back button only dismisses it.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solleria.app.R
import com.solleria.app.fragment.RealTimeBidFragment
import com.solleria.app.model.HitPriceDialogViewModel

class RealTimeBidPopUpDialogFragment : DMOBaseDialogFragment() {
    private var backBtn: RelativeLayout? = null
    private var backListener: OnBackBtnListener? = null
    /**
     * Stays 0 when there are no arguments, so neither background in the when branch is applied.
     */
    private var showType = 0
    private lateinit var viewModel: HitPriceDialogViewModel

    interface OnBackBtnListener {
        fun onBackButtonClicked(activity: FragmentActivity?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            // A missing key gives 1, the first background.
            showType = it.getInt(ARGS_SHOW_TYPE, 1)
        }

        showBaseDialog(R.layout.dialog_fragment_real_time_bid_popup, R.style.BidDialogTheme, false)
        when (showType) {
            1 -> baseDialog.findViewById<View>(R.id.dialogLayer)!!.setBackgroundResource(R.drawable.modal_bg_buy1)
            2 -> baseDialog.findViewById<View>(R.id.dialogLayer)!!.setBackgroundResource(R.drawable.modal_bg_buy2)
        }
        baseDialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        applyWindowInsets()
        return baseDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel outlives recreation, so the listener is stored only on first creation. A
        // recreated fragment's backListener field is null and would otherwise overwrite it.
        viewModel = ViewModelProvider(this).get(HitPriceDialogViewModel::class.java)
        if (savedInstanceState == null) {
            viewModel.popupBackListener = backListener
        }
    }

    override fun onBaseDialogCreated() {
        backBtn = baseDialog.findViewById(R.id.more_back_layout)!!
    }

    override fun shouldInterceptBackKey(): Boolean {
        dismissBaseDialog()
        if (viewModel.popupBackListener != null) {
            viewModel.popupBackListener!!.onBackButtonClicked(activity)
        }
        // The dialog is already dismissed and the listener notified before this value is returned.
        return false
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        backBtn!!.setOnClickListener { dismissBaseDialog() }
    }

    /**
     * The parameter type is RealTimeBidFragment, so only that fragment, which must implement
     * OnBackBtnListener, can register here.
     */
    fun setBackListener(listener: RealTimeBidFragment) {
        backListener = listener
    }

    companion object {
        private const val ARGS_SHOW_TYPE = "ARGS_SHOW_TYPE"

        val TAG: String? = RealTimeBidPopUpDialogFragment::class.simpleName
    }
}

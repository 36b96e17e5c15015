/*
 * Shows a translucent maintenance notice that the user can't cancel, with a title and message from
 * the arguments and one button. The arguments must be read before the view is created: onAttach
 * reads ARGS_TITLE and ARGS_MESSAGE, onCreateView inflates the binding, and onViewCreated fills
 * the texts and wires the button. The button runs the listener given through setClickListener and
 * then dismisses the dialog. Every dismissal resets the shared alert-showing state through
 * DMOBaseFragment.resetAlertDialogShowing.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solleria.app.R
import com.solleria.app.databinding.MaintanceDialogBinding
import com.solleria.app.fragment.DMOBaseFragment

@SuppressLint("UseRequireInsteadOfGet")
class MaintenanceDialogFragment : DMOBaseDialogFragment() {
    companion object {
        /**
         * Calls the listener with a null view, so the listener must not rely on its argument. If
         * no listener is set, the dialog still closes.
         */
        fun invokeClickAndDismiss(fragment: MaintenanceDialogFragment) {
            fragment.clickListener?.onClick(null)
            fragment.dismiss()
        }
    }

    private var _binding: MaintanceDialogBinding? = null

    private var message: String? = null
    private var title: String? = null
    /**
     * Kept only in this field, not in the arguments.
     */
    private var clickListener: View.OnClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog!!
        val window = dialog.window

        val windowAttributes = window!!.attributes
        windowAttributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Becomes an empty string when there are no arguments or the key is missing.
        title = if (arguments == null) ""
        else arguments?.getString("ARGS_TITLE", "")
        message = if (arguments == null) ""
        else arguments?.getString("ARGS_MESSAGE", "")
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StyleTranslucentDialogFragment)
        // Back presses and taps outside don't close it; the dialog's own way out is the button.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MaintanceDialogBinding.inflate(inflater, container)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        _binding!!.secondText.text = title
        _binding!!.firstText.text = message

        _binding!!.button.setOnClickListener { invokeClickAndDismiss(this@MaintenanceDialogFragment) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, by the button or otherwise.
        DMOBaseFragment.resetAlertDialogShowing()
    }
}

/*
 * Shows a non-cancelable AlertDialog whose title, message and three button labels come from the
 * arguments. Button presses are forwarded to an OnAlertDialogActionListener. That listener is the
 * parent fragment when it implements the interface, otherwise the hosting activity. With neither,
 * presses only close the dialog. The title and message are built as custom black TextViews and are
 * left out when null or empty. The handle methods fire the same callbacks from code.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class SimpleAlertDialogFragment : DMOBaseDialogFragment() {

    private var stringData: String? = null
    private var onAlertDialogActionListener: OnAlertDialogActionListener? = null

    companion object {
        private const val ARGS_SAVE_STRING = "ARGS_SAVE_STRING"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key and outside touches do not close this dialog, so only a button press ends
        // it.
        setCancelable(false)
        var builder: AlertDialog.Builder? = null
        // Arguments are required; a fragment created without them throws here.
        val bundle = arguments!!
        val title = bundle.getString("ARGS_TITLE")
        val yourMessage = bundle.getString("ARGS_MESSAGE")
        val positiveButtonTitle = bundle.getString("ARGS_POSITIVE")
        val negativeButtonTitle = bundle.getString("ARGS_NEGATIVE")
        val neutralButtonTitle = bundle.getString("ARGS_NEUTRAL")
        if (savedInstanceState != null) {
            stringData = savedInstanceState.getString(ARGS_SAVE_STRING)
        }
        val fragment = parentFragment
        // The parent fragment is checked first, so it wins over an activity that also implements
        // the listener.
        if (fragment is OnAlertDialogActionListener) {
            onAlertDialogActionListener = fragment
        }
        if (onAlertDialogActionListener == null && activity is OnAlertDialogActionListener) {
            onAlertDialogActionListener = activity as OnAlertDialogActionListener?
        }
        if (onAlertDialogActionListener == null && activity is OnAlertDialogActionListener) {
            onAlertDialogActionListener = activity as OnAlertDialogActionListener?
        }

        builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        // AlertDialog leaves out any button whose label is null or empty. For example, passing
        // only ARGS_POSITIVE gives a single button.
        builder!!.setPositiveButton(positiveButtonTitle) { _, _ ->
            onAlertDialogActionListener?.onPositiveClick()
        }
            .setNegativeButton(negativeButtonTitle) { _, _ ->
                onAlertDialogActionListener?.onNegativeClick(this)
            }
            .setNeutralButton(neutralButtonTitle) { _, _ ->
                onAlertDialogActionListener?.onNeutralClick(this)
            }

        if (title != null && title.isNotEmpty()) {
            val titleView = TextView(context)
            titleView.text = title
            titleView.gravity = Gravity.CENTER
            // This overload takes scaled pixels, so the title is 20sp.
            titleView.setTextSize(20f)
            titleView.setPadding(10, 10, 10, 10)
            titleView.setTextColor(Color.BLACK)
            builder.setCustomTitle(titleView)
        }
        if (yourMessage != null && yourMessage.isNotEmpty()) {
            val textView = TextView(context)
            textView.text = yourMessage
            // getDimension already converts the dimen to pixels, so the size is applied as raw
            // pixels to avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(R.dimen.font_size_alert_dialog_msg))
            val padding = textView.context.resources.getDimensionPixelSize(R.dimen.text_padding_20)
            textView.setPadding(padding, padding, padding, padding)
            textView.setTextColor(Color.BLACK)
            builder.setView(textView)
        }
        val alertDialog = builder!!.create()

        return alertDialog
    }

    interface OnAlertDialogActionListener {
        fun onPositiveClick()

        fun onNegativeClick(fragment: SimpleAlertDialogFragment)

        fun onNeutralClick(fragment: SimpleAlertDialogFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARGS_SAVE_STRING, stringData)
    }

    /**
     * These helpers only notify the listener and do not dismiss the dialog.
     */
    fun handleNeutralClick() {
        onAlertDialogActionListener?.onNeutralClick(this)
    }

    fun handleNegativeClick() {
        onAlertDialogActionListener?.onNegativeClick(this)
    }

    fun handlePositiveClick() {
        onAlertDialogActionListener?.onPositiveClick()
    }
}

/*
 * Builds a plain dialog from a layout and fills its title, content, link and two buttons from
 * arguments. A button whose label is missing is hidden. Clicks go to the parent fragment when it
 * implements ActionListener. The dialog is kept in baseDialog so that onClick can hand it to the
 * listener, which decides whether to close it. Creation requires arguments and throws without
 * them.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class ExhibitionAlertDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {

    /**
     * Resolved only from the parent fragment in onCreateDialog. When it is null, every click is
     * ignored.
     */
    private var actionListener: ActionListener? = null

    companion object {
        private val TAG = ExhibitionAlertDialogFragment::class.java.name

        val tag: String
            get() = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity, the base class builds the dialog instead.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        val dialog = Dialog(activity)
        // Window features must be requested before content is set, which is why this call comes
        // before setContentView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exhibition)
        val arguments = arguments

        val tvTitle = dialog.findViewById<TextView>(R.id.exhibition_dialog_title)
        tvTitle!!.text = arguments!!.getString("ARGS_TITLE")

        val tvContent = dialog.findViewById<TextView>(R.id.exhibition_dialog_content)
        tvContent!!.text = arguments.getString("ARGS_CONTENT")

        val tvLink = dialog.findViewById<TextView>(R.id.exhibition_dialog_link)
        tvLink!!.text = arguments.getString("ARGS_LINK")

        val btnLeft = dialog.findViewById<TextView>(R.id.exhibition_dialog_button_left)
        val strLeft = arguments.getString("ARGS_BUTTON_LEFT")
        // A missing label hides the button. Its click listener is still attached below, but a GONE
        // view receives no clicks.
        if (strLeft != null) {
            btnLeft!!.text = strLeft
        } else {
            btnLeft!!.visibility = View.GONE
        }

        val btnRight = dialog.findViewById<TextView>(R.id.exhibition_dialog_button_right)
        val strRight = arguments.getString("ARGS_BUTTON_RIGHT")
        if (strRight != null) {
            btnRight!!.text = strRight
        } else {
            btnRight!!.visibility = View.GONE
        }

        tvLink.setOnClickListener(this)
        btnLeft.setOnClickListener(this)
        btnRight.setOnClickListener(this)

        val fragment = parentFragment
        if (fragment is ActionListener) {
            actionListener = fragment
        }

        // Stored so that onClick can pass the same dialog instance to the listener.
        baseDialog = dialog

        return baseDialog as Dialog
    }

    /**
     * The link passes ARGS_LINK_URL and throws if that key is missing. The left button passes only
     * the dialog. The right button also passes ARGS_REQUEST_CODE, which is 0 when absent.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.exhibition_dialog_link -> if (arguments != null && actionListener != null) {
                val requestCode = arguments!!.getInt("ARGS_REQUEST_CODE")
                actionListener!!.onLinkClick(arguments!!.getString("ARGS_LINK_URL")!!)
            }

            R.id.exhibition_dialog_button_left -> if (arguments != null && actionListener != null) {
                val requestCode = arguments!!.getInt("ARGS_REQUEST_CODE")
                actionListener!!.onLeftClick(baseDialog!!)
            }

            R.id.exhibition_dialog_button_right -> if (arguments != null && actionListener != null) {
                val requestCode = arguments!!.getInt("ARGS_REQUEST_CODE")
                actionListener!!.onRightClick(requestCode, baseDialog!!)
            }
        }
    }

    interface ActionListener {
        fun onLeftClick(dialog: Dialog)
        fun onRightClick(requestCode: Int, dialog: Dialog)
        fun onLinkClick(linkUrl: String?)
    }
}

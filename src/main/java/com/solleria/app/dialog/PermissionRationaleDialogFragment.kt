/*
 * Explains why a permission is needed and offers to open this app's page in the system settings.
 * onCreateDialog builds the base dialog from dialog_permission_rationale and sizes it to its
 * content. onBaseDialogCreated fills in the title and message, and bindKeyListener wires Cancel
 * and OK to onClick. OK dismisses the dialog and starts the app-details settings screen through
 * the target fragment with request code 103, so the result goes back to that fragment.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class PermissionRationaleDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        private val tag: String = PermissionRationaleDialogFragment::class.java.name

        @JvmStatic
        fun getTag2(): String {
            return tag
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        showBaseDialog(R.layout.dialog_permission_rationale, R.style.PermissionRationaleDialogStyle, true)
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return baseDialog
    }

    override fun onBaseDialogCreated() {
        if (arguments != null) {
            // Both strings must be non-empty; if either is missing, the layout's own texts stay.
            if (!TextUtils.isEmpty(arguments?.getString("ARG_DIALOG_MESSAGE")) &&
                    !TextUtils.isEmpty(arguments?.getString("ARG_DIALOG_TITLE"))) {
                val txtTitle = baseDialog.findViewById<TextView>(R.id.textTitle)!!
                txtTitle.text = arguments?.getString("ARG_DIALOG_TITLE")

                val txtMessage = baseDialog.findViewById<TextView>(R.id.textMessage)!!
                txtMessage.text = arguments?.getString("ARG_DIALOG_MESSAGE")
            }
        }
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        baseDialog.findViewById<View>(R.id.buttonCancel)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.buttonOk)!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonCancel -> dismissBaseDialog()
            R.id.buttonOk -> {
                dismissBaseDialog()

                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val c = activity!!
                // A "package" URI with this app's package name selects this app's page in the
                // settings screen.
                val uri = Uri.fromParts("package", c.packageName, null)
                intent.data = uri
                // With no target fragment nothing is started, though the dialog has already been
                // dismissed.
                val target = targetFragment
                target?.startActivityForResult(intent, 103, null)
            }
        }
    }
}

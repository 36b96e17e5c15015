/*
 * Asks the user for a username and password in a non-cancelable dialog and passes both to a
 * CallbackListener when OK is pressed, or when submitCredentials is called.
 */
package com.solleria.app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.solleria.app.R

class BasicAuthenticationDialogFragment : DMOBaseDialogFragment() {
    
    /**
     * Resolved in onCreateDialog from the target fragment, parent fragment or activity, first
     * match wins; it must be set before OK or submitCredentials, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: CallbackListener
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity the base dialog is returned and no listener is resolved.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        (targetFragment as? CallbackListener ?: parentFragment as? CallbackListener ?: activity as? CallbackListener)?.let { listener = it }
        val builder = AlertDialog.Builder(activity)
        // Get the layout inflater
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.fragment_dialog_authentication, null)
        val etUser = dialogView.findViewById<View>(R.id.et_user) as EditText
        val etPassword = dialogView.findViewById<View>(R.id.et_password) as EditText
        // Non-cancelable, so back does not close it; OK is the only button.
        isCancelable = false
        builder.setTitle(getString(R.string.authentication_titl))
                // Set the layout for the dialog
                .setView(dialogView) // Add action buttons
                .setPositiveButton(getString(R.string.common_string_ok)) { _, _ ->
                    listener.onCredentialsEntered(etUser.text.toString(),
                            etPassword.text.toString())
                }
        return builder.create()
    }

    interface CallbackListener {
        fun onCredentialsEntered(username: String, password: String)
    }

    companion object {
        private val TAG = BasicAuthenticationDialogFragment::class.simpleName
    }

    /**
     * Sends the same callback as the OK button from given fields, and needs the listener resolved
     * by onCreateDialog first.
     */
    fun submitCredentials(etUser: EditText, etPassword: EditText) {
        listener.onCredentialsEntered(etUser.text.toString(), etPassword.text.toString())
    }
}

/*
 * Handles alert dialog buttons for MainActivity; only the negative button acts, dismissing the
 * dialog and then resuming the post-login flow from flags carried in the held intent.
 */
package com.solleria.app.activities

import android.content.Intent
import com.solleria.app.dialog.AlertDialogFragment

class MainActivityOnActivityResultAlertDialogFragmentClosure(
    private val intent: Intent?,
    private val activity: MainActivity
) : AlertDialogFragment.OnAlertDialogActionListener {


    override fun onPositive(dialog: AlertDialogFragment) {
        // no reaction
    }

    override fun onNegative(dialog: AlertDialogFragment) {
        dialog.dismiss()
        // With a null intent or no extras the dialog still closes, but proceedAfterLogin is never
        // called.
        if (intent != null) {
            if (intent.extras != null) {
                // Keys missing from the extras read as false.
                val justStay = intent.extras!!.getBoolean("ARG_JUST_STAY", false)
                val registerComplete = intent.extras!!.getBoolean("ARGS_REGIST_COMPLETE_LOGIN_AU", false)
                activity.proceedAfterLogin(justStay, registerComplete, false)
            }
        }
    }

    override fun onNeutral(dialog: AlertDialogFragment) {
        // no reaction
    }

    override fun onDialogDismissed(fragment: AlertDialogFragment) {
        // no reaction
    }

}

/*
 * Dialog listener for MainActivity that acts only on the negative button, restoring the recorded
 * tab, closing the dialog and continuing the post-login flow.
 */
package com.solleria.app.activities

import com.solleria.app.dialog.AlertDialogFragment

class MainActivityShowKakinCompleteDialogAlertDialogFragmentClosure(
    private val activity: MainActivity
) : AlertDialogFragment.OnAlertDialogActionListener {

    override fun onPositive(dialog: AlertDialogFragment) {
        // no reaction
    }

    override fun onNegative(dialog: AlertDialogFragment) {
        // -1 means no tab is recorded, so tab selection is left untouched.
        if (activity.currentIndex != -1) {
            activity.selectTab(activity.currentIndex)
            activity.clearSelection()
        }
        dialog.dismiss()
        // Passes the shared kakinFlag with both other flags true.
        activity.proceedAfterLogin(MainActivity.kakinFlag, true, true)
    }

    override fun onNeutral(dialog: AlertDialogFragment) {
        // no reaction
    }

    override fun onDialogDismissed(fragment: AlertDialogFragment) {
        // no reaction
    }

}

/*
 * Alert dialog listener that removes the fragment from the stack when the dialog is dismissed or
 * its negative action is chosen; positive and neutral do nothing.
 */
package com.solleria.app.fragment

import com.solleria.app.dialog.AlertDialogFragment

class DMOBaseFragmentShowHandleErrorDialogClosure(private val fragment: DMOBaseFragment) : AlertDialogFragment.OnAlertDialogActionListener {
    override fun onPositive(dialog: AlertDialogFragment) {}
    override fun onNegative(dialog: AlertDialogFragment) {
        fragment.removeFragmentFromStack()
    }

    override fun onNeutral(dialog: AlertDialogFragment) {}
    override fun onDialogDismissed(dialog: AlertDialogFragment) {
        fragment.removeFragmentFromStack()
    }
}

/*
 * Button listener for the purchase-success dialog; only the positive button acts, and the other
 * callbacks do nothing.
 */
package com.solleria.app.activities

import androidx.fragment.app.DialogFragment

import dialogs.MessageDialogFragment

class PurchaseDialogListener : MessageDialogFragment.ButtonListener {
    override fun onDialogNegativeClick(dialog: DialogFragment) {
    }

    override fun onDialogPositiveClick(dialog: DialogFragment) {
        // Closes the dialog
        dialog.dismiss()
    }

    override fun onDialogNeutralClick(dialog: DialogFragment) {
    }

    override fun onDialogCancel(dialog: DialogFragment) {
    }
}

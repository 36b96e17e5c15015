/*
 * Alert dialog listener that keeps a fragment and a response but does nothing in any of its four
 * callbacks, so no button press or dismiss on the alert triggers an action.
 */
package com.solleria.app.dialog

import com.solleria.app.entities.BaseResponse

class DMOBaseDialogFragmentHandleError2002Closure(private val fragment: DMOBaseDialogFragment, private val response: BaseResponse) : AlertDialogFragment.OnAlertDialogActionListener {

    override fun onPositive(dialog: AlertDialogFragment) {}
    override fun onNegative(dialog: AlertDialogFragment) {}
    override fun onNeutral(dialog: AlertDialogFragment) {}
    override fun onDialogDismissed(dialog: AlertDialogFragment) {}

}

/*
 * Keeps a progress value and references to the real-time bid pop-up and result dialogs across
 * configuration changes. Both dialog references stay null until a caller assigns them.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.dialog.RealTimeBidPopUpDialogFragment
import com.solleria.app.dialog.RealTimeBidResultFragmentDialogFragment

class RealtimeBidFragmentViewModel: ViewModel() {

    var progressST = 0

    var dialog: RealTimeBidPopUpDialogFragment? = null

    var resultDialog: RealTimeBidResultFragmentDialogFragment? = null
}

/*
 * Keeps back-button listeners for the real-time bid popup and result dialogs in a ViewModel, so
 * they outlive dialog recreation. Both start null.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.dialog.RealTimeBidPopUpDialogFragment
import com.solleria.app.dialog.RealTimeBidResultFragmentDialogFragment

class HitPriceDialogViewModel : ViewModel() {
    var popupBackListener: RealTimeBidPopUpDialogFragment.OnBackBtnListener? = null
    var resultBackListener: RealTimeBidResultFragmentDialogFragment.OnBackBtnResultListener? = null


}

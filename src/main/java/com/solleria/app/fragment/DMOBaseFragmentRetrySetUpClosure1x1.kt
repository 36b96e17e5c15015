/*
 * Billing set-up listener: after set-up succeeds it calls requestCanKakin again with the stored
 * retryFlag and activity plus true; on failure it shows the billing error dialog.
 */
package com.solleria.app.fragment

import android.app.Activity
import com.solleria.app.utils.InAppBillingUtil

class DMOBaseFragmentRetrySetUpClosure1x1(private val fragment: DMOBaseFragment, private val retryFlag: Boolean, private val activity: Activity) : InAppBillingUtil.SetUpListener {
    override fun onSetUpSuccess() {
        fragment.requestCanKakin(retryFlag, activity, true)
    }

    override fun onSetUpFailure() {
        InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
    }
}

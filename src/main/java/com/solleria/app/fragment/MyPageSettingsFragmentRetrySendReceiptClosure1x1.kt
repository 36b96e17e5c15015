/*
 * Serves as the set-up listener for the receipt retry. After billing set-up succeeds, it calls
 * sendReceipt with isRetry true. On set-up failure, or on an IllegalStateException from that call,
 * it posts the billing error dialog.
 */
package com.solleria.app.fragment

import com.solleria.app.utils.InAppBillingUtil

class MyPageSettingsFragmentRetrySendReceiptClosure1x1(
    private val fragment: MyPageSettingsFragment
) : InAppBillingUtil.SetUpListener {
    override fun onSetUpSuccess() {
        try {
            fragment.sendReceipt(
                true, fragment.activity
            )
        } catch (e: IllegalStateException) {
            InAppBillingUtil.postShowErrorDialog(
                fragment.context!!,
                fragment.childFragmentManager
            )
        }
    }

    override fun onSetUpFailure() {
        InAppBillingUtil.postShowErrorDialog(
            fragment.context!!,
            fragment.childFragmentManager
        )
    }

}

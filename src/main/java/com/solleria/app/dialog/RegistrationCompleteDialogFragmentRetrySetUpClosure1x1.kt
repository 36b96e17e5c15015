/*
 * Handles billing setup for a retry: success queries product details again with a retry-flagged
 * RegistrationCompleteSkuListener, and failure posts the billing error dialog into the fragment's
 * child manager.
 */
package com.solleria.app.dialog

import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class RegistrationCompleteDialogFragmentRetrySetUpClosure1x1 (
    private val fragment: RegistrationCompleteDialogFragment,
    private val response: PaidDetailResponse
) : InAppBillingUtil.SetUpListener {
    override fun onSetUpSuccess() {
        InAppBillingUtil.getInstance().queryBillingSkuDetail(RegistrationCompleteSkuListener(fragment, response, true), fragment.activity!!)
    }

    override fun onSetUpFailure() {
        InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
    }
}

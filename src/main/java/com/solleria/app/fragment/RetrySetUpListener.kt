/*
 * Continues billing after InAppBillingUtil setup: success queries product details with a
 * RegistrationSkuListener marked setUpDone, so a later error shows the error dialog instead of
 * retrying, and failure shows that dialog at once.
 */
package com.solleria.app.fragment

import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class RetrySetUpListener(
    private val fragment: WebViewFragment,
    private val response: PaidDetailResponse?
) : InAppBillingUtil.SetUpListener {
    override fun onSetUpSuccess() {
        val billingUtil = InAppBillingUtil.getInstance()
        val skuListener = RegistrationSkuListener(fragment, response, true)
        billingUtil.queryBillingSkuDetail(skuListener, fragment.activity!!)
    }

    override fun onSetUpFailure() {
        val context = fragment.context!!
        val fragmentManager = fragment.childFragmentManager
        InAppBillingUtil.postShowErrorDialog(context, fragmentManager)
    }
}

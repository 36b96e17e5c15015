/*
 * Reacts to billing setup for PaidDetailActivity: success requests details for the sku, while
 * failure or an IllegalStateException from that request posts the error dialog.
 */
package com.solleria.app.activities

import androidx.fragment.app.FragmentActivity
import com.solleria.app.utils.InAppBillingUtil

class PaidDetailSetUpListener(
    private val activity: PaidDetailActivity,
    private val sku: String, private val fragmentActivity: FragmentActivity
) :
    InAppBillingUtil.SetUpListener {

    override fun onSetUpSuccess() {
        try {
            // true marks the retry, so a second SKU error ends instead of setting up again.
            InAppBillingUtil.getInstance()
                .queryBillingSkuDetail(PaidDetailSkuListener(activity, sku, true), activity)
        } catch (e: IllegalStateException) {
            InAppBillingUtil.postShowErrorDialog(
                fragmentActivity,
                activity.supportFragmentManager
            )
        }

    }

    override fun onSetUpFailure() {
        InAppBillingUtil.postShowErrorDialog(fragmentActivity, activity.supportFragmentManager)
    }

}

/*
 * Receives the purchase query result started by sendReceipt. On a first attempt, a failed query
 * whose response is not 1 re-initialises billing and retries through
 * MyPageSettingsFragmentRetrySendReceiptClosure1x1. Any other failure dismisses progress, logs the
 * code unless it is 1, and posts the error dialog. A successful query sends a purchase in state 0
 * or 1 to the server.
 */
package com.solleria.app.fragment

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.solleria.app.apis.NoticeLogApi
import com.solleria.app.apis.SendPurchaseApi
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.inapbilling.IabResult
import com.solleria.app.utils.InAppBillingUtil

class SendReceiptPurchaseListener(
    private val isRetry: Boolean,
    private val fragment: MyPageSettingsFragment
) : BillingClientLifecycle.OnQueryPurchaseFinishedListener {

    override fun onQueryPurchaseFinished(
        result: IabResult,
        purchase: Purchase?
    ) {
        // isRetry caps retries at one. The retried call passes true, so a second failure falls
        // through to the error path.
        if (!result.isSuccess()) {
            if (result.response != 1 && !isRetry) {
                // Retry once, waiting longer while no activity is attached
                val delay = if (fragment.activity == null) 500 else 0
                Handler().postDelayed(
                    {
                        InAppBillingUtil.getInstance()
                            .initInAppBilling(fragment.requireActivity(), true, MyPageSettingsFragmentRetrySendReceiptClosure1x1(fragment))
                    }, delay.toLong()
                )
                return
            }
            fragment.dismissProgressDialog()
            if (result.response != 1) {
                //log billing error code
                NoticeLogApi.sendBillingErrorLog(
                    { }, { }, result.response, ""
                )
            }
            InAppBillingUtil.postShowErrorDialog(
                fragment.context!!,
                fragment.childFragmentManager
            )
            return
        }
        // No purchase, or any state other than 0 or 1 (for example 2), only dismisses progress,
        // posted to the main looper.
        if (purchase == null || purchase.purchaseState != 0 && purchase.purchaseState != 1) {
            Handler(Looper.getMainLooper()).post { fragment.dismissProgressDialog() }
            return
        }
        // Progress stays shown until the send finishes, because both the success and the failure
        // callbacks dismiss it.
        fragment.showProgressDialog()
        SendPurchaseApi.sendPurchase(
            purchase.originalJson,
            purchase.signature,
            { fragment.dismissProgressDialog() },
            { fragment.dismissProgressDialog() }
        )
    }

}

/*
 * Answers a purchase query by sending a billing error log with code 6, carrying the purchase's
 * original JSON or an empty payload when no purchase came back.
 */
package com.solleria.app.activities

import com.android.billingclient.api.Purchase
import com.solleria.app.apis.NoticeLogApi
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.inapbilling.IabResult

class PaidDetailActivitySendNoticeLogClosure :
    BillingClientLifecycle.OnQueryPurchaseFinishedListener {

    override fun onQueryPurchaseFinished(iabResult: IabResult, purchase: Purchase?) {
        if (purchase == null) {
            // Both callbacks are empty, and iabResult is never examined.
            NoticeLogApi.sendBillingErrorLog({ }, { }, 6, "")
        } else {
            NoticeLogApi.sendBillingErrorLog(
                { }, { }, 6,
                purchase.originalJson
            )
        }
    }

}

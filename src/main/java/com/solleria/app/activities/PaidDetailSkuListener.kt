/*
 * Handles a product detail lookup for PaidDetailActivity. Loaded details start the billing flow,
 * whose result goes to PaidDetailPurchaseFinishedListener; an unavailable product just hides
 * loading and re-enables buttons. An error triggers one setup retry through
 * PaidDetailSetUpListener, which builds a new listener with retried true, so a second error hides
 * loading, logs the code and posts the error dialog.
 */
package com.solleria.app.activities

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.solleria.app.common.DMOApplication
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.utils.InAppBillingUtil

class PaidDetailSkuListener(
    private val activity: PaidDetailActivity,
    private val sku: String,
    private val retried: Boolean
) : InAppBillingUtil.SkuListener {

    override fun onSkuDetailsLoaded(productDetails: ProductDetails) {
        // Ends as the first non-empty offer token among the subscription offers; for tokens "",
        // "abc", "def" the loop stops at "abc". With no offers the initial value is kept.
        var offerToken: String = ""
        productDetails.subscriptionOfferDetails?.let {
            for (i in productDetails.subscriptionOfferDetails!!.indices) {
                offerToken = productDetails.subscriptionOfferDetails!![i].offerToken
                if (offerToken.isNotEmpty()) {
                    break
                }
            }
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .setObfuscatedAccountId(sku)
            .build()
        BillingClientLifecycle.getInstance(DMOApplication.instance).launchBillingFlow2(
            activity, billingFlowParams,
            PaidDetailPurchaseFinishedListener(activity)
        )
    }

    override fun onSkuUnavailable() {
        activity.hideLoading()
        activity.setButtonsEnabled(true)
    }

    override fun onSkuError(responseCode: Int) {
        // Only the first error retries; the retry's listener always has retried set, which
        // prevents a loop.
        if (!retried) {
            InAppBillingUtil.getInstance().initInAppBilling(
                activity, true,
                PaidDetailSetUpListener(activity, sku, activity)
            )
        } else {
            activity.hideLoading()
            PaidDetailActivity.sendNoticeLog(activity, responseCode, false)
            activity.setButtonsEnabled(true)
            InAppBillingUtil.postShowErrorDialog(
                activity.applicationContext,
                activity.supportFragmentManager
            )
        }
    }

}

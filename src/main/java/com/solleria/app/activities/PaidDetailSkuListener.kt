package com.solleria.app.activities

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.solleria.app.utils.InAppBillingUtil

class PaidDetailSkuListener(
    private val activity: PaidDetailActivity,
    private val sku: String,
    private val retried: Boolean
) : InAppBillingUtil.SkuListener {

    override fun onSkuDetailsLoaded(productDetails: ProductDetails) {
        var offerToken: String = ""
        productDetails.subscriptionOfferDetails?.let {
            for (i in productDetails.subscriptionOfferDetails!!.indices) {
                offerToken = productDetails.subscriptionOfferDetails!![i].b()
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
            .b(sku)
            .build()
        InAppBillingUtil.getInstance().billingLifecycle?.launchBillingFlow2(
            activity, billingFlowParams,
            PaidDetailPurchaseFinishedListener(activity)
        )
    }

    override fun onSkuUnavailable() {
        activity.hideLoading()
        activity.setButtonsEnabled(true)
    }

    override fun onSkuError(responseCode: Int) {
        if (!retried) {
            InAppBillingUtil.getInstance().initInAppBilling(
                activity, true,
                PaidDetailSetUpListener(activity, sku, activity)
            )
        } else {
            activity.hideLoading()
            activity.sendNoticeLog(responseCode, false)
            activity.setButtonsEnabled(true)
            InAppBillingUtil.postShowErrorDialog(
                activity.applicationContext,
                activity.supportFragmentManager
            )
        }
    }

}

/*
 * Billing callback that, once product details load, opens PaidDetailActivity with the paid-detail
 * response fields, the introductory price and the first subscription offer id. The screen is
 * started for a result on the captured activity. When loading fails it either shows the billing
 * error dialog in the fragment's child manager or posts a DMOBaseRetryTask, depending on
 * isFreeTrialAvailable.
 */
package com.solleria.app.dialog

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.android.billingclient.api.ProductDetails
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.fragment.DMOBaseRetryTask
import com.solleria.app.utils.InAppBillingUtil

class DMOBaseDialogFragmentCheckPaidDetailClosure1x1(private val activity: Activity, private val response: PaidDetailResponse, private val fromBanner: Boolean, private val isFreeTrialAvailable: Boolean?, private val fragment: DMOBaseDialogFragment) : InAppBillingUtil.SkuListener {
    override fun onSkuDetailsLoaded(skuDetail: ProductDetails) {
        val introductoryPrice = InAppBillingUtil.getIntroductoryPrice(skuDetail)
        val offerDetailsList = skuDetail.subscriptionOfferDetails
        var offerDetails: ProductDetails.SubscriptionOfferDetails? = null
        if (offerDetailsList != null) {
            // Only the first offer is used, and its id is passed as ARG_OFFER_ID. When there is no
            // offer list, the extra is null.
            offerDetails = offerDetailsList[0]
        }
        val intent = Intent(activity, PaidDetailActivity::class.java)
        intent.putExtra("ARG_KAKIN_ST", response.KAKIN_ST)
        intent.putExtra("ARG_ANDROID_PAY_FREE", response.isAndroidPayFree)
        intent.putExtra("ARG_FROM_BANNER", fromBanner)
        intent.putExtra("ARG_APP_PRICE", response.APPAPI_ANDROID_AMOUNT)
        intent.putExtra("ARG_PAY_FREE_BASE_DATE", response.payFreeBaseDate)
        intent.putExtra("ARG_FREE_TRIAL_PERIOD", introductoryPrice)
        intent.putExtra("ARG_OFFER_ID", offerDetails?.offerId)
        activity.startActivityForResult(intent, 900)
    }

    override fun onSkuError(errorCode: Int) {
        // isFreeTrialAvailable!! throws if it was passed as null.
        if (isFreeTrialAvailable!!) {
            InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
        } else {
            // The retry is delayed by 500 ms while the fragment has no activity, and runs on the
            // next loop pass otherwise. Handler() binds to the calling thread's Looper.
            val sleepTime = if (fragment.activity == null) 500L else 0L
            Handler().postDelayed(DMOBaseRetryTask(fragment, fromBanner, activity, 1), sleepTime)
        }
    }

    override fun onSkuUnavailable() {

    }
}

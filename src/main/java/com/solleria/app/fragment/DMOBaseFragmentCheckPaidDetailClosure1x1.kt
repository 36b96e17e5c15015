/*
 * Billing product-details listener that decides what follows a paid-detail check. On success it
 * opens PaidDetailActivity for a result, passing fields of the PaidDetailResponse, the
 * introductory price and the first subscription offer's id. On error it either schedules a
 * DMOBaseRetryTask or shows the billing error dialog, depending on paidFlag. An unavailable
 * product is ignored.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.android.billingclient.api.ProductDetails
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class DMOBaseFragmentCheckPaidDetailClosure1x1(private val activity: Activity, private val response: PaidDetailResponse,
                                     private val fromBanner: Boolean, private val paidFlag: Boolean?, private val fragment: DMOBaseFragment) : InAppBillingUtil.SkuListener {
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onSkuDetailsLoaded(skuDetails: ProductDetails) {
        val freeTrialPeriod = InAppBillingUtil
                .getIntroductoryPrice(skuDetails)
        // This list is null for a one-time product, so the offer stays null and ARG_OFFER_ID is
        // put as null.
        val offerDetailsList = skuDetails.subscriptionOfferDetails
        var subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
        // Only the first offer is used, whatever others exist.
        if (offerDetailsList != null) subscriptionOfferDetails = offerDetailsList[0]
        //PAID DETAIL
        val bundle = Intent(activity, PaidDetailActivity::class.java)
        bundle.putExtra("ARG_KAKIN_ST", response.KAKIN_ST)
        bundle.putExtra("ARG_ANDROID_PAY_FREE", response.isAndroidPayFree)
        bundle.putExtra("ARG_FROM_BANNER", fromBanner)
        bundle.putExtra("ARG_APP_PRICE", response.APPAPI_ANDROID_AMOUNT)
        bundle.putExtra("ARG_PAY_FREE_BASE_DATE", response.payFreeBaseDate)
        bundle.putExtra("ARG_FREE_TRIAL_PERIOD", freeTrialPeriod)
        bundle.putExtra("ARG_OFFER_ID", if (subscriptionOfferDetails != null) subscriptionOfferDetails.offerId else null)
        // The result returns to the activity's onActivityResult tagged with request code 900.
        activity.startActivityForResult(bundle, 900)
    }

    override fun onSkuError(error: Int) {
        // A false paidFlag leads to the retry path; true leads to the error dialog.
        if (!paidFlag!!) {
            var delay: Long = 0
            // When the fragment has lost its activity the retry waits 500 ms; otherwise it is
            // posted with 0 delay.
            if (fragment.activity == null) delay = 500
            Handler()
                    .postDelayed(DMOBaseRetryTask(fragment, fromBanner, activity, 0), delay)
        }else InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
    }

    override fun onSkuUnavailable() {}
}

/*
 * Handles the product-detail query started for the registration dialog. Loaded details become an
 * intent to PaidDetailActivity that carries the server response fields, the introductory price and
 * the first offer's id, plus the fragment's stay and login flags. A first error schedules a
 * DispatchRunnable, and an error on a retry, which
 * RegistrationCompleteDialogFragmentRetrySetUpClosure1x1 signals with isRetry true, shows the
 * billing error dialog.
 */
package com.solleria.app.dialog

import android.content.Intent
import android.os.Handler
import app.dispatch.DispatchRunnable
import com.android.billingclient.api.ProductDetails
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class RegistrationCompleteSkuListener (
    private val fragment: RegistrationCompleteDialogFragment,
    private val response: PaidDetailResponse,
    private val isRetry: Boolean
) : InAppBillingUtil.SkuListener {

    override fun onSkuDetailsLoaded(skuDetails: ProductDetails) {
        val price = InAppBillingUtil.getIntroductoryPrice(skuDetails)
        val offerDetails = skuDetails.getSubscriptionOfferDetails()
        // Only the first subscription offer is used, and the offer id extra is null when there are
        // no subscription offers.
        val subscriptionOfferDetail = if (offerDetails != null) offerDetails[0] else null
        val intent = Intent(fragment.activity, PaidDetailActivity::class.java).apply {
            putExtra("ARG_KAKIN_ST", response.KAKIN_ST)
            putExtra("ARG_USER_ID_HASH", response.userIdHash)
            putExtra("ARG_ANDROID_PAY_FREE", response.isAndroidPayFree)
            putExtra("ARG_APP_PRICE", response.APPAPI_ANDROID_AMOUNT)
            putExtra("ARG_PAY_FREE_BASE_DATE", response.payFreeBaseDate)
            putExtra("ARG_FREE_TRIAL_PERIOD", price)
            putExtra("ARG_OFFER_ID", subscriptionOfferDetail?.offerId)
            putExtra("ARGS_REGIST_COMPLETE_STAY", fragment.isStay)
            putExtra("ARGS_REGIST_COMPLETE_LOGIN_AU", fragment.isLoginAu)
        }
        // Started from the host activity, so the result arrives there with request code 900.
        fragment.activity!!.startActivityForResult(intent, 900)
    }

    override fun onSkuUnavailable() {
    }

    override fun onSkuError(failureType: Int) {
        if (!isRetry) {
            // The delay is 500 ms while the fragment has no activity and none otherwise.
            Handler().postDelayed(
                DispatchRunnable(21, fragment, response),
                if (fragment.activity == null) 500L else 0L
            )
        } else {
            InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
        }
    }
}

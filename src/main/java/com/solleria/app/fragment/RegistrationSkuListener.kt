/*
 * Turns loaded billing product details into a launch of PaidDetailActivity with request code 900,
 * filled from the PaidDetailResponse and the fragment's isStay and isLoginAu flags. If loading
 * fails before setup is done, it posts a FragmentTask with code 3; once setup is done, as with the
 * listener RetrySetUpListener creates, a failure shows the billing error dialog instead. The
 * progress dialog is dismissed after a launch and when the fragment is no longer added.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.android.billingclient.api.ProductDetails
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class RegistrationSkuListener(
    private val fragment: WebViewFragment,
    private val response: PaidDetailResponse?,
    private val setUpDone: Boolean
) : InAppBillingUtil.SkuListener {
    override fun onSkuDetailsLoaded(skuDetails: ProductDetails) {
        val activity: Activity? = fragment.activity
        if (!fragment.isAdded || activity == null) {
            fragment.dismissProgressDialog()
            return
        }
        val freeTrialPeriod = InAppBillingUtil.getIntroductoryPrice(skuDetails)
        val offerDetails = skuDetails.subscriptionOfferDetails
        // Only the first subscription offer's token is passed; it is null when the product has no
        // offer details list.
        val offerId = offerDetails?.get(0)
        val intent = Intent(activity, PaidDetailActivity::class.java).apply {
            putExtra("ARG_KAKIN_ST", response!!.KAKIN_ST)
            putExtra("ARG_USER_ID_HASH", response.userIdHash)
            putExtra("ARG_ANDROID_PAY_FREE", response.isAndroidPayFree)
            putExtra("ARG_APP_PRICE", response.APPAPI_ANDROID_AMOUNT)
            putExtra("ARG_PAY_FREE_BASE_DATE", response.payFreeBaseDate)
            putExtra("ARG_FREE_TRIAL_PERIOD", freeTrialPeriod)
            putExtra(
                "ARG_OFFER_ID",
                offerId?.offerToken
            )
            putExtra("ARGS_REGIST_COMPLETE_STAY", fragment.isStay)
            putExtra("ARGS_REGIST_COMPLETE_LOGIN_AU", fragment.isLoginAu)
        }
        activity.startActivityForResult(intent, 900)
        fragment.dismissProgressDialog()
    }

    override fun onSkuError(error: Int) {
        if (!setUpDone) {
            // With no activity the task waits 500 ms, otherwise it runs with no delay; Handler()
            // binds to the calling thread's looper.
            val delay = if (fragment.activity == null) 500L else 0L
            Handler().postDelayed(FragmentTask(fragment,
                response, 3), delay)
        } else {
            val context = fragment.context!!
            val fragmentManager = fragment.childFragmentManager
            InAppBillingUtil.postShowErrorDialog(context, fragmentManager)
        }
    }

    override fun onSkuUnavailable() {
        // Do nothing
    }
}

/*
 * Wraps the shared BillingClientLifecycle to fetch subscription product details and to prompt the
 * user when Google Play services are unavailable. queryBillingSkuDetail and initInAppBilling both
 * check Play services availability first and show the install dialog if the check fails. A query
 * on a client that is not yet initialised goes through initInAppBilling, and the details are
 * fetched only from its success callback. Results reach the caller through SkuListener. The
 * billing lifecycle is always fetched from the application-wide
 * BillingClientLifecycle.getInstance, and this class is used as a single instance from
 * getInstance.
 */
package com.solleria.app.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.android.billingclient.api.ProductDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.inapbilling.IabResult

class InAppBillingUtil private constructor() {
    /**
     * If Play services are unavailable or setup fails, the error dialog is shown and no
     * SkuListener method is called. Otherwise exactly one SkuListener method runs for the query.
     */
    fun queryBillingSkuDetail(skuListener: SkuListener, activity: FragmentActivity) {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(
                    activity,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == ConnectionResult.SUCCESS) {
            // Setup must finish before querySkuDetails, so the query is nested in onSetUpSuccess.
            // Passing false keeps any existing lifecycle instance instead of destroying it.
            if (!getBillingLifecycle().isClientInitialized()) {
                initInAppBilling(activity, false, object : SetUpListener {
                    override fun onSetUpSuccess() {
                        getBillingLifecycle().querySkuDetails(object :
                            BillingClientLifecycle.OnGetSkuDetailsFinishedListener {
                            override fun onSkuDetailsFinished(
                                result: IabResult,
                                skuDetails: ProductDetails?,
                            ) {
                                // Both a successful result and non-null details are required. A
                                // successful result with null details still takes the failure
                                // branch, where a response of 1 maps to onSkuUnavailable and any
                                // other code is passed to onSkuError.
                                val returnResult: Boolean =
                                    result.isSuccess() && skuDetails != null
                                if (returnResult) {
                                    skuListener.onSkuDetailsLoaded(skuDetails)
                                } else {
                                    if (result.response == 1) {
                                        skuListener.onSkuUnavailable()
                                    } else {
                                        skuListener.onSkuError(result.response)
                                    }
                                }
                            }
                        })
                    }

                    override fun onSetUpFailure() {
                        showErrorDialog(activity)
                    }
                })
            } else {
                // Same result handling as the setup path, used when the client is already
                // initialised.
                getBillingLifecycle().querySkuDetails(object :
                    BillingClientLifecycle.OnGetSkuDetailsFinishedListener {
                    override fun onSkuDetailsFinished(
                        result: IabResult,
                        skuDetails: ProductDetails?,
                    ) {
                        val returnResult: Boolean = result.isSuccess() && skuDetails != null
                        if (returnResult) {
                            skuListener.onSkuDetailsLoaded(skuDetails)
                        } else {
                            if (result.response == 1) {
                                skuListener.onSkuUnavailable()
                            } else {
                                skuListener.onSkuError(result.response)
                            }
                        }
                    }
                })
            }
        } else {
            showErrorDialog(activity)
        }
    }

    /**
     * When isReleaseLifecycleInstance is true, the current billing client is destroyed before
     * create, forcing a fresh setup. With a null setUpListener the outcome is only logged.
     */
    fun initInAppBilling(activity: FragmentActivity,
        isReleaseLifecycleInstance: Boolean, setUpListener: SetUpListener?) {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(
                    activity,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == ConnectionResult.SUCCESS) {
            getBillingLifecycle()
            if (isReleaseLifecycleInstance) {
                getBillingLifecycle().destroy()
            }
            // create reports through the callback, so success or failure arrives later rather than
            // when this method returns.
            getBillingLifecycle().create(object :
                BillingClientLifecycle.OnBillingClientSetUpFinishedListener {
                override fun onSetupFinished(result: IabResult) {
                    DMOLog.d("Billing setup " + if (result.isSuccess()) "succeeded" else "failed")

                    if (result.isSuccess()) {
                        getBillingLifecycle()

                        setUpListener?.onSetUpSuccess()
                    } else {
                        setUpListener?.onSetUpFailure()
                    }
                }
            })
        } else {
            showErrorDialog(activity)
        }
    }

    private fun getBillingLifecycle(): BillingClientLifecycle {
        return BillingClientLifecycle.getInstance(DMOApplication.instance)
    }

    /**
     * Exceptions thrown while building or showing the dialog are logged, not propagated. The
     * button callbacks run later, outside this try.
     */
    fun showErrorDialog(activity: FragmentActivity) {
        try {
            val listener: AlertDialogFragment.OnAlertDialogActionListener =
                object : AlertDialogFragment.OnAlertDialogActionListener {
                    override fun onDialogDismissed(dialog: AlertDialogFragment) {}
                    // The install button opens the store page for Google Play services, but only
                    // if some activity can resolve the intent.
                    override fun onPositive(dialog: AlertDialogFragment) {
                        val intent: Intent =
                            Intent(Intent.ACTION_VIEW).setData("market://details?id=com.google.android.gms".toUri())
                        PackageInfoHelper.startActivityIfResolvable(intent, activity)
                    }

                    override fun onNegative(alertDialogFragment: AlertDialogFragment) {}

                    override fun onNeutral(dialog: AlertDialogFragment) {}
                }
            val fragment: FragmentManager = activity.supportFragmentManager
            // Any dialog already shown under the same tag is dismissed first, so repeated failures
            // leave a single prompt. The allowing-state-loss variant lets this run after the
            // activity state has been saved.
            val oldAlertDialogFragment: Fragment? =
                fragment.findFragmentByTag(AlertDialogFragment.tag)
            if (oldAlertDialogFragment is AlertDialogFragment) {
                oldAlertDialogFragment.dismissAllowingStateLoss()
            }
            val message: String =
                activity.getString(R.string.message_error_google_play_services)
            val cancel: String = activity.getString(R.string.common_label_cancel)
            val install: String = activity.getString(R.string.common_label_install)
            val bundle: Bundle = Bundle()
            // Only a message, a positive label and a negative label are passed; no neutral label
            // is set.
            bundle.putString("ARGS_MESSAGE", message)
            bundle.putString("ARGS_POSITIVE", install)
            bundle.putString("ARGS_NEGATIVE", cancel)

            val alertDialogFragment: AlertDialogFragment = AlertDialogFragment.newInstance(
                bundle,
                listener
            )
            alertDialogFragment.show(
                activity.supportFragmentManager,
                AlertDialogFragment.tag
            )
        } catch (e: Exception) {
            DMOLog.e(e.message)
        }
    }

    interface SkuListener {
        fun onSkuDetailsLoaded(skuDetails: ProductDetails)
        fun onSkuUnavailable()
        /**
         * Receives result.response unchanged.
         */
        fun onSkuError(errorCode: Int)
    }

    interface SetUpListener {
        fun onSetUpSuccess()
        fun onSetUpFailure()
    }

    companion object {
        /**
         * Created on the first getInstance call, and never reset by the code here.
         */
        private var sInstance: InAppBillingUtil? = null
        /**
         * Posting through the main looper lets postShowErrorDialog be called from any thread,
         * because dialogs must be shown on the UI thread.
         */
        private val mainLooperHandler = Handler(Looper.getMainLooper())

        // Price of the first zero-priced phase of the first subscription offer, or "" if none.
        fun getIntroductoryPrice(skuDetails: ProductDetails): String {
            // Only the first offer's phases are checked, and a null offer list leaves the empty
            // default. Example: phases priced 0 and 980000000 micros return the first phase's
            // formattedPrice. If no phase is 0 micros, the method returns an empty string.
            val phaseList: MutableList<ProductDetails.PricingPhase>? =
                skuDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList
            var price: String? = ""
            if (phaseList != null) {
                for (pricingPhase: ProductDetails.PricingPhase in phaseList) {
                    if (pricingPhase.priceAmountMicros.toInt() == 0) {
                        price = pricingPhase.formattedPrice
                        break
                    }
                }
            }

            return price!!
        }

        /**
         * The dialog cannot be cancelled with back. OK closes it and, when the context is a
         * FragmentActivity, calls finishAffinity, which finishes this activity and those below it
         * in the task with the same affinity.
         */
        fun postShowErrorDialog(context: Context, fm: FragmentManager?) {
            mainLooperHandler.post {
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle("Google Play Check Failed")
                alertDialog.setMessage(
                    "The request to Google Service is failed."
                )
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton("OK") { dialog, _ ->
                    dialog?.dismiss()
                    if (context is FragmentActivity)
                        context.finishAffinity()
                }
                alertDialog.show()
            }
        }

        @JvmStatic
        fun getInstance(): InAppBillingUtil {
                if (sInstance == null) {
                    sInstance = InAppBillingUtil()
                }

                return sInstance!!
            }
    }
}

/*
 * Second step of the purchase chain on PaidDetailActivity, called when a purchase acknowledgment
 * ends. Success starts a purchase query answered by PaidDetailQueryPurchaseListener; failure hides
 * the loading indicator and, unless the response code is 1, logs the code and shows an alert with
 * an OK button.
 */
package com.solleria.app.activities

import android.os.Bundle
import com.solleria.app.common.DMOApplication
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.inapbilling.IabResult

class PaidDetailAcknowledgeListener(private val activity: PaidDetailActivity) :
    BillingClientLifecycle.OnAcknowledgePurchaseFinishedListener {


    override fun onAcknowledgeFinished(result: IabResult) {
        if (result.isSuccess()) {
            BillingClientLifecycle.getInstance(DMOApplication.instance).queryPurchases(
                PaidDetailQueryPurchaseListener(activity)
            )
        } else {
            activity.hideLoading()
            // A response code of 1 skips both the log and the dialog; loading is still hidden.
            if (result.response != 1) {
                // false is passed as the last argument here, while the purchase-finished step
                // passes true.
                PaidDetailActivity.sendNoticeLog(activity, result.response, false)
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", activity.getString(R.string.dialog_alert))
                bundle.putString("ARGS_MESSAGE", activity.getString(R.string.pf_message))
                bundle.putString(
                    "ARGS_POSITIVE",
                    activity.getString(R.string.ok)
                )
                bundle.putBoolean("ARGS_TEXT_ALIGN", true)
                val dialogFragment: AlertDialogFragment = AlertDialogFragment.newInstance(bundle, null)
                try {
                    // Showing a fragment after the manager has saved its state throws, and the
                    // exception is swallowed so the callback ends quietly.
                    dialogFragment.show(activity.supportFragmentManager, AlertDialogFragment.tag)
                } catch (e: Exception) {
                    // the dialog could not be shown; ignored
                }
            }
        }
    }

}

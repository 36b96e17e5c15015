/*
 * First step of the purchase chain: takes the billing flow's result and, for a successful
 * purchase, shows loading and requests acknowledgment, answered by PaidDetailAcknowledgeListener.
 * Otherwise it hides loading and, unless the response is 1, logs the code with true as the last
 * argument and shows the OK alert used across the chain.
 */
package com.solleria.app.activities

import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.solleria.app.common.DMOApplication
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.inapbilling.BillingClientLifecycle
import com.solleria.app.inapbilling.IabResult

class PaidDetailPurchaseFinishedListener(private val activity: PaidDetailActivity) :
    BillingClientLifecycle.OnPurchaseFinishedListener {


    override fun onPurchaseFinished(result: IabResult, info: Purchase?) {
        // Buttons are re-enabled in every outcome, including success, where the loading indicator
        // covers the acknowledgment step instead.
        activity.setButtonsEnabled(true)
        // A success result with a null Purchase takes the error path.
        if (result.isSuccess() && info != null) {
            activity.showLoading()
            BillingClientLifecycle.getInstance(DMOApplication.instance).acknowledgePurchase(
                info,
                PaidDetailAcknowledgeListener(activity)
            )
        } else {
            activity.hideLoading()
            if (result.response != 1) {
                PaidDetailActivity.sendNoticeLog(activity, result.response, true)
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
                    dialogFragment.show(activity.supportFragmentManager, AlertDialogFragment.tag)
                } catch (e: Exception) {
                    // the dialog could not be shown; ignored
                }
            }
        }
    }

}

/*
 * Runnable for MyPageSettingsFragment. In MODE_SEND_RECEIPT it restarts in-app billing setup with
 * the fragment's send-receipt retry closure. In any other mode it shows an alert with the
 * payment_cannot_be_cancelled message and an OK button. Both branches need the fragment attached,
 * since activity!! throws otherwise.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.solleria.app.R
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.utils.InAppBillingUtil

class MyPageSettingsRetryTask(
    val fragment: MyPageSettingsFragment,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            MODE_SEND_RECEIPT -> InAppBillingUtil.getInstance().initInAppBilling(fragment.activity!!, true,
                MyPageSettingsFragmentRetrySendReceiptClosure1x1(fragment))
            else -> {
                val args = Bundle()
                args.putString("ARGS_MESSAGE", fragment.getString(R.string.payment_cannot_be_cancelled))
                args.putString("ARGS_POSITIVE", fragment.getString(R.string.positive_ok))
                val dialogFragment = AlertDialogFragment.newInstance(args, null)
                dialogFragment.show(fragment.activity!!.supportFragmentManager, AlertDialogFragment.tag)
            }
        }
    }

    companion object {
        const val MODE_SEND_RECEIPT = 0
    }
}

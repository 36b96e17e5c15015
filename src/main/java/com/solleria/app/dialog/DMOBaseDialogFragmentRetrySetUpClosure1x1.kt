/*
 * Billing set-up callback. On success it shows the fragment's progress dialog and requests the
 * paid-detail data, with results going to a PaidDetailResponseListener. On set-up failure it shows
 * the billing error dialog in the fragment's child fragment manager.
 */
package com.solleria.app.dialog

import android.app.Activity
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.fragment.PaidDetailResponseListener
import com.solleria.app.utils.InAppBillingUtil

class DMOBaseDialogFragmentRetrySetUpClosure1x1(private val fragment: DMOBaseDialogFragment, private val fromBanner: Boolean, private val activity: Activity) : InAppBillingUtil.SetUpListener {
    override fun onSetUpSuccess() {
        fragment.showProgressDialog()
        // The error lambda goes through handleNetworkCheck, which dismisses the progress dialog
        // shown just above and then shows either the offline alert or the communication alert.
        CanKakinAndroidApi().request(PaidDetailResponseListener(activity, fragment, fromBanner,
                true, 1), { _ -> DMOBaseDialogFragment.handleNetworkCheck(fragment) })
    }

    override fun onSetUpFailure() {

        // context!! throws if the fragment is no longer attached when set-up fails.
        InAppBillingUtil.postShowErrorDialog(fragment.context!!, fragment.childFragmentManager)
    }
}

/*
 * Volley success listener for a PaidDetailResponse, handled by DMOBaseFragment in mode 0 and by
 * DMOBaseDialogFragment in other modes. Each branch runs only when activity is non-null and first
 * dismisses the progress dialog. A non-null response then either shows its purchase error message
 * or queries billing SKU details, using a closure that carries the activity, response, flag,
 * paidFlag and fragment. A null response only closes the dialog.
 */
package com.solleria.app.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.dialog.DMOBaseDialogFragmentCheckPaidDetailClosure1x1
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class PaidDetailResponseListener(
    val activity: Activity?,
    val fragment: Fragment,
    val flag: Boolean,
    val paidFlag: Boolean?,
    val mode: Int
) : Response.Listener<Any?> {

    override fun onResponse(response: Any?) {
        when (mode) {
            // When activity is null the whole let block is skipped, so the progress dialog stays
            // open.
            0 -> activity?.let {
                val rootFragment = fragment as DMOBaseFragment
                rootFragment.dismissProgressDialog()
                if (response != null) {
                    val purchaseError = rootFragment.getPurchaseError(response as PaidDetailResponse)
                    if (purchaseError != null) {
                        rootFragment.showTextAlignedErrorDialog(purchaseError.errorMessage, rootFragment.getString(R.string.positive_ok))
                    } else {
                        InAppBillingUtil.getInstance().queryBillingSkuDetail(
                            DMOBaseFragmentCheckPaidDetailClosure1x1(it, response, flag, paidFlag, rootFragment),
                            rootFragment.activity!!
                        )
                    }
                }
            }
            else -> activity?.let {
                val rootFragment = fragment as DMOBaseDialogFragment
                rootFragment.dismissProgressDialog()
                if (response != null) {
                    // This branch uses buildErrorFromResponse and showErrorDialog, where the mode
                    // 0 branch uses getPurchaseError and showTextAlignedErrorDialog.
                    val purchaseError = rootFragment.buildErrorFromResponse(response as PaidDetailResponse)
                    if (purchaseError != null) {
                        rootFragment.showErrorDialog(purchaseError.errorMessage, rootFragment.getString(R.string.positive_ok))
                    } else {
                        InAppBillingUtil.getInstance().queryBillingSkuDetail(
                            DMOBaseDialogFragmentCheckPaidDetailClosure1x1(it, response, flag, paidFlag, rootFragment),
                            rootFragment.activity!!
                        )
                    }
                }
            }
        }
    }
}

/*
 * Volley success and error listener for the paid-detail request of WebViewFragment, and both
 * callbacks return early once the fragment is detached. On success with no purchase error, it
 * queries billing SKU details through RegistrationSkuListener and stops. Otherwise it shows any
 * error message and then leaves the page.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class WebViewPaidDetailResponseHandler(val fragment: WebViewFragment) : Response.Listener<Any?>,
    Response.ErrorListener {

    override fun onResponse(response: Any?) {
        if (!fragment.isAdded || fragment.activity == null) return
        fragment.dismissProgressDialog()
        if (response != null) {
            val purchaseError = fragment.getPurchaseError(response as PaidDetailResponse)
            if (purchaseError == null) {
                InAppBillingUtil.getInstance().queryBillingSkuDetail(
                    RegistrationSkuListener(fragment, response, false),
                    fragment.activity!!
                )
                // The return keeps the page open while the SKU query runs, and skips the
                // back-navigation step below.
                return
            }
            fragment.showSimpleAlertDialog(null, purchaseError.errorMessage, fragment.getString(R.string.positive_ok))
        }
        // This is reached for a null response or after an error alert, and the fragment is removed
        // from the stack when handleBackNavigation returns false.
        if (!fragment.handleBackNavigation()) {
            fragment.removeFragmentFromStack()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!fragment.isAdded || fragment.activity == null) return
        fragment.onNetworkError(error)
        fragment.dismissProgressDialog()
    }
}

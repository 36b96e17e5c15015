/*
 * Receives the result of a network request made for a RegistrationCompleteDialogFragment, and also
 * pads that fragment's view for window insets. A successful response either shows an error dialog
 * or passes the paid detail to a billing SKU query, where RegistrationCompleteSkuListener takes
 * the flow onward. A failed request runs the base dialog's network check. Both network callbacks
 * do nothing once the fragment is detached, because its activity is then null.
 */
package app.dialog.listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.dialog.RegistrationCompleteSkuListener
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

class RegistrationCompleteListener(
    val fragment: RegistrationCompleteDialogFragment
) : Response.Listener<Any?>, Response.ErrorListener, OnApplyWindowInsetsListener {
    override fun onResponse(response: Any?) {
        // The nullable cast lets a null response through, but any other object that is not a
        // PaidDetailResponse throws ClassCastException.
        val paidDetailResponse = response as PaidDetailResponse?
        if (fragment.isAdded && fragment.activity != null) {
            // The progress dialog is dismissed before branching, so it closes even when the
            // response is null and nothing else happens.
            fragment.dismissProgressDialog()
            if (paidDetailResponse != null) {
                val errorResponse = fragment.buildErrorFromResponse(paidDetailResponse)
                if (errorResponse != null) {
                    fragment.showErrorDialog(
                        errorResponse.errorMessage,
                        fragment.getString(R.string.Close)
                    )
                    return
                }
                val baseActivity = fragment.activity!!
                val inAppBillingUtil = InAppBillingUtil.getInstance()
                val handler = RegistrationCompleteSkuListener(fragment, paidDetailResponse, false)
                inAppBillingUtil.queryBillingSkuDetail(handler, baseActivity)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        RegistrationCompleteDialogFragment.applyInsetsPadding(fragment, view, insets)
        return insets
    }

    override fun onErrorResponse(error: VolleyError) {
        if (fragment.isAdded && fragment.activity != null) {
            DMOBaseDialogFragment.handleNetworkCheck(fragment)
            fragment.dismissProgressDialog()
        }
    }
}

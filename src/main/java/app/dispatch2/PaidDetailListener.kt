/*
 * Connects a PaidDetailActivity to Volley callbacks and window insets, with code selecting the
 * handler. Code 1 passes a BaseResponse to the buy handler, and any other code passes a
 * PaidDetailResponse to the detail handler. Insets handling is delegated to
 * PaidDetailActivity.applyWindowInsets, and the insets are returned unchanged.
 */
package app.dispatch2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.activities.PaidDetailActivity
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.NetworkUtil

class PaidDetailListener(
    val activity: PaidDetailActivity,
    val code: Int
) : Response.Listener<Any>, Response.ErrorListener, OnApplyWindowInsetsListener {
    override fun onResponse(response: Any) {
        when (code) {
            1 -> PaidDetailActivity.handleBuyResponse(activity, response as BaseResponse)
            else -> PaidDetailActivity.handlePaidDetailResponse(activity, response as PaidDetailResponse)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        PaidDetailActivity.applyWindowInsets(activity, view, insets)
        return insets
    }

    override fun onErrorResponse(error: VolleyError) {
        when (code) {
            // Code 2 only reports the error, while other codes also re-enable the buttons first.
            // Both paths pick the error dialog by whether the network is available and then hide
            // the loading view.
            2 -> {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    activity.showErrorDialog(31)
                } else {
                    activity.showErrorDialog(23)
                }
                activity.hideLoading()
            }
            else -> {
                activity.setButtonsEnabled(true)
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    activity.showErrorDialog(31)
                } else {
                    activity.showErrorDialog(23)
                }
                activity.hideLoading()
            }
        }
    }
}

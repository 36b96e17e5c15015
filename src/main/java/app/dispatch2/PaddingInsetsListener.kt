/*
 * Applies window insets as padding for three screens selected by code: 0 for SignUpActivity, 1 for
 * WebViewActivity, and any other code for BidConfirmationDialogFragment, with target cast to
 * match. Each branch pads the view sideways by the system bars plus the display cutout. Each
 * branch also sizes a viewDummy view to the top system bar inset. The same class serves as a
 * Volley error listener, which assumes target is a dialog fragment.
 */
package app.dispatch2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.SignUpActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.DMOBaseDialogFragment

class PaddingInsetsListener(
    val target: Any,
    val code: Int
) : OnApplyWindowInsetsListener, Response.ErrorListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (code) {
            0 -> {
                // 7 = system bars, 128 = display cutout
                val systemBars = insets.getInsets(7)
                val cutout = insets.getInsets(128)
                // Horizontal padding adds both insets, so a system bar left of 0 plus a cutout
                // left of 80 gives 80 and clears a side notch.
                val left = systemBars.left + cutout.left
                val right = systemBars.right + cutout.right
                val top = systemBars.top
                view.setPadding(left, top, right, systemBars.bottom)
                val dummyView = (target as SignUpActivity).findViewById<View>(R.id.viewDummy)!!
                val params = dummyView.layoutParams
                params.height = top
                dummyView.layoutParams = params
                return insets
            }
            1 -> {
                // 7 = system bars, 128 = display cutout
                val systemBars = insets.getInsets(7)
                val cutout = insets.getInsets(128)
                val left = systemBars.left + cutout.left
                val right = systemBars.right + cutout.right
                val top = systemBars.top
                view.setPadding(left, top, right, systemBars.bottom)
                val dummyView = (target as WebViewActivity).findViewById<View>(R.id.viewDummy)!!
                val params = dummyView.layoutParams
                params.height = top
                dummyView.layoutParams = params
                return insets
            }
            else -> {
                // 7 = system bars, 128 = display cutout
                val systemBars = insets.getInsets(7)
                val cutout = insets.getInsets(128)
                // Unlike the activity branches, top padding stays 0 here. The top inset goes
                // instead to the dummy view's height and to the blur view's top padding.
                view.setPadding(systemBars.left + cutout.left, 0, systemBars.right + cutout.right, systemBars.bottom)
                val dialogFragment: DMOBaseDialogFragment = target as BidConfirmationDialogFragment
                val dummyView = dialogFragment.baseDialog.findViewById<View>(R.id.viewDummy)!!
                val params = dummyView.layoutParams
                params.height = systemBars.top
                val top = params.height
                dummyView.layoutParams = params
                // The blur view is looked up with a safe call, so its padding is skipped when the
                // dialog has no such view.
                dialogFragment.baseDialog.findViewById<View>(R.id.blur)?.setPadding(0, top, 0, 0)
                return insets
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // The cast throws ClassCastException unless target is a DMOBaseDialogFragment, so this
        // callback only works in the dialog case.
        val dialogFragment = target as DMOBaseDialogFragment
        if (dialogFragment.isAdded && dialogFragment.activity != null) {
            DMOBaseDialogFragment.handleNetworkCheck(dialogFragment)
            dialogFragment.dismissProgressDialog()
        }
    }
}

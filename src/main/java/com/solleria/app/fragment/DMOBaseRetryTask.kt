/*
 * Runnable that restarts in-app billing setup for its fragment, passing a retry closure that
 * carries the fragment, flag and activity. Mode 0 casts the fragment to DMOBaseFragment and any
 * other mode casts it to DMOBaseDialogFragment. The fragment's type must therefore match the mode,
 * or run throws ClassCastException.
 */
package com.solleria.app.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.solleria.app.dialog.DMOBaseDialogFragmentRetrySetUpClosure1x1
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.utils.InAppBillingUtil

class DMOBaseRetryTask(
    val fragment: Fragment,
    val flag: Boolean,
    val activity: Activity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> InAppBillingUtil.getInstance().initInAppBilling((fragment as DMOBaseFragment).activity!!, true,
                DMOBaseFragmentRetrySetUpClosure1x1(fragment, flag, activity))
            else -> InAppBillingUtil.getInstance().initInAppBilling((fragment as DMOBaseDialogFragment).activity!!, true,
                DMOBaseDialogFragmentRetrySetUpClosure1x1(fragment, flag, activity))
        }
    }
}

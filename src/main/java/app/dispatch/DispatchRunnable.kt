package app.dispatch

import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragmentRetrySetUpClosure1x1
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

// The app creates this runnable only with types = 21 (retry the billing set-up after the registration dialog);
// the other kinds were Facebook SDK / AndroidX internals merged in by the shrinker and run inside those libraries.
class DispatchRunnable(
    val types: Int,
    val currentTx: Any?,
    val params: Any?
) : Runnable {
    /**
     * Every types value takes the same branch. currentTx must be a
     * RegistrationCompleteDialogFragment and params a PaidDetailResponse, or the casts throw
     * ClassCastException.
     */
    override fun run(){
        when (types) {
            else -> {
                val util = InAppBillingUtil.getInstance()
                val registrationCompleteDialogFragment = currentTx as RegistrationCompleteDialogFragment
                // requireActivity throws IllegalStateException if the dialog is no longer
                // attached.
                util.initInAppBilling(registrationCompleteDialogFragment.requireActivity(), true, RegistrationCompleteDialogFragmentRetrySetUpClosure1x1(registrationCompleteDialogFragment, params as PaidDetailResponse))
            }
        }
        return
    }
}

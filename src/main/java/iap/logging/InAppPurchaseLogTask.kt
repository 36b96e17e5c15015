/*
 * Runs Facebook's in-app purchase auto-logging for the given context under CrashShieldHandler, so
 * a logger class already flagged as crashing is skipped and any throwable is passed to the handler
 * rather than escaping run(). Both mode branches do the same thing.
 */
package iap.logging

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class InAppPurchaseLogTask : Runnable {
    val billingClientVersion: BillingClientVersion
    val context: Context
    val mode: Int

    constructor(billingClientVersion: BillingClientVersion, context: Context, mode: Int) {
        this.billingClientVersion = billingClientVersion
        this.context = context
        this.mode = mode
    }

    override fun run() {
        // どちらのモードでも同じ処理を行う
        when (mode) {
            0 -> {
                // The crash check runs before the call, so once the handler has flagged the logger
                // class, later runs do nothing instead of failing again.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.startIapLogging(context)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.startIapLogging(context)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
        }
    }
}

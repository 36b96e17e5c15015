package iap.logging

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class InAppPurchaseLogTask : Runnable {
    val billingClientVersion: InAppPurchaseUtils.BillingClientVersion
    val context: Context
    val mode: Int

    constructor(billingClientVersion: InAppPurchaseUtils.BillingClientVersion, context: Context, mode: Int) {
        this.billingClientVersion = billingClientVersion
        this.context = context
        this.mode = mode
    }

    override fun run() {
        // どちらのモードでも同じ処理を行う
        when (mode) {
            0 -> {
                if (!CrashShieldHandler.c(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.a(billingClientVersion, context.packageName)
                    } catch (e: Throwable) {
                        CrashShieldHandler.b(InAppPurchaseAutoLogger::class.java, e)
                    }
                }
            }
            else -> {
                if (!CrashShieldHandler.c(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        InAppPurchaseAutoLogger.a(billingClientVersion, context.packageName)
                    } catch (e: Throwable) {
                        CrashShieldHandler.b(InAppPurchaseAutoLogger::class.java, e)
                    }
                }
            }
        }
    }
}

package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.`ViewIndexer$schedule$indexingTask$1`
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.solleria.app.dialog.PermissionRationaleDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragment
import com.solleria.app.dialog.RegistrationCompleteDialogFragmentRetrySetUpClosure1x1
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.utils.InAppBillingUtil
import java.util.ArrayList

class DispatchRunnable(
    val types: Int,
    val currentTx: Any?,
    val params: Any?
) : Runnable {
    override fun run(){
        when (types) {
            9 -> {
                val pair = currentTx as AccessTokenAppIdPair
                val state = params as SessionEventsState
                if (!CrashShieldHandler.c(AppEventQueue::class.java)) {
                    try {
                        AppEventStore.a(pair, state)
                    } catch (e: Throwable) {
                        CrashShieldHandler.b(AppEventQueue::class.java, e)
                    }
                }
            }
            8 -> {
                currentTx as AccessTokenAppIdPair
                params as AppEvent
                AppEventQueue.b(currentTx, params)
            }
            2 -> {
                val normalTypeface = params as Typeface
                currentTx as ResourcesCompat.FontCallback
                currentTx.c(normalTypeface)
            }
            1 -> {
                ViewTransition.a(currentTx as ViewTransition, params as Array<View>)
            }
            4 -> {
                val violation = params as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + currentTx as String, violation)
                throw violation
            }
            3 -> {
                params as Runnable
                currentTx as DispatchQueue
                currentTx.c(params)
            }
            5 -> {
                params as AccessToken.AccessTokenRefreshCallback
                currentTx as AccessTokenManager
                AccessTokenManager.c(currentTx, params)
            }
            6 -> {
                params as GraphRequestBatch
                currentTx as ArrayList<Any>
                GraphRequest.Companion.a(currentTx, params)
            }
            7 -> {
                params as ProgressOutputStream
                currentTx as GraphRequestBatch.OnProgressCallback
                ProgressOutputStream.b(currentTx, params)
            }
            0 -> {
                currentTx as Context
                params as FragmentManager
                val title = currentTx.getString(2131887468)
                val message = currentTx.getString(2131887532)
                val positorText = currentTx.getString(2131887360)
                val navatog = currentTx.getString(2131887300)
                val bundle = coil.size.a_2.g("ARGS_TITLE", title, "ARGS_MESSAGE", message)
                bundle.putString("ARGS_POSITIVE", positorText)
                bundle.putString("ARGS_NEUTRAL", navatog)
                val dialog = SimpleAlertDialogFragment()
                dialog.v1(bundle)
                val transaction = params.i()
                transaction.b(dialog, null)
                transaction.f()
            }
            10 -> {
                params as AppEventsLoggerImpl
                currentTx as Context
                val fbSdkKitsBitmaskParameters = Bundle()

                var bitmask = 0
                val kitList = arrayOf(
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService")
                val parameterIndex = arrayOf(
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included")

                var i = 0
                while (i < kitList.size) {
                    try {
                        Class.forName(kitList[i])
                        bitmask = bitmask or (1 shl i)
                        fbSdkKitsBitmaskParameters.putInt(parameterIndex[i], 1)
                    } catch (e: ClassNotFoundException) {
                        // Class not found, expected result
                    }
                    i++
                }

                val prefs = currentTx.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    params.m(fbSdkKitsBitmaskParameters, "fb_sdk_initialize")
                }
            }
            11 -> {
                currentTx as Int?
                params as List<Map<String, Any>>
                val eventsProcessed = AppEventsConversionsAPITransformerWebRequests.b()
                if (!eventsProcessed.contains(currentTx)) {
                    AppEventsConversionsAPITransformerWebRequests.e(currentTx, params)
                }
            }
            12 -> {
                currentTx as String
                params as Bundle
                if (!CrashShieldHandler.c(CodelessLoggingEventListener::class.java)) {
                    try {
                        val applicationContext = FacebookSdk.getApplicationContext()
                        AppEventsLogger(applicationContext, null, null).b(params, currentTx)
                    } catch (e: Throwable) {
                        CrashShieldHandler.b(CodelessLoggingEventListener::class.java, e)
                    }
                }
            }
            13 -> {
                currentTx as String
                params as ViewIndexer
                ViewIndexer.a(currentTx, params)
            }
            14 -> {
                currentTx as ViewIndexer
                params as `ViewIndexer$schedule$indexingTask$1`
                ViewIndexer.b(currentTx, params)
            }
            15 -> {
                currentTx as String
                params as LoginButton
                val fetchedAppSettings = FetchedAppSettingsManager.m(currentTx, false)
                params.getActivity().runOnUiThread(DispatchRunnable(16, params, fetchedAppSettings))
            }
            16 -> {
                params as FetchedAppSettings?
                currentTx as LoginButton

                if (CrashShieldHandler.c(currentTx)) {
                    return
                }
                try {
                    if (params != null && params.m() && currentTx.getVisibility() == View.VISIBLE) {
                        currentTx.e(params.l())
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.b(currentTx, t)
                }
            }
            17 -> {
                val defaultJobParams = params as JobParameters
                currentTx as JobInfoSchedulerService
                currentTx.jobFinished(defaultJobParams, false)
            }
            18 -> {
                val dmo = currentTx as DMOBaseFragment
                val fragment = params as PermissionRationaleDialogFragment
                if (dmo.F0() && dmo.r0() != null) {
                    try {
                        val transaction = dmo.r0()!!.getSupportFragmentManager().i()
                        transaction.j(0, fragment, PermissionRationaleDialogFragment.getTag2(), 1)
                        transaction.f()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            19 -> {
                currentTx as View
                params as MetadataViewObserver
                if (!CrashShieldHandler.c(MetadataViewObserver::class.java)) {
                    try {
                        if (currentTx is EditText) {
                            params.d(currentTx)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.b(MetadataViewObserver::class.java, e)
                    }
                }
            }
            20 -> {
                currentTx as String
                params as String
                ViewOnClickListener.Companion.b(currentTx, params, FloatArray(0))

            }
            else -> {
                val util = InAppBillingUtil.getInstance()
                val registrationCompleteDialogFragment = currentTx as RegistrationCompleteDialogFragment
                util.initInAppBilling(registrationCompleteDialogFragment.r0()!!, true, RegistrationCompleteDialogFragmentRetrySetUpClosure1x1(registrationCompleteDialogFragment, params as PaidDetailResponse))
            }
        }
        return
    }
}

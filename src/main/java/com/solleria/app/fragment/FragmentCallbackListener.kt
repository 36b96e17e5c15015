/*
 * Implements several unrelated callback interfaces in one class, and the constructor's kind
 * chooses the behaviour inside each. Each method checks its own kind values. Feature-manager
 * results use 1, 2 and the rest. The component factory uses 4, 5 and the rest. Window-insets
 * handling uses 7, 8, 9 and the rest. The Volley success and error callbacks do no visible work
 * beyond the response cast.
 */
package com.solleria.app.fragment

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentManager
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.SplashActivity
import com.solleria.app.dialog.DMOBaseDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.RegistDeviceInfoResponse

class FragmentCallbackListener(private val kind: Int) :
        Response.ErrorListener,
        FeatureManager.Callback,
        ComponentFactory<Any>,
        Response.Listener<Any>, OnApplyWindowInsetsListener {

    /**
     * Called once the Facebook SDK's feature manager has resolved a feature flag. When the flag is
     * off, nothing is enabled.
     */
    override fun onCompleted(enabled: Boolean) {

        when (kind) {
            // Kind 1 turns on crash reporting first. It then enables the crash shield only if the
            // CrashShield feature is also on, and the thread check only if ThreadCheck is on.
            1 -> {
                with(InstrumentManager) {

                    if (enabled) {
                        with(CrashHandler) {

                            CrashHandler.enable()
                        }
                        // This checks a separate feature from the flag that triggered the
                        // callback. ExceptionAnalyzer is enabled before CrashShieldHandler.
                        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                            with(ExceptionAnalyzer) {

                                ExceptionAnalyzer.enable()
                            }
                            with(CrashShieldHandler) {

                                CrashShieldHandler.enable()
                            }
                        }
                        with(FeatureManager) {

                            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                                with(ThreadCheckHandler) {

                                    ThreadCheckHandler.enable()
                                }
                            }
                        }
                    }
                }

            }
            // Kind 2 enables error reporting. Every kind other than 1 and 2 enables ANR reporting.
            2 -> {
                with(InstrumentManager) {

                    if (enabled) {
                        with(ErrorReportHandler) {

                            ErrorReportHandler.enable()
                        }
                    }
                }
            }
            else -> {
                with(InstrumentManager) {

                    if (enabled) {
                        with(ANRHandler) {

                            ANRHandler.enable()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a transport factory for the Firebase component container. The runtime is initialised
     * with the container's Context before getInstance is called, since getInstance relies on that
     * initialisation.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            // Kind 4 targets the CCT INSTANCE destination. Kind 5 and every other kind target
            // LEGACY_INSTANCE, so the last two branches return the same kind of factory.
            4 -> {
                TransportRuntime.initialize(container.get(Context::class.java)).let { TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE) }
            }
            5 -> {
                TransportRuntime.initialize(container.get(Context::class.java)).let { TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE) }
            }
            else -> {
                TransportRuntime.initialize(container.get(Context::class.java)).let { TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE) }
            }
        }
    }

    // request errors are ignored
    override fun onErrorResponse(error: VolleyError) {
        // Both branches are empty scopes, so no kind changes anything.
        when (kind) {
            0 -> {
                with(ReExhibitionFragment) {

                }
            }
            else -> {
                with(NewRegistrationDialogFragment) {

                }
            }
        }
    }

    /**
     * Only casts the response and reads resultCode without using it. A response of any other type
     * throws ClassCastException here.
     */
    override fun onResponse(response: Any) {
        with(NewRegistrationDialogFragment) {

            val _response = response as RegistDeviceInfoResponse
            _response.resultCode
        }
    }

    /**
     * Kinds 7, 9 and the default pad the view and return the insets unchanged. Kind 8 adds no
     * padding and returns the insets as consumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        return when (kind) {
            7 -> {
                with(CameraActivity) {

                    // Kind 7 pads every side by the system bars plus the cutout. For example, a 24
                    // px status bar and a 30 px top cutout give a top padding of 54.
                    val bars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val cutout: Insets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                    v.setPadding(bars.left + cutout.left, bars.top + cutout.top, bars.right + cutout.right, bars.bottom + cutout.bottom)
                    insets
                }
            }
            8 -> {
                with(MainActivity) {

                    // The view's padding is left as it is.
                    WindowInsetsCompat.CONSUMED
                }
            }
            9 -> {
                with(SplashActivity) {

                    val bars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Kind 9 leaves the top unpadded so content can extend under the status bar,
                    // and it ignores the cutout on every side.
                    v.setPadding(bars.left, 0, bars.right, bars.bottom)
                    insets
                }
            }
            else -> {
                with(DMOBaseDialogFragment) {

                    val bars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val cutout: Insets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                    // The default adds the cutout only on the left and right, while top and bottom
                    // use the system bars alone. With the same 24 and 30 px, the top padding is
                    // 24.
                    v.setPadding(bars.left + cutout.left, bars.top, bars.right + cutout.right, bars.bottom)
                    insets
                }
            }
        }
    }

}

/*
 * Writes a debug switch's checked state straight into the application's shared-preference helper,
 * so each toggle is saved as soon as it changes. The constructor's kind picks the preference key,
 * so one listener instance serves one switch.
 */
package com.solleria.app.fragment

import android.widget.CompoundButton
import com.solleria.app.common.DMOApplication

class DebugToggleListener(private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        // Kind 0 writes KEY_IS_SHOW_REPRO and 1 writes KEY_IS_SHOW_FB. Any other value, including
        // a negative one, falls through to KEY_IS_SHOW_RECO.
        when (kind) {
            0 -> {
                with(DebugSettingsFragment) {

                    // The helper must already be set on the application instance when a toggle
                    // fires, or the non-null assertion throws.
                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean(
                            "KEY_IS_SHOW_REPRO",
                            isChecked
                    )
                }

            }
            1 -> {
                with(DebugSettingsFragment) {

                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean(
                            "KEY_IS_SHOW_FB",
                            isChecked
                    )
                }
            }
            else -> {
                with(DebugSettingsFragment) {

                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean(
                            "KEY_IS_SHOW_RECO",
                            isChecked
                    )
                }

            }

        }


    }
}

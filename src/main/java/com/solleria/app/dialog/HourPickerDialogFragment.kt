/*
 * Shows a number picker of the 24 hours, with each hour labelled as a range and the current hour
 * preselected. Tapping OK reports the picked hour to the parent fragment when it implements
 * OnClickListener; Cancel only dismisses.
 */
package com.solleria.app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.NumberPicker
import com.solleria.app.R
import java.util.Calendar

class HourPickerDialogFragment : DMOBaseDialogFragment() {
    private var listener: OnClickListener? = null

    interface OnClickListener {
        fun onHourSelected(hour: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val calendar = Calendar.getInstance()

        val layoutInflater = activity.layoutInflater
        val dialogView = layoutInflater.inflate(R.layout.dialog_numberpicker, null)

        val hourPicker = dialogView.findViewById<NumberPicker>(R.id.number_picker)!!

        // The default minValue of 0 and this maximum of 23 give 24 values, one for each label
        // built below.
        hourPicker.maxValue = HOUR_OF_DAY

        val displayVals = ArrayList<String>()
        for (i in 0 until HOUR_OF_DAY + 1) {
            // Each label joins i and i + 1 with two resource strings. For example, i = 9 gives
            // "9", the start string, "10", and then the end string.
            displayVals.add("$i${getString(R.string.save_search_alert_start)}${i + 1}${getString(R.string.save_search_alert_end)}")
        }

        hourPicker.displayedValues = displayVals.toTypedArray()
        hourPicker.value = calendar.get(Calendar.HOUR_OF_DAY)

        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setView(dialogView)
            .setPositiveButton(getString(R.string.button_ok)) { _, _ -> notifyHourSelected(this, hourPicker) }
            .setNegativeButton(getString(R.string.button_cancel)) { dialog, _ -> dialog.dismiss() }
        return alertDialogBuilder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment
        // Only the parent fragment is used. A host activity never receives the hour.
        if (parent is OnClickListener) {
            listener = parent
        }
    }

    companion object {
        private val TAG = HourPickerDialogFragment::class.java.name
        private const val HOUR_OF_DAY = 23
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun notifyHourSelected(fragment: HourPickerDialogFragment, picker: NumberPicker) {
            if (fragment.listener != null) {
                fragment.listener!!.onHourSelected(picker.value)
            }
        }
    }
}

/*
 * Shows a date picker limited to the range from a fixed early date to the moment of attach, and
 * reports the chosen date to the host. onAttach fixes both bounds, reads the starting date from
 * arguments as a 1-based month, and resolves the listener from the activity or the parent
 * fragment. onCreateDialog turns the month back into the picker's 0-based form and wires the
 * positive button to notifyDateSelected. That method reads the picker directly, because onDateSet
 * is left empty. The listener is dropped in onDestroyView, so notifications after that do nothing.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import com.solleria.app.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet")
class DatePickerDialogFragment : DMOBaseDialogFragment(), DatePickerDialog.OnDateSetListener {
    private var dateSetChangedListener: OnDateSetChangedListener? = null
    private var isCancelled: Boolean = false
    /**
     * Upper bound in epoch millis, taken when onAttach runs, so later dates cannot be picked even
     * if the dialog stays open past midnight.
     */
    private var MAX_DATE: Long = 0
    /**
     * Stays 0 if the parse in onAttach throws.
     */
    private var MIN_DATE: Long = 0
    private var currentYear: Int = 0
    /**
     * Holds a month from 1 to 12, unlike Calendar.MONTH, which counts from 0.
     */
    private var currentMonth: Int = 0
    private var currentDay: Int = 0

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        // SimpleDateFormat uses the default locale and time zone, so MIN_DATE is local midnight of
        // that day.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val currentDate = Calendar.getInstance()
        MAX_DATE = currentDate.timeInMillis
        try {
            MIN_DATE = sdf.parse("01/01/1902")!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Each date field falls back to today's value when there are no arguments or the key is
        // absent. For example, with no ARGS_CURRENT_MONTH on a March day, the month becomes 3.
        currentYear = if (arguments == null) {
            currentDate.get(Calendar.YEAR)
        } else {
            requireArguments().getInt("ARGS_CURRENT_YEAR", currentDate.get(Calendar.YEAR))
        }
        currentMonth = if (arguments == null) {
            currentDate.get(Calendar.MONTH) + 1
        } else {
            requireArguments().getInt("ARGS_CURRENT_MONTH", currentDate.get(Calendar.MONTH) + 1)
        }
        currentDay = if (arguments == null) {
            currentDate.get(Calendar.DAY_OF_MONTH)
        } else {
            requireArguments().getInt("ARGS_CURRENT_DAY", currentDate.get(Calendar.DAY_OF_MONTH))
        }
        try {
            // The activity is checked first, and the parent fragment only when the activity is not
            // a listener. With neither, the listener stays null and selections are silently
            // dropped. A parent that does not implement the interface makes the cast fail, and the
            // error is rethrown with a message.
            if (context is OnDateSetChangedListener) {
                dateSetChangedListener = context
            } else {
                val fragment = parentFragment
                if (fragment != null) {
                    dateSetChangedListener = fragment as OnDateSetChangedListener
                }
            }
        } catch (ex: ClassCastException) {
            throw ClassCastException("Calling fragment must implementing OnDateSetChangedListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // currentMonth - 1 turns the stored 1-based month back into the picker's 0-based month, so
        // 12 becomes 11 for December.
        val dialog = DatePickerDialog(activity!!, R.style.CustomDatePickerDialog, this, currentYear, currentMonth - 1, currentDay)
        val dialogWindow = dialog.window
        dialogWindow!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setTitle(null)
        dialog.datePicker.minDate = MIN_DATE
        dialog.datePicker.maxDate = MAX_DATE
        // The selection is delivered only from this button; onDateSet does nothing.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "完了") { _, _ -> notifyDateSelected(this, dialog) }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dateSetChangedListener = null
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The selected date is reported from the positive button instead.
    }

    companion object {
        @JvmStatic
        fun notifyDateSelected(fragment: DatePickerDialogFragment, dialog: DatePickerDialog) {
            // The date is read from the picker rather than from onDateSet arguments, and 1 is
            // added to the month, so picker month 0 is reported as 1.
            fragment.isCancelled = false
            if (fragment.dateSetChangedListener != null) {
                val picker = dialog.datePicker
                fragment.dateSetChangedListener!!.onDateSelected(
                    picker.year,
                    picker.month + 1,
                    picker.dayOfMonth
                )
            }
        }
    }

    interface OnDateSetChangedListener {
        fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}

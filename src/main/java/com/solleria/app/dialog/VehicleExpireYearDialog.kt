/*
 * Shows a dialog for choosing an expiry year and month on one of three tabs: a Japanese era tab (a
 * Heisei or Reiwa year), a Western-year tab, or a "none" tab. onCreate turns the arguments or the
 * saved state into year and month label strings, a tab id and an era index, and builds the label
 * lists. onCreateDialog then sets up the three NumberPickers from these. Each picker move is
 * recorded as a list index for its own calendar (AD, R, H), so switching tabs or eras brings back
 * that calendar's last position. On OK, the chosen tab, the numeric year and month, and a display
 * string go to the registered listener, and the dialog is dismissed.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.NumberPicker
import android.widget.NumberPicker.OnValueChangeListener
import android.widget.RadioButton
import android.widget.TextView
import com.solleria.app.R
import java.util.Calendar
import kotlin.math.max

@SuppressLint("UseRequireInsteadOfGet")
class VehicleExpireYearDialog : DMOBaseDialogFragment(), View.OnClickListener, OnValueChangeListener {
    /**
     * Receives the result on OK; when it is null, OK only dismisses the dialog without reporting
     * anything.
     */
    private var mOnDialogPicker: OnVehicleExpireYearDialogListener? = null

    private lateinit var numberPickerYear: NumberPicker
    private lateinit var numberPickerMonth: NumberPicker
    private lateinit var numberPickerEraName: NumberPicker

    private lateinit var btnSelect: TextView
    private lateinit var btnCancel: TextView

    /**
     * Label lists shown by the pickers. A picker value is an index into one of these lists, so
     * index 123 of dataYear is "2024年" because the list starts at 1901.
     */
    private lateinit var dataYear: ArrayList<String>
    private lateinit var dataYearH: ArrayList<String>
    private lateinit var dataYearR: ArrayList<String>
    private lateinit var dataMonth: ArrayList<String>
    private lateinit var dataEraName: ArrayList<String>

    /**
     * Current year label including its suffix, such as "5年". It is matched against the lists with
     * indexOf, and a label that matches nothing makes the pickers fall back to index 0.
     */
    private var year: String? = null
    /**
     * Index into dataEraName: 0 is Heisei, 1 is Reiwa, and -1 means no era name is known. Most
     * branches handle -1 like Reiwa.
     */
    private var era: Int = -1
    /**
     * Last picker index chosen for each calendar (AD, Reiwa, Heisei). A value of -1 means nothing
     * has been chosen yet, so selectTab uses the defaults instead.
     */
    private var yearAD: Int = -1
    private var yearR: Int = -1
    private var yearH: Int = -1
    private var month: String? = null
    private var monthAD: Int = -1
    private var monthR: Int = -1
    private var monthH: Int = -1
    private var eraName: String? = null
    /**
     * Holds "AD", "era" or any other value, which shows the none tab. Argument values "H" and "R"
     * are turned into "era" in onCreate.
     */
    private var tabId: String? = null

    /**
     * Labels that selectTab falls back to when no index has been recorded for a calendar.
     */
    private lateinit var defaultEraName: String
    private lateinit var defaultYearAD: String
    private lateinit var defaultYearR: String
    private lateinit var defaultYearH: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // With no arguments the tab is "unknown", which shows the none tab.
            tabId = arguments?.getString(ARG_TAB_ID, "unknown") ?: "unknown"
            // The argument holds a bare number and the suffix is added here, so "5" becomes "5年".
            // A missing year becomes just the suffix, which matches no list entry.
            year = if (arguments == null) "" else arguments!!.getString(ARG_YEAR, "") + "年"
            month = if (arguments == null) "" else arguments!!.getString(ARG_MONTH, "") + "月"
        } else {
            // Restored strings already carry their suffixes, because onSaveInstanceState stores
            // the converted fields.
            tabId = savedInstanceState.getString(ARG_TAB_ID)
            year = savedInstanceState.getString(ARG_YEAR)
            month = savedInstanceState.getString(ARG_MONTH)
            yearAD = savedInstanceState.getInt(ARG_YEAR_AD)
            yearR = savedInstanceState.getInt(ARG_YEAR_R)
            yearH = savedInstanceState.getInt(ARG_YEAR_H)
            monthAD = savedInstanceState.getInt(ARG_MONTH_AD)
            monthR = savedInstanceState.getInt(ARG_MONTH_R)
            monthH = savedInstanceState.getInt(ARG_MONTH_H)
            era = savedInstanceState.getInt(ARG_ERA)
            eraName = savedInstanceState.getString(ARG_ERA_NAME)
        }

        // Argument tab ids name a specific era. They are folded into the single "era" tab and the
        // era name is kept, so "H" later selects index 0 of dataEraName.
        when (tabId) {
            "H" -> {
                tabId = "era"
                eraName = "平成"
            }

            "R" -> {
                tabId = "era"
                eraName = "令和"
            }
        }

        dataEraName = ArrayList()
        dataYearH = ArrayList()
        dataYearR = ArrayList()
        dataYear = ArrayList()

        dataEraName.add("平成")
        dataEraName.add("令和")

        // Heisei years run 1..35, Reiwa years 1..100 and Western years 1901..2100. These ranges
        // bound what the year picker can show and what parseYearValue can return.
        for (item in 1..35) dataYearH.add("$item" + "年")
        for (item in 1..100) dataYearR.add("$item" + "年")
        for (item in 1901..2100) dataYear.add("$item" + "年")

        val cal = Calendar.getInstance()
        defaultEraName = "令和"
        // The Heisei default is year 31, which is index 30 of dataYearH.
        defaultYearH = "31" + "年"
        // Reiwa years are counted from 2019 (Reiwa 1)
        val calYear = Calendar.getInstance().get(Calendar.YEAR) - 2018
        // Before 2019 the difference is 0 or less, so it is clamped to "1年". A year of 2021 gives
        // 3, which is index 2 of dataYearR.
        defaultYearR =
            "${if (calYear < 1) 1 else calYear}" + "年"
        // This default is found in dataYear only while the current year lies in 1901..2100;
        // otherwise max(0, -1) in selectTab picks 1901.
        defaultYearAD = "${cal.get(Calendar.YEAR)}" + "年"

        dataMonth = ArrayList()
        for (item in 1..12) dataMonth.add("$item" + "月")

        // Recomputed even after a restore, so era follows the restored eraName. A null or unknown
        // name gives -1.
        era = this.dataEraName.indexOf(eraName)
    }

    /**
     * Needs the picker fields assigned in onBaseDialogCreated before it runs. Each picker's value
     * is set to the list index of the current label, or to 0 when the label is not in the list.
     */
    private fun setUpPickers(savedInstanceState: Bundle?) {
        numberPickerEraName.minValue = 0
        numberPickerEraName.maxValue = dataEraName.size - 1
        numberPickerEraName.displayedValues = dataEraName.toTypedArray()
        numberPickerEraName.value = max(0, dataEraName.indexOf(eraName))

        numberPickerYear.minValue = 0
        numberPickerYear.maxValue = dataYear.size - 1
        numberPickerYear.displayedValues = dataYear.toTypedArray()
        numberPickerYear.value = max(0, dataYear.indexOf(year))

        numberPickerMonth.minValue = 0
        numberPickerMonth.maxValue = dataMonth.size - 1
        numberPickerMonth.displayedValues = dataMonth.toTypedArray()
        numberPickerMonth.value = max(0, dataMonth.indexOf(month))

        // Blocking descendant focus keeps each picker's text field from taking focus, so values
        // can only be scrolled, not typed.
        numberPickerYear.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        numberPickerMonth.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        numberPickerEraName.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        numberPickerYear.setOnValueChangedListener(this)
        numberPickerMonth.setOnValueChangedListener(this)
        numberPickerEraName.setOnValueChangedListener(this)

        when (tabId) {
            "AD" -> {
                numberPickerYear.visibility = View.VISIBLE
                numberPickerMonth.visibility = View.VISIBLE
                numberPickerEraName.visibility = View.GONE

                // The year picker was first set up with dataYear above. These tab branches swap in
                // the right list and set the value again against that list.
                setYearValues(dataYear.toTypedArray())
                numberPickerYear.value = max(0, dataYear.indexOf(year))
                baseDialog.findViewById<RadioButton>(R.id.rdoTab2)!!.isChecked = true
            }

            "era" -> {
                numberPickerYear.visibility = View.VISIBLE
                numberPickerMonth.visibility = View.VISIBLE
                numberPickerEraName.visibility = View.VISIBLE

                // An unknown era (-1) shows the Reiwa years, which matches how OK reports -1 as
                // "R".
                when (era) {
                    1, -1 -> {
                        setYearValues(dataYearR.toTypedArray())
                        numberPickerYear.value = max(0, dataYearR.indexOf(year))
                    }

                    0 -> {
                        setYearValues(dataYearH.toTypedArray())
                        numberPickerYear.value = max(0, dataYearH.indexOf(year))
                    }
                }
                baseDialog.findViewById<RadioButton>(R.id.rdoTab1)!!.isChecked = true
            }

            else -> {
                numberPickerYear.visibility = View.INVISIBLE
                numberPickerMonth.visibility = View.INVISIBLE
                numberPickerEraName.visibility = View.GONE
                baseDialog.findViewById<RadioButton>(R.id.rdoTab3)!!.isChecked = true
            }
        }

        // On first creation, the indices are seeded from the argument labels so later tab switches
        // return to them; a label not in the list gives -1. After a restore, selectTab applies the
        // saved indices instead.
        if (savedInstanceState == null) {
            when {
                "AD" == tabId -> {
                    this.yearAD = dataYear.indexOf(year)
                    this.monthAD = dataMonth.indexOf(month)
                }

                "era" == tabId -> {
                    when (era) {
                        0 -> {
                            this.yearH = dataYearH.indexOf(year)
                            this.monthH = dataMonth.indexOf(month)
                        }

                        1 -> {
                            this.yearR = dataYearR.indexOf(year)
                            this.monthR = dataMonth.indexOf(month)
                        }
                    }
                }
            }
        } else {
            selectTab(tabId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = showBaseDialog(
            R.layout.dialog_vehicle_expire_year,
            R.style.Theme_Rakuten_Dialog_NoFrame_Full,
            false
        )
        // The window is made full width, with its height wrapped to the content.
        val window = dialog.window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // The pickers are set up here, after showBaseDialog, because they use views from that
        // dialog.
        setUpPickers(savedInstanceState)
        return dialog
    }

    /**
     * Saves the converted fields, so year and month are stored with their suffixes, unlike the
     * arguments under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_TAB_ID, this.tabId)
        outState.putString(ARG_YEAR, this.year)
        outState.putString(ARG_MONTH, this.month)
        outState.putInt(ARG_YEAR_AD, this.yearAD)
        outState.putInt(ARG_YEAR_R, this.yearR)
        outState.putInt(ARG_YEAR_H, this.yearH)
        outState.putInt(ARG_MONTH_AD, this.monthAD)
        outState.putInt(ARG_MONTH_R, this.monthR)
        outState.putInt(ARG_MONTH_H, this.monthH)
        outState.putInt(ARG_ERA, this.era)
        outState.putString(ARG_ERA_NAME, this.eraName)
    }

    /**
     * Binds the views by id. Each !! throws if the layout lacks that view, and all later picker
     * code depends on these fields.
     */
    override fun onBaseDialogCreated() {
        btnSelect = baseDialog.findViewById<TextView>(R.id.btn_ok)!!
        btnCancel = baseDialog.findViewById<TextView>(R.id.btn_cancel)!!

        numberPickerYear = baseDialog.findViewById<NumberPicker>(R.id.yearSpinner)!!
        numberPickerMonth = baseDialog.findViewById<NumberPicker>(R.id.monthSpinner)!!
        numberPickerEraName = baseDialog.findViewById<NumberPicker>(R.id.eraSpinner)!!
    }

    /**
     * Back dismisses the dialog and returns true, and no result is sent to the listener.
     */
    override fun shouldInterceptBackKey(): Boolean {
        dismissBaseDialog()
        return true
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnSelect.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rdoTab1)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rdoTab2)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rdoTab3)!!.setOnClickListener(this)
    }

    /**
     * The radio tabs switch the picker set, OK reports the selection, and Cancel only dismisses.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rdoTab1 -> {
                selectTab("era")
            }

            R.id.rdoTab2 -> {
                selectTab("AD")
            }

            R.id.rdoTab3 -> {
                selectTab("unknown")
            }

            R.id.btn_ok -> {
                if (mOnDialogPicker != null) {
                    // The era tab is reported as the selected era ("H" or "R")
                    if ("era" == tabId) {
                        // An unknown era (-1) is reported as Reiwa. tabId is changed in place
                        // before the result strings are built.
                        when (this.era) {
                            0 -> tabId = "H"
                            1, -1 -> tabId = "R"
                        }
                    }

                    // The display string is the calendar prefix, the year label and the month
                    // label separated by spaces. For example, the Reiwa tab at year index 4 and
                    // month index 2 gives the Reiwa prefix, then "5年 3月". Any other tab gives the
                    // "none" text.
                    val date: String = when (tabId) {
                        "AD" -> "西暦 " + dataYear.get(numberPickerYear.value) + " " + dataMonth.get(numberPickerMonth.value)
                        "R" -> "令和 " + dataYearR.get(numberPickerYear.value) + " " + dataMonth.get(numberPickerMonth.value)
                        "H" -> "平成 " + dataYearH.get(numberPickerYear.value) + " " + dataMonth.get(numberPickerMonth.value)
                        else -> {
                            "なし"
                        }
                    }

                    // The numeric year comes from the shown label, not the index, so index 4 of
                    // dataYearR yields 5. The none tab gives -1.
                    val yearValue: Int = when (tabId) {
                        "AD" -> {
                            parseYearValue(numberPickerYear, "年", dataYear)
                        }

                        "R" -> {
                            parseYearValue(numberPickerYear, "年", dataYearR)
                        }

                        "H" -> {
                            parseYearValue(numberPickerYear, "年", dataYearH)
                        }

                        else -> {
                            -1
                        }
                    }

                    // The month is parsed from the month picker on every tab, so on the none tab
                    // it still carries the picker's current month number.
                    mOnDialogPicker?.onDateSelected(
                        tabId,
                        yearValue,
                        parseYearValue(numberPickerMonth, "月", dataMonth),
                        date)
                }
                // The dialog is dismissed whether or not a listener is registered.
                dismissBaseDialog()
            }

            R.id.btn_cancel -> dismissBaseDialog()
        }
    }

    /**
     * Removes the suffix from the label at the picker's index and parses what is left, so "12月"
     * becomes 12. Any failure, including an index outside the list, gives -1.
     */
    private fun parseYearValue(picker: NumberPicker, suffix: String, data: ArrayList<String>): Int {
        return try {
            data[picker.value].replace(suffix, "").toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Records each new position as a list index for the calendar currently shown, so selectTab can
     * restore it later.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (picker.id) {
            R.id.yearSpinner -> when {
                tabId == "AD" -> yearAD = newVal
                tabId == "era" -> {
                    when (era) {
                        0 -> yearH = newVal
                        1, -1 -> yearR = newVal
                    }
                }
            }

            R.id.monthSpinner -> when {
                tabId == "AD" -> monthAD = newVal
                tabId == "era" -> {
                    when (era) {
                        0 -> monthH = newVal
                        1, -1 -> monthR = newVal
                    }
                }
            }

            // Changing the era calls selectTab, which swaps the year list and restores that era's
            // saved index.
            R.id.eraSpinner -> {
                era = newVal
                when (newVal) {
                    0 -> eraName = "平成"
                    1 -> eraName = "令和"
                }
                selectTab(tabId)
            }
        }
    }

    /**
     * The listener must be set before OK is pressed for a result to be delivered. It is held only
     * in this field and is not saved with the instance state.
     */
    fun setOnDialogPickerListener(listener: OnVehicleExpireYearDialogListener?) {
        this.mOnDialogPicker = listener
    }

    /**
     * Sets the active tab and shows the matching pickers. It reloads the year list and restores
     * each calendar's recorded index, or its default when the index is -1. The month falls back to
     * index 0 (month 1), and the matching radio button is checked.
     */
    private fun selectTab(tabId: String?) {
        this.tabId = tabId
        if (tabId == "AD") {
            numberPickerYear.visibility = View.VISIBLE
            numberPickerMonth.visibility = View.VISIBLE
            numberPickerEraName.visibility = View.GONE

            setYearValues(dataYear.toTypedArray())
            if (yearAD == -1) {
                numberPickerYear.value = max(0, dataYear.indexOf(defaultYearAD))
            } else {
                numberPickerYear.value = yearAD
            }
            if (monthAD == -1) {
                numberPickerMonth.value = 0
            } else {
                numberPickerMonth.value = monthAD
            }
            baseDialog.findViewById<RadioButton>(R.id.rdoTab2)!!.isChecked = true
        } else if (tabId == "era") {
            numberPickerEraName.visibility = View.VISIBLE
            numberPickerYear.visibility = View.VISIBLE
            numberPickerMonth.visibility = View.VISIBLE

            // With no era chosen, the era picker is set to the default era and the Reiwa years are
            // shown. The when below has no branch for -1, so this is the only setup in that case.
            if (era == -1) {
                numberPickerEraName.value = max(0, dataEraName.indexOf(defaultEraName))
                setYearValues(dataYearR.toTypedArray())
                if (yearR == -1) {
                    numberPickerYear.value = max(0, dataYearR.indexOf(defaultYearR))
                } else {
                    numberPickerYear.value = yearR
                }
                if (monthR == -1) {
                    numberPickerMonth.value = 0
                } else {
                    numberPickerMonth.value = monthR
                }
            }

            when (era) {
                1 -> {
                    setYearValues(dataYearR.toTypedArray())
                    if (yearR == -1) {
                        numberPickerYear.value = max(0, dataYearR.indexOf(defaultYearR))
                    } else {
                        numberPickerYear.value = yearR
                    }

                    if (monthR == -1) {
                        numberPickerMonth.value = 0
                    } else {
                        numberPickerMonth.value = monthR
                    }
                }

                0 -> {
                    setYearValues(dataYearH.toTypedArray())
                    if (yearH == -1) {
                        numberPickerYear.value = max(0, dataYearH.indexOf(defaultYearH))
                    } else {
                        numberPickerYear.value = yearH
                    }

                    if (monthH == -1) {
                        numberPickerMonth.value = 0
                    } else {
                        numberPickerMonth.value = monthH
                    }
                }
            }
            baseDialog.findViewById<RadioButton>(R.id.rdoTab1)!!.isChecked = true

        } else {
            numberPickerYear.visibility = View.INVISIBLE
            numberPickerMonth.visibility = View.INVISIBLE
            numberPickerEraName.visibility = View.GONE
            baseDialog.findViewById<RadioButton>(R.id.rdoTab3)!!.isChecked = true
        }
    }

    /**
     * Clears the labels before changing the range, so the picker never holds a label array that
     * disagrees with its range, then installs the new list. The parameter is the label array
     * itself, not a number.
     */
    private fun setYearValues(maxValue: Array<String>) {
        numberPickerYear.displayedValues = null
        numberPickerYear.minValue = 0
        numberPickerYear.maxValue = maxValue.size - 1
        numberPickerYear.displayedValues = maxValue
    }

    /**
     * era is "AD", "H", "R" or the unmatched tab id. year and month are the parsed numbers or -1,
     * and date is the display string.
     */
    interface OnVehicleExpireYearDialogListener {
        fun onDateSelected(era: String?, year: Int, month: Int, date: String?)
    }

    companion object {
        /**
         * These keys are shared by the fragment arguments and the saved instance state; the tab id
         * is stored under "ARG_INDEX".
         */
        private const val ARG_TAB_ID = "ARG_INDEX"
        private const val ARG_YEAR = "ARG_YEAR"
        private const val ARG_MONTH = "ARG_MONTH"
        private const val ARG_YEAR_AD = "ARG_YEAR_AD"
        private const val ARG_YEAR_R = "ARG_YEAR_R"
        private const val ARG_YEAR_H = "ARG_YEAR_H"
        private const val ARG_MONTH_AD = "ARG_MONTH_AD"
        private const val ARG_MONTH_R = "ARG_MONTH_R"
        private const val ARG_MONTH_H = "ARG_MONTH_H"
        private const val ARG_ERA = "ARG_ERA"
        private const val ARG_ERA_NAME = "ARG_ERA_NAME"
    }
}

/*
 * Lets the user choose a vehicle model year in one of five eras, as a Western calendar year, or as
 * unknown, and reports the choice to a registered listener. onCreate reads the starting tab and
 * year from the arguments or from saved state, and it builds the year label lists. The base-class
 * hooks onBaseDialogCreated and bindKeyListener look up the views and attach the listeners.
 * onActivityCreated then fills the two NumberPickers and checks the matching radio button. Tab
 * clicks and picker scrolls go through selectTab and onValueChange, which remember a picker index
 * for each list so that each era reopens at its last position. The Select button turns this state
 * into a numeric year, a tab code and a display label.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import com.solleria.app.R
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet")
class VehicleModelYearDialog : DMOBaseDialogFragment(), View.OnClickListener,
    NumberPicker.OnValueChangeListener {
    /**
     * Set through setOnDialogPickerListener. When it is null, the Select button only dismisses the
     * dialog and reports nothing.
     */
    private var mOnDialogPicker: OnVehicleModelYearDialogListener? = null
    /**
     * While the dialog is shown this holds "era", "AD" or "unknown". onCreate turns an incoming
     * single-letter era code into "era". The Select button turns "era" back into a letter code
     * before notifying the listener.
     */
    private var tabId: String? = null
    /**
     * Holds a year label in the same "N年" form as the list entries, so it can be found by string
     * equality. For example, the argument "12" becomes "12年".
     */
    private var year: String? = null
    /**
     * Index into dataEraName (0 to 4), or -1 when no era name matched. The branches below handle
     * -1 like index 4.
     */
    private var era: Int = -1

    /**
     * Remembered picker index for each era list and for the AD list. The value -1 means nothing
     * has been chosen yet, and selectTab then falls back to the matching default label. These
     * indices survive recreation through onSaveInstanceState.
     */
    private var yearR = -1
    private var yearH = -1
    private var yearS = -1
    private var yearT = -1
    private var yearM = -1
    private var yearAD = -1

    /**
     * Receives the numeric year, or -1 for unknown or a failed parse. It also receives the tab
     * code ("M", "T", "S", "H", "R", "AD" or "unknown") and a label made of a prefix, a space and
     * the year label.
     */
    interface OnVehicleModelYearDialogListener {
        fun onYearSelected(index: Int, tab: String?, text: String?)
    }

    /**
     * eraName is the era the era picker should show. It is looked up in dataEraName to derive era.
     * defaultEraName is what selectTab shows when era is -1.
     */
    private var defaultEraName: String? = null
    private var eraName: String? = null
    /**
     * Each entry is a "N年" label. In the era lists, index i holds year i+1. In dataYear, index i
     * holds year 1901+i.
     */
    private lateinit var dataYear: ArrayList<String>
    private lateinit var dataEraName: ArrayList<String>
    /**
     * These are nullable only by declaration. onCreate assigns all five before any other method
     * reads them, and the !! uses below depend on that order.
     */
    private var dataYearM: ArrayList<String>? = null
    private var dataYearT: ArrayList<String>? = null
    private var dataYearS: ArrayList<String>? = null
    private var dataYearH: ArrayList<String>? = null
    private var dataYearR: ArrayList<String>? = null

    /**
     * Fallback labels that selectTab uses when the remembered index is -1. They are filled in
     * onActivityCreated, so selectTab must not run before it. Each era default is the last entry
     * of its list.
     */
    private var defaultYearM: String? = null
    private var defaultYearT: String? = null
    private var defaultYearS: String? = null
    private var defaultYearH: String? = null
    private var defaultYearR: String? = null
    private var defaultYearAD: String? = null

    /**
     * Bound in onBaseDialogCreated. Because they are lateinit, every method that touches them
     * needs that hook to have run first.
     */
    private lateinit var numberPickerYear: NumberPicker
    private lateinit var numberPickerEraName: NumberPicker

    private lateinit var btnSelect: TextView
    private lateinit var btnCancel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start reads the fragment arguments. Recreation reads the keys written by
        // onSaveInstanceState, including the remembered indices and the era.
        if (savedInstanceState == null) {
            tabId = if (arguments == null) "unknown" else arguments!!.getString("ARG_INDEX", "unknown")
            // With no arguments the year is empty. With arguments but no ARG_YEAR it becomes just
            // "年", which matches no list entry, so the later lookups give index 0 or -1.
            year = if (arguments == null) "" else arguments!!.getString("ARG_YEAR", "") + "年"
        } else {
            tabId = savedInstanceState.getString("ARG_INDEX")
            year = savedInstanceState.getString("ARG_YEAR")

            yearAD = savedInstanceState.getInt(ARG_YEAR_AD)
            yearR = savedInstanceState.getInt(ARG_YEAR_R)
            yearH = savedInstanceState.getInt(ARG_YEAR_H)
            yearS = savedInstanceState.getInt(ARG_YEAR_S)
            yearT = savedInstanceState.getInt(ARG_YEAR_T)
            yearM = savedInstanceState.getInt(ARG_YEAR_M)

            era = savedInstanceState.getInt(ARG_ERA)
            eraName = savedInstanceState.getString(ARG_ERA_NAME)

        }

        // A letter code picks an era by name and switches to the generic "era" tab. Any other
        // value passes through unchanged, including "era", "AD" and "unknown" from a restore.
        when (tabId) {
            "R" -> {
                eraName = "令和"
                tabId = "era"
            }
            "H" -> {
                eraName = "平成"
                tabId = "era"
            }
            "S" -> {
                eraName = "昭和"
                tabId = "era"
            }
            "T" -> {
                eraName = "大正"
                tabId = "era"
            }
            "M" -> {
                eraName = "明治"
                tabId = "era"
            }
        }

        // The lists are rebuilt on every onCreate, including recreation, because they are never
        // saved.
        this@VehicleModelYearDialog.dataYearR = ArrayList()
        this@VehicleModelYearDialog.dataYearH = ArrayList()
        this@VehicleModelYearDialog.dataYearS = ArrayList()
        this@VehicleModelYearDialog.dataYearT = ArrayList()
        this@VehicleModelYearDialog.dataYearM = ArrayList()
        this@VehicleModelYearDialog.dataYear = ArrayList()
        // This order defines the era indices 0 to 4 that onValueChange, onClick, selectTab and the
        // era picker all rely on. Reordering it would put those when branches out of step.
        this@VehicleModelYearDialog.dataEraName = arrayListOf("明治", "大正", "昭和", "平成", "令和")

        // Each loop counts from 1 (or 1901) up to one below its bound. This gives 45, 15, 64, 31
        // and 100 era labels, and the AD years 1901 through 2100 (200 entries). So AD index 124 is
        // "2025年".
        var i = 1
        while (i < 46) { this@VehicleModelYearDialog.dataYearM!!.add("${i}年"); i++ }
        var i2 = 1
        while (i2 < 16) { this@VehicleModelYearDialog.dataYearT!!.add("${i2}年"); i2++ }
        var i3 = 1
        while (i3 < 65) { this@VehicleModelYearDialog.dataYearS!!.add("${i3}年"); i3++ }
        var i4 = 1
        while (i4 < 32) { this@VehicleModelYearDialog.dataYearH!!.add("${i4}年"); i4++ }
        var i5 = 1
        while (i5 < 101) { this@VehicleModelYearDialog.dataYearR!!.add("${i5}年"); i5++ }
        var i6 = 1901
        while (i6 < 2101) { this@VehicleModelYearDialog.dataYear.add("${i6}年"); i6++ }
    }

    // The pickers exist once the dialog is made (onCreateDialog), which comes after onCreate
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val calendar = Calendar.getInstance()
        val yearOfAD = calendar.get(Calendar.YEAR)
        // Current Reiwa year, never below 1
        val r = yearOfAD - 2018
        this@VehicleModelYearDialog.defaultEraName = "令和"
        // For example, in 2025 r is 7, which gives "7年" at index 6 of dataYearR. Any year before
        // 2019 clamps to "1年".
        this@VehicleModelYearDialog.defaultYearR = "${if (r < 1) 1 else r}年"
        this@VehicleModelYearDialog.defaultYearH = "31年"
        this@VehicleModelYearDialog.defaultYearS = "64年"
        this@VehicleModelYearDialog.defaultYearT = "15年"
        this@VehicleModelYearDialog.defaultYearM = "45年"
        // For example, "2025年", which sits at index 124 of dataYear.
        this@VehicleModelYearDialog.defaultYearAD = calendar.get(Calendar.YEAR).toString() + "年"

        // Gives -1 when eraName is null, which happens on a fresh start with the "AD" or "unknown"
        // tab.
        this@VehicleModelYearDialog.era = indexOfItem(this@VehicleModelYearDialog.dataEraName, this@VehicleModelYearDialog.eraName)
        // The year picker is first loaded with the AD list. The when below swaps in an era list
        // for the era tab through updateYearValues.
        this@VehicleModelYearDialog.numberPickerYear.minValue = 0
        this@VehicleModelYearDialog.numberPickerYear.maxValue = this@VehicleModelYearDialog.dataYear.size - 1
        this@VehicleModelYearDialog.numberPickerYear.displayedValues = this@VehicleModelYearDialog.dataYear.toTypedArray()
        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYear, this@VehicleModelYearDialog.year)
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        this@VehicleModelYearDialog.numberPickerYear.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        this@VehicleModelYearDialog.numberPickerEraName.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        this@VehicleModelYearDialog.numberPickerEraName.minValue = 0
        this@VehicleModelYearDialog.numberPickerEraName.maxValue = this@VehicleModelYearDialog.dataEraName.size - 1
        this@VehicleModelYearDialog.numberPickerEraName.displayedValues = this@VehicleModelYearDialog.dataEraName.toTypedArray()
        // When eraName is null, this falls back to index 0.
        this@VehicleModelYearDialog.numberPickerEraName.value = indexOfOrFirst(this@VehicleModelYearDialog.dataEraName, this@VehicleModelYearDialog.eraName)
        this@VehicleModelYearDialog.numberPickerYear.visibility = View.VISIBLE
        // Initial placement uses the passed year label. A label not found in the shown list lands
        // on the first entry; for example, "70年" against the 64-entry list gives index 0.
        when (this@VehicleModelYearDialog.tabId) {
            "AD" -> {
                this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYear.toTypedArray())
                this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYear, this@VehicleModelYearDialog.year)
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.GONE
                this@VehicleModelYearDialog.baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_ad)!!.isChecked = true
            }
            "unknown" -> {
                this@VehicleModelYearDialog.numberPickerYear.visibility = View.INVISIBLE
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.GONE
                this@VehicleModelYearDialog.baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_unknown)!!.isChecked = true
            }
            "era" -> {
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.VISIBLE
                when (this@VehicleModelYearDialog.era) {
                    0 -> {
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearM!!.toTypedArray())
                        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYearM!!, this@VehicleModelYearDialog.year)
                    }
                    1 -> {
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearT!!.toTypedArray())
                        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYearT!!, this@VehicleModelYearDialog.year)
                    }
                    2 -> {
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearS!!.toTypedArray())
                        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYearS!!, this@VehicleModelYearDialog.year)
                    }
                    3 -> {
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearH!!.toTypedArray())
                        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYearH!!, this@VehicleModelYearDialog.year)
                    }
                    // With no matched era name, the last era's list is shown.
                    4, -1 -> {
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearR!!.toTypedArray())
                        this@VehicleModelYearDialog.numberPickerYear.value = indexOfOrFirst(this@VehicleModelYearDialog.dataYearR!!, this@VehicleModelYearDialog.year)
                    }
                }
                this@VehicleModelYearDialog.baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_era)!!.isChecked = true
            }
        }

        // On a fresh start, the index of the passed year is remembered for the active list. It is
        // -1 when the label is not found, so a later switch back to that list shows the default
        // label instead.
        if (savedInstanceState == null) {
            if (this@VehicleModelYearDialog.tabId == "AD") {
                this@VehicleModelYearDialog.yearAD = indexOfItem(this@VehicleModelYearDialog.dataYear, this@VehicleModelYearDialog.year)
            } else if (this@VehicleModelYearDialog.tabId == "era") {
                when (this@VehicleModelYearDialog.era) {
                    0 -> this@VehicleModelYearDialog.yearM = indexOfItem(this@VehicleModelYearDialog.dataYearM!!, this@VehicleModelYearDialog.year)
                    1 -> this@VehicleModelYearDialog.yearT = indexOfItem(this@VehicleModelYearDialog.dataYearT!!, this@VehicleModelYearDialog.year)
                    2 -> this@VehicleModelYearDialog.yearS = indexOfItem(this@VehicleModelYearDialog.dataYearS!!, this@VehicleModelYearDialog.year)
                    3 -> this@VehicleModelYearDialog.yearH = indexOfItem(this@VehicleModelYearDialog.dataYearH!!, this@VehicleModelYearDialog.year)
                    4 -> this@VehicleModelYearDialog.yearR = indexOfItem(this@VehicleModelYearDialog.dataYearR!!, this@VehicleModelYearDialog.year)
                }
            }
        } else {
            // On recreation, selectTab reapplies the restored indices, reloads the list for the
            // restored tab and re-checks its radio button.
            selectTab(this@VehicleModelYearDialog.tabId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is made full-width with content height. Tapping outside the dialog or
        // pressing back cancels it.
        val dialog = showBaseDialog(R.layout.dg_vehicle_model_year, R.style.DMOBaseDialog_Theme, false)

        val window = dialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Writes every key that the restore branch of onCreate reads. Key names must match on both
     * sides.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("ARG_INDEX", this@VehicleModelYearDialog.tabId)
        savedInstanceState.putString("ARG_YEAR", this@VehicleModelYearDialog.year)

        savedInstanceState.putInt(ARG_YEAR_AD, this@VehicleModelYearDialog.yearAD)
        savedInstanceState.putInt(ARG_YEAR_R, this@VehicleModelYearDialog.yearR)
        savedInstanceState.putInt(ARG_YEAR_H, this@VehicleModelYearDialog.yearH)
        savedInstanceState.putInt(ARG_YEAR_S, this@VehicleModelYearDialog.yearS)
        savedInstanceState.putInt(ARG_YEAR_T, this@VehicleModelYearDialog.yearT)
        savedInstanceState.putInt(ARG_YEAR_M, this@VehicleModelYearDialog.yearM)
        savedInstanceState.putInt(ARG_ERA, this@VehicleModelYearDialog.era)
        savedInstanceState.putString(ARG_ERA_NAME, this@VehicleModelYearDialog.eraName)
    }

    /**
     * Finds the views by id, and !! throws if the layout lacks any of them. This must run before
     * bindKeyListener and onActivityCreated use these lateinit fields.
     */
    override fun onBaseDialogCreated() {
        this.btnSelect = this.baseDialog.findViewById<TextView>(R.id.btnSelect)!!
        this.btnCancel = this.baseDialog.findViewById<TextView>(R.id.btnCancel)!!
        this.numberPickerYear = this.baseDialog.findViewById<NumberPicker>(R.id.number_picker_year)!!
        this.numberPickerYear.setOnValueChangedListener(this)

        this.numberPickerEraName = this.baseDialog.findViewById<NumberPicker>(R.id.number_picker_era)!!
        this.numberPickerEraName.setOnValueChangedListener(this)
    }

    /**
     * Returning true consumes the back key after dismissing the dialog.
     */
    override fun shouldInterceptBackKey() : Boolean {
        dismissBaseDialog()
        return true
    }

    /**
     * The three tab radio buttons share this click listener. onClick tells them apart by view id.
     */
    override fun bindKeyListener() {
        super.bindKeyListener()
        this.btnSelect.setOnClickListener(this)
        this.btnCancel.setOnClickListener(this)
        val baseDialog = this.baseDialog
        baseDialog.findViewById<View>(R.id.rdo_select_tab_era)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rdo_select_tab_ad)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.rdo_select_tab_unknown)!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rdo_select_tab_era -> { this.selectTab("era"); }
            R.id.rdo_select_tab_ad -> { this.selectTab("AD"); }
            R.id.rdo_select_tab_unknown -> { this.selectTab("unknown"); }
            R.id.btnSelect -> {
                if (this.mOnDialogPicker != null) {
                    // Converts the generic era tab to the letter code of the shown era; for
                    // example, era 2 becomes "S", and -1 maps to "R". The changed tabId is kept,
                    // and the dialog is dismissed right after.
                    if (this.tabId == "era") {
                        when (this.era) {
                            0 -> { this.tabId = "M"; }
                            1 -> { this.tabId = "T"; }
                            2 -> { this.tabId = "S"; }
                            3 -> { this.tabId = "H"; }
                            4 -> { this.tabId = "R"; }
                            -1 -> { this.tabId = "R"; }
                        }
                    }

                    // The tab code is captured after the conversion above, so the listener never
                    // receives "era" from this path.
                    val it = this.mOnDialogPicker!!
                    val str = this.tabId

                    // The numeric year comes from the label at the picker's index with its suffix
                    // stripped. For example, index 63 of the 64-entry list gives "64年", which
                    // gives 64, and AD index 124 gives 2025. The text joins the era or calendar
                    // prefix with the same label. For "unknown", the number is -1 and the text is
                    // a fixed label.
                    it.onYearSelected(
                        when (this.tabId) {
                            "R" -> parseYearValue(this.numberPickerYear, this.dataYearR)
                            "H" -> parseYearValue(this.numberPickerYear, this.dataYearH)
                            "S" -> parseYearValue(this.numberPickerYear, this.dataYearS)
                            "T" -> parseYearValue(this.numberPickerYear, this.dataYearT)
                            "AD" -> parseYearValue(this.numberPickerYear, this.dataYear)
                            "M" -> parseYearValue(this.numberPickerYear, this.dataYearM)
                            else -> -1
                        },
                        str,
                        when(this.tabId) {
                            "R" -> "令和 ${this.dataYearR!![this.numberPickerYear.value]}"
                            "H" -> "平成 ${this.dataYearH!![this.numberPickerYear.value]}"
                            "S" -> "昭和 ${this.dataYearS!![this.numberPickerYear.value]}"
                            "T" -> "大正 ${this.dataYearT!![this.numberPickerYear.value]}"
                            "AD" -> "西暦 ${this.dataYear[this.numberPickerYear.value]}"
                            "M" -> "明治 ${this.dataYearM!![this.numberPickerYear.value]}"
                            else -> "不明"
                        }
                    )
                }
                // Runs whether or not a listener is set.
                dismissBaseDialog()
            }
            R.id.btnCancel -> { dismissBaseDialog(); }
            else -> {}
        }
    }

    override fun onValueChange(numberPicker: NumberPicker, oldVal: Int, newVal: Int) {
        when (numberPicker.id) {
            R.id.number_picker_era -> {
                // The era picker's value is the era index directly, because both use the order of
                // dataEraName.
                era = newVal
                when (newVal) {
                    0 -> { this@VehicleModelYearDialog.eraName = "明治" }
                    1 -> { this@VehicleModelYearDialog.eraName = "大正" }
                    2 -> { this@VehicleModelYearDialog.eraName = "昭和" }
                    3 -> { this@VehicleModelYearDialog.eraName = "平成" }
                    4 -> { this@VehicleModelYearDialog.eraName = "令和" }
                }
                // selectTab reloads the year list for the new era and positions it at that era's
                // remembered index or default label.
                this@VehicleModelYearDialog.selectTab(this@VehicleModelYearDialog.tabId)
            }
            R.id.number_picker_year -> {
                // Stores the index under the list currently shown. On the "unknown" tab nothing is
                // remembered.
                if (this@VehicleModelYearDialog.tabId == "AD") {
                    this@VehicleModelYearDialog.yearAD = newVal
                } else if (this@VehicleModelYearDialog.tabId == "era") {
                    when (era) {
                        0 -> { this@VehicleModelYearDialog.yearM = newVal }
                        1 -> { this@VehicleModelYearDialog.yearT = newVal }
                        2 -> { this@VehicleModelYearDialog.yearS = newVal }
                        3 -> { this@VehicleModelYearDialog.yearH = newVal }
                        4, -1 -> { this@VehicleModelYearDialog.yearR = newVal }
                    }
                }
                // In every era list, index i holds "${i+1}年", so this rebuilds the shown label;
                // for example, index 6 gives "7年".
                this@VehicleModelYearDialog.year = "${newVal + 1}年"
            }
        }
    }

    /**
     * Must be called for Select to report anything. The listener is held in a plain field and is
     * not part of the saved state.
     */
    fun setOnDialogPickerListener(onDialogPickerListener: OnVehicleModelYearDialogListener) {
        this@VehicleModelYearDialog.mOnDialogPicker = onDialogPickerListener
    }

    /**
     * Sets the tab and shows the year picker. For each known tab it then hides or shows the era
     * picker, swaps the year list, positions it and checks the matching radio button. Any other
     * value only leaves the year picker visible.
     */
    fun selectTab(str: String?) {
        this@VehicleModelYearDialog.tabId = str
        this@VehicleModelYearDialog.numberPickerYear.visibility = View.VISIBLE
        when (this@VehicleModelYearDialog.tabId) {
            "unknown" -> {
                this@VehicleModelYearDialog.numberPickerYear.visibility = View.INVISIBLE
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.GONE
                baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_unknown)!!.isChecked = true
            }
            "AD" -> {
                this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYear.toTypedArray())
                // An index of -1 means nothing has been remembered, so the current-year default
                // label is used.
                if (this@VehicleModelYearDialog.yearAD == -1) {
                    this@VehicleModelYearDialog.numberPickerYear.value =
                        indexOfOrFirst(this@VehicleModelYearDialog.dataYear, this@VehicleModelYearDialog.defaultYearAD)
                } else {
                    this@VehicleModelYearDialog.numberPickerYear.value = this@VehicleModelYearDialog.yearAD
                }
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.GONE
                baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_ad)!!.isChecked = true
            }
            "era" -> {
                this@VehicleModelYearDialog.numberPickerEraName.visibility = View.VISIBLE
                when (this@VehicleModelYearDialog.era) {
                    -1 -> {
                        // era stays -1 here. The era picker moves to the default era's index and
                        // the year list to that era. onValueChange and onClick treat -1 like index
                        // 4.
                        this@VehicleModelYearDialog.numberPickerEraName.value = indexOfOrFirst(this@VehicleModelYearDialog.dataEraName, this@VehicleModelYearDialog.defaultEraName)
                        this@VehicleModelYearDialog.updateYearValues(this@VehicleModelYearDialog.dataYearR!!.toTypedArray())
                        if (this@VehicleModelYearDialog.yearR == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(this@VehicleModelYearDialog.dataYearR!!, this@VehicleModelYearDialog.defaultYearR)
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearR
                        }
                    }
                    0 -> {
                        this@VehicleModelYearDialog.updateYearValues(
                            this@VehicleModelYearDialog.dataYearM!!.toTypedArray()
                        )
                        if (this@VehicleModelYearDialog.yearM == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(
                                    this@VehicleModelYearDialog.dataYearM!!,
                                    this@VehicleModelYearDialog.defaultYearM
                                )
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearM
                        }
                    }
                    1 -> {
                        this@VehicleModelYearDialog.updateYearValues(
                            this@VehicleModelYearDialog.dataYearT!!.toTypedArray()
                        )
                        if (this@VehicleModelYearDialog.yearT == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(
                                    this@VehicleModelYearDialog.dataYearT!!,
                                    this@VehicleModelYearDialog.defaultYearT
                                )
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearT
                        }
                    }
                    2 -> {
                        this@VehicleModelYearDialog.updateYearValues(
                            this@VehicleModelYearDialog.dataYearS!!.toTypedArray()
                        )
                        if (this@VehicleModelYearDialog.yearS == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(
                                    this@VehicleModelYearDialog.dataYearS!!,
                                    this@VehicleModelYearDialog.defaultYearS
                                )
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearS
                        }
                    }
                    3 -> {
                        this@VehicleModelYearDialog.updateYearValues(
                            this@VehicleModelYearDialog.dataYearH!!.toTypedArray()
                        )
                        if (this@VehicleModelYearDialog.yearH == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(
                                    this@VehicleModelYearDialog.dataYearH!!,
                                    this@VehicleModelYearDialog.defaultYearH
                                )
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearH
                        }
                    }
                    4 -> {
                        this@VehicleModelYearDialog.updateYearValues(
                            this@VehicleModelYearDialog.dataYearR!!.toTypedArray()
                        )
                        if (this@VehicleModelYearDialog.yearR == -1) {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                indexOfOrFirst(
                                    this@VehicleModelYearDialog.dataYearR!!,
                                    this@VehicleModelYearDialog.defaultYearR
                                )
                        } else {
                            this@VehicleModelYearDialog.numberPickerYear.value =
                                this@VehicleModelYearDialog.yearR
                        }
                    }
                }

                baseDialog.findViewById<RadioButton>(R.id.rdo_select_tab_era)!!.isChecked = true
            }
        }
    }

    /**
     * Clearing displayedValues first means the range never changes while the previous, differently
     * sized array is attached. NumberPicker expects the displayed array to cover the whole range,
     * as when switching from the 200 AD labels to 15 era labels.
     */
    fun updateYearValues(array: Array<String>) {
        this@VehicleModelYearDialog.numberPickerYear.displayedValues = null
        this@VehicleModelYearDialog.numberPickerYear.minValue = 0
        this@VehicleModelYearDialog.numberPickerYear.maxValue = array.size - 1
        this@VehicleModelYearDialog.numberPickerYear.displayedValues = array
    }

    /**
     * Keys used by onSaveInstanceState and the restore branch of onCreate.
     */
    companion object {
        private const val ARG_ERA = "ARG_ERA"
        private const val ARG_ERA_NAME = "ARG_ERA_NAME"

        private const val ARG_YEAR_AD = "ARG_YEAR_AD"
        private const val ARG_YEAR_R = "ARG_YEAR_R"
        private const val ARG_YEAR_H = "ARG_YEAR_H"
        private const val ARG_YEAR_S = "ARG_YEAR_S"
        private const val ARG_YEAR_T = "ARG_YEAR_T"
        private const val ARG_YEAR_M = "ARG_YEAR_M"

        /**
         * Takes the label at the picker's current index and strips its suffix to get a number. Any
         * exception gives -1, whether from a null picker or list, an index past the list's end, or
         * a non-numeric label.
         */
        fun parseYearValue(numberPickerYear: NumberPicker?, yearList: ArrayList<String>?): Int {
            var result = -1
            try {
                result = yearList!![numberPickerYear!!.value].replace("年", "").toInt()
            } catch (ignored: Exception) {
            }

            return result
        }
        /**
         * Linear search by string equality. A missing or null value gives 0, so the picker always
         * gets a valid position.
         */
        fun indexOfOrFirst(array: ArrayList<String>, value: String?): Int {
            val len=array.size
            for(j in 0 until len) if(array[j]==value)return j
            return 0
        }
        /**
         * Same search, but a missing value gives -1. This is used for the remembered-index fields,
         * where -1 means unset.
         */
        fun indexOfItem(array: ArrayList<String>, value: String?): Int {
            val len=array.size
            for(j in 0 until len) if(array[j]==value)return j
            return -1
        }
    }
}

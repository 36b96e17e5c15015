/*
 * A dialog that lets the user pick a date and an hour from two string lists, using two
 * NumberPickers. The lists and the preselected texts come from the fragment arguments on first
 * creation, or from the saved state after recreation, and onSaveInstanceState writes them back
 * under the same keys. onBaseDialogCreated binds the views, onCreateDialog fills the pickers, and
 * bindKeyListener wires the buttons and keeps textDate and textHour in step with the wheels. On
 * Select, the listener receives the two picker positions, not the texts.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.adapters.SelectPickerAdapter

@SuppressLint("UseRequireInsteadOfGet")
class ProductSelectTime : DMOBaseDialogFragment(), View.OnClickListener {
    interface OnDialogPickerSelectTimeListener {
        /**
         * date and hour are zero-based positions into the date and hour lists that the dialog was
         * given.
         */
        fun onTimeSelected(date: Int, hour: Int)
    }

    var onDialogPicker: OnDialogPickerSelectTimeListener? = null

    //view
    private lateinit var btnSelect: TextView
    private lateinit var btnCancel: TextView
    private lateinit var numberPickerDate: NumberPicker
    private lateinit var numberPickerHour: NumberPicker

    //picker
    private var dataDate = ArrayList<String>()
    private var dataHour = ArrayList<String>()
    private var adapterDate: SelectPickerAdapter? = null
    private var adapterHour: SelectPickerAdapter? = null
    /**
     * The currently chosen entry, stored as text rather than as a position, so setupPicker can
     * find it again in the list after recreation.
     */
    private var textDate = ""
    private var textHour = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //init data
        if (savedInstanceState == null) {
            arguments?.run {
                dataDate = getSerializable(ARG_DATA_DATE) as ArrayList<String>
                dataHour = getSerializable(ARG_DATA_HOUR) as ArrayList<String>
                textDate = getString(ARG_INDEX_DATE, "")
                textHour = getString(ARG_INDEX_HOUR, "")
            }
        } else {
            dataDate = savedInstanceState.getSerializable(ARG_DATA_DATE) as ArrayList<String>
            dataHour = savedInstanceState.getSerializable(ARG_DATA_HOUR) as ArrayList<String>
            textDate = savedInstanceState.getString(ARG_INDEX_DATE, "")
            textHour = savedInstanceState.getString(ARG_INDEX_HOUR, "")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = showBaseDialog(R.layout.dialog_select_product, R.style.FullHeightDialog, false)
        //setup picker
        setupPicker(numberPickerDate, textDate, dataDate)
        setupPicker(numberPickerHour, textHour, dataHour)
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_DATA_DATE, dataDate)
        outState.putSerializable(ARG_DATA_HOUR, dataHour)
        outState.putString(ARG_INDEX_DATE, textDate)
        outState.putString(ARG_INDEX_HOUR, textHour)
    }

    override fun onBaseDialogCreated() {
        btnSelect = baseDialog.findViewById<View>(R.id.btn_select) as TextView
        btnCancel = baseDialog.findViewById<View>(R.id.btn_cancel) as TextView
        numberPickerDate = baseDialog.findViewById<View>(R.id.sp_time_date) as NumberPicker
        numberPickerHour = baseDialog.findViewById<View>(R.id.sp_time_hour) as NumberPicker
    }

    override fun shouldInterceptBackKey(): Boolean {
        dismissBaseDialog()
        return true
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnSelect.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        // Each scroll stores the newly shown entry's text, which onSaveInstanceState then keeps
        // across recreation.
        numberPickerDate.setOnValueChangedListener { _, _, newVal -> updateTextDate(newVal) }
        numberPickerHour.setOnValueChangedListener { _, _, newVal -> updateTextHour(newVal) }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                dismissBaseDialog()
            }

            R.id.btn_select -> {
                if (onDialogPicker != null) {
                    // Sends raw picker values; for a date list ["Mon","Tue"] with "Tue" shown,
                    // date is 1.
                    onDialogPicker!!.onTimeSelected(numberPickerDate.value, numberPickerHour.value)
                }
                dismissBaseDialog()
            }
        }
    }

    /**
     * Sets the range 0..size-1 with the strings as labels, then selects the first entry equal to
     * dataSelectedText. For data ["Mon","Tue","Wed"] and "Tue", the value becomes 1; a text that
     * is empty or not found leaves the value at 0.
     */
    fun setupPicker(picker: NumberPicker, dataSelectedText: String, data: ArrayList<String>) {
        val adapter = SelectPickerAdapter(activity!!, data)
        var dataPos = 0

        picker.minValue = 0
        picker.maxValue = data.size - 1
        picker.displayedValues = data.toTypedArray()
        for (i in data.indices) {
            if (data[i] == dataSelectedText) {
                dataPos = i
                break
            }
        }

        picker.value = dataPos
    }

    fun updateTextDate(index: Int) {
        // index comes from the picker's range, which setupPicker set to the bounds of dataDate.
        textDate = dataDate[index]
    }

    fun updateTextHour(index: Int) {
        textHour = dataHour[index]
    }


    companion object {
        private const val ARG_DATA_DATE = "ARG_DATA_DATE"
        private const val ARG_DATA_HOUR = "ARG_DATA_HOUR"
        private const val ARG_INDEX_DATE = "ARG_INDEX_DATE"
        private const val ARG_INDEX_HOUR = "ARG_INDEX_HOUR"
    }
}

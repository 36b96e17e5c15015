/*
 * Shows a full-width dialog with a wheel picker over every MileageEnum entry and reports the
 * chosen entry to a listener. onCreate reads the starting entry into selectedItem, either from the
 * arguments or, after recreation, from saved state. onBaseDialogCreated turns that entry into a
 * picker index, and onSaveInstanceState writes the entry under the picker back. The confirm button
 * sends the entry at the picker index to the IMileageSelect fragment found in onAttach, and cancel
 * only dismisses.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import com.solleria.app.R
import com.solleria.app.entities.enums.MileageEnum

class SpinnerMileageDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {

    companion object
    {
        val TAG = SpinnerMileageDialogFragment::class.java.name
    }

    private lateinit var btnClose: Button
    private lateinit var btnCancel: Button
    private lateinit var picker: NumberPicker
    private var selectedItem: MileageEnum? = null
    private var pickerListener: IMileageSelect? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_spinner_mileage, R.style.DMODialogStyle, true);
        baseDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return baseDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scans every fragment in the same manager. If several implement IMileageSelect, the last
        // one in the list wins; with none, confirming only dismisses.
        val fm = fragmentManager
        if (fm != null) {
            val fragments = fm.fragments
            for (fragment in fragments) {
                if (fragment is IMileageSelect) {
                    pickerListener = fragment
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            selectedItem = savedInstanceState.getParcelable("ARG_SELECTED_ITEM")
        } else {
            arguments?.let {
                selectedItem = it.getSerializable("ARG_SELECTED_ITEM") as MileageEnum?
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val items = MileageEnum.values()
        // Saves the entry under the picker rather than the original argument, so a recreated
        // dialog reopens where the user left it.
        outState.putParcelable("ARG_SELECTED_ITEM", items[picker.value])
    }

    override fun onBaseDialogCreated() {
        btnClose = baseDialog.findViewById(R.id.btn_close)!!
        btnCancel = baseDialog.findViewById(R.id.btn_cancel)!!
        picker = baseDialog.findViewById(R.id.pickerMileage)!!
        picker.minValue = 0
        // Picker indexes map one to one onto MileageEnum.values() order, and saving and confirming
        // use that same order.
        picker.maxValue = MileageEnum.values().size - 1
        picker.wrapSelectorWheel = false
        picker.displayedValues = MileageEnum.values().map { it.label }.toTypedArray()
        // Counts the entries before the first one whose apiValue matches the selection, so a match
        // at the third entry gives 2. With no match the count reaches values().size, one past
        // maxValue, and with wrapping off the picker clamps it to the last entry.
        var selectedIndex = 0
        for (item in MileageEnum.values()) {
            if (item.apiValue == selectedItem?.apiValue) {
                break;
            }
            selectedIndex++
        }
        picker.value = selectedIndex
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnCancel.setOnClickListener(this)
        btnClose.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                dismissBaseDialog()
            }
            R.id.btn_close -> {
                pickerListener?.onMileageSelected(MileageEnum.values()[picker.value])
                dismissBaseDialog()
            }
        }
    }

    interface IMileageSelect
    {
        fun onMileageSelected(selectedItem: MileageEnum)
    }
}

/*
 * A dialog with one NumberPicker for choosing a transaction string from a list. onCreateDialog
 * shows the base dialog and then calls initPicker, which loads the list, the preselected text and
 * an optional forced position from the arguments or from the saved state, and fills the picker.
 * onValueChange keeps indexText in step with the wheel and can pin the wheel to the forced
 * position. Select passes the text at the current position to the listener.
 */
package com.solleria.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.solleria.app.R

class ProductSelectTransactionDialog : DMOBaseDialogFragment(), View.OnClickListener,
    NumberPicker.OnValueChangeListener {
    interface OnDialogPickerSelectTransactionListener {
        fun onTransactionSelected(transaction: String)
    }

    var onDialogPicker: OnDialogPickerSelectTransactionListener? = null

    //view
    private lateinit var btnSelect: TextView
    private lateinit var btnCancel: TextView
    private lateinit var numberPickerSelect: NumberPicker

    //picker
    private lateinit var data: ArrayList<String>
    /**
     * The last selected text; initPicker matches it against the list to restore the position.
     */
    private var indexText = ""

    /**
     * -1 means the user may scroll freely; any other value is the only position the picker may
     * settle on.
     */
    private var indexForce = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = showBaseDialog(R.layout.dialog_select_transaction, R.style.FullHeightDialog, false)
        //init data
        if (savedInstanceState == null) {
            // The picker view is bound by this point, because initPicker runs after
            // showBaseDialog.
            initPicker(null, false)
        } else {
            initPicker(savedInstanceState, true)
        }
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_DATA, data)
        outState.putString(ARG_INDEX, indexText)
        outState.putInt(ARG_INDEX_FORCE, indexForce)
    }

    override fun onBaseDialogCreated() {
        btnSelect = baseDialog.findViewById<View>(R.id.btn_select) as TextView
        btnCancel = baseDialog.findViewById<View>(R.id.btn_cancel) as TextView
        numberPickerSelect = baseDialog.findViewById<View>(R.id.sp_time_select) as NumberPicker
    }

    override fun shouldInterceptBackKey(): Boolean {
        dismissBaseDialog()
        return true
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnSelect.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        numberPickerSelect.setOnValueChangedListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                dismissBaseDialog()
            }

            R.id.btn_select -> {
                if (onDialogPicker != null) {
                    // Unlike the time dialog, this one passes the list entry itself, looked up by
                    // the picker's current position.
                    this.onDialogPicker!!.onTransactionSelected(data[numberPickerSelect.value])
                }
                dismissBaseDialog()
            }
        }
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // With indexForce 2, scrolling from 2 to 3 sets the wheel back to 2. With indexForce -1,
        // nothing is reverted.
        if (indexForce != -1 && newVal != indexForce) {
            picker.value = oldVal
        }
        // This is assigned from newVal even when the line above has reverted the wheel.
        indexText = data[newVal]
    }

    // Method that initializes the picker from the provided data
    fun initPicker(savedInstanceState: Bundle?, isSavedInstanceState: Boolean) {
        // Reset first so the lateinit list is set even when the chosen bundle is null.
        data = ArrayList()

        // distinguishing saved or not saved
        if (isSavedInstanceState) {
            savedInstanceState?.let {
                data =
                    it.getSerializable(ARG_DATA) as ArrayList<String>
                indexText = it.getString(ARG_INDEX, "")
                indexForce = it.getInt(ARG_INDEX_FORCE, -1)
            }
        } else { // not saved, use arguments
            arguments?.let {
                data =
                    it.getSerializable(ARG_DATA) as ArrayList<String>
                indexText = it.getString(ARG_INDEX, "")
                indexForce = it.getInt(ARG_INDEX_FORCE, -1)
            }
        }

        // prepare number picker
        var dataPos = 0
        numberPickerSelect.minValue = 0
        numberPickerSelect.maxValue = data?.size!! - 1
        numberPickerSelect.displayedValues = data.toTypedArray()
        // The first entry equal to indexText wins; an empty or unmatched text leaves position 0.
        for (i in data.indices) {
            if (data[i] == indexText) {
                dataPos = i
                break
            }
        }
        numberPickerSelect.value = dataPos
        // Stops the picker's inner text field from taking focus, so values can only be chosen by
        // scrolling.
        numberPickerSelect.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"
        private const val ARG_INDEX = "ARG_INDEX"
        private const val ARG_INDEX_FORCE = "ARG_INDEX_FORCE"
    }
}

/*
 * Shows a full-width wheel picker over a caller-supplied list of Select items and returns the
 * chosen item to a listener, together with an integer type. onCreate loads the list, the starting
 * selection and the type, either from the arguments or from saved state. onBaseDialogCreated fills
 * the picker and moves it to the starting item, and onSaveInstanceState stores the current item
 * back. Confirming hands the item under the picker to the IModelYearSelect fragment found in
 * onAttach, then dismisses.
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
import com.solleria.app.entities.leafs.Select

class SpinnerModelYearDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {

    companion object
    {
        val TAG = SpinnerModelYearDialogFragment::class.java.name
    }

    private lateinit var btnClose: Button
    private lateinit var btnCancel: Button
    private lateinit var  picker: NumberPicker
    /**
     * This class never interprets the type; it only saves it, restores it and hands it back
     * unchanged with the selection.
     */
    private var type: Int = 0
    private var select: Select? = null
    private var data: ArrayList<Select>? = null
    private var pickerListener: IModelYearSelect? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_spinner_modelyear, R.style.DMODialogStyle, true);
        baseDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return baseDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fm = fragmentManager
        if (fm != null) {
            val fragments = fm.fragments
            // The last fragment implementing IModelYearSelect wins; with none, confirming only
            // dismisses.
            for (fragment in fragments) {
                if (fragment is IModelYearSelect) {
                    pickerListener = fragment
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            select = savedInstanceState.getParcelable("ARG_SELECTED_ITEM")
            data = savedInstanceState.getParcelableArrayList("ARG_DATA")
            type = savedInstanceState.getInt("ARG_TYPE")
        } else {
            arguments?.let {
                select = it.getSerializable("ARG_SELECTED_ITEM") as Select?
                data = it.getSerializable("ARG_DATA") as ArrayList<Select>
                type = it.getInt("ARG_TYPE")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Picker is only assigned when data is non-null, so it is read only inside data?.let. If
        // the index falls outside the list, getOrNull stores null instead of failing.
        data?.let{
            outState.putParcelable("ARG_SELECTED_ITEM", it.getOrNull(picker.value))
        }
        outState.putParcelableArrayList("ARG_DATA", data)
        outState.putInt("ARG_TYPE", type)
    }

    override fun onBaseDialogCreated() {
        btnClose = baseDialog.findViewById(R.id.btn_close)!!
        btnCancel = baseDialog.findViewById(R.id.btn_cancel)!!
        data?.let {
            // Picker is assigned only here, so with a null list it stays uninitialized, and every
            // other read of it sits behind the same null check.
            picker = baseDialog.findViewById(R.id.picker)!!
            picker.minValue = 0
            // An empty list still gets a 0..0 range. Labels are set only for a non-empty list
            // because an empty array has no label for index 0.
            picker.maxValue = if(it.size != 0) it.size - 1 else 0
            picker.wrapSelectorWheel = false

            if (it.isNotEmpty()) picker.displayedValues = it.map { it.value }.toTypedArray()
            // Matches by key, so a selection whose key equals the fourth item's gives index 3.
            // With no selection or no match, the count reaches the list size and the non-wrapping
            // picker clamps it to the last item.
            var selectedIndex = 0
            for (item in it) {
                val s = select
                if (s != null && item.key == s.key) {
                    break;
                }
                selectedIndex++
            }
            picker.value = selectedIndex
        }

    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        btnCancel.setOnClickListener(this)
        btnClose.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id)
        {
            R.id.btn_cancel ->
            {
                dismissBaseDialog()
            }
            R.id.btn_close ->
            {
                pickerListener?.let{
                    data?.let { d ->
                        d.getOrNull(picker.value)?.let { s -> it.onModelYearSelected(s, type) }
                    }
                }
                dismissBaseDialog()
            }
        }
    }

    interface IModelYearSelect
    {
        fun onModelYearSelected(select: Select, type: Int)
    }
}

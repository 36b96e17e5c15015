/*
 * Feeds a wheel picker with the given strings, using the item_select_picker layout; both the item
 * count and each item's text come straight from list.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter

class SelectPickerAdapter(context: Context, private var list: ArrayList<String>) :
    AbstractWheelTextAdapter(context, R.layout.item_select_picker, 0) {
    init {
        ArrayList<String>()
        notifyDataChangedEvent()
    }

    override fun getItem(index: Int, view: View?, parent: ViewGroup): View? {
        return super.getItem(index, view, parent)
    }

    override fun getItemsCount(): Int {
        return list.size
    }

    /**
     * index must be in the range 0 until list.size.
     */
    override fun getItemText(index: Int): CharSequence {
        return list[index]
    }
}

/*
 * Shows a list of string options taken from the IMAGE_SELECTION_LISTING argument. Each row splits
 * its string at a newline into a main line and an optional sub line. Tapping a row sends the
 * dialog and the full string to the parent fragment, or to the activity when there is no parent.
 * The dialog does not dismiss itself. If the activity or the arguments are missing, the layout is
 * shown with no adapter and so no rows.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class ImageSelectionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val customImageSelectionView = View.inflate(activity, R.layout.image_selection_dialog, null)

        if (activity != null && arguments != null) {
            val listValue = arguments!!.getStringArrayList("IMAGE_SELECTION_LISTING")
            // Resource 0 is acceptable because getView inflates its own rows. listValue!! throws
            // if the key is missing.
            val adapter = CustomAdapter(activity, 0, listValue!!)
            val imageSelectionList = customImageSelectionView.findViewById<ListView>(R.id.image_selection_list)!!
            imageSelectionList.divider = ColorDrawable(Color.TRANSPARENT)
            imageSelectionList.adapter = adapter
        }

        return AlertDialog.Builder(activity)
                .setView(customImageSelectionView)
                .create()
    }

    /**
     * Declared inner so that getView can read the fragment's arguments and resources.
     */
    internal inner class CustomAdapter(context: Context, resource: Int, objects: ArrayList<String>) : ArrayAdapter<String>(context, resource, objects) {
        private val inflater: LayoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val dialogFragment = this@ImageSelectionDialog

            // The position indexes the same argument list that the adapter was built from.
            val listValue = dialogFragment.arguments!!.getStringArrayList("IMAGE_SELECTION_LISTING")
            val menuText = listValue!![position]

            var row = convertView
            // Recycled rows are reused, and only a missing row is inflated.
            if (row == null) {
                row = this.inflater.inflate(R.layout.image_selection_row_item, null)
            }

            // set title size
            val main = row!!
                    .findViewById<TextView>(R.id.image_selection_row_item_text_main)!!
            // getDimension returns pixels, so applying it with COMPLEX_UNIT_PX avoids scaling the
            // size twice.
            val mainTextSize = dialogFragment.resources.getDimension(
                    R.dimen.image_selection_dialog_item_text_size)
            main.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize)

            // set sub title size
            val subText = row
                    .findViewById<TextView>(R.id.image_selection_row_item_text_sub)!!
            val subTextSize = dialogFragment.resources.getDimension(
                    R.dimen.image_selection_dialog_item_sub_text_size)
            subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize)

            // Kotlin's split keeps empty parts. "Red\nLarge" shows "Large" as the sub line, while
            // "Red\n" gives an empty second part and hides it. Text after a second newline is not
            // shown.
            if (menuText.contains("\n")) {
                val stringArray = menuText.split("\n").toTypedArray()
                val mainText = stringArray[0]
                main.text = mainText
                val subTextValue = stringArray[1]
                if (subTextValue == null || subTextValue.isEmpty()) {
                    subText.visibility = View.GONE
                } else {
                    // Visibility is set in both branches because a recycled row may still carry
                    // the state of a previous item.
                    subText.visibility = View.VISIBLE
                    subText.text = subTextValue
                }
            } else {
                main.text = menuText
                subText.visibility = View.GONE
            }

            val rowLayout = row.findViewById<View>(R.id.image_selection_row_item_layout_click)!!
            // The listener is replaced on each bind, so a reused row reports its current menuText.
            rowLayout.setOnClickListener {
                // The receiver gets the dialog itself so it can close it after handling the choice.
                val itemSelect = (dialogFragment.parentFragment ?: dialogFragment.activity) as? ItemSelect
                itemSelect?.onItemSelected(dialogFragment, menuText)
            }

            return row
        }
    }

    interface ItemSelect {
        fun onItemSelected(imageSelectionDialog: ImageSelectionDialog, value: String)
    }

    companion object {
        val tag: String
            get() = TAG

        const val DEFAULT_VIEW_TYPE = 0
        private val TAG = ImageSelectionDialog::class.java.name
    }
}

/*
 * Shows a list of strings from the arguments as a cancelable picker and reports the tapped string
 * back to the parent fragment. onCreate fills an ArrayAdapter from the "ARG_DATA" list, and
 * onCreateDialog then hands that adapter to an AlertDialog, so onCreate must run first. A tap
 * calls sendResult, which passes the item to the parent's onActivityResult with the request code
 * from "ARG_CODE". onStart sizes the dialog window to 80% of the screen width.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solleria.app.R

@SuppressLint("UseRequireInsteadOfGet")
class ListSelectionDialogFragment : DMOBaseDialogFragment() {

    /**
     * Set in onCreate and read by onCreateDialog and sendResult, so neither may run before
     * onCreate.
     */
    private lateinit var adapter: CustomAdapter


    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG: String = ListSelectionDialogFragment::class.java.name

        /**
         * Puts the string at position i into EXTRA_TEXT and calls the parent fragment's
         * onActivityResult directly with RESULT_OK. The fragment must be nested in a parent
         * fragment and carry arguments, or the !! calls throw.
         */
        @JvmStatic
        fun sendResult(fragment: ListSelectionDialogFragment, i: Int) {
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_TEXT, fragment.adapter.getItem(i))
            fragment.parentFragment!!.onActivityResult(fragment.arguments!!.getInt("ARG_CODE"), Activity.RESULT_OK, intent)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context!!
        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        // which is the tapped row index, the same position as in the adapter.
        builder.setAdapter(adapter) { _, which -> sendResult(this, which) }
        builder.setCancelable(true)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the adapter stays empty and the dialog shows no rows.
        val arrayList: ArrayList<String>? = arguments?.getStringArrayList("ARG_DATA")
        adapter = CustomAdapter(context!!, R.layout.item_list_selection_dialog)
        if (arrayList != null) {
            adapter.clear()
            for (item in arrayList) {
                adapter.add(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val alertDialog = dialog!!
        val lp = alertDialog.window!!.attributes
        val widthPercentage = 0.80
        // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (resources.displayMetrics.widthPixels * widthPercentage).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window!!.attributes = lp
        alertDialog.show()
    }

    /**
     * Each row is inflated from resourceId, and its item_name TextView shows the string at that
     * position.
     */
    internal inner class CustomAdapter(context: Context, private val resourceId: Int) : ArrayAdapter<String>(context, resourceId) {
        private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                // Inflates only when no recycled view is offered; a recycled row just gets new
                // text.
                convertView = layoutInflater.inflate(resourceId, null)
            }
            (convertView!!.findViewById<View>(R.id.item_name) as TextView).text = getItem(position)
            return convertView
        }
    }
}

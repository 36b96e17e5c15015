/*
 * Binds each Category to a reused or newly inflated row. Views missing from the row layout are
 * skipped through the safe calls.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.leafs.Category

/** List of child categories when choosing an exhibit category: name, item count, and an arrow when it has children. */
class SearchAdapter(context: Context, private val resource: Int, private val categories: List<Category>) :
    ArrayAdapter<Category>(context, resource, categories) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val category = categories[position]
        view.findViewById<TextView>(R.id.nameCategory)?.text = category.categoryName
        // The count is grouped using the default locale, so 12345 shows as (12,345) in an English
        // locale.
        view.findViewById<TextView>(R.id.counterCategory)?.text = String.format("(%,d)", category.itemCount)
        // Only an isLeaf of 1 hides the arrow; any other value shows it.
        view.findViewById<View>(R.id.rowArrow)?.visibility = if (category.isLeaf == 1) View.GONE else View.VISIBLE
        return view
    }
}

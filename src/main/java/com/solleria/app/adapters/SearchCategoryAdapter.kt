/*
 * Shows categories as rows with a name and an optional item count. The row building sits in the
 * companion so that WaonChildAdapter fills the same layout the same way.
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

/** Child categories on the category search screen: name, and the item count when [showCategoryCount]. */
class SearchCategoryAdapter(
    context: Context,
    resource: Int,
    private val categories: List<Category>,
    private val showCategoryCount: Boolean
) : ArrayAdapter<Category>(context, resource, categories) {

    /**
     * Rows come from categories, which is the same list handed to ArrayAdapter, so a position
     * indexes both alike.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        categoryRow(context, categories[position], showCategoryCount, convertView, parent)

    companion object {
        /** A row of item_search_category: the category name and its "(count)". */
        internal fun categoryRow(context: Context, category: Category, showCount: Boolean, convertView: View?, parent: ViewGroup): View {
            // A recycled convertView is reused as it is, and every field is set again below so
            // nothing stale shows.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_search_category, parent, false)
            view.findViewById<TextView>(R.id.categoryText)!!.text = category.categoryName
            view.findViewById<TextView>(R.id.searchCategoryText)!!.apply {
                visibility = if (showCount) View.VISIBLE else View.GONE
                // The count text is set even when the view is hidden. For itemCount 1234 it reads
                // "(1,234)", with the grouping mark taken from the default locale.
                text = String.format("(%,d)", category.itemCount)
            }
            return view
        }
    }
}

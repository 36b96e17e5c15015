/*
 * Adapts categories to a StickyListHeaders list. Each row is built by
 * SearchCategoryAdapter.categoryRow, and each header shows the categPathOrg of its rows.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.leafs.Category
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/** WAON child categories in a sticky-header list: rows grouped under a header naming their parent path. */
class WaonChildAdapter(
    private val context: Context,
    private val categories: List<Category>,
    private val showCategoryCount: Boolean
) : BaseAdapter(), StickyListHeadersAdapter {

    override fun getCount(): Int = categories.size

    override fun getItem(position: Int): Any = categories[position]

    /**
     * Row ids are category ids, so duplicate categories share an id.
     */
    override fun getItemId(position: Int): Long = categories[position].categoryId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        SearchCategoryAdapter.categoryRow(context, categories[position], showCategoryCount, convertView, parent)

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.header_waon_category, parent, false)
        view.findViewById<TextView>(R.id.categoryTitle)!!.text = categories[position].categPathOrg
        return view
    }

    /**
     * Rows whose categPathOrg hashes match share a header. The library starts a new header
     * wherever the id changes, so rows of one path must be adjacent.
     */
    override fun getHeaderId(position: Int): Long = categories[position].categPathOrg.hashCode().toLong()
}

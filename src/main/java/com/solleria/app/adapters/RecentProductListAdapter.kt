package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.solleria.app.entities.leafs.ExhibitionCategory

/** List of the categories recently used for exhibiting: one category name per row. */
class RecentProductListAdapter(context: Context, private val resource: Int, private val categories: List<ExhibitionCategory>) :
    ArrayAdapter<ExhibitionCategory>(context, resource, categories) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        TextRowViews.textRow(context, resource, convertView, parent, categories[position].categName)
}

package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.solleria.app.entities.leafs.Category

/** List of categories on the product (category) search screen: one category name per row. */
class SearchProductListAdapter(context: Context, private val rowResource: Int, private val categories: List<Category>) :
    ArrayAdapter<Category>(context, rowResource, categories) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        TextRowViews.textRow(context, rowResource, convertView, parent, categories[position].categoryName)
}

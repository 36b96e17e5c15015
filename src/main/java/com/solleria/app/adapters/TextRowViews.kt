/*
 * Fills a list row with one text, reusing an existing TextView where it can.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solleria.app.R

/** A list row of [resource] showing one text; a row layout without a TextView gets one added. */
internal object TextRowViews {
    fun textRow(context: Context, resource: Int, convertView: View?, parent: ViewGroup, text: String?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // The lookup order is the row itself, then the TextView cached under tag R.id.title, then
        // a new one. The tag cache keeps a recycled row from getting a second TextView, and a row
        // that is not a ViewGroup fails the cast.
        val textView = view as? TextView ?: (view.getTag(R.id.title) as? TextView) ?: TextView(context).also {
            // Converts 16 dp to pixels, which gives 32 at density 2.0.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            it.setPadding(padding, padding, padding, padding)
            (view as ViewGroup).addView(it)
            view.setTag(R.id.title, it)
        }
        textView.text = text
        return view
    }
}

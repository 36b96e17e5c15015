/*
 * Shows each TextLink message as a single text row, keeping the TextView lookup in a Holder stored
 * on the row's tag so a recycled row skips findViewById.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.solleria.app.R
import com.solleria.app.entities.leafs.TextLink

class TextLinkListAdapter(
    private val context: Context,
    private val textLinkList: ArrayList<TextLink>
) : BaseAdapter() {

    override fun getCount(): Int {
        return textLinkList.size
    }

    override fun getItem(i: Int): Any {
        return textLinkList[i]
    }

    override fun getItemId(i: Int): Long {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, group: ViewGroup?): View {
        val holder: Holder
        val convertView: View
        if (view == null) {
            holder = Holder()
            // Inflated with no parent, so the row is not attached here.
            convertView = View.inflate(context, R.layout.item_text_link, null)
            holder.textLink = convertView
                .findViewById<View>(R.id.text_link) as TextView
            convertView.tag = holder
        } else {
            // Every view this adapter creates carries a Holder tag, so a recycled view can be cast
            // directly.
            holder = view.tag as Holder
            convertView = view
        }

        val entity = textLinkList[i]

        holder.textLink.text = entity.message

        return convertView
    }

    inner class Holder {
        lateinit var textLink: TextView
    }
}

/*
 * Fills a list of search suggestions, each row showing the suggestion text as a title and a
 * category name as a subtitle that is hidden for entries without a category. The list is supplied
 * later through setSuggestList rather than in the constructor, so it must be set to a non-null
 * list before the host view asks for the count, an item or a row, since each of those dereferences
 * it with !!.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.solleria.app.R
import com.solleria.app.databinding.SearchItemSuggestBinding
import com.solleria.app.entities.leafs.SuggestList

class SuggestListAdapter(private var context: Context) :
    BaseAdapter() {

    private var suggestList: ArrayList<SuggestList>? = null

    private var layoutInflater: LayoutInflater? = null

    init {
        layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Only stores the reference; no change notification happens here, so the caller has to tell
     * the host view that the data changed.
     */
    fun setSuggestList(suggestData: ArrayList<SuggestList>?) {
        this.suggestList = suggestData
    }

    override fun getCount(): Int {
        return this.suggestList!!.size
    }

    override fun getItem(i: Int): Any {
        return this.suggestList!![i]
    }

    override fun getItemId(i: Int): Long {
        return this.suggestList!![i].itemId.toLong()
    }

    /**
     * A recycled view is bound again rather than read from a tag, and both texts and the subtitle
     * visibility are set on every call so nothing carries over from the row the view showed
     * before.
     */
    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val holder: SearchItemSuggestBinding
        val convertView: View
        if (view == null) {
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_suggest, parent, false)
            // binding
            val binding = SearchItemSuggestBinding.bind(convertView)
            // holder set
            holder = binding
        } else {
            // binding
            holder = SearchItemSuggestBinding.bind(view)
            convertView = view
        }

        val title = this.suggestList!![i].suggest
        holder.suggestTitle.text = title

        // A null category name becomes an empty string, so the subtitle text is always set.
        var categ = this.suggestList!![i].categName

        if (categ == null) {
            categ = ""
        }

        val textViewSuggestSubtitle = holder.suggestSubtitle
        textViewSuggestSubtitle.text = categ

        // A category id of 0 marks a suggestion without a category, so the subtitle is removed
        // from the layout.
        if (this.suggestList!![i].categId == 0) {
            textViewSuggestSubtitle.visibility = View.GONE
        } else {
            textViewSuggestSubtitle.visibility = View.VISIBLE
        }
        return convertView
    }
}

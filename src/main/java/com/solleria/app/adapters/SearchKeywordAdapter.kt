/*
 * Lists past and popular search queries under sticky section headers, drawing each row as the
 * query text of a HistorySearch. Rows and headers reuse recycled views through a holder kept in
 * the view tag. The section split comes only from keywordHistoryCount: positions below it go under
 * header 0 and the rest under header 1. The count must therefore match the number of history
 * entries at the front of the list before it is shown.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.facebook.R
import com.solleria.app.R as AppR
import com.solleria.app.entities.leafs.HistorySearch
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class SearchKeywordAdapter(context: Context, resource: Int, objects: List<HistorySearch>) : ArrayAdapter<HistorySearch>(context, resource, objects), StickyListHeadersAdapter {
    /**
     * Defaults to 0, which puts every row under the popular header until it is set.
     */
    private var keywordHistoryCount = 0
    fun getKeywordHistoryCount(): Int {
        return keywordHistoryCount
    }

    fun setKeywordHistoryCount(keywordHistoryCount: Int) {
        this.keywordHistoryCount = keywordHistoryCount
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var contentView: View
        var holder: Holder
        if (convertView == null) {
            holder = Holder()
            contentView = View.inflate(context, AppR.layout.item_list_view_search_keyword, null)
            holder.setTvTitle(contentView!!.findViewById<View>(R.id.title) as TextView)
            contentView.tag = holder
        } else {
            contentView = convertView
            holder = contentView.tag as Holder
        }
        // A null item at this position throws because of the non-null assertion.
        val keyword = getItem(position) as HistorySearch?
        holder.getTvTitle()!!.text = keyword!!.query
        return contentView
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: HeaderViewHolder
        var contentView: View
        if (convertView == null) {
            viewHolder = HeaderViewHolder()
            contentView = View.inflate(context, AppR.layout.item_list_view_search_keyword_header, null)
            viewHolder.setText(contentView.findViewById<View>(AppR.id.headerText) as TextView)
            contentView.tag = viewHolder
        } else {
            contentView = convertView
            viewHolder = contentView.tag as HeaderViewHolder
        }
        // With keywordHistoryCount = 3, positions 0 to 2 get the recent-keyword title and position
        // 3 onward the popular-keyword title.
        when (getHeaderId(position)) {
            0L -> viewHolder.getText()!!.text = context.resources.getString(AppR.string.title_recent_keyword)
            else -> viewHolder.getText()!!.text = context.resources.getString(AppR.string.title_popular_keyword)
        }
        return contentView
    }

    override fun getHeaderId(position: Int): Long {
        return if (position < keywordHistoryCount) {
            0
        } else {
            1
        }
    }

    inner class HeaderViewHolder {
        private var text: TextView? = null

        fun getText(): TextView? {
            return text
        }

        fun setText(text: TextView?) {
            this.text = text
        }

    }

    class Holder {
        private var tvTitle: TextView? = null

        fun getTvTitle(): TextView? {
            return tvTitle
        }

        fun setTvTitle(tvTitle: TextView?) {
            this.tvTitle = tvTitle
        }

    }

}

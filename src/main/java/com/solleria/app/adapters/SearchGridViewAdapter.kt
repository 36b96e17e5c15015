/*
 * Fills a three-column grid with square thumbnail cells built from a RivalList, sizing every cell
 * from the screen width once at construction. getView binds item_list_view_top_b and hides its
 * text and action parts. It then shows the thumbnail in iconView or in the avatar inside
 * actionLayout, depending on isTrimmingGridA. Taps go through onGridItemClick, which passes the
 * position, rivalWord and whole list to the listener and then reports a tracking event.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemListViewTopBBinding
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DisplayUtil

/**
 * context must be a FragmentActivity, because init casts it to read the window size; any other
 * Context throws ClassCastException at construction.
 */
class SearchGridViewAdapter constructor(private val keyword: String?,
                                        private val rivalWord: String,
                                        private val rivalList: ArrayList<RivalList>, private val onItemClickedListener: SearchResultFragment.OnItemClickedListener?, private val context: Context) : BaseAdapter() {
    companion object {
        private const val COLUMNS_NUM = 3
        @JvmStatic fun create(adapter: SearchGridViewAdapter): LayoutInflater {
            return adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        @JvmStatic
        fun onGridItemClick(adapter: SearchGridViewAdapter, position: Int, view: View) {
            // Nothing happens unless a listener is set and keyword is non-null and non-empty; the
            // item click is delivered first, then the tracking call with the keyword.
            if (adapter.onItemClickedListener != null && !TextUtils.isEmpty(adapter.keyword)) {
                adapter.onItemClickedListener.onRivalItemClick(position, adapter.rivalWord, adapter.rivalList)
                adapter.keyword?.let { adapter.onItemClickedListener.onRivalSearchTracked(view.context.getString(R.string.tracking_top_search_value), it, adapter.rivalWord) }
            }
        }
    }

    private val layoutInflater: LayoutInflater by lazy { create(this) }
    private var isTrimmingGridA = true
    private val widthItem: Int
    private val heightItem: Int

    init {
        val windowManagerB = (context as FragmentActivity).windowManager
        // Subtracts a 3 dp gutter from the screen width and splits the rest over three columns
        // with integer division, e.g. a 1080 px screen where the conversion gives 9 px yields
        // (1080 - 9) / 3 = 357 px per cell.
        widthItem = (DisplayUtil.getScreenSize(windowManagerB).x - Convert.dpToPx(3F, context).toInt()) / COLUMNS_NUM
        heightItem = widthItem
    }

    fun setTrimmingGridA(isTrimmingGridA: Boolean) {
        this.isTrimmingGridA = isTrimmingGridA
    }

    override fun getCount(): Int {
        return rivalList.size
    }

    override fun getItem(position: Int): Any {
        return rivalList
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ItemListViewTopBBinding
        // Check if a view can be reused, otherwise inflate a new one
        val returnedView: View
        if (convertView == null) {
            // Inflate a new view
            viewHolder = ItemListViewTopBBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_list_view_top_b, parent, false)
            )
            returnedView = viewHolder.root
        } else {
            // Reuse an existing view
            viewHolder = ItemListViewTopBBinding.bind(convertView)
            returnedView = convertView
        }

        // Parts of the item layout that the grid never shows are hidden on every bind, so recycled
        // views are reset too.
        viewHolder.nameView.visibility = View.GONE
        viewHolder.rightLayout.visibility = View.GONE
        viewHolder.actionView.visibility = View.GONE

        val layoutParams = AbsListView.LayoutParams(widthItem, heightItem)
        viewHolder.topLayout.layoutParams = layoutParams
        // The listener is replaced on each bind so that a recycled cell reports its current
        // position.
        viewHolder.topLayout.setOnClickListener { v -> onGridItemClick(this@SearchGridViewAdapter, position, v) }

        // The flag is read per bind, so changing it only affects cells bound afterwards.
        if (isTrimmingGridA) {
            viewHolder.iconView.visibility = View.VISIBLE
            // Clearing the drawable first stops a recycled cell from showing the previous image
            // while the new one loads, or at all when the thumbnail is empty.
            viewHolder.iconView.setImageDrawable(null)
            if (!TextUtils.isEmpty(rivalList[position].thumbnail)) {
                GlideLoader.loadImage(context, rivalList[position].thumbnail, viewHolder.iconView)
            }
        } else {
            viewHolder.actionLayout.visibility = View.VISIBLE
            viewHolder.avatarView.setImageDrawable(null)
            if (!TextUtils.isEmpty(rivalList[position].thumbnail)) {
                GlideLoader.loadImage(context, rivalList[position].thumbnail, viewHolder.avatarView)
            }
        }
        return returnedView
    }
}

package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.entities.leafs.ViewItem

/**
 * The Class BrowserHistoryAdapter.
 */
class BrowserHistoryAdapter
/**
 * Instantiates a new browser history adapter.
 *
 * @param context
 * *            the context
 * @param resource
 * *            the resource
 * @param browserHistoryData
 * *            the data
 * @param fragmentLevel
 * *            the level
 * @param listener
 * *            the listener
 */
(context: Context, resource: Int,
 /** The browser history data.  */
 private val browserHistoryData: List<ViewItem>,
 /** The fragment level.  */
 private val fragmentLevel: Int,
 /** The listener.  */
 private val listener: OnHistoryItemClickedListener) : ArrayAdapter<ViewItem>(context, resource, browserHistoryData) {

    /**
     * Get browser History Data.
     *
     * @return browserHistoryData
     */
    fun getBrowserHistoryData(): List<ViewItem> {
        // Returns the same list given at construction.
        return browserHistoryData
    }

    /**
     * Holder.
     */
    class Holder {
        internal var wrap: View? = null
        internal var image: ImageView? = null
    }

    /**
     * The listener interface for receiving onHistoryItemClicked events.
     */
    interface OnHistoryItemClickedListener {

        /**
         * On history item clicked.
         *
         * @param item
         * *            the selected item
         */
        fun onHistoryItemClicked(item: ViewItem)
    }

    // A tap on the wrap or on the image reports the item bound to this row.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: Holder? = null
        val rowView: View
        if (convertView == null) {
            holder = Holder()
            rowView = LayoutInflater.from(context).inflate(
                    R.layout.listview_history_image, parent, false)
            holder!!.image = rowView.findViewById(R.id.image)
            holder.wrap = rowView.findViewById(R.id.wrap)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = rowView.tag as Holder
        }

        val selItem = getItem(position)

        if (null != selItem) {

            // With an empty thumbnail no load starts, and the image view is left as it was.
            if (!TextUtils.isEmpty(selItem!!.thumbnail)) {
                GlideLoader.loadImage(context,
                        selItem!!.thumbnail, holder!!.image)
            }

            if (null != holder!!.wrap) {
                // Passes the wrap tap on to the image, so the single item listener below handles
                // both.
                holder!!.wrap!!.setOnClickListener { holder!!.image?.performClick() }
            }

            if (null != holder!!.image) {

                // Set again on every bind so a recycled row reports the item it now shows.
                holder!!.image!!.setOnClickListener { listener.onHistoryItemClicked(selItem) }
            }

        }
        return rowView
    }

    companion object {
        /** The Constant DEFAULT_ITEM_TYPE.  */
        val DEFAULT_ITEM_TYPE = 0
    }

}

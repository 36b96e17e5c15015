/*
 * Extends CommonListAdapter's shared row binding with three additions: a price override, a
 * remaining-time label whose color and clock icon change when under an hour is left, and watch and
 * access counts.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import com.solleria.app.R
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil

class ExhibitingAdapter(context: Context?, items: List<TopItem>?) :
    CommonListAdapter(context, R.layout.items_featured_item, items) {

    override fun bindItem(holder: Holder, item: TopItem) {
        super.bindItem(holder, item)
        // The price text changes only when upperPrice is nonzero and currentPrice equals it, for
        // example 5000 and 5000; otherwise the text set by the superclass stays.
        if (item.upperPrice != 0 && item.currentPrice == item.upperPrice) {
            val priceString = context.getString(R.string.exhibiting_item_saled_price) + " " + StringUtil.formatPrice(item.upperPrice.toString())
            holder.tvPrice!!.text = priceString
        }
        holder.iconClock!!.visibility = View.VISIBLE
        val leftSecond = item.restSecond
        holder.tvTimeRemain!!.text = DateTimeHelper.formatDuration(leftSecond.toLong())
        if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
            holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.string.ends_soon_color)))
            holder.iconClock!!.setBackgroundResource(R.drawable.icon_clock_active)
        } else {
            holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.string.text_color)))
            holder.iconClock!!.setBackgroundResource(R.drawable.icon_clock)
        }
        holder.tvNumberOfWatch!!.text = item.watchCnt.toString()
        holder.tvNumberOfAccess!!.text = item.accessCnt.toString()
    }
}

/*
 * Binds history rows on top of CommonListAdapter with a layout that also shows the remaining time.
 * It replaces the price text in two cases and colours the timer by urgency.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.solleria.app.R
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil

class HistoryListAdapter(
    context: Context?,
    list: MutableList<TopItem>?
) : CommonListAdapter(context, R.layout.item_product_with_time, list) {

    override fun bindItem(holder: Holder, listItem: TopItem) {
        super.bindItem(holder, listItem)

        // Blind auctions show a fixed label instead of a price. Otherwise, when a nonzero
        // upperPrice equals currentPrice, the text becomes a line break, the estimated-price label
        // and the formatted upperPrice. In every other case the base class's price text stays.
        if (listItem.isBlindAuctionItem == 1) {
            val priceStr = "${context.getString(R.string.top_tv_blind_highest_price)} ${context.getString(R.string.putBid_confirm_bid_label)}${context.getString(R.string.yen_sign_suffix)}"
            holder.tvPrice!!.text = priceStr
        } else if (listItem.upperPrice != 0 && listItem.currentPrice == listItem.upperPrice) {
            val upPriceStr = StringUtil.formatPrice(listItem.upperPrice.toString())
            val priceStr = "\n${context.getString(R.string.exhibit_estimated_price)} $upPriceStr"
            holder.tvPrice!!.text = priceStr
        }

        holder.iconClock!!.visibility = View.VISIBLE
        holder.tvTimeRemain!!.text = DateTimeHelper.formatDuration(listItem.restSecond.toLong())

        // Both branches set colour and icon, so a reused row never keeps the warning look.
        if (DateTimeHelper.isWithinOneHour(listItem.restSecond.toLong())) {
            holder.tvTimeRemain!!.setTextColor(ContextCompat.getColor(context, R.color.login_error_text))
            holder.iconClock!!.setBackgroundResource(R.drawable.ic_timer_warning)
        } else {
            holder.tvTimeRemain!!.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.iconClock!!.setBackgroundResource(R.drawable.ic_timer_normal)
        }
    }
}

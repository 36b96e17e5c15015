/*
 * Binds one auction row on top of the shared list adapter, then shows either the expired form (end
 * date only) or the active form (remaining time, own bid, current price and upper limit). One
 * expired flag, set through setExpired, covers the whole adapter, so every row bound afterwards
 * uses the same form. The top-bid icon is set after both branches and so follows the same rule in
 * each.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import com.solleria.app.R
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil

/**
 * 入札のアイテムアダプター（入札の場合、入札の上限金額と入札有効期間を表示する）
 */
class BidAdapter(context: Context?, list: List<TopItem>?) : CommonListAdapter(
    context, R.layout.effectlistitem, list
) {
    /**
     * 期限切れの判定
     */
    private var isExpired = false

    /**
     * The base binding runs first so the common fields are filled, and this method then overrides
     * them. Both branches set the visibility of the own-bid and upper-price views on every path,
     * so a reused holder never keeps them from an earlier item.
     */
    override fun bindItem(holder: Holder, item: TopItem) {
        super.bindItem(holder, item)

        if (isExpired) {
            holder.iconClock!!.visibility = View.GONE
            holder.tvTimeRemain!!.visibility = View.VISIBLE
            holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.color.waku_system_top_item_text)))
            // The pattern is the localized label followed by ":MM/dd", so the end timestamp is
            // shown as that label with the month and day.
            val template = context.getString(R.string.label_period)
            val p = "$template:MM/dd"
            holder.tvTimeRemain!!.text = DateTimeHelper.formatTimestamp(item.endTime.toLong(), p)
            holder.tvMyBidPrice!!.visibility = View.GONE
            holder.tvBidUpperPrice!!.visibility = View.GONE
        } else {
            // 入札期間の表示
            holder.iconClock!!.visibility = View.VISIBLE
            // restSecond is shown as a duration, and isWithinOneHour picks the red clock icon and
            // color; otherwise the normal icon and text color are restored.
            holder.tvTimeRemain!!.text = DateTimeHelper.formatDuration(item!!.restSecond.toLong())
            if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
                holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.color.waku_bg_new_item_text)))
                holder.iconClock!!.setBackgroundResource(R.drawable.icon_clock_red)
            } else {
                holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.color.waku_system_top_item_text)))
                holder.iconClock!!.setBackgroundResource(R.drawable.icon_clock)
            }

            // The own-bid line appears only for a positive maxBidPrice, so 0 hides it.
            if (item!!.maxBidPrice > 0) {
                holder.tvMyBidPrice!!.visibility = View.VISIBLE
                var bidPrice = item!!.maxBidPrice.toString()
                bidPrice = StringUtil.formatPrice(bidPrice)
                val bidMaxPrice = context.getString(R.string.bid_top_myfixprice, bidPrice)
                holder.tvMyBidPrice!!.text = bidMaxPrice
            } else {
                holder.tvMyBidPrice!!.visibility = View.GONE
            }

            // Only isBlindAuctionItem == 1 counts as blind: the price text becomes fixed wording
            // and no upper price is shown, while any other value shows the numeric prices.
            if (item!!.isBlindAuctionItem == 1) {
                val sb = StringBuilder()
                sb.append(context.getString(R.string.baikyaku_price))
                sb.append(" ")
                sb.append(context.getString(R.string.baikyaku_present))
                sb.append(context.getString(R.string.baikyaku_time_receive))
                holder.tvPrice!!.text = sb.toString()

                holder.tvBidUpperPrice!!.visibility = View.GONE
            } else {
                // The price text is cleared first so that a currentPrice of 0 leaves it blank
                // instead of keeping the text from a reused row.
                holder.tvPrice!!.text = ""

                if (item!!.currentPrice > 0) {
                    var price = item!!.currentPrice.toString()
                    price = StringUtil.formatPrice(price)
                    holder.tvPrice!!.text = context.getString(R.string.baikyaku_price) + " " + price
                }

                if (item!!.upperPrice > 0) {
                    holder.tvBidUpperPrice!!.visibility = View.VISIBLE
                    var bidPrice = item!!.upperPrice.toString()
                    bidPrice = StringUtil.formatPrice(bidPrice)
                    val bidMaxPrice = context.getString(R.string.bid_maxprice) + " " + bidPrice
                    holder.tvBidUpperPrice!!.text = bidMaxPrice
                } else {
                    holder.tvBidUpperPrice!!.visibility = View.GONE
                }
            }
        }
        // Shown only when the item is not blind and topBidFlg is exactly 1, in both the expired
        // and the active form.
        holder.iconTopBid!!.visibility =
            if (item!!.isBlindAuctionItem == 1 || item.topBidFlg != 1) View.GONE else View.VISIBLE

    }

    fun setExpired(expired: Boolean) {
        isExpired = expired
    }
}

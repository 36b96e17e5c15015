package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.solleria.app.entities.leafs.TopItem

/**
 * Bought / sold item lists of My Page (won auctions): the common item row plus the transaction status
 * and, while a cancel is possible, its deadline. [screenName] names the list ("A-05-3" bought, "A-05-7" sold).
 */
class AcceptBidAdapter(context: Context?, items: List<TopItem>?, val screenName: String, resourceId: Int) :
    CommonListAdapter(context, resourceId, items) {

    override fun bindExtras(holder: Holder, item: TopItem) {
        holder.tvStatus?.apply {
            visibility = if (TextUtils.isEmpty(item.status)) View.GONE else View.VISIBLE
            text = item.status
        }
        holder.tranCancelText?.apply {
            visibility = if (TextUtils.isEmpty(item.tranCancelValidTerm)) View.GONE else View.VISIBLE
            text = item.tranCancelValidTerm
        }
        holder.iconClock?.visibility = View.GONE
        holder.tvTimeRemain?.visibility = View.GONE
        holder.iconArrow?.visibility = View.VISIBLE
    }
}

/*
 * Binds a list of Bid records into recycled list rows that show the bidder nickname, the formatted
 * date and the price, plus a label icon. The icon's image and visibility rule depend on the type
 * passed at construction. Tapping a row reports its position to the click listener. Drawing the
 * last row while loading more is enabled calls the load-more listener to fetch the next page.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.leafs.Bid
import com.solleria.app.utils.StringUtil

/**
 * type should be DEFAULT_ITEM_TYPE or DEFAULT_AUCTION_ITEM_TYPE; with any other value getView
 * leaves the label untouched, so a recycled row keeps its earlier icon and visibility.
 */
class BiddingHistoryAdapter(private val mContext: Context, private val bids: ArrayList<Bid>, private val type: Int) : BaseAdapter() {

    /**
     * Read each time the last row is bound; while false, that row shows the bottom spacer instead
     * of requesting more data.
     */
    private var canLoadMore: Boolean = false
    private var highestBidPrice: Int = 0

    private var onBiddingHistoryItemClickedListener: OnBiddingHistoryItemClickedListener? = null

    private var onLoadMoreListener: OnLoadMoreListener? = null

    override fun getItem(position: Int): Bid {
        return bids[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    fun setHighestBidPrice(highestBidPrice: Int) {
        this.highestBidPrice = highestBidPrice
    }

    override fun getCount(): Int {
        return bids.size
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val holder: Holder
        // A null convertView means a new row, so its views are looked up once and cached in the
        // tag Holder; recycled rows reuse that Holder.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.biddinghistory_list_item, null)
            holder = Holder()
            holder.biddingHistoryContent = view.findViewById<RelativeLayout>(R.id.bidding_history_content)!!
            holder.ivLabel = view.findViewById<ImageView>(R.id.iv_label)!!
            holder.tvName = view.findViewById<TextView>(R.id.tv_name)!!
            holder.tvDate = view.findViewById<TextView>(R.id.tv_date)!!
            holder.tvPrice = view.findViewById<TextView>(R.id.tv_bid_price)!!
            holder.bottomSpaceView = view.findViewById<View>(R.id.list_item_space_bottom)!!
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Holder
        }
        if (position < bids.size) {
            val bid = getItem(position)

            holder.tvName.text = bid.nickname
            holder.tvDate.text = StringUtil.formatDateTime(bid.bidDate)
            holder.tvPrice.text = StringUtil.formatPrice(bid.bidPrice.toString() + "")

            when (type) {
                DEFAULT_ITEM_TYPE -> {
                    holder.ivLabel.setImageResource(R.drawable.ic_list_ic_index)
                    // Default lists flag only the bid whose no is 1: a bid with no 1 shows the
                    // icon, one with no 2 hides it.
                    if (bid.no == 1){
                        holder.ivLabel.visibility = View.VISIBLE
                    } else {
                        holder.ivLabel.visibility = View.GONE
                    }
                }
                DEFAULT_AUCTION_ITEM_TYPE -> {
                    holder.ivLabel.setImageResource(R.drawable.ic_auc_symbol)
                    // Auction lists flag every bid with a positive rightSt, so several rows may
                    // show the label at once.
                    if (bid.rightSt > 0){
                        holder.ivLabel.visibility = View.VISIBLE
                    } else {
                        holder.ivLabel.visibility = View.GONE
                    }
                }
            }
        }

        // With 3 bids, binding position 2 either calls onLoadMore (canLoadMore true) or shows the
        // spacer, while rows 0 and 1 hide it; getView can run again for the same row, so
        // onLoadMore may fire more than once.
        if (position == bids.size - 1) {
            if (canLoadMore) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener!!.onLoadMore()
                }
            } else {
                holder.bottomSpaceView.visibility = View.VISIBLE
            }
        } else {
            holder.bottomSpaceView.visibility = View.GONE
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        holder.biddingHistoryContent.setOnClickListener { onBiddingHistoryItemClickedListener?.onItemClicked(position) }

        return view
    }

    fun setOnBiddingHistoryItemClickedListener(onBiddingHistoryItemClickedListener: OnBiddingHistoryItemClickedListener?) {
        this.onBiddingHistoryItemClickedListener = onBiddingHistoryItemClickedListener
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    interface OnBiddingHistoryItemClickedListener {
        fun onItemClicked(position: Int)
    }

    /**
     * These lateinit fields are filled only in the inflate branch of getView.
     */
    inner class Holder internal constructor() {
        internal lateinit var biddingHistoryContent: RelativeLayout

        internal lateinit var ivLabel: ImageView

        internal lateinit var tvName: TextView
        internal lateinit var tvDate: TextView
        internal lateinit var tvPrice: TextView

        internal lateinit var bottomSpaceView: View
    }

    companion object {

        val DEFAULT_ITEM_TYPE = 0
        val DEFAULT_AUCTION_ITEM_TYPE = 1
    }

    /**
     * Fires the same callback as a tap, without going through the row's views.
     */
    fun notifyItemClicked(position: Int) {
        onBiddingHistoryItemClickedListener?.onItemClicked(position)
    }
}

/*
 * Lists bid-history entries for deletion in one of two modes: single mode shows an arrow on each
 * row, and multi mode shows a delete button. Rows are inflated once, their views are cached in a
 * Holder kept in the view's tag, and click listeners are set again on each bind so they carry the
 * current position. Three callback slots (delete, load more, item click) are filled by setters
 * that take a DeleteBidFragment. In multi mode, binding the last row asks for more entries.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.entities.leafs.BidDelete
import com.solleria.app.fragment.DeleteBidFragment
import com.solleria.app.utils.StringUtil
import java.util.ArrayList

/**
 * 入札履歴削除のアイテムアダプター
 */
class BiddingDeleteAdapter(
    private val context: Context,
    private val bidDeletes: ArrayList<BidDelete>,
    private var isMulti: Boolean
) : BaseAdapter() {
    /**
     * Receives the position of the row whose delete button was pressed.
     */
    interface OnDeleteListener {
        fun onDeleteItem(position: Int)
    }

    private var onDeleteListener: OnDeleteListener? = null


    private var onLoadMoreListener: OnLoadMoreListener? = null

    inner class Holder {
        /**
         * アイテム全体領域。
         */
        lateinit var biddingHistoryContent: RelativeLayout

        /**
         * 当選アイコン。
         */
        lateinit var ivLabel: ImageView

        lateinit var tvName: TextView

        /**
         * 入札日時。
         */
        lateinit var tvDate: TextView

        /**
         * 入札金額。
         */
        lateinit var tvPrice: TextView

        /**
         * シングル削除時の右矢印
         */
        lateinit var arrow: View

        /**
         * マルチ削除時のチェックアイコン
         */
        lateinit var btnDelete: Button
    }

    override fun getCount(): Int {
        return bidDeletes.size
    }

    override fun getItem(position: Int): Any {
        return bidDeletes[position]
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: Holder
        // Views are looked up only when a row is first inflated, and the holder stored in the tag
        // lets recycled rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.delete_bidhistory_listitem, null)
            holder = Holder()
            holder.biddingHistoryContent = convertView.findViewById<RelativeLayout>(R.id.for_username)!!
            holder.ivLabel = convertView.findViewById<ImageView>(R.id.win_icon)!!
            holder.tvName = convertView.findViewById<TextView>(R.id.name)!!
            holder.tvDate = convertView.findViewById<TextView>(R.id.tsuchi)!!
            holder.tvPrice = convertView.findViewById<TextView>(R.id.price)!!
            holder.arrow = convertView.findViewById<View>(R.id.iv_ic_arrow)!!
            holder.btnDelete = convertView.findViewById<Button>(R.id.iv_ic_checked)!!
            convertView.tag = holder
        } else {
            holder = convertView.tag as Holder
        }

        // Data is bound only for a position inside the list, but the listeners below are set in
        // any case.
        if (position < bidDeletes.size) {
            val bidDelete = bidDeletes[position]
            holder.ivLabel.setImageResource(R.drawable.keisen)
            holder.tvName.text = bidDelete.nickname
            holder.tvDate.text = StringUtil.formatDateTime(bidDelete.bidDate)
            // bidPrice is turned into a string (the empty suffix adds nothing) before formatting.
            holder.tvPrice.text = StringUtil.formatPrice(bidDelete.bidPrice.toString() + "")
            // isMulti picks which control is visible, the arrow or the delete button.
            if (!isMulti) {
                holder.arrow.visibility = View.VISIBLE
                holder.btnDelete.visibility = View.GONE
            } else {
                holder.arrow.visibility = View.GONE
                holder.btnDelete.visibility = View.VISIBLE
            }
        }

        // A new listener is set on each bind so that a recycled row reports its current position.
        holder.btnDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (onDeleteListener != null) {
                    onDeleteListener!!.onDeleteItem(position)
                }
            }
        })

        holder.biddingHistoryContent.setOnClickListener {
            if (onBiddingHistoryItemClickedListener != null) {
                onBiddingHistoryItemClickedListener!!.onItemClicked(position)
            }
        }

        // Fires each time the last row is bound in multi mode with a listener set, so repeated
        // binding of that row calls onLoadMore again.
        if (isMulti && onLoadMoreListener != null) {
            if (position == bidDeletes.size - 1) {
                onLoadMoreListener!!.onLoadMore()
            }
        }

        return convertView
    }

    /**
     * The fragment is stored as an OnDeleteListener, so it must implement that interface.
     */
    fun setOnDeleteListener(listener: DeleteBidFragment?) {
        this.onDeleteListener = listener
    }

    fun setOnLoadMoreListener(onLoadMoreListener: DeleteBidFragment?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * The new mode takes effect the next time rows are bound.
     */
    fun setMulti(isMulti: Boolean) {
        this.isMulti = isMulti
    }

    private var onBiddingHistoryItemClickedListener: BiddingHistoryAdapter.OnBiddingHistoryItemClickedListener? = null

    fun setOnBiddingHistoryItemClickedListener(
        listener: DeleteBidFragment?
    ) {
        onBiddingHistoryItemClickedListener = listener
    }

    /**
     * Calls the same click callback as a row tap without needing a view, and does nothing when no
     * listener is set.
     */
    fun dispatchItemClick(position: Int) {
        onBiddingHistoryItemClickedListener?.onItemClicked(position)
    }
}

/*
 * Shows top items in a RecyclerView grid of square cards sized from the screen width and column
 * count, each with a price, condition and free-shipping markers, a remaining time that switches to
 * a warning style within an hour, and a watch button. Sizes are computed once in init, so the
 * adapter must be rebuilt for a different column count or screen width. Binding the last position
 * triggers the load-more listener, and tapping a card's header reports its position to the item
 * click listener.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.R
import com.solleria.app.databinding.ItemListViewTopBinding
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.WatchBtnListener
import com.nostra13.universalimageloader.core.ImageLoader

open class TopItemRecyclerViewAdapter(
    private val topItem: List<TopItem>?,
    private val context: Context,
    gridNumber: Int,
    private val categTrackMessage: String,
    private val watchBtnCallback: WatchBtnListener.WatchBtnCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Width and height in pixels of the square image, shared by every cell.
     */
    private val itemWidth: Int
    private val itemMargin: Int

    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener? = null

    open fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    init {
        // The context must be a FragmentActivity or this cast throws, so an application context
        // cannot be passed.
        val windowManager: WindowManager = (context as FragmentActivity).windowManager
        val screenPoint: Point = DisplayUtil.getScreenSize(windowManager)
        val screenWidth = screenPoint.x
        // If dpToPx(24f) gives 72 on a 1080-pixel-wide screen with gridNumber 3, each cell is
        // (1080 - 72) / 3 = 336 pixels; integer division drops any remainder.
        itemWidth = (screenWidth - Convert.dpToPx(24f, context).toInt()) / gridNumber
        itemMargin = Convert.dpToPx(1f, context).toInt()
    }

    open fun getItem(position: Int): TopItem {
        return topItem!![position]
    }

    open fun setOnRecyclerViewItemClickedListener(onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener?) {
        this.onRecyclerViewItemClickedListener = onRecyclerViewItemClickedListener
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report zero rows.
        return if (topItem!= null && topItem.size > 0) topItem.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount && position >= 0) {
            val item = topItem!![position]
            val viewHolderItem = holder as ViewHolderItem
            val headerHolder = viewHolderItem.binding
            // New layout params are built on every bind, so the square size also applies to
            // recycled views.
            val borderLayoutParams = RelativeLayout.LayoutParams(itemWidth,
                    itemWidth)
            borderLayoutParams.setMargins(itemMargin, itemMargin, itemMargin,
                    itemMargin)
            viewHolderItem.binding.leftIconView.layoutParams = borderLayoutParams

            //Content image
            val contentLayoutParams = RelativeLayout.LayoutParams(
                    itemWidth,
                    (itemWidth / 3.36).toInt())
            // The content strip is itemWidth / 3.36 tall, 100 pixels for a 336-pixel cell, and is
            // placed below the image by its id.
            contentLayoutParams.addRule(RelativeLayout.BELOW,
                    viewHolderItem.binding.leftIconView.id)
            viewHolderItem.binding.contentLayout.layoutParams =
                    contentLayoutParams
            if (!TextUtils.isEmpty(item.itemTitle)) {
                headerHolder.timeView.text = item.itemTitle
            }
            // set price view
            headerHolder.titleView.text = StringUtil.formatPrice(
                    item.currentPrice.toString()
            )
            // set itemStatus
            if (item.itemCondition == 1) {
                headerHolder.rightIconView.visibility = View.VISIBLE
            } else {
                headerHolder.rightIconView.visibility = View.GONE
            }
            // As with the condition flag, only 1 shows the free-shipping marker; any other value
            // hides it.
            if (item.shipFeeFreeFlg == 1) {
                headerHolder.statusView.visibility = View.VISIBLE
            } else {
                headerHolder.statusView.visibility = View.GONE
            }
            // The old image is cleared first so a recycled cell shows nothing until the new load
            // finishes.
            holder.binding.leftIconView.setImageDrawable(null)
            if (!TextUtils.isEmpty(item.thumbnail)) {
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(
                    item.bigThumbnail,
                        holder.binding.leftIconView
                )
            }
            val duration = DateTimeHelper.formatDuration(item.restSecond.toLong())
            headerHolder.subtitleView.text = duration
            // The badge background is reset before the time check, which then applies either the
            // warning or the normal badge and the matching text color parsed from string
            // resources.
            headerHolder.badgeView.setBackgroundResource(0)
            if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
                headerHolder.subtitleView.setTextColor(Color.parseColor(context.getString(R.string.time_limit_color)))
                headerHolder.badgeView.setBackgroundResource(R.drawable.bg_time_limit)
            } else {
                headerHolder.subtitleView.setTextColor(Color.parseColor(context.getString(R.string.normal_text_color)))
                headerHolder.badgeView.setBackgroundResource(R.drawable.bg_normal_time_limit)
            }
            if (item.myWatchFlg == 1) {
                headerHolder.topWatchBtn.setImageResource(R.drawable.ic_watched)
            } else {
                headerHolder.topWatchBtn.setImageResource(R.drawable.ic_unwatch)
            }
            // A new WatchBtnListener per bind is given the item, this row's icon and count views,
            // the page name, and the tracking message and callback passed to the constructor.
            val pageName = context.getString(R.string.watch_click_product_grid_view)
            val thumbnailClickListener = WatchBtnListener(
                context,
                headerHolder.tvWatchCount,
                item,
                headerHolder.topWatchBtn,
                true,
                WatchBtnListener.WatchImgType.STANDARD,
                "",
                pageName,
                this.categTrackMessage,
                this.watchBtnCallback
            )
            headerHolder.topWatchBtn.setOnClickListener(thumbnailClickListener)
        }

        // Handle onLoadMoreListener specific process here.
        if (onLoadMoreListener != null && position == itemCount - 1) {
            onLoadMoreListener!!.onLoadMore()
        }
        // The header click listener is replaced on every bind and captures the position at bind
        // time.
        val headerHolder = holder as ViewHolderItem
        headerHolder.binding.headerLayout.setOnClickListener(
                AdapterClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemListViewTopBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolderItem(binding)
    }

    /**
     * Clicks report the captured adapter position; nothing happens while no item click listener is
     * set.
     */
    internal inner class AdapterClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            onItemClick(position, v)
        }

        fun onItemClick(position: Int, v: View) {
            if (onRecyclerViewItemClickedListener != null) {
                onRecyclerViewItemClickedListener!!.onItemClicked(position)
            }
        }
    }

    class ViewHolderItem(val binding: ItemListViewTopBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Binds notice rows and routes their taps and check-box events to optional listeners, which are
 * set as public properties. In delete mode (visibleCheckBoxView), handleItemClick toggles the
 * row's check box; otherwise it opens the notice. setNotificationChecked writes deleteFlag on the
 * item before notifying onItemChangedCheckBox. Binding the last row asks onLoadMoreListener for
 * the next page while canLoadMore is true. The companion handlers look the position up again and
 * ignore positions no longer in the list.
 */
package com.solleria.app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemListNotificationBinding
import com.solleria.app.entities.leafs.NotificationItem

/** The notice list: icon, title, message, time and a "new" badge per notice; a check box per row in delete mode. */
class NotificationListAdapter(private val notificationData: List<NotificationItem>) :
    RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {

    var onLoadMoreListener: OnLoadMoreListener? = null
    var onNotificationItemClickListener: OnNotificationItemClickListener? = null
    var onWatchUserClickListener: OnWatchUserClickListener? = null
    var onCheckBoxDownListener: OnCheckBoxDownListener? = null
    var onItemChangedCheckBox: OnChangedCheckBoxListener? = null
    /** Delete mode: show the check boxes instead of opening the notice. */
    var visibleCheckBoxView = false
    var canLoadMore = false
    /**
     * Only hideBottomView sets this to false, after which the last row's divider is hidden.
     */
    private var isVisibleBottomView = true

    class ViewHolder(val binding: ItemListNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnNotificationItemClickListener {
        fun onItemClick(notificationItem: NotificationItem)
    }

    interface OnWatchUserClickListener {
        fun onWatchUserClick(notificationItem: NotificationItem)
    }

    interface OnCheckBoxDownListener {
        fun onCheckBoxDown(notificationItem: NotificationItem)
    }

    interface OnChangedCheckBoxListener {
        fun onCheckedChanged(notificationItem: NotificationItem)
    }

    fun hideBottomView() {
        isVisibleBottomView = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemListNotificationBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_list_notification, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = notificationData[position]
        val binding = holder.binding
        binding.titleView.text = item.title
        binding.contentView.text = item.message
        binding.timeView.text = item.elapsedTime
        // Only a newFlg of 1 shows the badge; any other value hides it.
        binding.badgeView.visibility = if (item.newFlg == 1) View.VISIBLE else View.GONE
        binding.iconView.setImageDrawable(null)
        // Skips empty thumbnails and the literal text "null". The icon was cleared just above, so
        // a recycled row shows no old picture.
        if (!TextUtils.isEmpty(item.thumbnail) && item.thumbnail != "null") {
            GlideLoader.loadImage(binding.root.context, item.thumbnail, binding.iconView)
        }
        // Icon taps do nothing when userId is 0 or below.
        binding.iconView.setOnClickListener { if (item.userId > 0) onWatchUserClickListener?.onWatchUserClick(item) }

        // Detaching the listener first keeps the isChecked write below from firing the previous
        // bind's listener with its old position.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.visibility = if (visibleCheckBoxView) View.VISIBLE else View.GONE
        // The box reflects deleteFlag, so a row's check state survives recycling.
        binding.checkBox.isChecked = item.deleteFlag
        binding.checkBox.setOnCheckedChangeListener(NotificationCheckedListener(position, this))
        binding.checkBox.setOnTouchListener(NotificationTouchListener(position, this))
        binding.itemLayout.setOnClickListener(NotificationClickListener(this, binding, position, 1))
        // Example: with 5 notices and hideBottomView called, row 4 has no divider and all other
        // rows keep one.
        binding.divider.visibility = if (position == itemCount - 1 && !isVisibleBottomView) View.GONE else View.VISIBLE

        // This fires on every bind of the last row, so the owner is asked again whenever that row
        // is rebound, until canLoadMore is set to false.
        if (canLoadMore && position == itemCount - 1) {
            onLoadMoreListener?.onLoadMore()
        }
    }

    override fun getItemCount(): Int = notificationData.size

    companion object {
        /** A row tap: in delete mode it toggles the row's check box, else it opens the notice. */
        @JvmStatic
        fun handleItemClick(adapter: NotificationListAdapter, binding: ItemListNotificationBinding, position: Int) {
            val item = adapter.notificationData.getOrNull(position) ?: return
            if (adapter.visibleCheckBoxView) {
                // Toggling the box fires the checked-change listener set in onBindViewHolder, so
                // delete mode goes through that path rather than writing the flag directly.
                binding.checkBox.isChecked = !binding.checkBox.isChecked
            } else {
                adapter.onNotificationItemClickListener?.onItemClick(item)
            }
        }

        @JvmStatic
        fun handleCheckBoxTouch(position: Int, adapter: NotificationListAdapter, motionEvent: MotionEvent) {
            val item = adapter.notificationData.getOrNull(position) ?: return
            // Only the press is reported, not a move or a release.
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                adapter.onCheckBoxDownListener?.onCheckBoxDown(item)
            }
        }

        @JvmStatic
        fun setNotificationChecked(adapter: NotificationListAdapter, position: Int, checked: Boolean) {
            val item = adapter.notificationData.getOrNull(position) ?: return
            // The flag is written on the shared item first, so the listener already sees the new
            // state.
            item.deleteFlag = checked
            adapter.onItemChangedCheckBox?.onCheckedChanged(item)
        }
    }
}

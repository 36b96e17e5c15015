/*
 * Lays out search results in one RecyclerView, where each adapter position falls into a band:
 * follow header, banner, items, then rival-word rows. getItemCount and getItemViewType derive the
 * bands from isFollowHeader, bannerUrl and the list sizes. onBindViewHolder subtracts headerCount
 * to reach topItemList or the rival rows. The setters take effect only when rows bind, so they
 * must be called before binding. Binding the last item row asks the load-more listener for the
 * next page.
 */
package com.solleria.app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.RivalItemViewHolder
import com.solleria.app.databinding.ItemFollowHeaderBinding
import com.solleria.app.databinding.ItemListViewTopBinding
import com.solleria.app.databinding.ItemRivalBinding
import com.solleria.app.databinding.ItemViewBannerListBinding
import com.solleria.app.entities.FollowDataObject
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.WatchBtnListener
import io.repro.android.remoteconfig.RemoteConfig

/**
 * Search results as a list (the list twin of SearchGridResultAdapter): an optional follow header for a seller search,
 * an optional banner, then one row per item (thumbnail, title, price, bids, time left), then the rival-word rows
 * (for a keyword without hits: the no-hit message and the keyword alert).
 */
class SearchListResultAdapter(
    private val searchFragment: SearchResultFragment,
    private val topItemList: List<TopItem>,
    private val searchCondition: SearchConditionObject,
    private val rivalWordList: List<String>,
    private val rivalLists: List<ArrayList<RivalList>>,
    private val isFavoriteExhibitor: Boolean,
    private val isFollowHeader: Boolean,
    private val followDataObject: FollowDataObject,
    private val followButtonCallback: FollowButton.FollowButtonCallback,
    private val onItemClickedListener: SearchResultFragment.OnItemClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null or empty bannerUrl means there is no banner row. hasBanner and headerCount read this
     * field on every call.
     */
    private var bannerUrl: String? = null
    private var bannerLinkUrl: String? = null
    private var isHotItem = false
    private var isEmptyState = false
    /**
     * Extra bottom margin in pixels, applied only to the final adapter position.
     */
    private var marginBottomHeight = 0
    private var remoteConfig: RemoteConfig? = null
    private var watchBtnCallback: WatchBtnListener.WatchBtnCallback? = null
    private var onListBannerClickedListener: OnListBannerClickedListener? = null
    private var onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener? = null
    private var onLoadMoreSearchListener: OnLoadMoreListener? = null

    interface OnListBannerClickedListener {
        fun onListBannerClicked(linkUrl: String)
    }

    fun setRemoteConfig(remoteConfig: RemoteConfig?) {
        this.remoteConfig = remoteConfig
    }

    fun setHotItem(isHotItem: Boolean) {
        this.isHotItem = isHotItem
    }

    fun setListBanner(imgUrl: String?, linkUrl: String?) {
        bannerUrl = imgUrl
        bannerLinkUrl = linkUrl
    }

    fun setOnListBannerClickedListener(listener: OnListBannerClickedListener?) {
        onListBannerClickedListener = listener
    }

    fun setOnItemClickedListener(listener: OnRecyclerViewItemClickedListener?) {
        onRecyclerViewItemClickedListener = listener
    }

    fun setOnLoadMoreSearchListener(listener: OnLoadMoreListener?) {
        onLoadMoreSearchListener = listener
    }

    fun setWatchBtnCallback(callback: WatchBtnListener.WatchBtnCallback?) {
        watchBtnCallback = callback
    }

    fun setMarginBottomHeight(height: Int) {
        marginBottomHeight = height
    }

    /** Empty state: no result rows are shown (only the follow header, if any). */
    fun setEmptyState(isEmpty: Boolean) {
        // getItemCount reads this flag on every call, so RecyclerView sees the change only after
        // the adapter is notified.
        isEmptyState = isEmpty
    }

    private val hasBanner get() = !TextUtils.isEmpty(bannerUrl)
    /**
     * The number of rows before the first item: 0, 1 or 2.
     */
    private val headerCount get() = (if (isFollowHeader) 1 else 0) + (if (hasBanner) 1 else 0)

    /**
     * Example: a follow header, a banner, 20 items and 3 rival words give 2 + 20 + 3 = 25 rows. In
     * empty state the same data gives 1 row, and 0 without a follow header.
     */
    override fun getItemCount(): Int =
        if (isEmptyState) (if (isFollowHeader) 1 else 0) else headerCount + topItemList.size + rivalWordList.size

    /**
     * Branch order matters here, because the follow header must claim position 0 before the banner
     * can. In the 25-row example, 0 is the follow header, 1 is the banner, 2 to 21 are items and
     * 22 to 24 are rival rows.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 && isFollowHeader -> TYPE_FOLLOW_HEADER
        hasBanner && position == (if (isFollowHeader) 1 else 0) -> TYPE_BANNER
        position >= headerCount + topItemList.size -> TYPE_RIVAL
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FOLLOW_HEADER -> FollowHeaderViewHolder(ItemFollowHeaderBinding.inflate(inflater, parent))
            TYPE_BANNER -> BannerViewHolder(ItemViewBannerListBinding.inflate(inflater, parent))
            TYPE_RIVAL -> RivalItemViewHolder(ItemRivalBinding.inflate(inflater, parent))
            else -> ItemViewHolder(ItemListViewTopBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding dispatches on the holder's class. Rival rows receive position minus headerCount,
        // so the first rival row gets topItemList.size rather than 0.
        when (holder) {
            is FollowHeaderViewHolder -> {
                val binding = holder.binding
                // The follow button and the info container show or hide together.
                val visibility = if (isFavoriteExhibitor) View.VISIBLE else View.GONE
                binding.followButton.visibility = visibility
                binding.infoContainer.visibility = visibility
                binding.followButton.bind(
                    followDataObject.isFollowing, followDataObject.userId,
                    DMOApplication.instance.crumbKey, followButtonCallback
                )
            }
            is BannerViewHolder -> {
                GlideLoader.loadImage(holder.itemView.context, bannerUrl, holder.binding.image)
                // A null link is passed on as an empty string. The listener is read at click time,
                // so a listener set later still fires.
                holder.binding.image.setOnClickListener { onListBannerClickedListener?.onListBannerClicked(bannerLinkUrl ?: "") }
            }
            is ItemViewHolder -> {
                // The load-more check below fires at position 21 in the 25-row example. It fires
                // again whenever that row is rebound, and never when topItemList is empty.
                bindItem(holder, position)
                // the last item asks for the next page
                if (position - headerCount == topItemList.size - 1) onLoadMoreSearchListener?.onLoadMore()
            }
            is RivalItemViewHolder -> holder.bindRivalItem(holder, position - headerCount, searchFragment, searchCondition,
                topItemList, rivalWordList, rivalLists, onItemClickedListener)
        }
        val params = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        // Other rows are reset to 0 because holders are recycled; without the reset, a holder that
        // once showed the last row would keep the extra margin.
        params?.bottomMargin = if (position == itemCount - 1) marginBottomHeight else 0
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // This is the index into topItemList, so position 2 in the 25-row example is item 0.
        val itemPosition = position - headerCount
        val item = topItemList[itemPosition]
        val binding = holder.binding
        val context = holder.itemView.context
        binding.titleView.text = item.itemTitle
        // A blind auction item shows a text instead of a price. Otherwise a price of 12345 becomes
        // "12,345" followed by the yen string.
        binding.subtitleView.text = if (item.isBlindAuctionItem == 1) {
            context.getString(R.string.text_bidable)
        } else {
            String.format("%,d", item.currentPrice) + context.getString(R.string.yen)
        }
        binding.summaryView.text = item.bidNum.toString() + context.getString(R.string.BID_COUNT)
        binding.timeView.text = DateTimeHelper.formatDuration(item.restSecond.toLong())
        // Clearing the image first keeps a recycled row from showing the previous picture while
        // the new one loads or when there is none.
        binding.thumbView.setImageDrawable(null)
        // bigThumbnail is used only when thumbnail is null or empty.
        val url = if (TextUtils.isEmpty(item.thumbnail)) item.bigThumbnail else item.thumbnail
        if (!TextUtils.isEmpty(url) && isActivityAlive()) GlideLoader.loadImage(context, url, binding.thumbView)
        binding.badgeView.visibility = if (item.newItem == 1) View.VISIBLE else View.GONE
        // The listener receives the index in topItemList, not the adapter position, and is called
        // only when DMOApplication.isClickAllowed returns true.
        holder.itemView.setOnClickListener {
            if (DMOApplication.isClickAllowed()) onRecyclerViewItemClickedListener?.onItemClicked(itemPosition)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Cancels the Glide load of a recycled item row so a late image cannot land in the reused
        // view.
        if (holder is ItemViewHolder && isActivityAlive()) Glide.with(holder.itemView.context).clear(holder.binding.thumbView)
    }

    /** Glide refuses a load into a destroyed activity: rows are still recycled while the app closes over the results. */
    private fun isActivityAlive(): Boolean = searchFragment.activity?.isDestroyed == false

    inner class FollowHeaderViewHolder(val binding: ItemFollowHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class BannerViewHolder(val binding: ItemViewBannerListBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder(val binding: ItemListViewTopBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These values only need to be distinct and shared between getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_ITEM = 0
        private const val TYPE_FOLLOW_HEADER = 1
        private const val TYPE_BANNER = 3
        private const val TYPE_RIVAL = 4
    }
}

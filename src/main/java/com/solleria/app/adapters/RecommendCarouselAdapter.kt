/*
 * Binds recommended items as image tiles in a horizontal carousel, with outer margins at both
 * ends. A tile tap goes through AdapterClickListener with kind 8. onCarouselItemClicked reports
 * the item's id, LINK_TYPE_ITEM, inflow2, reproTrackTag and recoLogicId, so every tap here asks
 * for the item detail.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ProductDetailCarouselItemBinding
import com.solleria.app.entities.leafs.TopItem

/** Horizontal carousel of recommended items; a tap opens the item through [OnRecommendItemClickedListener]. */
class RecommendCarouselAdapter(
    private val itemList: List<TopItem>?,
    private val onRecommendItemClickedListener: OnRecommendItemClickedListener?,
    private val context: Context?,
    private val reproTrackTag: String,
    private val recoLogicId: String?
) : RecyclerView.Adapter<RecommendCarouselAdapter.ViewHolder>() {

    /**
     * Because this is an inner class, each holder also keeps a reference to its adapter.
     */
    inner class ViewHolder(val binding: ProductDetailCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ProductDetailCarouselItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val items = itemList ?: return
        val item = items[position]
        val binding = holder.binding
        // A null constructor context falls back to the tile's own context, for both image loading
        // and the margin dimension.
        val context = context ?: holder.itemView.context
        binding.carouselImage.setImageDrawable(null)
        // thumbnail takes priority, and bigThumbnail is used only when thumbnail is empty. If both
        // are empty, the tile stays blank after the clear above.
        val url = if (TextUtils.isEmpty(item.thumbnail)) item.bigThumbnail else item.thumbnail
        if (!TextUtils.isEmpty(url)) {
            GlideLoader.loadImage(context, url, binding.carouselImage)
        }
        holder.itemView.setOnClickListener(AdapterClickListener(this, position, 8))

        val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margin = context.resources.getDimension(R.dimen.carousel_small_recycler_margin).toInt()
        // Example with 4 items: position 0 gets a left margin, position 3 a right margin, and
        // positions 1 and 2 none. With one item, only the left margin is applied.
        when (position) {
            0 -> layoutParams.setMargins(margin, 0, 0, 0)
            items.size - 1 -> layoutParams.setMargins(0, 0, margin, 0)
            else -> layoutParams.setMargins(0, 0, 0, 0)
        }
    }

    override fun getItemCount(): Int = itemList?.size ?: 0

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancels pending loads so a late image cannot land in the reused tile.
        Glide.with(holder.itemView.context).clear(holder.binding.carouselImage)
    }

    companion object {
        /** Carousel items open the item detail screen (link type 1 would be an outside page; TopItem carries no link type). */
        private const val LINK_TYPE_ITEM = 0

        @JvmStatic
        fun onCarouselItemClicked(adapter: RecommendCarouselAdapter, position: Int) {
            // A null list, or a position past its end, is ignored.
            val item = adapter.itemList?.getOrNull(position) ?: return
            adapter.onRecommendItemClickedListener?.onRecommendItemClicked(
                item.itemId, LINK_TYPE_ITEM, item.inflow2, adapter.reproTrackTag, adapter.recoLogicId
            )
        }
    }

    interface OnRecommendItemClickedListener {
        /** [itemId]: the tapped item; [linkType]: 1 = open as web page, else item detail; [recoLogicId]: recommendation logic/tag. */
        fun onRecommendItemClicked(itemId: Int, linkType: Int, inflow: String?, reproTrackTab: String, recoLogicId: String?)
    }
}

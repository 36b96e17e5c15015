/*
 * Shows a horizontal carousel of TopItem images and reports taps with the item and a fixed
 * tracking tag. type picks the image source: 1 uses thumbnail, falling back to bigThumbnail, 2
 * uses url1, and any other value leaves the image empty. Outer margins are added only to the first
 * and last cells.
 */
package com.solleria.app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ProductDetailCarouselItemBinding
import com.solleria.app.entities.leafs.TopItem

class ItemListCommonCarouselAdapter(
    private val itemList: List<TopItem>?,
    private val onItemClickedListener: OnItemClickedListener?,
    private val reproTrackTag: String,
    private val type: Int
) : RecyclerView.Adapter<ItemListCommonCarouselAdapter.ViewHolder>() {

    private var onLoadMoreListener: OnLoadMoreListener? = null

    inner class ViewHolder(val binding: ProductDetailCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ProductDetailCarouselItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (itemList != null) {
            val binding = holder.binding
            // Cleared first so a reused cell shows nothing when the item has no usable URL.
            binding.carouselImage.setImageDrawable(null)
            val context = holder.itemView.context
            if (type == 1) {
                if (!TextUtils.isEmpty(itemList[position].thumbnail) || !TextUtils.isEmpty(itemList[position].bigThumbnail)) {
                    // Example: an empty thumbnail with a non-empty bigThumbnail loads
                    // bigThumbnail; when both are set, thumbnail wins.
                    val url = if (TextUtils.isEmpty(itemList[position].thumbnail)) {
                        itemList[position].bigThumbnail
                    } else {
                        itemList[position].thumbnail
                    }
                    GlideLoader.loadImage(context, url, binding.carouselImage)
                }
            } else if (type == 2) {
                if (!TextUtils.isEmpty(itemList[position].url1)) {
                    GlideLoader.loadImage(context, itemList[position].url1, binding.carouselImage)
                }
            }

            // The tap target is carouselDivider, and the position is fixed when the cell is bound.
            binding.carouselDivider.setOnClickListener { AdapterClickListener.onCarouselItemClicked(this, position) }

            val layoutParams: ViewGroup.MarginLayoutParams =
                holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

            // Only the first cell gets a left margin and only the last one a right margin. A
            // one-item list matches position 0 first, so it gets just the left margin.
            if (position == 0) {
                layoutParams.setMargins(context.resources.getDimension(R.dimen.carousel_small_recycler_margin).toInt(), 0, 0, 0)
            } else if (position == itemList.size - 1) {
                layoutParams.setMargins(0, 0, context.resources.getDimension(R.dimen.carousel_small_recycler_margin).toInt(), 0)
            } else {
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give zero, so onBindViewHolder is never called without items.
        return if (!(itemList == null || itemList.isEmpty())) itemList.size else 0
    }

    /**
     * Cancels the cell's pending Glide load so a late result cannot appear in the reused cell.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        Glide.with(holder.itemView.context).clear(holder.binding.carouselImage)
    }

    object AdapterClickListener {
        fun onCarouselItemClicked(adapter: ItemListCommonCarouselAdapter, position: Int) {
            if (adapter.onItemClickedListener != null) {
                // Throws if itemList is null, though click handlers are only set while it is not.
                adapter.onItemClickedListener.onItemClicked(adapter.itemList!![position], adapter.reproTrackTag)
            }
        }
    }

    interface OnItemClickedListener {
        fun onItemClicked(response: TopItem?, trackTag: String?)
    }
}

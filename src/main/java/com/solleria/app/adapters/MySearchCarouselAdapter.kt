/*
 * Binds one saved search's items as image tiles in a carousel. Each tile's tap is wired through
 * AdapterClickListener with kind 6. onCarouselItemClicked turns a position into a call on
 * OnMySearchItemClickedListener carrying the item id, this adapter's rowNo and reproTrackTag.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.MySearchCarouselItemBinding
import com.solleria.app.entities.leafs.TopItem

/** Carousel of one saved search's items on the search top; a tap opens the item, telling which saved search row it came from. */
class MySearchCarouselAdapter(
    private val itemList: List<TopItem>,
    private val onMySearchItemClickedListener: OnMySearchItemClickedListener?,
    private val context: Context?,
    private val reproTrackTag: String,
    private val rowNo: Int
) : RecyclerView.Adapter<MySearchCarouselAdapter.ViewHolder>() {

    class ViewHolder(val binding: MySearchCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnMySearchItemClickedListener {
        fun onProductClicked(rowId: Int, position: Int, reproTrackTab: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MySearchCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        val binding = holder.binding
        // Clearing first keeps a recycled tile from showing the previous item's image while the
        // new one loads, or when the new item has no URL.
        binding.posterImage.setImageDrawable(null)
        // An empty thumbnail falls back to bigThumbnail. If both are empty, no load starts.
        val url = if (TextUtils.isEmpty(item.thumbnail)) item.bigThumbnail else item.thumbnail
        if (!TextUtils.isEmpty(url)) {
            // A null adapter context falls back to the tile's own context.
            GlideLoader.loadImage(context ?: holder.itemView.context, url, binding.posterImage)
        }
        binding.contentView.setOnClickListener(AdapterClickListener(this, position, 6))
    }

    override fun getItemCount(): Int = itemList.size

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancels any pending Glide load so it cannot land in the view after reuse.
        Glide.with(holder.itemView.context).clear(holder.binding.posterImage)
    }

    companion object {
        @JvmStatic
        fun onCarouselItemClicked(adapter: MySearchCarouselAdapter, position: Int) {
            // Positions outside the list are ignored instead of throwing.
            val item = adapter.itemList.getOrNull(position) ?: return
            adapter.onMySearchItemClickedListener?.onProductClicked(item.itemId, adapter.rowNo, adapter.reproTrackTag)
        }
    }
}

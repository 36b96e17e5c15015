/*
 * Binds the seller's items as image tiles in a horizontal list, giving the first tile a left
 * margin and the last tile a right margin. A tile tap goes through AdapterClickListener with kind
 * 7. onItemClick then passes the view and the position, not the item, to the listener.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ProductDetailCarouselItemBinding
import com.solleria.app.entities.ItemDetailResponse

/** Carousel of the seller's other items on the item detail and bid accept screens. */
class ProductDetailSellerAdapter(
    private val itemList: List<ItemDetailResponse.SellerItemResponse>?,
    private val onSellerItemClickedListener: OnSellerItemClickedListener?,
    private val context: Context
) : RecyclerView.Adapter<ProductDetailSellerAdapter.ViewHolder>() {

    class ViewHolder(val binding: ProductDetailCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnSellerItemClickedListener {
        fun onSellerItemClicked(view: View?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ProductDetailCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list counts as zero items, so this return is only a guard.
        val items = itemList ?: return
        val item = items[position]
        val binding = holder.binding
        // Clearing first keeps a recycled tile from keeping the previous image when src is empty.
        binding.carouselImage.setImageDrawable(null)
        val url = item.src
        if (!TextUtils.isEmpty(url)) {
            GlideLoader.loadImage(context, url, binding.carouselImage)
        }
        holder.itemView.setOnClickListener(AdapterClickListener(this, position, 7))

        val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // getDimension returns pixels as a float, and toInt drops the fraction.
        val margin = context.resources.getDimension(R.dimen.carousel_small_recycler_margin).toInt()
        // Every branch sets all four margins, which clears margins left over from the holder's
        // earlier position. With a single item, position 0 matches the first branch and gets only
        // the left margin.
        when (position) {
            0 -> layoutParams.setMargins(margin, 0, 0, 0)
            items.size - 1 -> layoutParams.setMargins(0, 0, margin, 0)
            else -> layoutParams.setMargins(0, 0, 0, 0)
        }
    }

    override fun getItemCount(): Int = itemList?.size ?: 0

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancels pending loads so a late image cannot appear in the reused view.
        Glide.with(holder.itemView.context).clear(holder.binding.carouselImage)
    }

    companion object {
        @JvmStatic
        fun onItemClick(adapter: ProductDetailSellerAdapter, position: Int, view: View?) {
            adapter.onSellerItemClickedListener?.onSellerItemClicked(view, position)
        }
    }
}

/*
 * Feeds a category page's RecyclerView. Position 0 is a menu row whose clicks go to the fragment,
 * and every later position is a carousel bound from the entries at the same index of the three
 * lists.
 */
package com.solleria.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.databinding.ItemMainPagerCategoryCarouselBinding
import com.solleria.app.databinding.ItemMainPagerCategoryMenuBinding
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.MainPagerCategoryFragment
import com.solleria.app.utils.MainPagerCategoryCarouselHolder
import com.solleria.app.utils.MainPagerCategoryMenuViewHolder

class MainPagerCategoryAdapter(
    private val fragment: MainPagerCategoryFragment,
    private val carouselImgData: List<Any>,
    private val carouselIdList: List<Int>,
    private val responseIdList: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_MENU: Int = 0
        private const val VIEW_TYPE_CAROUSEL: Int = 1
    }

    override fun getItemCount(): Int {
        // The count includes the menu row, so carouselImgData index 0 belongs to the menu and is
        // never read; carouselIdList and responseIdList must be at least as long.
        return carouselImgData.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_MENU else VIEW_TYPE_CAROUSEL
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_MENU -> {
                val h = viewHolder as MainPagerCategoryMenuViewHolder
                h.bindMenuClicks(fragment)
            }
            VIEW_TYPE_CAROUSEL -> {
                val h = viewHolder as MainPagerCategoryCarouselHolder
                // The cast to List<TopItem> does not check the element type. The fourth argument
                // is true only for the last position, for example position 4 of five entries.
                h.bindCategory(
                    this@MainPagerCategoryAdapter.fragment,
                    carouselImgData[position] as List<TopItem>,
                    carouselIdList[position],
                    carouselImgData.size-1 == position,
                    responseIdList[position]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // requireContext throws IllegalStateException if the fragment is not attached when a
            // holder is created.
            VIEW_TYPE_MENU -> MainPagerCategoryMenuViewHolder(
                ItemMainPagerCategoryMenuBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent)
            )
            VIEW_TYPE_CAROUSEL -> MainPagerCategoryCarouselHolder(
                ItemMainPagerCategoryCarouselBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent)
            )
            else -> {
                onCreateViewHolder(parent, viewType)
            }
        }
    }
}

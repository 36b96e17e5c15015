/*
 * RecyclerView row that shows one category's horizontal carousel of recommended items on the main
 * pager. bindCategory needs the hosting fragment to be attached, because it calls requireContext
 * and requireActivity. It maps the category id through CategoryIcon to two strings: a category
 * title handed to the title click listener, and a menu label handed to the carousel adapter. Every
 * bind builds a fresh adapter and a new horizontal layout manager, so nothing carries over from
 * the previous category bound to this holder.
 */
package com.solleria.app.utils

import android.view.View

import app.dispatch.CategoryClickListener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.R
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.databinding.ItemMainPagerCategoryCarouselBinding
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.fragment.MainPagerCategoryFragment

class MainPagerCategoryCarouselHolder(private val binding: ItemMainPagerCategoryCarouselBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    interface OnWatchMoreListener {
    }

    fun bindCategory(fragment: MainPagerCategoryFragment,
        feedInfos: List<TopItem>?,
        categoryId: Int, showDivider: Boolean, imgUrl: String?) {
        // fromTopCategId picks the CategoryIcon entry, and its label fills moreView.
        val categoryValue = CategoryIcon.fromTopCategId(categoryId)
        binding.moreView.setText(categoryValue.label)
        // titleView always shows the search heading, whatever the category. The category-specific
        // title is used only by the click listener.
        binding.titleView.text = fragment.getString(R.string.page_search_heading_search)
        // Branches are tried in order and the first matching id wins. An id that matches none of
        // the thirteen entries checked here gives an empty title.
        val title = when {
            categoryId == CategoryIcon.CATEGORY_BRAND.categoryId ->
                binding.root.context.getString(R.string.common_category_brand)
            categoryId == CategoryIcon.CATEGORY_LADIES.categoryId ->
                binding.root.context.getString(R.string.common_category_ladies)
            categoryId == CategoryIcon.CATEGORY_MEN.categoryId ->
                binding.root.context.getString(R.string.common_category_men)
            categoryId == CategoryIcon.CATEGORY_CAR.categoryId ->
                binding.root.context.getString(R.string.common_category_car)
            categoryId == CategoryIcon.CATEGORY_ELECTRONICS.categoryId ->
                binding.root.context.getString(R.string.common_category_electronics)
            categoryId == CategoryIcon.CATEGORY_SPORT.categoryId ->
                binding.root.context.getString(R.string.common_category_sport)
            categoryId == CategoryIcon.CATEGORY_INTERIOR.categoryId ->
                binding.root.context.getString(R.string.common_category_interior)
            categoryId == CategoryIcon.CATEGORY_TICKET.categoryId ->
                binding.root.context.getString(R.string.common_category_ticket)
            categoryId == CategoryIcon.CATEGORY_BEAUTY.categoryId ->
                binding.root.context.getString(R.string.common_category_beauty)
            categoryId == CategoryIcon.CATEGORY_HANDMADE.categoryId ->
                binding.root.context.getString(R.string.common_category_handmade)
            categoryId == CategoryIcon.CATEGORY_KIDS.categoryId ->
                binding.root.context.getString(R.string.common_category_kids)
            categoryId == CategoryIcon.CATEGORY_TOY.categoryId ->
                binding.root.context.getString(R.string.common_category_toy)
            categoryId == CategoryIcon.CATEGORY_OTHER.categoryId ->
                binding.root.context.getString(R.string.common_category_other)
            else -> ""
        }
        // The listener gets the resolved entry, the raw id and the title built above, so a tap
        // acts on the category bound most recently.
        binding.titleView.setOnClickListener(
            CategoryClickListener(
                fragment,
                categoryValue,
                categoryId,
                title
            )
        )
        // Uses the same id checks as the title but picks the menu-style string. An unmatched id
        // again yields an empty string.
        val itemTitle = when {
            categoryId == CategoryIcon.CATEGORY_BRAND.categoryId ->
                binding.root.context.getString(R.string.item_menu_brand)
            categoryId == CategoryIcon.CATEGORY_LADIES.categoryId ->
                binding.root.context.getString(R.string.item_menu_ladies)
            categoryId == CategoryIcon.CATEGORY_MEN.categoryId ->
                binding.root.context.getString(R.string.item_menu_men)
            categoryId == CategoryIcon.CATEGORY_CAR.categoryId ->
                binding.root.context.getString(R.string.item_menu_car)
            categoryId == CategoryIcon.CATEGORY_ELECTRONICS.categoryId ->
                binding.root.context.getString(R.string.item_menu_electronics)
            categoryId == CategoryIcon.CATEGORY_SPORT.categoryId ->
                binding.root.context.getString(R.string.item_menu_sport)
            categoryId == CategoryIcon.CATEGORY_INTERIOR.categoryId ->
                binding.root.context.getString(R.string.item_menu_interior)
            categoryId == CategoryIcon.CATEGORY_TICKET.categoryId ->
                binding.root.context.getString(R.string.item_menu_ticket)
            categoryId == CategoryIcon.CATEGORY_BEAUTY.categoryId ->
                binding.root.context.getString(R.string.item_menu_beauty)
            categoryId == CategoryIcon.CATEGORY_HANDMADE.categoryId ->
                binding.root.context.getString(R.string.item_menu_handmade)
            categoryId == CategoryIcon.CATEGORY_KIDS.categoryId ->
                binding.root.context.getString(R.string.item_menu_kids)
            categoryId == CategoryIcon.CATEGORY_TOY.categoryId ->
                binding.root.context.getString(R.string.item_menu_toy)
            categoryId == CategoryIcon.CATEGORY_OTHER.categoryId ->
                binding.root.context.getString(R.string.item_menu_other)
            else -> ""
        }
        // rv recyclerview
        val recommendCarouselAdapter = RecommendCarouselAdapter(
            feedInfos, fragment, fragment.requireContext(),
            itemTitle, imgUrl
        )
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            // Declares that the list's own size does not depend on its contents, so item changes
            // do not force the RecyclerView itself to be measured again.
            setHasFixedSize(true)
            // Horizontal and not reversed, so items run from the start edge.
            layoutManager = LinearLayoutManager(fragment.requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = recommendCarouselAdapter
            recommendCarouselAdapter.notifyDataSetChanged()
        }
        // GONE removes the divider's space from the layout, while VISIBLE shows it.
        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }
}

/*
 * Binds the fifteen category icons of the category menu row to click listeners.
 */
package com.solleria.app.utils

import app.dispatch.CategoryClickListener2
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.databinding.ItemMainPagerCategoryMenuBinding
import com.solleria.app.fragment.MainPagerCategoryFragment

// カテゴリタブ先頭のカテゴリメニュー (アイコン 15 個)
class MainPagerCategoryMenuViewHolder(private val binding: ItemMainPagerCategoryMenuBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val ZERO = 0
    }

    interface OnMenuIconClickListener {
    }

    // 各アイコンのタップで、その番号のカテゴリの検索結果を開く
    fun bindMenuClicks(fragment: MainPagerCategoryFragment) {
        // The list order fixes each icon's index: categoryItem1 is 0 and categoryItem15 is 14.
        val items = listOf(binding.categoryItem1, binding.categoryItem2, binding.categoryItem3, binding.categoryItem4,
            binding.categoryItem5, binding.categoryItem6, binding.categoryItem7, binding.categoryItem8, binding.categoryItem9,
            binding.categoryItem10, binding.categoryItem11, binding.categoryItem12, binding.categoryItem13, binding.categoryItem14,
            binding.categoryItem15)
        // Each CategoryClickListener2 gets the fragment, the row's root view and that 0-based
        // index.
        items.forEachIndexed { index, item -> item.setOnClickListener(CategoryClickListener2(fragment, binding.root, index)) }
    }
}

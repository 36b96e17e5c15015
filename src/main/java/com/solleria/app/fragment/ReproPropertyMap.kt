/*
 * Builds an insertion-ordered map of the category name and item condition from
 * ExhibitionActivity.productRequest; the map stays empty without one.
 */
package com.solleria.app.fragment

import com.solleria.app.activities.ExhibitionActivity

// 出品画面の Repro イベントに付けるプロパティ (出品中の商品のカテゴリ・状態)
class ReproPropertyMap(fragment: ExhibitionFragment) : LinkedHashMap<String, Any>() {
    init {
        ExhibitionActivity.productRequest?.let {
            put("category", it.categoryName ?: "")
            put("item_condition", it.itemCondition)
        }
    }
}

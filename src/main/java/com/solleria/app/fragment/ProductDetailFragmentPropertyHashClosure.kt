/*
 * Builds an insertion-ordered map holding the product id, the first breadcrumb category id and the
 * store user id, keyed by string resources.
 */
package com.solleria.app.fragment

import com.solleria.app.R

internal class ProductDetailFragmentPropertyHashClosure(fragment: ProductDetailFragment) : LinkedHashMap<String, Any>() {
    init {
        put(fragment.getString(R.string.str_product_id), fragment.productId)
        // Needs itemDetailResponse to be set, or !! throws. A null or empty breadcrumb path stores
        // an empty string, while a null first categoryId throws.
        if (fragment.viewModel.itemDetailResponse!!.breadCategPath.isNullOrEmpty()) {
            put(fragment.getString(R.string.product_big_category_id), "")
        } else {
            put(fragment.getString(R.string.product_big_category_id), fragment.viewModel.itemDetailResponse!!.breadCategPath!!.get(0).categoryId!!)
        }
        put(fragment.getString(R.string.product_store_id), fragment.viewModel.itemDetailResponse!!.userId)
    }
}

package com.solleria.app.fragment

import com.solleria.app.entities.leafs.Category

/**
 * The clicked category is fixed at construction.
 */
class SearchCategoryFragmentOnItemClickCallbackClosure2(
    private val fragment: SearchCategoryFragment,
    val category: Category
) : SearchCategoryFragment.Callback {

    // Records the clicked category as the next level
    override fun onComplete() {
        // Each call appends; running onComplete twice adds the id twice.
        fragment.categoryLevelList.add(category.categoryId)
    }
}

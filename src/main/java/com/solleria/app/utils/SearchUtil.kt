/*
 * Fills a category list with the response's child categories that match a keyword.
 */
package com.solleria.app.utils

import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.leafs.Category

object SearchUtil {

    // response の子カテゴリのうち名前に keyword を含むものを data に入れ直す (keyword が空なら全部)
    @JvmStatic
    fun filterCategories(keyword: String?, response: CategoryInfoResponse?, data: MutableList<Category>) {
        // Clears first, so a null response or null children leave data empty.
        data.clear()
        val children = response?.categChilds ?: return
        // The match ignores case; a child with a null categoryName never matches a non-empty
        // keyword.
        data.addAll(if (keyword.isNullOrEmpty()) children else children.filter { it.categoryName?.contains(keyword, true) == true })
    }
}

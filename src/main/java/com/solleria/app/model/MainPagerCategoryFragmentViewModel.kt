/*
 * Keeps a category page's state: carousel images and ids, loading flags, a countdown value, and
 * two id lists behind getters. The request list is filled with category ids from CategoryIcon.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.leafs.CategoryIcon

class MainPagerCategoryFragmentViewModel : ViewModel() {
    val carouselImgData = arrayListOf<Any>()
    val carouselIdList = arrayListOf<Int>()
    var isRefreshLoading = false
    var isLoading = false
    var isMenuMoreTap = false
    var loadCountDown = 0
    private val requestCategoryIdList = arrayListOf<Int>()
    private var responseIdList: ArrayList<String> = arrayListOf()
    /**
     * Both getters return the lists themselves, not copies. A caller that adds or clears entries
     * therefore changes this ViewModel's state.
     */
    fun getResponseIdList() = responseIdList
    fun getRequestCategoryIdList() = requestCategoryIdList

    /**
     * Clearing first means repeated calls, for example after a refresh, still leave exactly 13
     * ids, starting with brand and ending with other. Without the clear, each call would append
     * another 13 duplicates.
     */
    fun fillRequestCategoryIdList() {
        requestCategoryIdList.clear()
        requestCategoryIdList.add(CategoryIcon.CATEGORY_BRAND.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_LADIES.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_MEN.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_CAR.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_TICKET.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_HANDMADE.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_ELECTRONICS.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_TOY.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_SPORT.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_INTERIOR.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_KIDS.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_BEAUTY.categoryId)
        requestCategoryIdList.add(CategoryIcon.CATEGORY_OTHER.categoryId)
    }

}

package com.solleria.app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.fragment.ProductDetailPhotoFragment

/** Pages of the item detail photo pager: one ProductDetailPhotoFragment per image URL. */
class ProductDetailPhotoAdapter(
    fragmentManager: FragmentManager,
    private val imageUrls: List<ImageUrlResponse>?,
    private val viewType: ViewType = ViewType.NORMAL
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** NORMAL: full screen-width photo; PREOKU: the smaller square photo of a pre-auction item. */
    enum class ViewType {
        NORMAL, PREOKU
    }

    override fun getCount(): Int = imageUrls?.size ?: 0

    override fun getItem(position: Int): Fragment =
        ProductDetailPhotoFragment.newInstance(imageUrls!![position].imageUrl, position, viewType)
}

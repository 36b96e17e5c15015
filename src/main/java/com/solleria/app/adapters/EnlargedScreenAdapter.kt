/*
 * Supplies one EnlargedPhotoFragment page per image URL to a pager. Each page receives its URL in
 * the fragment arguments under ARGS_ENLARGED_IMAGE_URL, and a null list yields zero pages.
 */
package com.solleria.app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.solleria.app.fragment.EnlargedPhotoFragment

class EnlargedScreenAdapter(fm: FragmentManager, private val imageUrls: ArrayList<String>?) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return imageUrls?.size ?: 0
    }

    override fun getItem(pos: Int): Fragment {
        if (imageUrls != null && imageUrls.size > 0) {
            val bundle = Bundle()
            bundle.putString("ARGS_ENLARGED_IMAGE_URL", imageUrls[pos])
            val fragment = EnlargedPhotoFragment.getInstance()
            fragment.arguments = bundle
            return fragment
        }
        // Reached only with a null or empty list, and the fragment then gets no arguments.
        val fragment = EnlargedPhotoFragment.getInstance()
        fragment.arguments = null
        return fragment
    }
}

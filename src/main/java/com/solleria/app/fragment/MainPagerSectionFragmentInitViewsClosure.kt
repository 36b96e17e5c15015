/*
 * Scroll listener for MainPagerSectionFragment that slides the fragment's stamp button out when
 * the list is scrolled down to its bottom and back in on other movement, recording the state in
 * the fragment's isStampHideLeft. It also forwards the base class's hide and show callbacks to the
 * fragment's exposure image. It reads the fragment's binding, so it only works while that
 * fragment's view exists.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.customviews.DMORecycleViewCustomScroll

class MainPagerSectionFragmentInitViewsClosure(private val fragment: MainPagerSectionFragment ) : DMORecycleViewCustomScroll() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val token = this@MainPagerSectionFragmentInitViewsClosure.fragment.parentFragment as TopViewCategChildFragment?
        // StampFabの左隠し
        if (!recyclerView.canScrollVertically(1) && dy > 0) {
            // 左から隠す
            if (token != null) {
                TopViewCategChildFragment.slideOutStampFab(this@MainPagerSectionFragmentInitViewsClosure.fragment.binding.stampFab)
            }
            this@MainPagerSectionFragmentInitViewsClosure.fragment.isStampHideLeft = true
        } else if (dy != 0 || recyclerView.canScrollVertically(1)) {
            if (token != null) {
                token.slideInStampFab(this@MainPagerSectionFragmentInitViewsClosure.fragment.binding.stampFab)
            }
            this@MainPagerSectionFragmentInitViewsClosure.fragment.isStampHideLeft = false
        }
    }

    override fun hideView() {
        this@MainPagerSectionFragmentInitViewsClosure.fragment.animateImageViewDown(this@MainPagerSectionFragmentInitViewsClosure.fragment.mainFabExposure)
    }

    override fun showView() {
        DMOBaseFragment.animateImageViewUp(this@MainPagerSectionFragmentInitViewsClosure.fragment.mainFabExposure)
    }
}

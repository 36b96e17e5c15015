/*
 * Handles recommendation taps from the wide top adapter. A user tap opens that user's profile, and
 * a follow-recommend product tap opens the product detail screen. Both of these, and plain item
 * taps, send the fragment a follow-recommend notice. Each notice carries the string currently held
 * in inflowRef, read at click time, with null sent as an empty string.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.solleria.app.adapters.TopItemRecyclerViewWideAdapter
import com.solleria.app.common.DMOApplication
import java.util.concurrent.atomic.AtomicReference
import util.intBundle

/**
 * inflowRef is read on every click rather than copied here, so whatever value it holds at tap time
 * is the one reported.
 */
class MainPagerTopFragmentEventTopRecyclerViewItemClickClosure3(val fragment: MainPagerTopFragment, val inflowRef: AtomicReference<String?>) : TopItemRecyclerViewWideAdapter.OnRecommendClickedListener {

    override fun onRecommendClicked(userId: Int) {
        if (!DMOApplication.isClickAllowed()) return
        if (fragment.activity != null) {
            val bundle = Bundle()
            bundle.putInt("ARG_USER_ID", userId)
            bundle.putInt("ARG_SCREEN_TYPE", 0)
            bundle.putBoolean("ARG_EDIT_MODE", false)
            val profileFragment = ProfileFragment.newInstance(bundle)
            profileFragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, profileFragment)
            // The notice is sent after the profile screen is shown, and it always uses the type
            // "user".
            fragment.requestNoticeFollowRecommend(userId, "user", inflowRef.get().orEmpty())
        }
    }

    /**
     * Unlike the other two handlers, this one has no click throttle, no attached check and no
     * navigation. It passes the type through as given, which may be null.
     */
    override fun onRecommendItemClicked(id: Int, type: String?) {
        fragment.requestNoticeFollowRecommend(id, type, inflowRef.get().orEmpty())
    }

    override fun onRecommendFollowClicked(productId: Int) {
        if (!DMOApplication.isClickAllowed()) return
        if (fragment.activity != null) {
            // The bundle here is built from the product id alone and carries no inflow value,
            // unlike the top list item tap.
            val bundle = productId intBundle "ARG_PRODUCT_ID"
            val productDetailFragment = ProductDetailFragment.newInstance(bundle)
            productDetailFragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, productDetailFragment)
            fragment.requestNoticeFollowRecommend(productId, "item", inflowRef.get().orEmpty())
        }
    }
}

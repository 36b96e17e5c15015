/*
 * Handles taps on the recommend list of the follow screen. The id and user handlers open a detail
 * or profile screen one fragment level deeper than the host. All three handlers report the action
 * through the host's requestNoticeFollowRecommend with the source myfollow.
 */
package com.solleria.app.fragment

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.solleria.app.fragment.ArgsBuilder

import com.solleria.app.adapters.FollowRecommendAdapter
import com.solleria.app.common.DMOApplication

internal class FollowItemClickListener(private val fragment: FollowFragment, private val activity: FragmentActivity) :
    FollowRecommendAdapter.OnItemClickListener {
    override fun onUserIdClicked(productId: Int) {
        // Go to product detail fragment
        val bundle = ArgsBuilder.ofInt(productId, "ARG_PRODUCT_ID")
        // This local shadows the host fragment, so the host is reached through this.fragment
        // below.
        val fragment = ProductDetailFragment.Companion.newInstance(bundle)
        fragment.setFragmentLevel(this.fragment.getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity.supportFragmentManager, fragment)

        // Request notice follow data
        this.fragment.requestNoticeFollowRecommend(productId, "item", "myfollow")
    }

    override fun onPositionClicked(position: Int) {
        // Clicks are dropped while the application disallows them, so neither the navigation nor
        // the notice request happens.
        if (!DMOApplication.isClickAllowed()) {
            return
        }

        // Get user id from recommend list
        val productId: Int = this.fragment.recommendAdapter!!.getUserId(position)

        // Go to profile fragment
        val bundle = Bundle()
        bundle.putInt("ARG_USER_ID", productId)
        bundle.putInt("ARG_SCREEN_TYPE", 0)
        bundle.putBoolean("ARG_EDIT_MODE", false)
        val fragment = ProfileFragment.Companion.newInstance(bundle)
        fragment.setFragmentLevel(this.fragment.getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity.supportFragmentManager, fragment)

        // Request notice follow data
        this.fragment.requestNoticeFollowRecommend(productId, "user", "myfollow")
    }

    /**
     * Only reports the toggle, and actionCode is passed on as given, null included.
     */
    override fun onFollowToggled(position: Int, actionCode: String?) {
        // Get user id from recommend list
        val productId: Int = this.fragment.recommendAdapter!!.getUserId(position)

        // Request notice follow data
        this.fragment.requestNoticeFollowRecommend(productId, actionCode, "myfollow")
    }

}

/*
 * Click listener for the user recommendation list. A click opens that user's profile as a new
 * fragment one level deeper, then records a tracking event.
 */
package com.solleria.app.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.adapters.UserRecommendAdapter
import com.solleria.app.common.DMOApplication

internal class ProductDetailFragmentSetUserRecommendLayoutClosure2(
    private val adapter: UserRecommendAdapter,
    private val fragment: ProductDetailFragment,
    private val activity: FragmentActivity
) : OnRecyclerViewItemClickedListener {
    override fun onItemClicked(position: Int) {
        // Clicks refused by the application-wide gate are dropped before any navigation or
        // tracking.
        if (!DMOApplication.isClickAllowed()) {
            return
        }
        val userId = adapter.getUserId(position)
        // The profile opens with screen type 0 and edit mode off, for the user id the adapter
        // holds at that position.
        val profileFragment = ProfileFragment.newInstance(Bundle().apply {
            putInt("ARG_USER_ID", userId)
            putInt("ARG_SCREEN_TYPE", 0)
            putBoolean("ARG_EDIT_MODE", false)
        }).apply {
            // The profile is placed one level deeper than this fragment, for example level 3 under
            // level 2.
            setFragmentLevel(fragment.getFragmentLevel() + 1)
        }
        DMOBaseFragment.showFragment(activity.supportFragmentManager, profileFragment)
        val application = DMOApplication.instance
        fragment.context
        // Tracking happens only after showFragment has been called.
        application.trackRepro(fragment.getString(R.string.str_reprocom))
    }
}

package com.solleria.app.fragment

import com.solleria.app.adapters.UserRecommendAdapter

/** Shows the follow list's empty message when the list has no rows, hides it otherwise. */
internal class FollowEmptyStateListener(fragment: FollowFragment) : UserRecommendAdapter.OnEmptyListener {
    private val observer = FollowAdapterDataObserver(fragment)

    override fun onEmptyStateChanged() {
        observer.onChanged()
    }
}

/*
 * Keeps the follow list's empty view in step with the adapter. After a full change or a ranged
 * item change, it hides the view while the adapter has items. Otherwise it fills the view with a
 * message picked by the follow type in the fragment arguments, and shows it.
 */
package com.solleria.app.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.R

internal class FollowAdapterDataObserver(private val fragment: FollowFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        updateEmptyState()
    }

    /**
     * Update empty state view, when follow list is empty.
     */
    private fun updateEmptyState() {
        if (fragment.followAdapter.itemCount > 0) {
            fragment.binding.emptyView.visibility = View.GONE
        } else {
            // The arguments must hold a FollowType under this key, or the non-null assertion or
            // the cast throws.
            val type =
                fragment.arguments!!.getSerializable("ARG_SERIALIZABLE") as FollowFragment.FollowType
            var message = ""
            when (type) {
                FollowFragment.FollowType.TYPE_FOLLOWING -> message = fragment.getString(R.string.message_empty_follow)
                FollowFragment.FollowType.TYPE_FOLLOWER -> message = fragment.getString(R.string.message_empty_follower)
                else -> {}
            }
            fragment.layoutInflater.inflate(R.layout.layout_error, fragment.binding.emptyView)
                .findViewById<TextView>(R.id.error_message)!!.text = message
            fragment.binding.emptyView.visibility = View.VISIBLE
        }
    }
}

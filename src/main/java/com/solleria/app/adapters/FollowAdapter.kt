/*
 * Reuses UserRecommendAdapter's binding for follower and following lists with its own row layout.
 * It adds a load-more trigger on the last row and analytics tracking before each row click is
 * handed to UserRecommendAdapter.onItemClick. mFollowType picks which list event is tracked.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.entities.UserInfoListResponse

class FollowAdapter(
	private val context: Context, data: List<UserInfoListResponse>, crumbKey: String,
	callback: FollowButton.FollowButtonCallback, private val mFollowType: Int
) : UserRecommendAdapter(
	context, data, crumbKey, callback, false
) {
	private var onLoadMoreListener: OnLoadMoreListener? = null

	/**
	 * Fills the base holder's view fields from the follow row layout so the superclass can bind
	 * them.
	 */
	class FollowViewHolder(view: View) : ViewHolder(view) {
		init {
			followButton = view.findViewById(R.id.item_profile_follow_follow_button)
			profileImage = view.findViewById(R.id.item_profile_follow_image)
			nameText = view.findViewById(R.id.item_profile_follow_name)
			contentView = view.findViewById(R.id.item_profile_follow_layout_content)
		}
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)

		// Fires on every bind of the last row, including rebinds after scrolling back, so the
		// listener can be called more than once for the same end of the list.
		if (onLoadMoreListener != null && position == itemCount - 1) {
			onLoadMoreListener!!.onLoadMore()
		}
		holder.contentView!!.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
		holder.contentView!!.setOnClickListener { showFollowMessage(); UserRecommendAdapter.onItemClick(this, position, it) }
	}

	override fun createItemViewHolder(parent: ViewGroup): ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(
			R.layout.item_profile_follow,
			parent, false
		)
		return FollowViewHolder(view)
	}

	/**
	 * Every view type gets the follow row layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return createItemViewHolder(parent)
	}

	// Tracks the follow list events
	private fun showFollowMessage() {
		DMOApplication.instance.trackRepro(context.getString(R.string.event_show_follow_list))
		// Type 0 adds the follower event and type 1 the following event; any other value tracks
		// only the generic list event.
		if (mFollowType == 0) {
			DMOApplication.instance.trackRepro(context.getString(R.string.event_show_follower_list))
		} else if (mFollowType == 1) {
			DMOApplication.instance.trackRepro(context.getString(R.string.event_show_following_list))
		}
	}

	// Follow items need no extra holder setup
	override fun configureHolder(holder: ViewHolder) {
	}

	fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
		onLoadMoreListener = listener
	}
}

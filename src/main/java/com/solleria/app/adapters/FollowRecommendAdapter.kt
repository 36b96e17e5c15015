/*
 * Shows a row of recommended users, each with a profile picture, nickname, follow button and up to
 * three item thumbnails with sold or closed overlays, and reports taps to one OnItemClickListener.
 * The adapter passes itself to each FollowButton as its callback and forwards every toggle result
 * to the callback given at construction. On success it also writes the new follow flag back into
 * the list, so later rebinds show it. A follow tap that needs a login is reported from
 * onLoginRequired, and the button is kept in followBtn so clickFollowButton can replay it.
 */
package com.solleria.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.ItemFollowRecommendUserBinding
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.GetFollowRecomListResponse
import com.solleria.app.utils.UploadImageHelper

open class FollowRecommendAdapter(
        private val context: Context,
        userList: List<GetFollowRecomListResponse.FollowRecoResponse>,
        private var crumbKey: String?,
        callback: FollowButton.FollowButtonCallback
) : RecyclerView.Adapter<FollowRecommendAdapter.ViewHolder>(), FollowButton.FollowButtonCallback {

    /**
     * getItemCount treats null as empty, while onBindViewHolder, getUserId and onToggleSucceeded
     * use !! and throw if it is null.
     */
    private var userList: List<GetFollowRecomListResponse.FollowRecoResponse>? = userList
    private var followButtonCallback: FollowButton.FollowButtonCallback = callback
    private var onItemClickedListener: OnItemClickListener? = null
    /**
     * Last follow button that was tapped or that asked for a login; clickFollowButton replays it,
     * and each such event replaces it.
     */
    private var followBtn: FollowButton? = null
    /**
     * Set by onLoginRequired and cleared by the next follow-button click, which is then dropped.
     */
    private var noLogin = false

    /**
     * onUserIdClicked gets the itemId of the tapped thumbnail entry, onPositionClicked the row
     * position of a name-area tap, and onFollowToggled the row position with "follow" or
     * "unfollow".
     */
    interface OnItemClickListener {
        fun onUserIdClicked(userId: Int)
        fun onPositionClicked(position: Int)
        fun onFollowToggled(position: Int, updateTo: String?)
    }

    class ViewHolder(val binding: ItemFollowRecommendUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFollowRecommendUserBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    /**
     * Every method does nothing when no listener is set; the thumbnail methods throw if given a
     * null entry while one is set.
     */
    object AdapterClickListener {
        @JvmStatic
        fun onUserClicked(adapter: FollowRecommendAdapter, itemListResponse: GetFollowRecomListResponse.ItemListResponse?) {
            if (adapter.onItemClickedListener != null) {
                adapter.onItemClickedListener!!.onUserIdClicked(itemListResponse!!.itemId)
            }
        }

        fun onMoreClicked(adapter: FollowRecommendAdapter, position: Int) {
            if (adapter.onItemClickedListener != null) {
                adapter.onItemClickedListener!!.onPositionClicked(position)
            }
        }

        @JvmStatic
        fun onUserNameClicked(adapter: FollowRecommendAdapter, itemListResponse: GetFollowRecomListResponse.ItemListResponse?) {
            if (adapter.onItemClickedListener != null) {
                adapter.onItemClickedListener!!.onUserIdClicked(itemListResponse!!.itemId)
            }
        }

        @JvmStatic
        fun onUserImageClicked(adapter: FollowRecommendAdapter, itemListResponse: GetFollowRecomListResponse.ItemListResponse?) {
            if (adapter.onItemClickedListener != null) {
                adapter.onItemClickedListener!!.onUserIdClicked(itemListResponse!!.itemId)
            }
        }

        @JvmStatic
        fun onFollowButtonClicked(adapter: FollowRecommendAdapter, followBtn: FollowButton, position: Int, view: View) {
            // A click following onLoginRequired was already reported there
            if (adapter.noLogin) {
                adapter.noLogin = false
                return
            }
            // Kept so clickFollowButton can click it again; the cast throws if the view is not a
            // FollowButton.
            adapter.followBtn = view as FollowButton
            DMOApplication.instance.trackRepro(followBtn.context.getString(R.string.repro_throwFollowButton))
            var str: String
            // isChecked is read when the listener runs, so a checked button is reported as
            // "follow".
            str = if (followBtn.isChecked) {
                "follow"
            } else {
                "unfollow"
            }

            if (adapter.onItemClickedListener != null) {
                adapter.onItemClickedListener!!.onFollowToggled(position, str)
            }
        }
    }

    /**
     * Cancels pending Glide loads on the three thumbnail views so a load started for an earlier
     * row cannot land in the reused one; the profile picture is reset in onBindViewHolder instead.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        val binding = holder.binding
        Glide.with(binding.starIcon.context).clear(binding.starIcon)
        Glide.with(binding.verifiedIcon.context).clear(binding.verifiedIcon)
        Glide.with(binding.moreIcon.context).clear(binding.moreIcon)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val itemResponse = userList!![position]
        // Counts only entries that have an image, so the n-th entry with an image fills slot n;
        // entries without one do not use up a slot.
        var i = 0
        val profImg = itemResponse.profImg
        // The default picture is set first so a reused row never keeps the previous user's photo
        // when profImg is null or empty.
        binding.closeIcon.setImageResource(R.drawable.default_user)
        if (profImg != null && profImg.isNotEmpty()) {
            UploadImageHelper.loadImage(binding.closeIcon, profImg)
        }
        binding.nameText.text = itemResponse.nickname
        // Passing this routes button results through the overrides below before they reach
        // followButtonCallback.
        binding.followButton.bind(itemResponse.getExhtAlertFlg(), itemResponse.userId, crumbKey, this)
        binding.followButton.setPosition(position)
        // Edge rows get the full margin on their outer side and half on the inner one, so
        // neighbouring rows are spaced by two halves. A one-row list matches position 0 first:
        // full left, half right. With three rows, position 2 gets half left and full right.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        if (position == 0) {
            layoutParams.setMargins(
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin).toInt(),
                    0,
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin_half).toInt(),
                    0)
        } else if (position == userList!!.size - 1) {
            layoutParams.setMargins(
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin_half).toInt(),
                    0,
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin).toInt(),
                    0)
        } else {
            layoutParams.setMargins(
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin_half).toInt(),
                    0,
                    context.resources.getDimension(R.dimen.follow_recommend_recycler_margin_half).toInt(),
                    0)
        }
        binding.statsContainer.layoutParams = layoutParams

        binding.nameContainer.setOnClickListener { AdapterClickListener.onMoreClicked(this, position) }

        if (itemResponse.itemList != null) {
            for (itemListContent in itemResponse.itemList!!) {
                if (itemListContent.image != null) {
                    val urlImage = itemListContent.image
                    var imageView: ImageView? = null
                    var imgView: ImageView? = null

                    // Slot 0 fills starIcon and coverImage, slot 1 verifiedIcon and avatar, and
                    // slot 2 moreIcon and arrowIcon. From the fourth entry with an image on, both
                    // views stay null, so nothing is drawn or wired.
                    when (i) {
                        0 -> {
                            binding.bannerContainer.setOnClickListener {
                                AdapterClickListener.onUserClicked(this, itemListContent)
                            }
                            imageView = binding.starIcon
                            imgView = binding.coverImage
                        }
                        1 -> {
                            binding.avatarContainer.setOnClickListener {
                                AdapterClickListener.onUserNameClicked(this, itemListContent)
                            }
                            imageView = binding.verifiedIcon
                            imgView = binding.avatar
                        }
                        2 -> {
                            binding.footerContainer.setOnClickListener {
                                AdapterClickListener.onUserImageClicked(this, itemListContent)
                            }
                            imageView = binding.moreIcon
                            imgView = binding.arrowIcon
                        }
                    }
                    if (imageView != null) {
                        GlideLoader.loadImage(context, urlImage, imageView)
                    }
                    if (imgView != null) {
                        // Any status other than "sold" or "close", null included, clears the view
                        // so a reused row loses an old overlay.
                        when (itemListContent.status) {
                            "sold" -> imgView.setImageResource(R.drawable.ic_product_status_sold)
                            "close" -> imgView.setImageResource(R.drawable.ic_product_status_close)
                            else -> imgView.setImageDrawable(null)
                        }
                    }
                    i++
                }
            }
        }
        val followButton = holder.binding.followButton
        followButton.isHapticFeedbackEnabled = true
        followButton.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        followButton.setOnClickListener { view ->
            AdapterClickListener.onFollowButtonClicked(this, followButton, position, view)
        }
    }

    override fun getItemCount(): Int {
        return if (userList == null) 0 else userList!!.size
    }

    fun setOnItemClickListener(onItemClickedListener: OnItemClickListener?) {
        this.onItemClickedListener = onItemClickedListener
    }

    /**
     * The replay goes through the button's click listener; nothing happens if no button was
     * stored, and if noLogin is still set the replay is swallowed.
     */
    fun clickFollowButton() {
        if (followBtn != null) {
            followBtn!!.performClick()
        }
    }

    fun getUserId(position: Int): Int {
        return userList!![position].userId
    }

    /**
     * Reports a "follow" whatever the button's state, stores the button for a later replay and
     * arms noLogin so the next follow-button click is not reported a second time.
     */
    override fun onLoginRequired(position: Int, followButton: FollowButton) {
        noLogin = true
        followBtn = followButton
        DMOApplication.instance.trackRepro(context.getString(R.string.repro_throwFollowButton))
        if (onItemClickedListener != null) {
            onItemClickedListener!!.onFollowToggled(position, "follow")
        }
    }

    override fun onPreToggle(position: Int) {
        followButtonCallback.onPreToggle(position)
    }

    override fun onToggleSucceeded(isFollowing: Boolean, position: Int, response: BaseResponse) {
        followButtonCallback.onToggleSucceeded(isFollowing, position, response)
        // Stores 1 when now following and 0 otherwise; the next bind of this row passes that flag
        // to the button.
        userList!![position].setExhtAlertFlg(if (isFollowing) 1 else 0)
    }

    override fun onRequestRejected(response: BaseResponse) {
        followButtonCallback.onRequestRejected(response)
    }

    override fun onNetworkError(e: VolleyError?) {
        followButtonCallback.onNetworkError(e)
    }

}

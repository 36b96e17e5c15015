/*
 * Binds UserInfoListResponse entries into rows of name, avatar and follow button, and reports
 * clicks and empty-state changes. Holder creation is split into createItemViewHolder and
 * configureHolder so that subclasses can replace the layout or its set-up. onBindViewHolder fills
 * whichever views a holder found and skips null ones.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.entities.UserInfoListResponse

/** Row list of recommended users (profile image, nickname, follow button); FollowAdapter reuses it for follow lists. */
open class UserRecommendAdapter(
    private val context: Context?,
    private val data: List<UserInfoListResponse>,
    private val crumbKey: String?,
    private val callback: FollowButton.FollowButtonCallback,
    private val showRecommendImage: Boolean
) : RecyclerView.Adapter<UserRecommendAdapter.ViewHolder>() {

    private var onItemClickedListener: OnRecyclerViewItemClickedListener? = null

    /**
     * The fields are nullable and filled after construction, so a layout that lacks one of these
     * views simply has it skipped during binding.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var followButton: FollowButton? = null
        var profileImage: ImageView? = null
        var nameText: TextView? = null
        var contentView: View? = null
    }

    /** Told when the list becomes empty or not after a data change. */
    interface OnEmptyListener {
        fun onEmptyStateChanged()
    }

    fun setOnItemClickedListener(listener: OnRecyclerViewItemClickedListener?) {
        onItemClickedListener = listener
    }

    /**
     * Each call registers another observer, and none is ever removed. Inserts, removals and full
     * changes notify the listener, while range changes and moves do not.
     */
    fun setOnEmptyListener(listener: OnEmptyListener) {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = listener.onEmptyStateChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = listener.onEmptyStateChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = listener.onEmptyStateChanged()
        })
    }

    fun getUserId(position: Int): Int = data[position].userId

    open fun createItemViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_recommend, parent, false)
        return ViewHolder(view).apply {
            followButton = view.findViewById(R.id.followBtn)
            profileImage = view.findViewById(R.id.imageavatar)
            nameText = view.findViewById(R.id.textName)
            contentView = view.findViewById(R.id.container)
        }
    }

    /** Extra set-up of a new holder; the recommend list hides the avatar unless images are shown. */
    open fun configureHolder(holder: ViewHolder) {
        holder.profileImage?.visibility = if (showRecommendImage) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // configureHolder runs after the view lookups, so it can rely on the fields that
        // createItemViewHolder set.
        return createItemViewHolder(parent).also { configureHolder(it) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = data[position]
        holder.nameText?.text = user.nickname
        // The avatar is cleared first so a recycled row shows no previous image when this user has
        // no profImgPath.
        holder.profileImage?.let { image ->
            image.setImageDrawable(null)
            if (!TextUtils.isEmpty(user.profImgPath)) {
                // Falls back to the ImageView's own context when the adapter was given none.
                GlideLoader.loadImage(context ?: image.context, user.profImgPath, image)
            }
        }
        holder.followButton?.let {
            // The position is set again on every bind, because a reused button may now belong to
            // another row.
            it.setPosition(position)
            // exhtAlertFlg is passed to the button as its follow state.
            it.bind(user.exhtAlertFlg, user.userId, crumbKey, callback)
        }
        // The position is fixed at bind time, so a row that moves without being rebound reports
        // its old position.
        holder.contentView?.setOnClickListener(AdapterClickListener(this, position, 12))
    }

    override fun getItemCount(): Int = data.size

    companion object {
        private const val NOT_FOLLOWING = 0

        /**
         * Forwards a click on position to the listener set through setOnItemClickedListener. The
         * view argument is not read, and nothing happens when no listener is set.
         */
        @JvmStatic
        fun onItemClick(adapter: UserRecommendAdapter, position: Int, view: View?) {
            adapter.onItemClickedListener?.onItemClicked(position)
        }
    }
}

/*
 * Shows a bid ranking in a RecyclerView. Position 0 always uses the winner layout, with tinted
 * medal, badge and crown icons and the bidder's photo, and every later position uses the plain
 * ranking layout with a rank label. Any row whose bUserId equals the stored userId gets the
 * highlight background. The list and the user id are plain fields replaced by the setters and read
 * again each time a row is bound.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemBidRankingBinding
import com.solleria.app.databinding.ItemBidRankingWinnerBinding
import com.solleria.app.entities.leafs.BidHistory
import com.solleria.app.utils.StringUtil

class BidHistoryAdapter(private var context: Context, private var bidHistoryList : List<BidHistory>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type depends only on position: 0 is the winner row and everything else is a normal
     * row.
     */
    companion object {
        private const val TYPE_WINNER_ITEM: Int = 1
        private const val TYPE_NORMAL_ITEM: Int = 2
    }
    /**
     * -1 until setUserId is called, so no row is highlighted unless an entry's bUserId is also -1.
     */
    private var userId : Int = -1

    fun setBidHistoryList(list: List<BidHistory>?) {
        // A null list is stored as an empty one, and getItemCount also maps a null list from the
        // constructor to 0.
        bidHistoryList = list ?: emptyList()
    }
    /**
     * ユーザーIDの設定
     */
    fun setUserId(userId: Int) {
        this.userId = userId
    }

    class WinnerItemViewHolder(val binding : ItemBidRankingWinnerBinding) : RecyclerView.ViewHolder(binding.root)
    class RankingItemViewHolder(val binding : ItemBidRankingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return bidHistoryList?.size ?: 0
    }

    /**
     * The id is the position itself, so an entry that moves in the list gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_WINNER_ITEM
        }
        return TYPE_NORMAL_ITEM
    }

    /**
     * The holder's class decides which binding is filled, and entries are read with !!, which
     * holds because a row exists only when the list has a positive size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val init = holder.itemView
        if (holder is WinnerItemViewHolder) {
            val binding = holder.binding
            // Each icon is wrapped and tinted with SRC_IN, so the drawable keeps its shape but is
            // drawn in the single tint color.
            init.context.getDrawable(R.drawable.icon_medal)?.let { icon ->
                DrawableCompat.wrap(icon)?.also {
                    it.setTint(ContextCompat.getColor(init.context, R.color.waku_bg_sub_detail))
                    it.setTintMode(PorterDuff.Mode.SRC_IN)
                    binding.medalImage.setImageDrawable(it)
                }
            }

            init.context.getDrawable(R.drawable.icon_medal_line)?.let { icon ->
                DrawableCompat.wrap(icon)?.also {
                    it.setTint(ContextCompat.getColor(init.context, R.color.waku_top_fuchi))
                    it.setTintMode(PorterDuff.Mode.SRC_IN)
                    binding.badgeImage.setImageDrawable(it)
                }
            }

            init.context.getDrawable(R.drawable.icon_crown)?.let { icon ->
                DrawableCompat.wrap(icon)?.also {
                    it.setTint(ContextCompat.getColor(init.context, R.color.waku_notfound))
                    it.setTintMode(PorterDuff.Mode.SRC_IN)
                    binding.crownImage.setImageDrawable(it)
                }
            }

            // The when compares userId with the entry's bUserId. On a match the row takes the
            // highlight color, and the arrow is tinted the same color as the row background in
            // both cases.
            when(userId) {
                bidHistoryList!![position].bUserId -> {
                    binding.itemLayout.setBackgroundColor(ContextCompat.getColor(init.context, R.color.waku_notice_detail))
                    init.context.getDrawable(R.drawable.right_arrow)?.let { icon ->
                        DrawableCompat.wrap(icon)?.also {
                            it.setTint(ContextCompat.getColor(init.context, R.color.waku_notice_detail))
                            it.setTintMode(PorterDuff.Mode.SRC_IN)
                            binding.arrowImage.setImageDrawable(it)
                        }
                    }
                }
                else -> {
                    binding.itemLayout.setBackgroundColor(ContextCompat.getColor(init.context, R.color.waku_notice_normal))
                    init.context.getDrawable(R.drawable.right_arrow)?.let { icon ->
                        DrawableCompat.wrap(icon)?.also {
                            it.setTint(ContextCompat.getColor(init.context, R.color.waku_notice_normal))
                            it.setTintMode(PorterDuff.Mode.SRC_IN)
                            binding.arrowImage.setImageDrawable(it)
                        }
                    }
                }
            }

            // An empty icon URL shows the bundled placeholder; otherwise the image is loaded from
            // the URL.
            if (bidHistoryList!![position].bUserIcon.isNotEmpty()) {
                val url = bidHistoryList!![position].bUserIcon
                GlideLoader.loadImage(context, url, binding.photoImage)
            } else {
                binding.photoImage.setImageDrawable(init.context.getDrawable(R.drawable.top_ball))
            }

            binding.countText.text = bidHistoryList!![position].bNickname

            // issueCoins is formatted as a price and shown in nameText, while bidDate is shown as
            // it is stored.
            val price = bidHistoryList!![position].issueCoins.toString()
            val conPrice = StringUtil.formatPrice(price)
            binding.nameText.text = conPrice
            val date = bidHistoryList!![position].bidDate

            binding.scoreText.text = date
        } else if (holder is RankingItemViewHolder){

            val binding = holder.binding

            init.context.getDrawable(R.drawable.icon_medal_line)?.let { icon ->
                DrawableCompat.wrap(icon)?.also {
                    it.setTint(ContextCompat.getColor(init.context, R.color.waku_top_fuchi))
                    it.setTintMode(PorterDuff.Mode.SRC_IN)
                    binding.rankImage.setImageDrawable(it)
                }
            }

            init.context.getDrawable(R.drawable.icon_crown)?.let { icon ->
                DrawableCompat.wrap(icon)?.also {
                    it.setTint(ContextCompat.getColor(init.context, R.color.waku_notfound))
                    it.setTintMode(PorterDuff.Mode.SRC_IN)
                    binding.iconImage.setImageDrawable(it)
                }
            }

            // Plain rows use the same highlight rule as the winner row but have no arrow to tint.
            when(userId) {
                bidHistoryList!![position].bUserId -> {
                    binding.itemLayout.setBackgroundColor(ContextCompat.getColor(init.context, R.color.waku_notice_detail))
                }
                else -> {
                    binding.itemLayout.setBackgroundColor(ContextCompat.getColor(init.context, R.color.waku_notice_normal))
                }
            }

            // The rank is position + 1, so position 1 shows rank 2, with the winner row counting
            // as rank 1.
            binding.countText.text = context.getString(R.string.mypage_rank, position + 1)
            binding.rankText.text = bidHistoryList!![position].bNickname

            val price = bidHistoryList!![position].issueCoins.toString()
            val conPrice = StringUtil.formatPrice(price)
            binding.nameText.text = conPrice
            val date = bidHistoryList!![position].bidDate

            binding.scoreText.text = date
        }
    }

    /**
     * The binding is chosen from the view type returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TYPE_WINNER_ITEM) {
            val rowWinnerItemBinding =
                ItemBidRankingWinnerBinding.inflate(LayoutInflater.from(context), parent)
            return WinnerItemViewHolder(rowWinnerItemBinding)
        } else {
            val rowItemBinding =
                ItemBidRankingBinding.inflate(LayoutInflater.from(context), parent)
            return RankingItemViewHolder(rowItemBinding)
        }
    }
}

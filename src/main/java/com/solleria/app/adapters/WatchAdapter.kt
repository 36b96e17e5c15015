/*
 * Fills rows of the watch list, layering watch-specific text, colors and a watch toggle on top of
 * CommonListAdapter's binding and overriding its bid count and photo hooks. Two pieces of state
 * come from the owner: isExpired switches every row between an end date and a live countdown and
 * picks the analytics screen name, and watchBtnCallback must be set before any row is bound
 * because it is dereferenced with !!. Watch and question counts are capped at COUNT_LIMIT, and
 * "excite" flags turn icons and counts red.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.MyPageWatchListFragment
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import com.solleria.app.utils.WatchBtnListener
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * ウォッチ一覧のアダプター
 */
class WatchAdapter(context: Context?, items: MutableList<TopItem>?) : CommonListAdapter(context, R.layout.listitem_watch, items) {
    /**
     * Read on each bind, so a change applies to rows bound after setExpired is called.
     */
    private var isExpired: Boolean = false
    /**
     * Passed with !! into every WatchBtnListener, so binding throws NullPointerException if
     * setWatchBtnCallback was never called.
     */
    private var watchBtnCallback: WatchBtnListener.WatchBtnCallback? = null

    /**
     * The base binding runs first so the fields set below override whatever it wrote.
     */
    override fun bindItem(holder: Holder, item: TopItem) {
        super.bindItem(holder, item)
        val resources = context.resources
        // Three price cases: sealed bid, current price equal to a nonzero upper price, and
        // everything else; each writes both price lines so a recycled row keeps no stale text.
        if (item.isBlindAuctionItem == 1) {
            holder.tvPrice!!.text = StringBuilder(resources.getString(R.string.title_current_price)
                    .toString() + " " + resources.getString(R.string.sealed_dash)
                    + resources.getString(R.string.secret_bid))
            holder.upperPrice!!.text = ""
        } else if (item.upperPrice != 0 && item.currentPrice == item.upperPrice) {
            // 上限価格
            val tmpTitle = resources.getString(R.string.title_upper_price)
            // E.g. upperPrice 5000 and currentPrice 5000 show only the upper-price title with the
            // formatted 5000, and the separate upper line is blanked.
            var tmpPrice = item.upperPrice.toString()
            tmpPrice = StringUtil.formatPrice(tmpPrice)
            holder.tvPrice!!.text = "$tmpTitle $tmpPrice"
            holder.upperPrice!!.text = ""
        } else {
            var titlePrice = resources.getString(R.string.title_current_price)
            var tmpPrice = item.currentPrice.toString()
            tmpPrice = StringUtil.formatPrice(tmpPrice)
            holder.tvPrice!!.text = "$titlePrice $tmpPrice"

            // The upper line is shown only when upperPrice is nonzero; otherwise it is set to
            // empty.
            titlePrice =
                if (item.upperPrice != 0) resources.getString(R.string.title_upper_price) + " " + StringUtil.formatPrice(
                    java.lang.String.valueOf(item.upperPrice)
                ) else ""
            holder.upperPrice!!.text = titlePrice
        }

        // With an empty nickname this method leaves tvSeller unchanged.
        if (!TextUtils.isEmpty(item.nickName)) holder.tvSeller!!.text = item.nickName

        // Capped for display, e.g. 12000 watchers shows 9999; the else branch reassigns the same
        // value.
        var countWatch = item.watchCnt
        if (countWatch > COUNT_LIMIT) {
            countWatch = COUNT_LIMIT
        } else {
            countWatch = item.watchCnt
        }
        holder.watchListWatchCount!!.text = countWatch.toString()

        // 質問回答数
        var questionCount = 0
        // Sellers see the question count, other users the answer count; both use the same cap.
        if (item.isSeller == 1) { // 出品者
            questionCount = item.qNum
        } else { // 出品者以外
            questionCount = item.aNum
        }
        questionCount = if (questionCount > COUNT_LIMIT) COUNT_LIMIT else questionCount
        holder.questionCount!!.text = questionCount.toString()

        // ランク
        ViewUtil.setRankImage(item.evalRank, holder.crown!!, View.GONE)

        // 終了の場合
        if (isExpired) {
            // Ended items hide the clock and show the end date, formatted with the slash string
            // plus ":MM/dd".
            holder.iconClock!!.visibility = View.GONE
            holder.tvTimeRemain!!.setTextColor(ContextCompat.getColor(context, R.color.gray15))
            var dateFormat = context.getString(R.string.slash) + ":MM/dd"
            holder.tvTimeRemain!!.text = DateTimeHelper.formatTimestamp(item.endTime.toLong(), dateFormat)
        } else {
            holder.iconClock!!.visibility = View.VISIBLE
            // Live items show the remaining seconds as a duration and turn red with a red
            // stopwatch once DateTimeHelper reports under an hour.
            holder.tvTimeRemain!!.text = DateTimeHelper.formatDuration(item.restSecond.toLong())
            if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
                holder.tvTimeRemain!!.setTextColor(ContextCompat.getColor(context, R.color.red))
                holder.iconClock!!.setBackgroundResource(R.drawable.stopwatch_num_red)
            } else {
                holder.tvTimeRemain!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray15
                    )
                )
                holder.iconClock!!.setBackgroundResource(R.drawable.stopwatch_num)
            }
        }
        holder.watchBtnLayout!!.visibility = View.VISIBLE
        holder.watchBtn!!.isHapticFeedbackEnabled = true
        holder.watchBtn!!.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        // Only a myWatchFlg of 1 shows the active icon; any other value shows the inactive one.
        if (item.myWatchFlg == 1) {
            holder.watchBtn!!.setImageResource(R.drawable.watch_on)
        } else {
            holder.watchBtn!!.setImageResource(R.drawable.watch_off)
        }
        // The analytics screen name follows isExpired, so ended and ongoing lists are reported
        // separately.
        val screenName =
            if (isExpired) context.getString(R.string.GA_myWatchList_soldOut) else context.getString(
                R.string.GA_myWatchList_ongoing
            )
        // A new listener is attached on every bind, tied to this row's item and views, so taps act
        // on the currently bound item.
        holder.watchBtnLayout!!.setOnClickListener(
            WatchBtnListener(
                context,
                holder.watchCount!!,
                item,
                holder.watchBtn!!,
                true,
                WatchBtnListener.WatchImgType.STANDARD,
                "",
                "",
                screenName,
                watchBtnCallback!!
            )
        )

        // A sealed-bid item never gets the red hammer, even when exciteBid is 1.
        if (item.exciteBid == 1 && item.isBlindAuctionItem != 1) {
            holder.iconHammer!!.setBackgroundResource(R.drawable.hammer_s_red)
            holder.tvNumberOfBid!!.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else {
            holder.iconHammer!!.setBackgroundResource(R.drawable.hammer_s)
            holder.tvNumberOfBid!!.setTextColor(ContextCompat.getColor(context, R.color.gray15))
        }

        if (item.exciteWatch == 1) {
            holder.iconWatch!!.setBackgroundResource(R.drawable.pw_watch_red)
            holder.watchListWatchCount!!.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else {
            holder.iconWatch!!.setBackgroundResource(R.drawable.pw_watch)
            holder.watchListWatchCount!!.setTextColor(ContextCompat.getColor(context, R.color.gray15))
        }
    }

    /**
     * Sealed items show a fixed label instead of a number; a negative bidNum hides both count and
     * hammer; larger counts are capped, e.g. 15000 shows 9999 with the points suffix.
     */
    override fun bindBidCount(holder: Holder, item: TopItem) {
        if (item.isBlindAuctionItem == 1) {
            var sb =
                StringBuilder(context.getString(R.string.sealed) + context.getString(R.string.points))
            holder.tvNumberOfBid!!.text = sb
            holder.tvNumberOfBid!!.visibility = View.VISIBLE
            holder.iconHammer!!.visibility = View.VISIBLE
        } else if (item.bidNum >= 0) {
            val bidNum = if (item.bidNum > 9999) 9999 else item.bidNum
            holder.tvNumberOfBid!!.text = "$bidNum${context.getString(R.string.points)}"
            holder.tvNumberOfBid!!.visibility = View.VISIBLE
            holder.iconHammer!!.visibility = View.VISIBLE
        } else {
            holder.tvNumberOfBid!!.visibility = View.GONE
            holder.iconHammer!!.visibility = View.GONE
        }
    }

    override fun bindPhoto(holder: Holder, item: TopItem) {
        // Clearing first stops a recycled row from showing the previous item's photo; with an
        // empty url1 the view stays visible but blank.
        holder.imgPhoto!!.setImageDrawable(null)
        holder.imgPhoto!!.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(item.url1)) {
            ImageLoader.getInstance().displayImage(item.url1, holder.imgPhoto)
        }
    }

    fun setExpired(expired: Boolean) {
        this.isExpired = expired
    }

    /**
     * Accepts only MyPageWatchListFragment, stored as the WatchBtnCallback that every row's
     * listener receives.
     */
    fun setWatchBtnCallback(callback: MyPageWatchListFragment) {
        this.watchBtnCallback = callback
    }

    companion object {
        /**
         * Display cap for watch and question counts; bindBidCount uses the same number as a
         * literal.
         */
        private const val COUNT_LIMIT = 9999
    }
}

/*
 * Feeds a RecyclerView with a list of TopItem auction rows, with an optional banner row first and
 * an empty-state row when the list has no items. getItemCount and getItemViewType pick the row
 * kind from bannerUrl and whether mWatchList is empty, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder removes the banner offset from the position before bindItem fills
 * an item row. applyRemoteConfig reads display options once into private fields, and most of them
 * only take effect after enableSearchListingAB, so both should run before rows are bound. Clicks,
 * watch toggles and paging requests go out through listeners set on the adapter.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemViewBannerListBinding
import com.solleria.app.databinding.ItemViewEmpytBinding
import com.solleria.app.databinding.ItemWatchListBinding
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import com.solleria.app.utils.WatchBtnListener
import com.nostra13.universalimageloader.core.ImageLoader
import io.repro.android.remoteconfig.RemoteConfig

/**
 * mWatchList is held by reference, so changes the caller makes to it show on the next count or
 * bind. fromType is compared with "TOP" and "SEARCH" in bindItem to decide how the watch button
 * behaves.
 */
class WatchRecyclerAdapter(
    private val mWatchList: MutableList<TopItem>,
    private val searchCondition: SearchConditionObject?,
    private val watchBtnCallback: WatchBtnListener.WatchBtnCallback,
    private val fromType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than the banner and empty ones builds an item row.
     */
    companion object {
        /**
         * Upper bound for the watch, reply and bid counts shown on a row; an item with 12000
         * watches displays 9999.
         */
        private const val COUNT_LIMIT = 9999

        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_BANNER = 2
        private const val VIEW_TYPE_EMPTY = 3
    }

    /**
     * Called from onBindViewHolder when the row twenty from the end of the count is bound; while
     * null, no paging request is made.
     */
    private var onWatchRecyclerLoadMoreListener: OnLoadMoreListener? = null
    /**
     * A non-empty bannerUrl adds a leading banner row and shifts every item's adapter position by
     * one; bannerLinkUrl only decides whether the banner gets a click listener.
     */
    private var bannerUrl: String? = null
    private var bannerLinkUrl: String? = null
    private var onBannerClickedListener: OnBannerClickedListener? = null
    private var onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener? = null

    /**
     * Last value passed to applyRemoteConfig, stored even when it is null.
     */
    private var remoteConfig: RemoteConfig? = null

    /**
     * Indexes mWatchList directly, without the banner offset, so callers must pass a list index
     * rather than an adapter position when a banner is shown.
     */
    fun getItemStatus(position: Int): Int {
        return mWatchList[position].isBlindAuctionItem
    }

    /**
     * Same list-index rule as getItemStatus.
     */
    fun getItemCode(position: Int): Int {
        return mWatchList[position].itemId
    }

    /**
     * Size key from remote config; bindItem matches it against "108_12", "136_12" and "136_14",
     * and an empty or other value leaves those per-size layout changes unapplied.
     */
    private var imgSize: String = ""
    fun getImgSize(): String = imgSize

    fun getOnWatchRecyclerLoadMoreListener(): OnLoadMoreListener? = onWatchRecyclerLoadMoreListener

    /**
     * True unless remote config sets the trimming key to exactly "all"; this adapter only exposes
     * it through isTrimmingA() and does not read it while binding.
     */
    private var isTrimmingA = true
    fun isTrimmingA(): Boolean = isTrimmingA

    /**
     * Display flags filled by applyRemoteConfig; until it runs with a non-null config they keep
     * these defaults.
     */
    private var isShowWatchInImage = false
    private var isShowUserIcon = false
    private var userFontSize: String? = null
    private var isUserFontStyleNormal = false
    private var isShowUserEvaluation = false
    private var isShowUserFollow = false
    private var priceFontSize: String? = null
    private var isPriceFontStyleNormal = false
    /**
     * Colors are stored as "#" plus the configured text and parsed with Color.parseColor at bind
     * time, inside try blocks.
     */
    private var priceFontColor = ""
    private var currentPriceWord: String? = null
    private var purchasePriceWord: String? = null
    private var isPrice2Lines = false
    private var isShowItemIcon = false
    private var itemIconWordColor = ""
    private var itemIconBgColor = ""
    private var itemIconLineColor = ""
    /**
     * Gates the remote-config styling in bindItem and the sold marker; it is set only through
     * enableSearchListingAB and never cleared here.
     */
    private var isSearchListingAB = false

    /**
     * Row count and view types depend on bannerUrl, and this setter does not notify observers, so
     * a change shows only after the caller triggers a refresh.
     */
    fun setBannerUrls(bannerUrl: String?, bannerLinkUrl: String?) {
        this.bannerUrl = bannerUrl
        this.bannerLinkUrl = bannerLinkUrl
    }

    fun setOnBannerClickedListener(onBannerClickedListener: OnBannerClickedListener?) {
        this.onBannerClickedListener = onBannerClickedListener
    }

    fun setOnWatchRecyclerLoadMoreListener(onWatchRecyclerLoadMoreListener: OnLoadMoreListener?) {
        this.onWatchRecyclerLoadMoreListener = onWatchRecyclerLoadMoreListener
    }

    fun setOnRecyclerViewItemClickedListener(onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener?) {
        this.onRecyclerViewItemClickedListener = onRecyclerViewItemClickedListener
    }


    /**
     * Stores rc and, when both rc and the application context are available, copies each
     * remote-config key into a field. With a null rc the fields keep their previous values.
     * Nothing is rebound here, so rows already on screen keep their old look until they are bound
     * again.
     */
    fun applyRemoteConfig(rc: RemoteConfig?) {
        remoteConfig = rc
        val configAdapter = remoteConfig ?: return

        // Without an application context the method returns after storing rc, leaving every flag
        // unchanged.
        val context = DMOApplication.instance.getApplicationContext() ?: return
        imgSize = getRemoteConfigString(context, R.string.rc_recycler_watch_img_size, configAdapter) ?: ""
        // Any value other than "all", including a missing one that becomes "", leaves trimming on.
        isTrimmingA = (getRemoteConfigString(context, R.string.rc_recycler_trimming_a, configAdapter) ?: "") != "all"
        // A blank value counts as "ON"
        val showWatchInImage = getRemoteConfigString(context, R.string.rc_recycler_show_watch_in_image, configAdapter)
        isShowWatchInImage = (if (StringUtil.isEmpty(showWatchInImage)) "ON" else showWatchInImage) == "ON"
        // The user icon, follow and item icon flags need the exact text "ON"; a missing value
        // turns them off, unlike the watch-in-image and evaluation flags.
        isShowUserIcon = (getRemoteConfigString(context, R.string.rc_recycler_show_user_icon, configAdapter) ?: "") == "ON"
        userFontSize = getRemoteConfigString(context, R.string.rc_recycler_user_font_size, configAdapter)
        // Only the exact text "normal" switches the user name to Typeface.DEFAULT in bindItem; any
        // other value keeps the layout's typeface.
        isUserFontStyleNormal = (getRemoteConfigString(context, R.string.rc_recycler_user_font_style, configAdapter) ?: "") == "normal"
        val showUserEvaluation = getRemoteConfigString(context, R.string.rc_recycler_show_user_evaluation, configAdapter)
        // The evaluation score after the user name follows the same blank-means-ON rule.
        isShowUserEvaluation = (if (StringUtil.isEmpty(showUserEvaluation)) "ON" else showUserEvaluation) == "ON"
        isShowUserFollow = (getRemoteConfigString(context, R.string.rc_recycler_show_user_follow, configAdapter) ?: "") == "ON"
        priceFontSize = getRemoteConfigString(context, R.string.rc_recycler_price_font_size, configAdapter)
        isPriceFontStyleNormal = (getRemoteConfigString(context, R.string.rc_recycler_price_font_style, configAdapter) ?: "") == "normal"
        // Unlike the icon colors below, this color gets no fallback; bindItem parses it inside a
        // try block, so a value that parseColor rejects is caught there.
        priceFontColor = "#" + remoteConfig!!.get(context.getString(R.string.rc_recycler_price_font_color)).asString()
        currentPriceWord = getRemoteConfigString(context, R.string.rc_recycler_current_price_word, configAdapter)
        purchasePriceWord = getRemoteConfigString(context, R.string.rc_recycler_purchase_price_word, configAdapter)
        // Only the exact text "2Lines" puts the purchase price on its own row (fourthLinear)
        // instead of beside the current price.
        isPrice2Lines = (getRemoteConfigString(context, R.string.rc_recycler_price_2lines, configAdapter) ?: "") == "2Lines"
        isShowItemIcon = (getRemoteConfigString(context, R.string.rc_recycler_show_item_icon, configAdapter) ?: "") == "ON"
        // Fall back to default colors when the configured value is too short
        itemIconWordColor = "#" + remoteConfig!!.get(context.getString(R.string.rc_recycler_item_icon_word_color)).asString()
        // The stored text includes the "#", so a six-digit value gives length 7 and is kept, while
        // an empty or three-digit value (length 1 or 4) is replaced.
        if (itemIconWordColor.length < 7) itemIconWordColor = "#FFA000"
        itemIconBgColor = "#" + remoteConfig!!.get(context.getString(R.string.rc_recycler_item_icon_bg_color)).asString()
        if (itemIconBgColor.length < 7) itemIconBgColor = "#00000000"
        itemIconLineColor = "#" + remoteConfig!!.get(context.getString(R.string.rc_recycler_item_icon_line_color)).asString()
        if (itemIconLineColor.length < 7) itemIconLineColor = "#FFA000"

    }
    /**
     * One-way switch; bindItem checks isSearchListingAB on every bind, so rows bound before this
     * call keep the plain layout until they are rebound.
     */
    fun enableSearchListingAB() {
        isSearchListingAB = true
    }


    /**
     * Adds one row for a banner and one for the empty-state view: a banner with 5 items gives 6, a
     * banner with no items gives 2, and no banner with no items gives 1.
     */
    override fun getItemCount(): Int {
        var additionalViewCount = 0

        if (!StringUtil.isEmpty(bannerUrl)) {
            additionalViewCount++
        }

        if (mWatchList.isEmpty()) {
            additionalViewCount++
        }

        return mWatchList.size + additionalViewCount
    }

    /**
     * With a banner, position 0 is the banner; with an empty list, the next position (0 without a
     * banner, 1 with one) is the empty view. Every other position is an item row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            if (!StringUtil.isEmpty(bannerUrl)) {
                return VIEW_TYPE_BANNER
            }
        }

        if (position <= 1 && mWatchList.isEmpty()) {
            return VIEW_TYPE_EMPTY
        }

        return VIEW_TYPE_ITEM
    }

    /**
     * Dispatches on the holder's class rather than on the view type; only item rows use the
     * position, after the banner offset is removed.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        var position: Int = pos

        if (viewHolder is BannerHolderItem) {
            if (!StringUtil.isEmpty(bannerUrl)) {
                GlideLoader.loadImage(
                    viewHolder.itemView.context,
                    bannerUrl,
                    (viewHolder as BannerHolderItem).binding.image
                )
                // The listener reads bannerLinkUrl when clicked, but a banner bound while the link
                // was empty gets no listener at all.
                if (!StringUtil.isEmpty(bannerLinkUrl)) {
                    viewHolder.binding.image.setOnClickListener(BannerClickListener())
                }
            }
        } else if (viewHolder is EmptyHolderItem) {
            // Both views are set on every bind, so the empty row looks the same however the holder
            // was used before.
            viewHolder.binding.secondText.visibility = View.GONE
            viewHolder.binding.container.visibility = View.VISIBLE
        } else if (viewHolder is ViewHolderItem) {
            // Converts the adapter position to an mWatchList index: with a banner, adapter
            // position 3 maps to list index 2.
            if (!StringUtil.isEmpty(bannerUrl)) {
                position--
            }

            if (position in 0..<itemCount) {
                val item = mWatchList[position]
                bindItem(viewHolder as ViewHolderItem, item, position)
            }

            // Ask for the next page before the end of the list is reached
            if (position == itemCount - 20) {
                // Example: 50 items and no banner give itemCount 50, so the request fires when
                // list index 30 is bound; with a banner, itemCount is 51 and it fires at list
                // index 31. Below 20 rows the target is negative and it never fires, and binding
                // that row again calls onLoadMore again.
                if (onWatchRecyclerLoadMoreListener != null) {
                    onWatchRecyclerLoadMoreListener!!.onLoadMore()
                }
            }
        }
    }

    /**
     * Forwards the current bannerLinkUrl to onBannerClickedListener; with no listener set, the
     * click does nothing.
     */
    inner class BannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (onBannerClickedListener != null) {
                onBannerClickedListener!!.onBannerClicked(bannerLinkUrl)
            }
        }
    }


    /**
     * Inflates the binding matching getItemViewType; onBindViewHolder later tells the holders
     * apart by type checks.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            VIEW_TYPE_BANNER -> {
                val bannerBinding = ItemViewBannerListBinding.inflate(inflater, viewGroup)
                viewHolder = BannerHolderItem(bannerBinding)
            }

            VIEW_TYPE_EMPTY -> {
                val emptyBinding = ItemViewEmpytBinding.inflate(inflater, viewGroup)
                viewHolder = EmptyHolderItem(emptyBinding)
            }

            else -> {
                val itemBinding = ItemWatchListBinding.inflate(inflater, viewGroup)
                viewHolder = ViewHolderItem(itemBinding)
            }
        }

        return viewHolder
    }

    /**
     * Item row holder; bindItem fills the binding's numbered views.
     */
    class ViewHolderItem(val binding: ItemWatchListBinding) : RecyclerView.ViewHolder(binding.root)

    inner class BannerHolderItem(val binding: ItemViewBannerListBinding) : RecyclerView.ViewHolder(binding.root)

    inner class EmptyHolderItem(val binding: ItemViewEmpytBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives bannerLinkUrl, which may be null.
     */
    fun interface OnBannerClickedListener {
        fun onBannerClicked(url: String?)
    }

    /**
     * Fills one item row in a fixed order: image, title, user line, price block, feature icons,
     * watch, reply and bid counts, remaining time, row click, watch button and sold marker.
     * Holders are recycled, so a view property that one branch sets and another branch leaves
     * alone keeps the value from the item the holder showed before. The per-size layout changes
     * run only with isSearchListingAB set and imgSize equal to one of the three known keys.
     */
    private fun bindItem(viewHolder: ViewHolderItem, item: TopItem, position: Int) {
        val itemView = viewHolder.itemView
        val binding = viewHolder.binding
        val context = itemView.context

        // Cleared first so a recycled holder does not keep the previous item's image while url1
        // loads or when url1 is empty.
        binding.secondImage.setImageDrawable(null)
        if (!TextUtils.isEmpty(item.url1)) {
            binding.secondImage.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(item.url1, binding.secondImage)
        }

        // A null or empty title becomes an empty string.
        val title = if (!TextUtils.isEmpty(item.itemTitle)) item.itemTitle else ""
        val tvItemTitle = binding.twelfthText
        tvItemTitle.text = title
        // Title sizing per size key. The two "_12" variants set a bottom margin, and for 108_12
        // that margin depends on whether userFontSize is "12". All three allow two vertically
        // centered lines, and 136_14 uses the double price font size.
        if (isSearchListingAB) {
            when (imgSize) {
                "108_12" -> {
                    val padding = context.resources.getDimensionPixelSize(R.dimen.recycler_content_frame_padding)
                    binding.firstLinear.setPadding(padding, 0, padding, 0)
                    val layoutParams = tvItemTitle.layoutParams as ViewGroup.MarginLayoutParams
                    if (userFontSize == "12") {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin)
                    } else {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_spec)
                    }
                    tvItemTitle.layoutParams = layoutParams
                    tvItemTitle.height = context.resources.getDimensionPixelSize(R.dimen.recycler_item_title_height_108_12)
                    tvItemTitle.gravity = Gravity.CENTER_VERTICAL
                    tvItemTitle.isSingleLine = false
                    tvItemTitle.maxLines = 2
                    tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size))
                }

                "136_12" -> {
                    val padding = context.resources.getDimensionPixelSize(R.dimen.recycler_content_frame_padding)
                    binding.firstLinear.setPadding(padding, 0, padding, 0)
                    val layoutParams = tvItemTitle.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin =context.resources.getDimensionPixelSize(R.dimen.recycler_item_title_margin_bottom)
                    tvItemTitle.layoutParams = layoutParams
                    tvItemTitle.height = context.resources.getDimensionPixelSize(R.dimen.recycler_item_title_height_136_12)
                    tvItemTitle.gravity = Gravity.CENTER_VERTICAL
                    tvItemTitle.isSingleLine = false
                    tvItemTitle.maxLines = 2
                    tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size))
                }

                "136_14" -> {
                    val padding = context.resources.getDimensionPixelSize(R.dimen.recycler_content_frame_padding)
                    binding.firstLinear.setPadding(padding, 0, padding, 0)
                    tvItemTitle.height = context.resources.getDimensionPixelSize(R.dimen.recycler_item_title_height_136_14)
                    tvItemTitle.gravity = Gravity.CENTER_VERTICAL
                    tvItemTitle.isSingleLine = false
                    tvItemTitle.maxLines = 2
                    tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size_double))
                }
            }
        }

        val userName = if (!TextUtils.isEmpty(item.nickName)) item.nickName else ""
        // Bottom margin below the user line per size key; 108_12 again switches on userFontSize
        // "12".
        if (isSearchListingAB) {
            when (imgSize) {
                "108_12" -> {
                    val layoutParams = binding.secondLinear.layoutParams as ViewGroup.MarginLayoutParams
                    if (userFontSize == "12") {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin)
                    } else {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_spec)
                    }
                    binding.secondLinear.layoutParams = layoutParams
                }

                "136_12" -> {
                    val layoutParams = binding.secondLinear.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_big)
                    binding.secondLinear.layoutParams = layoutParams
                }

                "136_14" -> {
                    val layoutParams = binding.secondLinear.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_double)
                    binding.secondLinear.layoutParams = layoutParams
                }
            }
        }


        val tvUserName = binding.ninthText
        // Example: nickName "abc" with aEvalSum 42 shows "abc(42)" when the evaluation flag is on.
        if (isSearchListingAB && isShowUserEvaluation) {
            tvUserName.text = "$userName(${item.aEvalSum})"
        } else {
            tvUserName.text = userName
        }
        // Only the exact size "12" shrinks the name to the price font dimension; any other value
        // keeps the layout size.
        if (isSearchListingAB && userFontSize == "12") {
            tvUserName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.recycler_price_font_size)
            )
        }
        if (isSearchListingAB && isUserFontStyleNormal) {
            tvUserName.typeface = Typeface.DEFAULT
        }

        val imgUserRank = binding.firstImage
        // When shown, the rank icon is resized to a recycler_user_rank_size square with an end
        // margin; otherwise ViewUtil.setRankImage is still called, with View.GONE.
        if (isSearchListingAB && isShowUserIcon) {
            ViewUtil.setRankImage(item.evalRank, imgUserRank, View.VISIBLE)
            val rankSize = context.resources.getDimensionPixelSize(R.dimen.recycler_user_rank_size)
            val params = LinearLayout.LayoutParams(rankSize, rankSize)
            params.marginEnd = context.resources.getDimensionPixelSize(R.dimen.recycler_user_rank_margin_end)
            imgUserRank.layoutParams = params
        } else {
            ViewUtil.setRankImage(item.evalRank, imgUserRank, View.GONE)
        }
        // exhtAlertFlg 1 shows firstView. When this flag check is skipped, firstView keeps
        // whatever visibility the layout or an earlier bind gave it.
        if (isSearchListingAB && isShowUserFollow) {
            if (item.exhtAlertFlg == 1) {
                binding.firstView.visibility = View.VISIBLE
            } else {
                binding.firstView.visibility = View.GONE
            }
        }


        val tvPrice = binding.fifthText
        val textCurPriceLable = binding.secondText
        val textPriceUpperLimitLable = binding.thirdText
        val textPriceUpperLimit = binding.fourthText
        val textCurPriceLable2 = binding.seventhText
        val textPriceUpperLimit2 = binding.eighthText
        val linearPrice = binding.thirdLinear
        val linePrice = binding.fifthLinear
        // Both colors stay null for a blind auction item, so both price texts fall back to
        // first_common_font_color below.
        var priceColor: String? = null
        var priceUpperColor: String? = null
        // With the AB flag, label and amount go into separate views that can be sized and colored;
        // without it, label and amount are joined into one string in textCurPriceLable.
        if (isSearchListingAB) {
            when (imgSize) {
                "108_12" -> {
                    // For 108_12, the line row is shown only in single-line price mode; the small
                    // margin applies in two-line mode or when the column resource flag is set.
                    if (!isPrice2Lines) linePrice.visibility = View.VISIBLE
                    val layoutParams = linearPrice.layoutParams as ViewGroup.MarginLayoutParams
                    if (isPrice2Lines) {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin)
                    } else if (context.resources.getBoolean(R.bool.recycler_trimming_column_1)) {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin)
                    } else {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_spec)
                    }
                    linearPrice.layoutParams = layoutParams
                }

                "136_12" -> {
                    linePrice.visibility = View.VISIBLE
                    if (isPrice2Lines) {
                        var layoutParams = linearPrice.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_spec)
                        linearPrice.layoutParams = layoutParams

                        // In two-line mode the second price row gets the big margin and the first
                        // row the spec margin.
                        val price2Layout = binding.fourthLinear
                        layoutParams = price2Layout.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_item_margin_big)
                        price2Layout.layoutParams = layoutParams
                    } else {
                        val layoutParams = linearPrice.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_item_margin_big)
                        linearPrice.layoutParams = layoutParams
                    }
                }

                "136_14" -> {
                    linePrice.visibility = View.VISIBLE
                    val layoutParams = linearPrice.layoutParams as ViewGroup.MarginLayoutParams
                    if (isPrice2Lines) {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin)
                    } else {
                        layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_user_item_margin_spec)
                    }
                    linearPrice.layoutParams = layoutParams
                }
            }
            if (isPrice2Lines) {
                binding.fourthLinear.visibility = View.VISIBLE
            }
            // All upper-price texts are cleared before filling, so a recycled row that showed a
            // purchase price does not keep it.
            textPriceUpperLimitLable.text = ""
            textPriceUpperLimit.text = ""
            textCurPriceLable2.text = ""
            textPriceUpperLimit2.text = ""

            // Three cases. A blind auction item (isBlindAuctionItem 1) hides the price. A current
            // price equal to a non-zero upperPrice shows only the purchase price. Otherwise the
            // current price is shown, and a non-zero upperPrice is added on the same row or the
            // next one.
            if (item.isBlindAuctionItem == 1) {
                val lable = context.getString(R.string.item_detail_cur_price)
                textCurPriceLable.text = lable
                val price = " " + context.getString(R.string.priceHidden) + context.getString(R.string.priceHidden2)
                tvPrice.text = price
            } else if (item.upperPrice != 0 && item.currentPrice == item.upperPrice) {
                val ppv = if (!TextUtils.isEmpty(purchasePriceWord)) purchasePriceWord else context.getString(R.string.item_detail_now_price_b)
                textCurPriceLable.text = ppv
                val price = " " + StringUtil.formatPrice(item.upperPrice.toString())
                tvPrice.text = price
                priceColor = priceFontColor
            } else {
                val text = if (!TextUtils.isEmpty(currentPriceWord)) currentPriceWord else context.getString(R.string.item_detail_cur_price)
                textCurPriceLable.text = text
                val curPrice = " " + StringUtil.formatPrice(item.currentPrice.toString())
                tvPrice.text = curPrice
                // Example: currentPrice 3000 with upperPrice 5000 shows both. With isPrice2Lines
                // the 5000 goes into textPriceUpperLimit2 on fourthLinear; otherwise it goes
                // beside the current price.
                if (item.upperPrice != 0) {
                    if (isPrice2Lines) {
                        val text2 = if (!TextUtils.isEmpty(purchasePriceWord)) purchasePriceWord else context.getString(R.string.item_detail_now_price_b)
                        textCurPriceLable2.text = text2
                        val ppPrice = " " + StringUtil.formatPrice(item.upperPrice.toString())
                        textPriceUpperLimit2.text = ppPrice
                    } else {
                        val text2 = if (!TextUtils.isEmpty(purchasePriceWord)) purchasePriceWord else context.getString(R.string.item_detail_now_price_b)
                        textPriceUpperLimitLable.text = text2
                        val ppPrice = " " + StringUtil.formatPrice(item.upperPrice.toString())
                        textPriceUpperLimit.text = ppPrice
                    }
                }
                // Set even when upperPrice is 0; the colored upper texts are then empty.
                priceUpperColor = priceFontColor
            }
            // All three known size keys start with 108 or 136; other values keep the label
            // typeface from the layout.
            if (imgSize.startsWith("108") || imgSize.startsWith("136")) {
                textCurPriceLable.typeface = Typeface.DEFAULT
                textPriceUpperLimitLable.typeface = Typeface.DEFAULT
            }

            if (priceFontSize == "12") {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size))
                textPriceUpperLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size))
                textPriceUpperLimit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.recycler_price_font_size))
            }
            if (isPriceFontStyleNormal) {
                tvPrice.typeface = Typeface.DEFAULT
                textPriceUpperLimit.typeface = Typeface.DEFAULT
                textPriceUpperLimit2.typeface = Typeface.DEFAULT
            }
            // Color.parseColor throws IllegalArgumentException on text it cannot parse; the catch
            // ends the block, so colors after the failing call are not applied for this bind.
            try {
                if (TextUtils.isEmpty(priceColor)) {
                    tvPrice.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
                } else {
                    tvPrice.setTextColor(Color.parseColor(priceColor))
                }
                if (TextUtils.isEmpty(priceUpperColor)) {
                    textPriceUpperLimit.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
                    textPriceUpperLimit2.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
                } else {
                    textPriceUpperLimit.setTextColor(Color.parseColor(priceUpperColor))
                    textPriceUpperLimit2.setTextColor(Color.parseColor(priceUpperColor))
                }
            } catch (exception: Exception) {
            }
        } else {
            // Without the AB flag nothing is colored or resized here. The label view carries label
            // and amount together: the current-price label, a space, then formatPrice of the
            // amount.
            if (item.isBlindAuctionItem == 1) {
                val text = context.getString(R.string.item_detail_cur_price) + " " + context.getString(R.string.priceHidden) + context.getString(R.string.priceHidden2)
                textCurPriceLable.text = text
                textPriceUpperLimitLable.text = ""
            } else if (item.upperPrice != 0 && item.currentPrice == item.upperPrice) {
                val text = context.getString(R.string.item_detail_now_price_b)
                val price = item.upperPrice.toString()
                val formatPrice = StringUtil.formatPrice(price)
                textCurPriceLable.text = "$text $formatPrice"
                textPriceUpperLimitLable.text = ""
            } else {
                val text = context.getString(R.string.item_detail_cur_price)
                val price = item.currentPrice.toString()
                val formatPrice = StringUtil.formatPrice(price)
                textCurPriceLable.text = "$text $formatPrice"
                val upperText = if (item.upperPrice != 0) {
                    "${context.getString(R.string.item_detail_now_price_b)} " +
                            StringUtil.formatPrice(item.upperPrice.toString())
                } else {
                    ""
                }
                textPriceUpperLimitLable.text = upperText
            }
        }

        // Feature icons are inflated into linePrice on each bind; removeAllViewsInLayout first
        // drops the previous bind's icons so they do not pile up on a recycled row.
        if (isSearchListingAB && isShowItemIcon) {
            linePrice.removeAllViewsInLayout()

            when (imgSize) {
                "108_12" -> {
                    val layoutParams = linePrice.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_fix_icon_margin)
                    linePrice.layoutParams = layoutParams
                }

                "136_12", "136_14" -> {
                    val layoutParams = linePrice.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.recycler_linear_fix_icon_margin_big)
                    linePrice.layoutParams = layoutParams
                }
            }

            // Icons appear in this order: shipFeeFreeFlg 1, itemCondition 1, discountRate above 0,
            // newItem 1; each flag that is present adds one label.
            val iconWordList = ArrayList<String?>()
            if (item.shipFeeFreeFlg == 1) {
                iconWordList.add(context.getString(R.string.scroll_comment_ship_free_icon))
            }
            if (item.itemCondition == 1) {
                iconWordList.add(context.getString(R.string.scroll_comment_new_item_icon))
            }
            if (item.discountRate > 0) {
                iconWordList.add(context.getString(R.string.scroll_comment_discount_icon))
            }
            if (item.newItem == 1) {
                iconWordList.add(context.getString(R.string.scroll_comment_relist))
            }

            // Each icon is followed by a fixed-width spacer view, so n icons add 2n children.
            for (iconWord in iconWordList) {
                val tvIcon = LayoutInflater.from(context)
                    .inflate(R.layout.layout_item_icon_text, null, false) as TextView
                tvIcon.text = iconWord
                // A failed GradientDrawable cast or an unparseable color is caught and skips the
                // rest of that icon's styling; the icon is still added.
                try {
                    tvIcon.setTextColor(Color.parseColor(itemIconWordColor))
                    val background = tvIcon.background as GradientDrawable
                    background.setColor(Color.parseColor(itemIconBgColor))
                    background.setStroke(
                        context.resources.getDimensionPixelSize(R.dimen.recycler_fix_word_spacing_horizontal),
                        Color.parseColor(itemIconLineColor)
                    )
                } catch (exception: Exception) {
                }
                linePrice.addView(tvIcon)

                val space = View(context)
                val spaceWidth = context.resources.getDimensionPixelSize(R.dimen.recycler_fix_word_space_width)
                val spaceParams = LinearLayout.LayoutParams(spaceWidth, 1)
                space.layoutParams = spaceParams
                linePrice.addView(space)
            }
        }

        // Example: watchCnt 15000 displays 9999; exciteWatch 1 switches to the light background
        // and watch_color text.
        val watchCount = if (item.watchCnt > COUNT_LIMIT) COUNT_LIMIT else item.watchCnt
        val tvWatchCnt = binding.fourteenthText
        tvWatchCnt.text = watchCount.toString()
        if (item.exciteWatch == 1) {
            binding.fifthView.setBackgroundResource(R.drawable.shape_watch_count_light)
            tvWatchCnt.setTextColor(ContextCompat.getColor(context, R.color.watch_color))
        } else {
            binding.fifthView.setBackgroundResource(R.drawable.shape_watch_count)
            tvWatchCnt.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
        }

        // Sellers (isSeller 1) see qNum and others see aNum, both capped at COUNT_LIMIT.
        val replyCount = if (item.isSeller == 1) item.qNum else item.aNum
        val displayReplyCount = if (replyCount > COUNT_LIMIT) COUNT_LIMIT else replyCount
        val tvReplyCount = binding.sixthText
        tvReplyCount.text = displayReplyCount.toString()

        val imgBid = binding.thirdView
        val tvBidCount = binding.firstText
        // Blind auction items, whose bid count is hidden, never get the highlighted bid style.
        if (item.exciteBid == 1 && item.isBlindAuctionItem != 1) {
            imgBid.setBackgroundResource(R.drawable.shape_bid_count_red)
            tvBidCount.setTextColor(ContextCompat.getColor(context, R.color.watch_color))
        } else {
            imgBid.setBackgroundResource(R.drawable.shape_bid_count_blue)
            tvBidCount.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
        }

        if (item.isBlindAuctionItem == 1) {
            val bidCountText = context.getString(R.string.priceHidden) + context.getString(R.string.auction_bid_no_listing)
            tvBidCount.text = bidCountText
            tvBidCount.visibility = View.VISIBLE
            imgBid.visibility = View.VISIBLE
        } else {
            // Example: bidNum 12 shows "12" followed by the auction_bid_no_listing string.
            val bidCount = if (item.bidNum > COUNT_LIMIT) COUNT_LIMIT else item.bidNum
            tvBidCount.text = bidCount.toString() + context.getString(R.string.auction_bid_no_listing)
            tvBidCount.visibility = View.VISIBLE
            imgBid.visibility = View.VISIBLE
        }

        val viewTimeRed = binding.secondView
        // The compact remaining-time row (sixthLinear) is used only with the AB flag, a 108 or 136
        // size key and the recycler_trimming_column_1 resource; otherwise secondView with
        // eleventhText is used and the other one is hidden. In both layouts the red style applies
        // when DateTimeHelper.isWithinOneHour returns true for restSecond.
        if (isSearchListingAB && (imgSize.startsWith("108") || imgSize.startsWith("136")) && context.resources.getBoolean(R.bool.recycler_trimming_column_1)) {
            viewTimeRed.visibility = View.GONE
            binding.sixthLinear.visibility = View.VISIBLE
            if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
                binding.tenthText.setTextColor(ContextCompat.getColor(context, R.color.watch_color))
                binding.fourthView.setBackgroundResource(R.drawable.shape_remain_time_red)
            } else {
                binding.tenthText.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
                binding.fourthView.setBackgroundResource(R.drawable.shape_remain_time)
            }
            binding.tenthText.text = DateTimeHelper.formatDuration(item.restSecond.toLong())
        } else {
            viewTimeRed.visibility = View.VISIBLE
            binding.sixthLinear.visibility = View.GONE
            if (DateTimeHelper.isWithinOneHour(item.restSecond.toLong())) {
                binding.eleventhText.setTextColor(ContextCompat.getColor(context, R.color.watch_color))
                viewTimeRed.setBackgroundResource(R.drawable.shape_remain_time_red)
            } else {
                binding.eleventhText.setTextColor(ContextCompat.getColor(context, R.color.first_common_font_color))
                viewTimeRed.setBackgroundResource(R.drawable.shape_remain_time)
            }
            binding.eleventhText.text = DateTimeHelper.formatDuration(item.restSecond.toLong())
        }

        // Carries the list index after the banner shift, not the adapter position, as captured at
        // bind time.
        itemView.rootView.setOnClickListener(AdapterClickListener(position))

        // && binds tighter than ||, so fromType "TOP" shows the watch button whatever the AB flags
        // are.
        if (isSearchListingAB && isShowWatchInImage || fromType == "TOP") {
            binding.secondRelative.visibility = View.VISIBLE
            val imgWatch = binding.fifthImage
            imgWatch.isHapticFeedbackEnabled = true
            imgWatch.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
            if (item.myWatchFlg == 1) {
                imgWatch.setImageResource(R.drawable.btn_watch_satisfaction)
            } else {
                imgWatch.setImageResource(R.drawable.btn_watch_acquisition)
            }

            var contentTitle: String = ""
            var contentDesc: String = ""
            // Only one of the two strings passed to WatchBtnListener is filled: the title for
            // "TOP" and the description for "SEARCH"; any other fromType passes both empty.
            if (fromType == "TOP") {
                contentTitle = itemView.context.getString(R.string.ga_search_watch)
            } else if (fromType == "SEARCH") {
                contentDesc = itemView.context.getString(R.string.ga_search_listing_watch)
            }

            // A new WatchBtnListener is created on each bind and set on secondRelative, replacing
            // the previous one; a null searchCondition passes a null srcRivalFrom.
            val watchImgListener = WatchBtnListener(
                context,
                binding.thirteenthText,
                item,
                binding.fifthImage,
                true,
                WatchBtnListener.WatchImgType.STANDARD,
                searchCondition?.srcRivalFrom,
                contentDesc,
                contentTitle,
                watchBtnCallback
            )
            binding.secondRelative.setOnClickListener(watchImgListener)
        }

        // The sold marker is shown only with the AB flag; without it the marker is always hidden.
        if (isSearchListingAB && item.soldItem == 1) {
            binding.fourthImage.visibility = View.VISIBLE
        } else {
            binding.fourthImage.visibility = View.GONE
        }
    }

    /**
     * The click is dropped when DMOApplication.isClickAllowed() returns false or no item listener
     * is set; position is the list index given at bind time.
     */
    inner class AdapterClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (DMOApplication.isClickAllowed()) {
                if (onRecyclerViewItemClickedListener != null) {
                    onRecyclerViewItemClickedListener!!.onItemClicked(position)
                }
            }
        }
    }

    // Remote Config の値 (キーは文字列リソース)
    private fun getRemoteConfigString(context: Context, resId: Int, remoteConfig: RemoteConfig): String? {
        // Looks up the value whose key is the resource string and returns its text; callers turn a
        // null result into an empty string or a default.
        return remoteConfig[context.getString(resId)].asString()
    }
}

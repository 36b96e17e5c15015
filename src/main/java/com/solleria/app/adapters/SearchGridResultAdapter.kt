/*
 * Adapts a search result into a RecyclerView grid of square cells, in this order: an optional
 * follow header, an optional banner, one cell per top item, then one row per rival word.
 * headerCount is the number of leading header and banner rows, and view types, binding indexes and
 * item clicks are all worked out by subtracting it. Display flags read in setRemoteConfig switch
 * cells between grid and detail layout. Binding also asks the load-more listener for the next
 * page. The constructor's context must be a FragmentActivity so the cell size can be taken from
 * the screen width.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.RivalItemViewHolder
import com.solleria.app.databinding.ItemFollowHeaderBinding
import com.solleria.app.databinding.ItemListViewTopBBinding
import com.solleria.app.databinding.ItemRivalBinding
import com.solleria.app.databinding.ItemViewBannerSearchGridBinding
import com.solleria.app.entities.FollowDataObject
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.LayoutOperationUtil
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.WatchBtnListener
import io.repro.android.remoteconfig.RemoteConfig

/**
 * Header rows come from the constructor (isFollowHeader) and from setBanner. Both they and the
 * remote config flags are read while binding, so the setters should run before the list is first
 * bound.
 */
class SearchGridResultAdapter(
    private val context: Context,
    private val searchFragment: SearchResultFragment,
    private val topItemList: List<TopItem>,
    private val searchCondition: SearchConditionObject,
    private val rivalWordList: List<String>,
    private val rivalLists: List<ArrayList<RivalList>>,
    private val isFavoriteExhibitor: Boolean,
    private val isFollowHeader: Boolean,
    private val numColumns: Int,
    private val followDataObject: FollowDataObject,
    private val followButtonCallback: FollowButton.FollowButtonCallback,
    private val onItemClickedListener: SearchResultFragment.OnItemClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Bottom margin in pixels, passed to every top-item cell along with a flag that says whether
     * the cell is in the last row.
     */
    private var marginBottomHeight = 0
    /**
     * Cell height equals widthItem, so grid cells are square.
     */
    private val heightItem: Int
    private val widthItem: Int
    private var bannerUrl: String = ""
    private var bannerLinkUrl: String = ""
    /**
     * Chooses which view gets the thumbnail: iconView when true, the avatarView inside
     * actionLayout when false.
     */
    private var isTrimmingGridA: Boolean = true // item trim type: grid, grid A

    private var onBannerClickedListener: OnBannerClickedListener? = null
    private var onRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener? = null

    private var onLoadMoreSearchListener: OnLoadMoreListener? = null
    private var isHotItem = false

    /**
     * True only when the remote list style is exactly "detail_view". It switches cells to the
     * title and price layout and stops the fixed-size root params.
     */
    private var isDetailView = false
    private var isPriceTitleNormal = false
    /**
     * Remote config text read as a size in dp. Empty means the text_size_10_5 dimension is used
     * instead.
     */
    private var priceFontSize = ""
    /**
     * Either empty or a "#"-prefixed hex string ready for Color.parseColor.
     */
    private var upperPriceColor = ""
    private var isTimeLayout = false
    private var isDetailTitle = false
    private var remoteConfig: RemoteConfig? = null
    private var watchBtnCallback: WatchBtnListener.WatchBtnCallback? = null
    /**
     * Count of rows before the first top item: one for the follow header plus one for each
     * setBanner call with a non-empty image URL.
     */
    private var headerCount: Int

    init {
        // Casts context to FragmentActivity to reach its windowManager; any other Context type
        // throws here.
        val size: Point = DisplayUtil.getScreenSize((context as FragmentActivity).windowManager!!)
        val width = size.x
        // Takes 3dp of spacing off the screen width and splits the rest evenly; e.g. a 1080px
        // screen at 3px per dp gives (1080 - 9) / 3 columns = 357px (integer division).
        widthItem = (width - Convert.dpToPx(3f, context)
            .toInt()) / numColumns
        heightItem = widthItem

        headerCount = if (isFollowHeader) 1 else 0
    }

    /**
     * A non-empty image URL adds a banner row and raises headerCount, which moves every top-item
     * index down by one. getItemCount and getItemViewType also check bannerUrl, so these values
     * must stay in step.
     */
    fun setBanner(imgUrl: String, linkUrl: String) {
        this.bannerUrl = imgUrl
        this@SearchGridResultAdapter.bannerLinkUrl = linkUrl

        if (!StringUtil.isEmpty(imgUrl)) {
            headerCount++
        }
    }

    fun setHotItem(isHotItem: Boolean) {
        this.isHotItem = isHotItem
    }

    fun setMarginBottomHeight(marginBottomHeight: Int) {
        this.marginBottomHeight = marginBottomHeight
    }

    fun setOnBannerClickedListener(l: OnBannerClickedListener?) {
        onBannerClickedListener = l
    }

    fun setOnLoadMoreSearchListener(onLoadMoreSearchListener: OnLoadMoreListener?) {
        this.onLoadMoreSearchListener = onLoadMoreSearchListener
    }

    fun setOnRecyclerViewItemClickedListener(listener: OnRecyclerViewItemClickedListener?) {
        onRecyclerViewItemClickedListener = listener
    }

    /**
     * A null config leaves every flag as it was. Otherwise each key is read as a string, and a
     * missing value is treated as "", which turns the flag off.
     */
    fun setRemoteConfig(remoteConfig: RemoteConfig?) {
        this.remoteConfig = remoteConfig
        if (remoteConfig != null) {
            var listViewStyle = remoteConfigString(
                context,
                R.string.remote_config_list_style, remoteConfig)
            if (listViewStyle == null) listViewStyle = ""
            isDetailView = listViewStyle == "detail_view"

            var autherStyle = remoteConfigString(
                context,
                R.string.remote_config_auther_style, remoteConfig)
            if (autherStyle == null) autherStyle = ""
            // Price and title typefaces are plain only when the value is exactly "normal"; any
            // other value makes them bold.
            isPriceTitleNormal = autherStyle == "normal"

            var priceFontSizeTmp =
                remoteConfigString(
                    context,
                    R.string.remote_config_price_font_size, remoteConfig)
            if (priceFontSizeTmp == null) priceFontSizeTmp = ""
            priceFontSize = priceFontSizeTmp

            var upperPriceColorTmp =
                remoteConfigString(
                    context,
                    R.string.remote_config_upper_price_color, remoteConfig)
            if (upperPriceColorTmp == null) upperPriceColorTmp = ""
            upperPriceColor = upperPriceColorTmp
            // The remote value holds the hex digits without "#", so a value such as "FF0000"
            // becomes "#FF0000".
            if (!StringUtil.isEmpty(upperPriceColor)) {
                upperPriceColor = "#$upperPriceColor"
            }

            var isTimeLayoutTmp =
                remoteConfigString(
                    context,
                    R.string.remote_config_is_time_layout, remoteConfig)
            if (isTimeLayoutTmp == null) isTimeLayoutTmp = ""
            // Both on/off keys match only the exact, case-sensitive text "ON".
            isTimeLayout = isTimeLayoutTmp == "ON"
            var isDetailTitleTmp =
                remoteConfigString(
                    context,
                    R.string.remote_config_is_detail_title, remoteConfig)
            if (isDetailTitleTmp == null) isDetailTitleTmp = ""
            isDetailTitle = isDetailTitleTmp == "ON"
        }
    }

    fun setTrimmingGridA(trimmingGridA: Boolean) {
        isTrimmingGridA = trimmingGridA
    }

    /**
     * Counts top items and rival words, plus one follow header row when either list is non-empty.
     * When both lists are empty the header is dropped but a banner is still counted, giving 1.
     * Example: 10 items, 2 words, header and banner give 10 + 2 + 1 + 1 = 14.
     */
    override fun getItemCount(): Int {
        var result = if (topItemList.isEmpty() && rivalWordList.isEmpty()) 0
        else if (isFollowHeader) topItemList.size + rivalWordList.size + 1
        else topItemList.size + rivalWordList.size

        if (!StringUtil.isEmpty(bannerUrl)) {
            result++
        }

        return result
    }

    /**
     * Header and banner take the first positions, then top items, then rivals. Example with
     * header, banner and 10 items: 0 is the follow header, 1 the banner (3), 2 to 11 are items
     * (TYPE_ITEM), and 12 onward are rival rows (2).
     */
    override fun getItemViewType(position: Int) = when {
        position == 0 && isFollowHeader -> TYPE_FOLLOW_HEADER
        // The banner sits right after the follow header, or at position 0 when there is none.
        !StringUtil.isEmpty(bannerUrl) && ((position == 0 && !isFollowHeader) || (position == 1 && isFollowHeader)) -> 3
        position < topItemList.size + headerCount -> TYPE_ITEM
        else -> 2
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is FollowHeaderViewHolder -> {
                val binding = viewHolder.binding

                // Set visibility of the follow section.
                if (isFavoriteExhibitor) {
                    // The follow button and info container are shown or hidden together, depending
                    // on isFavoriteExhibitor.
                    binding.followButton.visibility = View.VISIBLE
                    binding.infoContainer.visibility = View.VISIBLE
                } else {
                    binding.followButton.visibility = View.GONE
                    binding.infoContainer.visibility = View.GONE
                }

                // Set UI for follow button.
                val button = binding.followButton
                // Passes the follow state, target user and crumb key to the button, along with the
                // callback supplied to the constructor.
                button.bind(
                    followStatus = followDataObject.isFollowing,
                    targetUserId = followDataObject.userId,
                    crumbKey = followDataObject.getCrumbKey(),
                    followButtonCallback = followButtonCallback,
                )
                // Replaces the button's click listener with one that only sends the two tracking
                // strings from showAlertMessages.
                button.setOnClickListener { showAlertMessages() }
                button.isHapticFeedbackEnabled = true
                button.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
            }

            is BannerViewHolder -> {
                val context = viewHolder.itemView.context
                val image = viewHolder.binding.image
                // The banner image is reloaded on every bind. The click handler is attached only
                // when a link URL exists.
                GlideLoader.loadImage(context, bannerUrl, image)
                if (!StringUtil.isEmpty(bannerLinkUrl)) {
                    image.setOnClickListener { dispatchBannerClick() }
                }
            }

            is ItemViewHolder -> {
                // Turns the adapter position into an index in topItemList by removing the header
                // rows. The view type already limits this to positions below topItemList.size +
                // headerCount.
                val index = position - headerCount
                val topItem = if (index in 0 until itemCount) topItemList[index] else null
                if (topItem != null && index >= 0) {
                    val view = viewHolder.itemView
                    val binding = viewHolder.binding

                    // In grid mode the root is given a widthItem by heightItem size so every cell
                    // is the same square. In detail view the layout keeps its own size.
                    if (!isDetailView) {
                        val params = if (isDetailView) {
                            RelativeLayout.LayoutParams(
                                widthItem,
                                heightItem + viewHolder.binding.headerLayout.height
                            )
                        } else {
                            RelativeLayout.LayoutParams(
                                widthItem,
                                heightItem
                            )
                        }
                        view.rootView.layoutParams = params
                    }

                    // The price strip under the image is hidden for blind-auction items and in
                    // detail view, where the price is shown in the detail section instead.
                    if (topItem.isBlindAuctionItem == 1 || isDetailView) {
                        binding.bottomLayout.visibility = View.GONE
                    } else {
                        binding.bottomLayout.visibility = View.VISIBLE
                        val currentPrice = topItem.currentPrice.toString()
                        binding.nameView.text = StringUtil.formatPrice(currentPrice)
                    }

                    // Each branch clears the old drawable first, so a recycled cell never shows
                    // another item's picture while the new one loads. bigThumbnail is used when
                    // present, otherwise thumbnail.
                    if (isTrimmingGridA) {
                        val iconView = binding.iconView
                        iconView.visibility = View.VISIBLE
                        // Clear the previous image before loading a new one.
                        iconView.setImageDrawable(null)
                        if (!TextUtils.isEmpty(topItem.bigThumbnail)) {
                            GlideLoader.loadImage(
                                context, topItem.bigThumbnail, binding.iconView
                            )
                        } else {
                            GlideLoader.loadImage(
                                context, topItem.thumbnail, binding.iconView
                            )
                        }
                        // In detail view only the image, not the whole cell, is held to a
                        // widthItem square.
                        if (isDetailView) {
                            val params =
                                RelativeLayout.LayoutParams(widthItem, widthItem)
                            binding.iconView.layoutParams = params
                        }
                    } else {
                        // Same loading as the grid A branch, but into avatarView. actionLayout is
                        // the view that is made visible and, in detail view, sized.
                        val avatarView = binding.actionLayout
                        avatarView.visibility = View.VISIBLE
                        // Clear the previous image before loading a new one.
                        binding.avatarView.setImageDrawable(null)
                        if (!TextUtils.isEmpty(topItem.bigThumbnail)) {
                            GlideLoader.loadImage(
                                context, topItem.bigThumbnail, binding.avatarView
                            )
                        } else {
                            GlideLoader.loadImage(
                                context, topItem.thumbnail, binding.avatarView
                            )
                        }
                        if (isDetailView) {
                            val params =
                                RelativeLayout.LayoutParams(widthItem, widthItem)
                            binding.actionLayout.layoutParams = params
                        }
                    }

                    // Passes the top-item index, not the adapter position, so the listener never
                    // sees the header rows.
                    view.rootView.setOnClickListener { handleItemClick(index, it) }

                    val starView = binding.starView
                    starView.isHapticFeedbackEnabled = true
                    starView.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)

                    // A watch flag of exactly 1 shows the filled icon; any other value shows the
                    // empty one.
                    if (topItem.myWatchFlg == 1) starView.setImageResource(R.drawable.ic_search_result_fav)
                    else starView.setImageResource(R.drawable.ic_search_result_un_fav)

                    val bidCountText = view.context.getString(R.string.text_watch_count_suffix)
                    // A new WatchBtnListener is built on every bind, bound to this item, the count
                    // view and the star view. It is attached to rightLayout, so the whole right
                    // area toggles the watch state, and the source comes from
                    // searchCondition.srcRivalFrom.
                    val listener = WatchBtnListener(
                        context, binding.countView, topItem,
                        binding.starView, true,
                        WatchBtnListener.WatchImgType.STANDARD,
                        searchCondition.srcRivalFrom, bidCountText, "", searchFragment)
                    binding.rightLayout.setOnClickListener(listener)

                    val soldItem = topItem.soldItem
                    val thumbView = binding.thumbView
                    // The sold overlay is shown only when soldItem is 1.
                    if (soldItem == 1) thumbView.visibility = View.VISIBLE
                    else thumbView.visibility = View.GONE

                    // Detail-view cells reuse the binding's views for other jobs: priceView holds
                    // the title, titleView the current price and dateView the upper price.
                    if (isDetailView) {
                        val priceView = binding.priceView
                        priceView.text = topItem.itemTitle // detail title
                        // The title text is always set, but only shown when the remote
                        // detail-title flag is on.
                        priceView.visibility = if (isDetailTitle) View.VISIBLE else View.GONE

                        val authorView = binding.authorView
                        val subtitleView = binding.subtitleView
                        if (isPriceTitleNormal) {
                            subtitleView.typeface = Typeface.DEFAULT
                            authorView.typeface = Typeface.DEFAULT
                        } else {
                            subtitleView.typeface = Typeface.DEFAULT_BOLD
                            authorView.typeface = Typeface.DEFAULT_BOLD
                        }

                        val countView = binding.titleView // detail price
                        val arrowView = binding.dateView // detail upperPrice
                        // The remote size is in dp and is doubled on tablets; e.g. "12" becomes
                        // 24dp on a tablet and 12dp on a phone before conversion to pixels.
                        if (!StringUtil.isEmpty(priceFontSize)) {
                            if (context.resources.getBoolean(R.bool.is_tablet)) {
                                countView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    Convert.dpToPx(priceFontSize.toFloat() * 2, context)
                                )
                                arrowView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    Convert.dpToPx(priceFontSize.toFloat() * 2, context)
                                )
                            } else {
                                countView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    Convert.dpToPx(priceFontSize.toFloat(), context)
                                )
                                arrowView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    Convert.dpToPx(priceFontSize.toFloat(), context)
                                )
                            }
                        } else {
                            countView.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                context.resources.getDimension(R.dimen.text_size_10_5)
                            )
                            arrowView.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                context.resources.getDimension(R.dimen.text_size_10_5)
                            )
                        }

                        // An upper price of 0 means there is none. The current price (or, for
                        // blind auctions, the current-price label joined to the blind-auction
                        // label) goes in the price view, and a grey dash takes the upper-price
                        // slot.
                        if (topItem.upperPrice == 0) {
                            // No upper price: show the current price and a dash for the upper price.
                            var lowerPrice: CharSequence
                            if (topItem.isBlindAuctionItem == 1) {
                                var currentPrice = context.getString(R.string.text_current_price)
                                currentPrice += context.getString(R.string.item_detail_blind_auction)
                                lowerPrice = StringBuilder(currentPrice)
                            } else {
                                lowerPrice = StringUtil.formatPrice(topItem.currentPrice.toString())
                            }

                            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            countView.hint = ""
                            countView.text = lowerPrice
                            countView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            authorView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                            // The upper-price slot's hint gets the same text as the current price,
                            // while the slot itself shows a dash.
                            arrowView.hint = lowerPrice
                            arrowView.text = "-"
                            arrowView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                        } else if (topItem.currentPrice == topItem.upperPrice) {
                            // Current price equals the upper price: show a dash for the current price.
                            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                            // The current price has reached the upper price, so the current-price
                            // slot shows a grey dash and the upper price is shown in dark or
                            // remote-config colour.
                            countView.hint = StringUtil.formatPrice(topItem.upperPrice.toString())
                            countView.text = "-"
                            countView.setTextColor(ContextCompat.getColor(context, R.color.gray_text))
                            authorView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            arrowView.hint = ""
                            arrowView.text = StringUtil.formatPrice(topItem.upperPrice.toString())
                            if (!StringUtil.isEmpty(upperPriceColor)) {
                                arrowView.setTextColor(Color.parseColor(upperPriceColor))
                            } else {
                                arrowView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            }
                        } else {
                            // Current price and upper price differ, so both are shown. The upper
                            // price uses the remote colour when one is set.
                            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            countView.hint = ""
                            countView.text = StringUtil.formatPrice(topItem.currentPrice.toString())
                            countView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            authorView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            arrowView.hint = ""
                            arrowView.text = StringUtil.formatPrice(topItem.upperPrice.toString())
                            if (!StringUtil.isEmpty(upperPriceColor)) {
                                arrowView.setTextColor(Color.parseColor(upperPriceColor))
                            } else {
                                arrowView.setTextColor(ContextCompat.getColor(context, R.color.black_85))
                            }
                        }

                        // The countView and arrowView used here are the binding's own fields, not
                        // the local aliases for titleView and dateView above.
                        val footerLayout = binding.footerLayout
                        if (isTimeLayout) {
                            footerLayout.visibility = View.VISIBLE
                            val restSecond = topItem.restSecond
                            val isWithinOneHour = DateTimeHelper.isWithinOneHour(restSecond.toLong())
                            // With under an hour left the countdown turns red and gets a red
                            // shadow background; otherwise it is dark on a grey rounded shape.
                            if (isWithinOneHour) {
                                binding.countView.setTextColor(
                                    ContextCompat.getColor(context, R.color.red)
                                )
                                binding.arrowView.setBackgroundResource(R.drawable.shape_shadow_red)
                            } else {
                                binding.countView.setTextColor(
                                    ContextCompat.getColor(context, R.color.black_85)
                                )
                                binding.arrowView.setBackgroundResource(R.drawable.shape_round_gray)
                            }
                            binding.countView.text = DateTimeHelper.formatDuration(topItem.restSecond.toLong())
                        } else {
                            footerLayout.visibility = View.GONE
                        }
                    }

                    // Number of cells in the final row: e.g. 10 items in 3 columns gives 1, and 9
                    // items gives a full row of 3.
                    val lastRowTopItemCount =
                        if (topItemList.size % numColumns != 0) topItemList.size % numColumns else numColumns
                    // The flag is true for cells in the final row. With 10 items in 3 columns only
                    // index 9 qualifies (10 > 9); with 9 items indexes 6 to 8 qualify (index + 1 >
                    // 6).
                    if (index + 1 > topItemList.size - lastRowTopItemCount) {
                        LayoutOperationUtil.setBottomMargin(view, marginBottomHeight, true)
                    } else {
                        LayoutOperationUtil.setBottomMargin(view, marginBottomHeight, false)
                    }
                }
            }

            is RivalItemViewHolder -> {
                // The index still includes the top-item count (e.g. position 12 with 2 headers
                // gives 10). bindRivalItem receives both lists along with it.
                val index = position - headerCount

                // The trim type is given to the holder before binding so its rows use the same
                // image style as the grid.
                viewHolder.setTrimmingGridA(isTrimmingGridA)
                viewHolder.bindRivalItem(
                    viewHolder,
                    index,
                    searchFragment,
                    searchCondition,
                    topItemList,
                    rivalWordList,
                    rivalLists,
                    onItemClickedListener
                )
            }
        }

        // Request more items when the list nears its end.
        if (onLoadMoreSearchListener != null && topItemList.size >= 20
            && position == (itemCount - 20)) {
            // With 20 or more items, the next page is requested when the position 20 rows from the
            // end is bound; e.g. an itemCount of 54 triggers at position 34. This runs for every
            // view type, after its binding.
            onLoadMoreSearchListener!!.onLoadMore()
        } else if ((topItemList.size < 20 && position == (topItemList.size - 1))) {
            // With fewer than 20 items, the request fires when the adapter position equals
            // topItemList.size - 1. Header rows are not subtracted here.
            onLoadMoreSearchListener?.onLoadMore()
        }
    }

    /**
     * Cancels pending Glide loads on avatarView and on the banner image when their rows leave the
     * screen, so a finished request cannot draw into a reused view.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ItemViewHolder -> {
                Glide.with(context).clear(holder.binding.avatarView)
            }
            is BannerViewHolder -> {
                Glide.with(context).clear(holder.binding.image)
            }
            else -> { // Nothing.
            }
        }
    }

    /**
     * Maps view types back to holders: 0 is the follow header, TYPE_ITEM a grid cell, 3 the
     * banner, and any other value a rival row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            TYPE_FOLLOW_HEADER -> FollowHeaderViewHolder(
                ItemFollowHeaderBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup
                )
            )
            // The cell layout is inflated unattached, with the parent used only for layout params,
            // and then wrapped by ItemListViewTopBBinding.bind.
            TYPE_ITEM -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_list_view_top_b, viewGroup, false)
                ItemViewHolder(ItemListViewTopBBinding.bind(view))
            }
            3 -> BannerViewHolder(
                ItemViewBannerSearchGridBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup
                )
            )
            else -> RivalItemViewHolder(
                ItemRivalBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            )
        }
    }

    /**
     * Sends the stored link URL. It is called only from the banner click listener, which is
     * attached only when that URL is non-empty.
     */
    fun dispatchBannerClick() {
        onBannerClickedListener?.onBannerClicked(bannerLinkUrl)
    }

    /**
     * DMOApplication.isClickAllowed gates the callback so quick repeated taps do not all open
     * items. itemView is not used.
     */
    fun handleItemClick(position: Int, itemView: View) {
        if (DMOApplication.isClickAllowed()) {
            onRecyclerViewItemClickedListener?.onItemClicked(position)
        }
    }

    /**
     * Sends the text of two string resources to DMOApplication.instance.trackRepro. It is called
     * from the follow button's click listener.
     */
    fun showAlertMessages() {
        DMOApplication.instance.trackRepro(context.getString(R.string.itemNotFound))
        DMOApplication.instance.trackRepro(context.getString(R.string.app_exception_title))
    }

    inner class BannerViewHolder(val binding: ItemViewBannerSearchGridBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * actionView is hidden once, when the holder is created; no bind path shows it again.
     */
    inner class ItemViewHolder(val binding: ItemListViewTopBBinding) : RecyclerView.ViewHolder(
        binding.root) {
        /**
         * Done in init rather than on bind because nothing in onBindViewHolder touches actionView.
         */
        init {
            binding.actionView.visibility = View.GONE
        }
    }

    inner class FollowHeaderViewHolder(val binding: ItemFollowHeaderBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * Receives the banner link URL; only dispatchBannerClick calls it.
     */
    interface OnBannerClickedListener {
        fun onBannerClicked(linkUrl: String)
    }

    /**
     * Only types 0 and 1 have names. The banner (3) and rival (2) types are written as literals in
     * getItemViewType and onCreateViewHolder, and the two places must match.
     */
    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_FOLLOW_HEADER = 0
    }

    /**
     * The callback is stored in watchBtnCallback, but no bind step shown here passes it to
     * WatchBtnListener.
     */
    fun setWatchBtnCallback(callback: WatchBtnListener.WatchBtnCallback?) {
        watchBtnCallback = callback
    }

    /**
     * Looks up the key named by the string resource and returns its string value, or null when the
     * config has no value for that key.
     */
    private fun remoteConfigString(context: Context, resId: Int, remoteConfig: RemoteConfig): String? =
        remoteConfig.get(context.getString(resId))?.asString()
}

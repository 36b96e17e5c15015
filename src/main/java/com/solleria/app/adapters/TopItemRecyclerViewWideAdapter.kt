/*
 * Shows a grid of items in a RecyclerView, optionally preceded by a banner cell and a horizontal
 * strip of recommended users, or by a message cell when there is no item data. Callers configure
 * the adapter through its setters (banner, empty-state strings, recommend title, listeners), and
 * none of these setters refreshes the list. getItemCount and getItemViewType work out the layout
 * from that state, onCreateViewHolder inflates one holder per view type, and onBindViewHolder
 * fills it in. At construction a remote config value picks one of two thumbnail layouts for item
 * cells. Binding an item cell near the end of the data calls the load-more listener.
 */
package com.solleria.app.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemListViewTopBBinding
import com.solleria.app.databinding.ItemViewBannerGridBinding
import com.solleria.app.databinding.ItemViewEmpytBinding
import com.solleria.app.databinding.ViewFollowRecommendBinding
import com.solleria.app.entities.GetFollowRecomListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.MainPagerTopFragment
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.WatchBtnListener
import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig

/**
 * Item cells are square; their size comes from the screen width and the column count passed to the
 * constructor.
 */
@SuppressLint("UseRequireInsteadOfGet")
open class TopItemRecyclerViewWideAdapter(itemData: List<TopItem>?, private var mContext: Context, columnNum: Int,
                                           private val onlyImage: Boolean, private val mCategTrackMessage: String, private val mWatchBtnCallback: WatchBtnListener.WatchBtnCallback,
                                           private val fragment: DMOBaseFragment,
                                           private val recommendList: List<GetFollowRecomListResponse.FollowRecoResponse>?) : TopItemRecyclerViewAdapter(itemData, mContext, columnNum, mCategTrackMessage, mWatchBtnCallback) {
    /**
     * Holds the list reference passed to the constructor; getItemData returns this same reference.
     */
    private var itemData: List<TopItem>? = null
    /**
     * Width and height are set equal, so every item cell is a square.
     */
    private val itemSize: Int
    private val itemHeight: Int
    private var mOnLoadMoreListener: OnLoadMoreListener? = null
    private var mOnRecyclerViewItemClickedListener: OnRecyclerViewItemClickedListener? = null
    /**
     * A non-empty value adds a banner cell at position 0, which shifts every item cell down by one
     * position.
     */
    private var bannerUrl: String? = null
    private var bannerLinkUrl: String? = null
    private var onRecommnedItemClickedListerner: OnRecommendClickedListener? = null
    /**
     * If there is no item data and any of the three empty-state strings is non-empty, one extra
     * cell shows the message.
     */
    private var emptyNormalStr = ""
    private var emptyTopStr = ""
    private var emptyBottomStr = ""
    /**
     * Replaced by a new adapter each time the recommend cell is bound; refreshRecommend acts on
     * the most recent one.
     */
    private var recommendAdapter: FollowRecommendAdapter? = null
    private var recommendTitle = ""

    /** Glideの利用を禁止  */
    private var isGlideProhibited = false

    /**
     * True unless the remote config value is "B"; it selects iconView (true) or avatarView (false)
     * as the thumbnail target.
     */
    private var isTrimmingGridA = true

    init {
        this.itemData = itemData
        // columnNum分割した1つの大きさに合わせる
        val screenWidth: Int = DisplayUtil.getScreenSize((mContext as FragmentActivity).windowManager).x
        val viewSize: Int = Convert.dpToPx(3f, mContext).toInt()
        // Example: if the 3dp margin converts to 9 px, a 1080 px screen with 3 columns gives (1080
        // - 9) / 3 = 357 px per cell.
        itemSize = (screenWidth - viewSize) / columnNum
        itemHeight = itemSize
        // trimming config
        loadTrimmingConfig()
    }

    /**
     * Picks the binding by view type; TYPE_NORMAL and any unknown type fall through to the item
     * cell layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BANNER) {
            val binding: ItemViewBannerGridBinding = ItemViewBannerGridBinding.inflate(inflater, parent)
            BannerHolderItem(binding)
        } else if (viewType == TYPE_RECOMMEND) {
            val binding = ViewFollowRecommendBinding.bind(inflater.inflate(R.layout.view_follow_recommend, parent, false))
            RecommendHolderItem(binding)
        } else if (viewType == TYPE_EMPTY) {
            val binding = ItemViewEmpytBinding.inflate(inflater, parent)
            EmptyHolderItem(binding)
        } else {
            val binding: ItemListViewTopBBinding = ItemListViewTopBBinding.bind(inflater.inflate(R.layout.item_list_view_top_b, parent, false))
            ViewHolderItem(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView: View = holder.itemView
        // A local copy lets the null check below smart-cast, even if the field changes while
        // binding.
        val mOnLoadMoreListener = mOnLoadMoreListener
        if (holder is BannerHolderItem) {
            // バナー表示
            val binding: ItemViewBannerGridBinding = holder.binding
            // The banner image loads only when Glide is allowed and a URL is set; the click
            // handler is attached only when a link URL is also set.
            if (!isGlideProhibited) {
                if (!StringUtil.isEmpty(bannerUrl)) {
                    GlideLoader.loadImage(mContext, bannerUrl, binding.image)
                    if (!StringUtil.isEmpty(bannerLinkUrl)) {
                        // The listener is read when the click happens, so one set after binding
                        // still receives the click.
                        binding.image.setOnClickListener { bannerClickedListener?.onBannerClicked(bannerLinkUrl) }
                    }
                }
            }
        } else if (holder is EmptyHolderItem) {
            // 空状態のテキスト表示
            val binding = holder.binding
            // With only the normal string set, secondText shows it; if a top or bottom string is
            // also set, the branch below hides secondText again and shows the two-line container.
            if (TextUtils.isEmpty(emptyNormalStr)) {
                binding.secondText.visibility = View.GONE
            } else {
                binding.secondText.visibility = View.VISIBLE
                binding.secondText.text = emptyNormalStr
            }
            if (TextUtils.isEmpty(emptyTopStr) && TextUtils.isEmpty(emptyBottomStr)) {
                binding.container.visibility = View.GONE
            } else {
                binding.secondText.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                binding.thirdText.text = emptyTopStr
                binding.firstText.text = emptyBottomStr
            }
        } else if (holder is ViewHolderItem) {
            // データ表示
            if (itemData == null) return
            // バナーがある場合は1つ引く
            var position = position
            // Example: with both a banner and a recommend strip, adapter position 2 becomes data
            // index 0.
            if (!StringUtil.isEmpty(bannerUrl)) {
                position -= 1
            }
            // おすすめが存在する場合はもう1つ
            if (recommendList != null && recommendList.isNotEmpty()) {
                position -= 1
            }
            val index = position
            // For an index out of range no data is bound, but the load-more check and the click
            // listener below still run.
            if (index < (itemData!!.size) && index >= 0) {
                // データ設定
                val data: TopItem = itemData!![index]
                val h: ViewHolderItem = holder as ViewHolderItem
                // Sets the cell's size on each bind, using the square size computed in init.
                val layoutParams = RelativeLayout.LayoutParams(itemSize, itemHeight)
                h.itemView.rootView.layoutParams = layoutParams
                val binding: ItemListViewTopBBinding = h.binding
                if (isTrimmingGridA) {
                    val v = binding.iconView
                    v.visibility = View.VISIBLE
                    // Clears the previous image so a recycled cell does not keep another item's
                    // picture while loading or when this item has no thumbnail.
                    v.setImageDrawable(null)
                    if (!isGlideProhibited) {
                        if (!TextUtils.isEmpty(data.thumbnail)) {
                            // The big thumbnail is loaded only when the thumbnail field is
                            // non-empty.
                            GlideLoader.loadImage(mContext, data.bigThumbnail, binding.iconView)
                        }
                    }
                } else {
                    binding.actionLayout.visibility = View.VISIBLE
                    val imageView: ImageView = binding.avatarView
                    imageView.setImageDrawable(null)
                    if (!isGlideProhibited) {
                        if (!TextUtils.isEmpty(data.thumbnail)) {
                            GlideLoader.loadImage(mContext, data.bigThumbnail, imageView)
                        }
                    }
                }
                // Visibility is reset on every bind because holders are reused; the onlyImage and
                // blind auction checks below then hide what they need to.
                binding.nameView.visibility = View.VISIBLE
                val rightLayout = binding.rightLayout
                rightLayout.visibility = View.VISIBLE
                val actionView = binding.actionView
                actionView.visibility = View.VISIBLE
                val nameView = binding.nameView

                // 画像のみの状態の場合表示しない
                if (onlyImage) {
                    nameView.visibility = View.GONE
                    rightLayout.visibility = View.GONE
                    actionView.visibility = View.GONE
                }

                // ブランド
                val brandName: String? = data.brandName
                actionView.text = brandName
                // Blind auction items (flag 1) hide both the price and the brand, even when
                // onlyImage is false.
                if (data.isBlindAuctionItem == 1) {
                    nameView.visibility = View.GONE
                    actionView.visibility = View.GONE
                }
                nameView.text = StringUtil.formatPrice(data.currentPrice.toString())
                val isChecked: Int = data.myWatchFlg
                val starView = binding.starView
                // A watch flag of exactly 1 shows the filled star; any other value shows the empty
                // star.
                if (isChecked == 1) {
                    starView.setImageResource(R.drawable.btn_star_on)
                } else {
                    starView.setImageResource(R.drawable.btn_star_off)
                }

                //  ウォッチ  haptic feedback setting
                starView.setHapticFeedbackEnabled(true)
                starView.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)

                val m: String = mContext.getString(R.string.err_watch)
                // The click area is the whole right layout, not just the star; the error text
                // comes from R.string.err_watch.
                rightLayout.setOnClickListener(WatchBtnListener(mContext, binding.countView, data, starView, true, WatchBtnListener.WatchImgType.SHADOW,
                        "", m, mCategTrackMessage, mWatchBtnCallback))
            }
            // 一番下にくれば商品取得
            if (mOnLoadMoreListener != null) {
                // 20件以上ある場合は残り20件目、20件未満の場合は最後の項目で読み込む
                if (itemData!!.size >= 20 && position == itemData!!.size - 20) {
                    mOnLoadMoreListener.onLoadMore()
                } else if (itemData!!.size < 20 && position == itemData!!.size - 1) {
                    mOnLoadMoreListener.onLoadMore()
                }
            }
            // Passes the adjusted data index, not the adapter position, so the listener can index
            // itemData directly.
            itemView.rootView.setOnClickListener {
                // どの位置で押されたのかを渡す
                mOnRecyclerViewItemClickedListener?.onItemClicked(position)
            }
        } else if (holder is RecommendHolderItem) {
            // Each bind builds a new layout manager and adapter, passing a copy of recommendList.
            if (recommendList != null && recommendList.isNotEmpty()) {
                // おすすめリスト表示
                val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // CRUMB取得
                val cookie: String = DMOSharedPreferenceHelper(DMOApplication.instance).getString("CRUMB_KEY_PREF", "")!!
                // When recommendList is non-empty, the fragment must be a MainPagerTopFragment, or
                // this cast throws ClassCastException.
                recommendAdapter = FollowRecommendAdapter(mContext, ArrayList(recommendList), cookie, fragment as MainPagerTopFragment)
                val titleView: TextView = itemView.findViewById<TextView>(R.id.txt_title)!!
                titleView.text = recommendTitle
                val recommendListView: RecyclerView? = itemView.findViewById(R.id.rv_recom)
                recommendListView?.layoutManager = layoutManager
                recommendListView?.adapter = recommendAdapter

                recommendAdapter!!.setOnItemClickListener(object : FollowRecommendAdapter.OnItemClickListener {
                    override fun onUserIdClicked(id: Int) {
                        onRecommnedItemClickedListerner?.onRecommendFollowClicked(id)
                    }

                    override fun onPositionClicked(id: Int) {
                        // Converts the clicked position in the strip to a user ID through the
                        // recommend adapter.
                        onRecommnedItemClickedListerner?.onRecommendClicked(recommendAdapter!!.getUserId(id))
                    }

                    override fun onFollowToggled(id: Int, title: String?) {
                        onRecommnedItemClickedListerner?.onRecommendItemClicked(recommendAdapter!!.getUserId(id), title)
                    }
                })
            }
        }
    }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Glide.with throws for a destroyed activity, so image requests are cleared only while the
        // hosting activity is still alive.
        if (fragment.activity != null) {
            val activity: Activity = fragment.activity!!
            if (!activity.isDestroyed) {
                // 表示中の画像読み込みを解除
                if (!isGlideProhibited && holder is ViewHolderItem) {
                    if (isTrimmingGridA) {
                        Glide.with(mContext).clear(holder.binding.iconView)
                    } else {
                        Glide.with(mContext).clear(holder.binding.avatarView)
                    }
                }
            }
        }
    }

    /**
     * Example: a banner, a recommend strip and 40 items give 42; a banner with no items and a
     * non-empty empty-state string gives 2.
     */
    override fun getItemCount(): Int {
        var count = 0
        var bannerCount = 0
        if (!StringUtil.isEmpty(bannerUrl)) {
            bannerCount += 1
        }
        if (recommendList != null && recommendList.isNotEmpty()) {
            bannerCount += 1
        }
        if (itemData != null && itemData!!.size > 0) {
            count = itemData!!.size
        } else if (emptyNormalStr.isNotEmpty() || emptyTopStr.isNotEmpty() || emptyBottomStr.isNotEmpty()) {
            bannerCount += 1
        }
        return count + bannerCount
    }

    override fun getItemViewType(position: Int): Int {
        // 画像が存在する
        return if (position == 0 && !StringUtil.isEmpty(bannerUrl)) {
            TYPE_BANNER
        } else if (position == 0 && StringUtil.isEmpty(bannerUrl) && recommendList != null && recommendList.isNotEmpty()) {
            TYPE_RECOMMEND
        } else if (position == 1 && !StringUtil.isEmpty(bannerUrl) && recommendList != null && recommendList.isNotEmpty()) {
            TYPE_RECOMMEND
        } else if (position <= 2 && (itemData == null || itemData!!.size == 0) && (emptyNormalStr.length > 0 || emptyTopStr.length > 0 || emptyBottomStr.length > 0)) {
            TYPE_EMPTY
        } else {
            TYPE_NORMAL
        }
    }

    /**
     * Indexes itemData directly with no banner or recommend offset, and throws if itemData is
     * null.
     */
    final override fun getItem(position: Int): TopItem {
        return itemData!![position]
    }

    final override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        mOnLoadMoreListener = listener
    }

    final override fun setOnRecyclerViewItemClickedListener(listener: OnRecyclerViewItemClickedListener?) {
        mOnRecyclerViewItemClickedListener = listener
    }

    /**
     * Does nothing until the recommend cell has been bound at least once.
     */
    fun refreshRecommend() {
        recommendAdapter?.clickFollowButton()
    }

    fun getItemData(): List<TopItem>? {
        return itemData
    }

    /**
     * Affects later binds and recycles only; images already loaded stay on screen.
     */
    fun disableGlide() {
        isGlideProhibited = true
    }

    /**
     * An empty config value leaves the current variant; "B" selects avatarView, and any other
     * non-empty value selects iconView.
     */
    fun loadTrimmingConfig() {
        val config: RemoteConfig = Repro.getRemoteConfig()

        val trimmingConfig: String = config.get(mContext.getString(R.string.key_trimming_grid)).asString()
        if (!TextUtils.isEmpty(trimmingConfig)) {
            isTrimmingGridA = if (trimmingConfig == "B") false else true
        }
    }

    // バナーURL
    fun setBanner(bannerUrl: String?, bannerLinkUrl: String?) {
        // Only stores the values; the caller has to notify the adapter so the count and view types
        // are recomputed.
        this.bannerUrl = bannerUrl
        this.bannerLinkUrl = bannerLinkUrl
    }

    private var bannerClickedListener: OnBannerClickedListener? = null

    fun setBannerClickedListener(listener: OnBannerClickedListener?) {
        bannerClickedListener = listener
    }

    fun setEmptyBottomStr(bottomStr: String) {
        emptyBottomStr = bottomStr
    }

    /**
     * The non-null assertion throws if null is passed.
     */
    fun setEmptyNormalStr(str: String?) {
        emptyNormalStr = str!!
    }

    fun setEmptyTopStr(topStr: String) {
        emptyTopStr = topStr
    }

    // おすすめユーザー設定
    fun setOnRecommendClickedListener(listener: OnRecommendClickedListener?) {
        onRecommnedItemClickedListerner = listener
    }

    fun setRecommendTitle(recommendTitle: String) {
        this.recommendTitle = recommendTitle
    }

    class ViewHolderItem(val binding: ItemListViewTopBBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class BannerHolderItem(val binding: ItemViewBannerGridBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * The binding is private, so binding the recommend cell looks its views up through
     * itemView.findViewById.
     */
    class RecommendHolderItem(private val binding: ViewFollowRecommendBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class EmptyHolderItem(val binding: ItemViewEmpytBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * The recommend strip's clicks are forwarded here: position clicks and follow toggles pass a
     * user ID looked up from the position, while user ID clicks pass the ID straight on.
     */
    interface OnRecommendClickedListener {
        fun onRecommendClicked(userID: Int)
        fun onRecommendItemClicked(userID: Int, flwFlg: String?)
        fun onRecommendFollowClicked(userID: Int)
    }

    interface OnBannerClickedListener {
        fun onBannerClicked(url: String?)
    }

    companion object {
        /**
         * These values are returned by getItemViewType and read back in onCreateViewHolder.
         */
        private const val TYPE_NORMAL = 1
        private const val TYPE_BANNER = 2
        private const val TYPE_EMPTY = 3
        private const val TYPE_RECOMMEND = 4
    }
}

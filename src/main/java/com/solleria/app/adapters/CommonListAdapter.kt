/*
 * Adapts a list of TopItem auction entries to list rows: getView inflates the row layout given by
 * resourceId once, caches its child views in a Holder kept as the view's tag, and reuses them for
 * recycled rows. bindItem then fills the cached views from the item, calling the open hooks
 * bindHeader, bindPhoto, bindExtras, bindShipFeeFreeIcon and bindBidCount in a fixed order, so
 * subclasses change parts of a row by overriding these. Rendering the last row either asks the
 * load-more listener for more data or shows a bottom spacer, depending on isCanLoadMore and
 * showBottomView. Clicks on a row's content area go through dispatchItemClick to the listener set
 * with setOnContentItemClickListener.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.facebook.R
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.StringUtil
import com.nostra13.universalimageloader.core.ImageLoader
import app.dispatch.ResourceStrings

open class CommonListAdapter(context: Context?, private val resourceId: Int, list: List<TopItem>?) : LoadMoreAdapter<TopItem>(context, resourceId, list) {

    /**
     * While true, rendering the last row calls onLoadMore instead of setting the bottom spacer, so
     * callers should clear it once no more pages exist.
     */
    var isCanLoadMore = false
    private var onContentItemClickListener: OnContentItemClickListener? = null

    private var isVisibleBottomView = false

    /**
     * Final, so subclasses change what a row shows through the bind hooks, not through inflation
     * or view recycling.
     */
    final override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: Holder
        var view: View? = null
        if (convertView == null) {
            holder = Holder()
            view = LayoutInflater.from(context).inflate(resourceId, parent, false)
            // findViewById gives null for ids the inflated layout lacks, which is why every Holder
            // field is nullable; bind methods that use !! on a field need that view in the layout.
            holder.checkboxLayout = view!!.findViewById(R.id.checkbox_layout)
            holder.checkbox = view.findViewById(R.id.checkbox)
            holder.imgPhoto = view.findViewById(R.id.img_photo)
            holder.watchBtnLayout = view.findViewById(R.id.watch_btn_layout)
            holder.watchBtn = view.findViewById(R.id.watch_btn)
            holder.watchCount = view.findViewById(R.id.watch_count)
            holder.imgNewIcon = view.findViewById(R.id.img_new_icon)
            holder.iconIlabel = view.findViewById(R.id.icon_ilabel)
            holder.tvStatus = view.findViewById(R.id.text_status)
            holder.tvTitle = view.findViewById(R.id.title)
            holder.tvSeller = view.findViewById(R.id.text_seller)
            holder.tvPrice = view.findViewById(R.id.text_price)
            holder.tvMyBidPrice = view.findViewById(R.id.text_my_bid_price)
            holder.tvBidUpperPrice = view.findViewById(R.id.text_bid_upper_price)
            holder.iconShipFeeFree = view.findViewById(R.id.icon_ship_fee_free)
            holder.tvNumberOfBid = view.findViewById(R.id.text_number_of_bid)
            holder.tvTimeRemain = view.findViewById(R.id.text_time_remain)
            holder.tvNumberOfWatch = view.findViewById(R.id.text_number_of_watch)
            holder.tvNumberOfAccess = view.findViewById(R.id.text_number_of_access)
            holder.iconArrow = view.findViewById(R.id.icon_arrow)
            // Uses the same id as tvNumberOfWatch, so both fields refer to the same TextView.
            holder.tvWatchCount = view.findViewById(R.id.text_number_of_watch)
            holder.bottomSpaceView = view.findViewById(R.id.bottom_space_view)
            holder.iconClock = view.findViewById(R.id.icon_clock)
            holder.iconHammer = view.findViewById(R.id.icon_hammer)
            holder.iconWatch = view.findViewById(R.id.icon_watch)
            holder.iconAccess = view.findViewById(R.id.icon_access)
            holder.iconTopBid = view.findViewById(R.id.icon_top_bid)
            holder.arrow = view.findViewById(R.id.arrow)
            holder.tranCancelText = view.findViewById(R.id.tran_cancel_text)
            holder.contentWrap = view.findViewById(R.id.content_wrap)
            holder.upperPrice = view.findViewById(R.id.item_upper_price)
            holder.crown = view.findViewById(R.id.crown)
            holder.watchListWatchCount = view.findViewById(R.id.watch_list_watch_count)
            holder.questionCount = view.findViewById(R.id.question_count)
            view.tag = holder
        } else {
            holder = convertView.tag as Holder
            view = convertView
        }
        // Set on every bind, not only at inflation, because a recycled view now shows a different
        // position and the lambda must capture the current one.
        holder.contentWrap?.setOnClickListener { dispatchItemClick(this, position) }

        // Guards getItem against a position past the adapter's item count.
        if (position < count) {
            val item = getItem(position) as TopItem
            bindItem(holder, item)
        }
        // Runs each time the last row is drawn, so with isCanLoadMore true scrolling back to the
        // end can call onLoadMore again.
        if (position == count - 1) {
            if (isCanLoadMore) {
                onLoadMoreAdapterListener?.onLoadMore()
            } else {
                holder.bottomSpaceView?.visibility = if (isVisibleBottomView)
                    View.VISIBLE
                else
                    View.GONE
            }
        } else {
            // Recycled views may have been the last row before, so the spacer is hidden again
            // here.
            holder.bottomSpaceView?.visibility = View.GONE
        }
        return view
    }

    /**
     * Bind order is header hook, new-item icon, photo, extras hook, title, seller, price,
     * free-shipping icon, then bid count.
     */
    open fun bindItem(holder: Holder, item: TopItem) {
        bindHeader(holder, item)
        if (holder.imgNewIcon != null) {
            if (item.itemCondition == 1) {
                /**商品状態：新品の場合のみ*/
                holder.imgNewIcon!!.visibility = View.VISIBLE
            } else {
                holder.imgNewIcon!!.visibility = View.GONE
            }
        }
        bindPhoto(holder, item)
        bindExtras(holder, item)
        if (!TextUtils.isEmpty(item.itemTitle)) {
            holder.tvTitle!!.text = item.itemTitle
        }
        if (!TextUtils.isEmpty(item.nickName)) {
            // Shows the nickname with the evaluation sum in brackets, e.g. a sum of 12 gives "name
            // (12)".
            holder.tvSeller!!.text = (item.nickName
                    + " (" + item.aEvalSum
                    + ")")
        }
        // 現在価格
        if (item.isBlindAuctionItem == 1) {
            // For blind auctions no amount is shown; the NUMBER, SECRET and PRICE strings replace
            // all the price lines.
            holder.tvPrice!!.text = StringBuilder(context.getString(R.string.NUMBER)
                    + " "
                    + context.getString(R.string.SECRET)
                    + context.getString(R.string.PRICE))
        } else {
            var strCurrentPrice = ""
            // A zero current, upper or buy-now price counts as absent and gives an empty string,
            // which the joining below skips.
            if (item.currentPrice != 0) {
                strCurrentPrice = (context.getString(R.string.NUMBER)
                        + " "
                        + StringUtil.formatPrice(item.currentPrice.toString()))
            }
            // 上限価格
            var strUpperPrice = ""
            if (item.upperPrice != 0) {
                strUpperPrice = (context.getString(R.string.UPPER_PRICE)
                        + " "
                        + StringUtil.formatPrice(item.upperPrice.toString()))
            }
            // 即決価格
            var strItemPrice = ""
            if (item.itemPrice != 0) {
                strItemPrice = (context.getString(R.string.BUY_NOW)
                        + " "
                        + StringUtil.formatPrice(item.itemPrice.toString()))
            }

            // Builds up to three lines in the order current price, upper price, buy-now price,
            // skipping empty ones.
            var priceText = ""
            if (!TextUtils.isEmpty(strCurrentPrice)) {
                priceText = ResourceStrings.concat(priceText, strCurrentPrice)
                // If an upper-price line follows, a newline goes after the current price;
                // otherwise ResourceStrings.concat is given the newline as its first argument and
                // the current price second.
                if (!TextUtils.isEmpty(strUpperPrice)) {
                    priceText += "\n"
                } else {
                    priceText = ResourceStrings.concat("\n", priceText)
                }
            }
            if (!TextUtils.isEmpty(strUpperPrice)) {
                priceText = ResourceStrings.concat(priceText, strUpperPrice)
            }
            if (!TextUtils.isEmpty(strItemPrice)) {
                // The buy-now part is passed to concat with a leading newline only when
                // tranCancelValidTerm is empty; otherwise it is appended to the price text as it
                // is.
                priceText = if (TextUtils.isEmpty(item.tranCancelValidTerm)) {
                    ResourceStrings.toBuilder(priceText).append(ResourceStrings.concat("\n", strItemPrice)).toString()
                } else {
                    ResourceStrings.toBuilder(priceText).append(strItemPrice).toString()
                }
            }
            holder.tvPrice!!.text = priceText
        }
        bindShipFeeFreeIcon(holder, item)
        // 入札数
        bindBidCount(holder, item)
    }

    /**
     * Always makes the bid count and hammer icon visible, so both views must exist in the layout.
     */
    open fun bindBidCount(holder: Holder, item: TopItem) {
        // 入札数
        holder.tvNumberOfBid!!.text = (if (item.isBlindAuctionItem == 1) {
            context.getString(R.string.SECRET) + context.getString(R.string.BID_COUNT)
        } else {
            (item.bidNum.toString() + context.getString(R.string.BID_COUNT)
                    )
        })
        holder.tvNumberOfBid!!.visibility = View.VISIBLE
        holder.iconHammer!!.visibility = View.VISIBLE
    }

    /**
     * Empty hook, run first in bindItem, for subclasses that fill extra header views.
     */
    open fun bindHeader(holder: Holder, item: TopItem) {}

    open fun bindShipFeeFreeIcon(holder: Holder, item: TopItem) {
        // Layouts without the free-shipping icon skip this step.
        if (holder.iconShipFeeFree == null) return
        if (item.shipFeeFreeFlg == 1) {
            holder.iconShipFeeFree!!.visibility = View.VISIBLE
        } else {
            holder.iconShipFeeFree!!.visibility = View.GONE
        }
    }

    fun setOnContentItemClickListener(onContentItemClickListener: OnContentItemClickListener?) {
        this.onContentItemClickListener = onContentItemClickListener
    }

    open fun bindPhoto(holder: Holder, item: TopItem) {
        // Clearing the drawable first keeps a recycled row from showing the previous item's
        // picture while the new one loads, or when the item has no thumbnail.
        holder.imgPhoto!!.setImageDrawable(null)
        // bigThumbnail takes precedence; thumbnail is used only when bigThumbnail is empty.
        if (!TextUtils.isEmpty(item.bigThumbnail)) {
            ImageLoader.getInstance().displayImage(
                    item.bigThumbnail, holder.imgPhoto)
        } else if (!TextUtils.isEmpty(item.thumbnail)) {
            ImageLoader.getInstance().displayImage(
                    item.thumbnail, holder.imgPhoto)
        }
    }

    /**
     * Empty hook run after the photo and before the title, for subclass-specific views.
     */
    open fun bindExtras(holder: Holder, item: TopItem) {}

    /**
     * There is no way to set this back to false; it takes effect the next time the last row is
     * drawn with isCanLoadMore false.
     */
    fun showBottomView() {
        isVisibleBottomView = true
    }

    /**
     * Cached child views of one row, stored as the row view's tag so findViewById runs only when a
     * row is first inflated.
     */
    class Holder {

        var imgNewIcon: ImageView? = null

        var iconClock: View? = null
        var iconHammer: View? = null
        var iconWatch: View? = null
        var iconAccess: View? = null
        var iconArrow: View? = null
        var iconIlabel: ImageView? = null
        var iconShipFeeFree: ImageView? = null
        var iconTopBid: View? = null
        var arrow: View? = null
        var tvStatus: TextView? = null
        var tranCancelText: TextView? = null
        var tvTitle: TextView? = null
        var tvBidUpperPrice: TextView? = null
        var tvMyBidPrice: TextView? = null
        var upperPrice: TextView? = null
        var tvSeller: TextView? = null
        var tvPrice: TextView? = null
        var tvTimeRemain: TextView? = null
        var tvNumberOfBid: TextView? = null
        var tvNumberOfWatch: TextView? = null
        var tvNumberOfAccess: TextView? = null
        var tvWatchCount: TextView? = null
        var bottomSpaceView: View? = null
        var contentWrap: View? = null

        var checkboxLayout: View? = null
        var checkbox: AppCompatCheckBox? = null
        var imgPhoto: ImageView? = null
        var watchBtnLayout: RelativeLayout? = null
        var watchBtn: ImageView? = null
        var watchCount: TextView? = null
        var crown: ImageView? = null
        var watchListWatchCount: TextView? = null
        var questionCount: TextView? = null
    }

    /**
     * Receives the adapter position of the row whose content area was clicked.
     */
    interface OnContentItemClickListener {

        fun onContentItemClick(position: Int)
    }

    companion object {

        /**
         * Does nothing when no listener has been set.
         */
        @JvmStatic
        fun dispatchItemClick(adapter: CommonListAdapter, position: Int) {
            if (adapter.onContentItemClickListener != null) {
                adapter.onContentItemClickListener!!.onContentItemClick(position)
            }
        }
    }
}

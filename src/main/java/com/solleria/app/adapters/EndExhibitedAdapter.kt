/*
 * Binds ended listings on top of CommonListAdapter and adds an edit mode in which each row shows a
 * checkbox instead of the arrow. A checkbox tap goes through onItemChecked, which copies the
 * checked state into the item's isReExhibite, moves a running count up or down and notifies an
 * optional listener. Turning edit mode off resets that count and the flag for selected held items.
 * Whether a row may be checked depends on the delete-mode flag and on the item's itemSt and
 * ihanReexht values.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.solleria.app.R
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil

class EndExhibitedAdapter(context: Context?, data: List<TopItem>?) : CommonListAdapter(context, R.layout.end_exhibit_item, data) {

    interface OnCheckListener {
        fun onCheckChanged(item: TopItem?, checkBox: AppCompatCheckBox?)
    }

    private var countChecked = 0
    private var isDeleteMode = false
    private var onCheckListener: OnCheckListener? = null
    private var isSelectedIhanReExhtItem = false // 取り置き商品選択

    override fun bindHeader(holder: CommonListAdapter.Holder, item: TopItem) {
            // 出品終了設定モードのレイアウト設定
            if (isInEditMode) {
                holder.checkboxLayout!!.visibility = View.VISIBLE
                ViewUtil.expandTouchArea(holder.checkboxLayout!!, 20)
                holder.arrow!!.visibility = View.GONE
                holder.checkbox!!.isChecked = item.isReExhibite
                // A click listener is used, not a change listener, so setting isChecked from
                // isReExhibite just above does not move the count. Only a user tap does.
                holder.checkbox!!.setOnClickListener { onItemChecked(item, holder, this@EndExhibitedAdapter) }
                holder.contentWrap?.visibility = View.GONE
            } else {
                holder.checkboxLayout!!.visibility = View.GONE
                holder.arrow!!.visibility = View.VISIBLE
                holder.checkbox!!.setOnCheckedChangeListener(null)
                holder.contentWrap?.visibility = View.VISIBLE
            }
    }

    override fun bindItem(holder: CommonListAdapter.Holder, item: TopItem) {
        super.bindItem(holder, item)

        // When the current price has reached a nonzero upperPrice, the price text set by
        // super.bindItem is replaced with the label plus the formatted upperPrice.
        if (item.upperPrice != 0 && item.currentPrice == item.upperPrice) {
            val label = context.getString(R.string.txt_txt_price)
            var price = "$label ${StringUtil.formatPrice(item.upperPrice.toString())}"
            holder.tvPrice!!.text = price
        }

        holder.iconClock!!.visibility = View.GONE
        holder.tvTimeRemain!!.visibility = View.VISIBLE
        holder.tvTimeRemain!!.setTextColor(Color.parseColor(context.getString(R.color.color_deliverystatus_gray)))
        // The pattern is the localized format string followed by ":MM/dd".
        holder.tvTimeRemain!!.text = DateTimeHelper.formatTimestamp(item.endTime.toLong(), "${context.getString(R.string.time_out_date_format)}:MM/dd")
        holder.iconTopBid!!.visibility = if (item.topBidFlg == 1) View.VISIBLE else View.GONE
        holder.tvNumberOfWatch!!.text = item.watchCnt.toString()
        holder.tvNumberOfAccess!!.text = item.accessCnt.toString()
        // 削除モード、または対象ステータスの商品のみ選択可能にする
        holder.checkbox!!.isEnabled = (isDeleteMode || item.itemSt == 2 || item.itemSt == 4
                || item.itemSt == 64 && item.ihanReexht == 1
                || item.itemSt == 128)
    }

    var isInEditMode = false
        /**
         * 出品終了設定モードに変更
         */
        set(inEdit) {
            // Leaving edit mode resets the count and the held-item flag, but not each item's
            // isReExhibite.
            if (!inEdit) {
                countChecked = 0
                isSelectedIhanReExhtItem = false
            }
            field = inEdit
        }

    /**
     * チェックを外すことで、チェックした数が1減る
     */
    fun decrementChecked() {
        countChecked--
    }

    /**
     * チェックした数を返す
     *
     * @return
     */
    fun getNumberChecked(): Int {
        return countChecked
    }

    /**
     * チェックした数を設定する
     */
    fun setNumberChecked(count: Int) {
        countChecked = count
    }

    /**
     * 削除モードを設定する
     */
    fun setDeleteMode(deleteMode: Boolean) {
        isDeleteMode = deleteMode
    }

    //** チェックされた取り置き商品があるかどうかを設定する */
    fun setIhanReExhtItem(b: Boolean) {
        isSelectedIhanReExhtItem = b
    }

    /**
     * チェックされた取り置き商品があるかどうかを取得する
     *
     * @return
     */
    fun isSelectedIhanReExhtItem(): Boolean {
        return isSelectedIhanReExhtItem
    }

    fun setOnCheckListener(onCheckListener: OnCheckListener?) {
        this.onCheckListener = onCheckListener
    }

    companion object {
        private fun onItemChecked(item: TopItem, holder: CommonListAdapter.Holder, adapter: EndExhibitedAdapter) {
            item.isReExhibite = holder.checkbox!!.isChecked
            // A check adds 1 and an uncheck subtracts 1. The count therefore matches the checked
            // items only if each tap is applied exactly once.
            adapter.countChecked = if (item.isReExhibite) adapter.countChecked + 1 else adapter.countChecked - 1
            if (adapter.onCheckListener != null) {
                adapter.onCheckListener!!.onCheckChanged(item, holder.checkbox)
            }
        }
    }

    // OnClickDispatcher から: チェックボックスの変更を反映する
    fun applyItemChecked(item: TopItem, holder: CommonListAdapter.Holder) {
        // Reads the checkbox's current state, so the caller must have already updated it before
        // calling.
        onItemChecked(item, holder, this)
    }
}

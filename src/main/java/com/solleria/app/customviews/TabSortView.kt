/*
 * Shows a radio list of sort orders for the current tab or the ended tab, and reports a pick to an
 * ISortItemSelect listener. setSortType rebuilds the buttons and stores each apiId in the button
 * tag. onClick maps the tag to a label through the enum that isCurrentBid names, reports it, and
 * then hides the view.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.StringRes

import com.solleria.app.R
import com.solleria.app.common.DMOApplication

/**
 * 入札中・入札終了 / ウォッチ中・終了 のタブごとのソートビュー
 */
class TabSortView : LinearLayout, View.OnClickListener {

    // 入札中 (開催中) の並び順
    enum class SortType(val apiId: Int, @StringRes val textRes: Int) {
        /**
         * apiId is the value sent to the server, and the entry order is the button order.
         */
        REMAIN_TIME(5, R.string.remain_time),
        REMAIN_TIME_DESC(6, R.string.remain_time_desc),
        PRICE(1, R.string.sort_price),
        PRICE_DESC(2, R.string.sort_price_desc),
        BID(3, R.string.bid_low),
        BID_DESC(4, R.string.bid_high);

        fun label(): String = DMOApplication.instance.getString(textRes)

        /**
         * Unknown ids fall back to the default, so fromIndex(7) gives REMAIN_TIME.
         */
        companion object {
            @JvmStatic
            fun fromIndex(apiId: Int): SortType = entries.firstOrNull { it.apiId == apiId } ?: REMAIN_TIME
        }
    }

    // 終了の並び順
    enum class SortTypeEnd(val apiId: Int, @StringRes val textRes: Int) {
        /**
         * These ids differ from SortType for the same meaning: PRICE is 1 there and 4 here.
         */
        END_TIME(0, R.string.end_time),
        END_TIME_DESC(5, R.string.end_time_desc),
        PRICE(4, R.string.price),
        PRICE_DESC(3, R.string.price_desc);

        fun label(): String = DMOApplication.instance.getString(textRes)

        companion object {
            // SortTypeEnd.fromIndex(1) gives END_TIME, because 1 belongs only to SortType.
            @JvmStatic
            fun fromIndex(apiId: Int): SortTypeEnd = entries.firstOrNull { it.apiId == apiId } ?: END_TIME
        }
    }

    private var selectListener: ISortItemSelect? = null
    private var isCurrentBid = true
    private val radioGroup = RadioGroup(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        orientation = VERTICAL
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setSortItemSelectedListener(selectListener: ISortItemSelect?) {
        this.selectListener = selectListener
    }

    // 表示するタブ (true: 入札中・ウォッチ中, false: 終了)
    fun setCurrentBid(isCurrentBid: Boolean) {
        // Changes only which enum onClick uses to label a tag, without rebuilding the buttons. Tag
        // 5 therefore reads as REMAIN_TIME or END_TIME_DESC depending on this flag.
        this.isCurrentBid = isCurrentBid
    }

    // tab (1: 入札中, 2: 終了) の並び順を、apiId を選んだ状態で表示する
    fun setSortType(apiId: Int, tab: Int) {
        isCurrentBid = tab == 1
        // Old buttons are dropped on every call, so repeated calls never stack buttons.
        radioGroup.removeAllViews()
        val items = if (isCurrentBid) SortType.entries.map { it.apiId to it.label() } else SortTypeEnd.entries.map { it.apiId to it.label() }
        for ((id, text) in items) {
            val button = RadioButton(context)
            // RadioGroup.check needs a unique id for each button. If apiId matches no entry, no
            // button starts checked.
            button.id = View.generateViewId()
            button.tag = id
            button.text = text
            button.setOnClickListener(this)
            radioGroup.addView(button)
            if (id == apiId) radioGroup.check(button.id)
        }
        visibility = View.VISIBLE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun hide() {
        visibility = View.GONE
        // The close is reported on every hide, including after a pick, where onSortItemSelected
        // comes first.
        selectListener?.onSortViewClosed()
    }

    override fun onClick(v: View) {
        val apiId = v.tag as Int
        val text = if (isCurrentBid) SortType.fromIndex(apiId).label() else SortTypeEnd.fromIndex(apiId).label()
        selectListener?.onSortItemSelected(apiId, text)
        hide()
    }
}

/*
 * A panel of twelve sort choices, each a radio button tied to a SortType that holds the button's
 * layout id, its label and the code sent to the API. initViews inflates the layout, binds every
 * button and makes this view their click listener. showWithSelection clears all checks, shows the
 * panel and checks the button whose apiId matches. A click reports the chosen apiId and label to
 * the listener and then hides the panel, which reports closing. initViews must run before the
 * other methods, since the button fields are lateinit.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.annotation.IdRes

import com.solleria.app.R
import com.solleria.app.common.DMOApplication

/**
 * 出品一覧ソートビュー
 */
class ExhibitingSortView : LinearLayout, View.OnClickListener {

    /**
     * Labels are read through DMOApplication.instance when SortType is first used, so the
     * application instance must exist by then; apiId values do not follow declaration order, e.g.
     * ACCESS_MANY is 18 and ACCESS_LITTLE is 17.
     */
    enum class SortType(@IdRes val resId: Int, val text: String, val apiId: Int) {
        REMAIN_TIME(R.id.rb_remain_time, DMOApplication.instance.getString(R.string.remain_time), 5),
        REMAIN_TIME_DESC(R.id.rb_remain_time_desc, DMOApplication.instance.getString(R.string.remain_time_desc), 6),
        PRICE(R.id.rb_price, DMOApplication.instance.getString(R.string.sort_price), 1),
        PRICE_DESC(R.id.rb_price_desc, DMOApplication.instance.getString(R.string.sort_price_desc), 2),
        BID(R.id.rb_bid, DMOApplication.instance.getString(R.string.bid_low), 3),
        BID_DESC(R.id.rb_bid_desc, DMOApplication.instance.getString(R.string.bid_high), 4),
        POST_ORDER(R.id.rb_post_order, DMOApplication.instance.getString(R.string.most_recent_desc), 7),
        POST_ORDER_DESC(R.id.rb_post_order_desc, DMOApplication.instance.getString(R.string.oldest_desc), 8),
        ACCESS_MANY(R.id.rb_access_many, DMOApplication.instance.getString(R.string.popular_desc), 18),
        ACCESS_LITTLE(R.id.rb_access_little, DMOApplication.instance.getString(R.string.popular_asc), 17),
        WATCH_MANY(R.id.rb_watching_many, DMOApplication.instance.getString(R.string.watch_desc), 16),
        WATCH_LITTLE(R.id.rb_watching_little, DMOApplication.instance.getString(R.string.watch_asc), 15)
    }

    /**
     * Stays null until setSortItemSelectedListener is called; while null, selections and closing
     * are not reported.
     */
    private var selectListener: ISortItemSelect? = null
    /**
     * Each button field is assigned in initViews, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rBRemainTime: RadioButton
    private lateinit var rBRemainTimeDesc: RadioButton
    private lateinit var rBPrice: RadioButton
    private lateinit var rBPriceDesc: RadioButton
    private lateinit var rBBid: RadioButton
    private lateinit var rBBidDesc: RadioButton
    private lateinit var rBPostOrder: RadioButton
    private lateinit var rBPostOrderDesc: RadioButton
    private lateinit var rBAccessMany: RadioButton
    private lateinit var rBAccessLittle : RadioButton
    private lateinit var rBWatchMany : RadioButton
    private lateinit var rBWatchLittle : RadioButton


    /**
     * Every constructor calls initViews, so the buttons are bound however the view is created.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, atts: AttributeSet?) : super(context, atts) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initViews(context)
    }

    fun initViews(context: Context) {
        // With attachToRoot true, the inflated views become children of this layout, so the
        // findViewById calls below can find them; any missing id throws NullPointerException at
        // its !!.
        LayoutInflater.from(context).inflate(R.layout.v_exhibiting_sort, this, true)

        rBRemainTime = findViewById<RadioButton>(SortType.REMAIN_TIME.resId)!!
        rBRemainTimeDesc = findViewById<RadioButton>(SortType.REMAIN_TIME_DESC.resId)!!
        rBPrice = findViewById<RadioButton>(SortType.PRICE.resId)!!
        rBPriceDesc = findViewById<RadioButton>(SortType.PRICE_DESC.resId)!!
        rBBid = findViewById<RadioButton>(SortType.BID.resId)!!
        rBBidDesc = findViewById<RadioButton>(SortType.BID_DESC.resId)!!
        rBPostOrder = findViewById<RadioButton>(SortType.POST_ORDER.resId)!!
        rBPostOrderDesc = findViewById<RadioButton>(SortType.POST_ORDER_DESC.resId)!!
        rBAccessLittle = findViewById<RadioButton>(SortType.ACCESS_LITTLE.resId)!!
        rBAccessMany = findViewById<RadioButton>(SortType.ACCESS_MANY.resId)!!
        rBWatchLittle = findViewById<RadioButton>(SortType.WATCH_LITTLE.resId)!!
        rBWatchMany = findViewById<RadioButton>(SortType.WATCH_MANY.resId)!!


        // One listener serves all twelve buttons, and onClick tells them apart by view id.
        rBRemainTime.setOnClickListener(this)
        rBRemainTimeDesc.setOnClickListener(this)
        rBPrice.setOnClickListener(this)
        rBPriceDesc.setOnClickListener(this)
        rBBid.setOnClickListener(this)
        rBBidDesc.setOnClickListener(this)
        rBPostOrder.setOnClickListener(this)
        rBPostOrderDesc.setOnClickListener(this)
        rBAccessLittle.setOnClickListener(this)
        rBWatchLittle.setOnClickListener(this)
        rBAccessMany.setOnClickListener(this)
        rBWatchMany.setOnClickListener(this)

    }

    /**
     * The code sets each button's checked state itself, so uncheckAll runs first to stop the
     * previous choice staying checked alongside the new one.
     */
    fun showWithSelection(order: Int) {
        uncheckAll()
        visibility = View.VISIBLE
        setSelectedItem(order)
    }

    /**
     * Called after every click as well, so the listener gets onSortViewClosed after each
     * selection.
     */
    fun hide() {
        visibility = View.GONE
        selectListener?.onSortViewClosed()
    }


    private fun setSelectedItem(order: Int) {
        // An order with no matching apiId falls back to REMAIN_TIME, e.g. 1 checks rBPrice, while
        // 99 checks rBRemainTime.
        val selectSortType: SortType =
            SortType.entries.firstOrNull { it.apiId == order } ?: SortType.REMAIN_TIME

        when (selectSortType) {
            SortType.REMAIN_TIME -> rBRemainTime.isChecked = true
            SortType.REMAIN_TIME_DESC -> rBRemainTimeDesc.isChecked = true
            SortType.PRICE -> rBPrice.isChecked = true
            SortType.PRICE_DESC -> rBPriceDesc.isChecked = true
            SortType.BID -> rBBid.isChecked = true
            SortType.BID_DESC -> rBBidDesc.isChecked = true
            SortType.POST_ORDER -> rBPostOrder.isChecked = true
            SortType.POST_ORDER_DESC -> rBPostOrderDesc.isChecked = true
            SortType.ACCESS_LITTLE -> rBAccessLittle.isChecked = true
            SortType.ACCESS_MANY -> rBAccessMany.isChecked = true
            SortType.WATCH_LITTLE -> rBWatchLittle.isChecked = true
            SortType.WATCH_MANY -> rBWatchMany.isChecked = true
        }
    }


    /**
     * Public, so callers can clear the panel without showing or hiding it.
     */
    fun uncheckAll() {
        rBRemainTime.isChecked = false
        rBRemainTimeDesc.isChecked = false
        rBPrice.isChecked = false
        rBPriceDesc.isChecked = false
        rBBid.isChecked = false
        rBBidDesc.isChecked = false
        rBPostOrder.isChecked = false
        rBPostOrderDesc.isChecked = false
        rBAccessMany.isChecked = false
        rBWatchMany.isChecked = false
        rBAccessLittle.isChecked = false
        rBWatchLittle.isChecked = false
    }

    override fun onClick(v: View) {
        // The listener gets onSortItemSelected before the onSortViewClosed that hide sends.
        uncheckAll()
        val id = v.id
        // A view id that matches no SortType resolves to REMAIN_TIME, so apiId 5 is reported.
        val selectedType = SortType.entries.firstOrNull { st -> st.resId == id } ?: SortType.REMAIN_TIME
            selectListener?.onSortItemSelected(selectedType.apiId, selectedType.text)

        hide()
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setSortItemSelectedListener(selectedListener: ISortItemSelect?) {
        this.selectListener = selectedListener
    }

}

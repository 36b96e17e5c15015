/*
 * Shows a panel of sort options as radio buttons, checks the one matching the current sort, and
 * reports the user's pick to an optional listener. SortType ties each button's view id to its
 * label and an API sort id. initViews looks buttons up by that view id, setSelectedItem goes from
 * an API id back to a button through fromApiId, and onClick goes from a clicked view id forward to
 * an entry. The constructors build every view, so callers use show() to open the panel, and each
 * click closes it again.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.widget.NestedScrollView
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

/**
 * Takes one shared click handler for all sixteen option buttons, so the clicked view's id alone
 * decides which sort is chosen.
 */
open class SortView : LinearLayout, View.OnClickListener {

    /**
     * Public so callers can reach the scroll container; show() scrolls it back to the top on each
     * opening.
     */
    lateinit var scrollSearchView: NestedScrollView
    private lateinit var  rBRemainTime: RadioButton
    private lateinit var rBRemainTimeDesc: RadioButton
    private lateinit var rBEndTime: RadioButton
    private lateinit var rBEndTimeDesc: RadioButton
    private lateinit var rBPrice: RadioButton
    private lateinit var rBPriceDesc: RadioButton
    private lateinit var rBBid: RadioButton
    private lateinit var rBBidDesc: RadioButton
    private lateinit var rBPostOrder: RadioButton
    private lateinit var rBPostOrderDesc: RadioButton
    private lateinit var rBAccess: RadioButton
    private lateinit var rBWatch: RadioButton
    private lateinit var rBMileage: RadioButton
    private lateinit var rBMileageDes: RadioButton
    private lateinit var rBYear: RadioButton
    private lateinit var rBYearDes: RadioButton
    /**
     * The views from here down are option groups that show() hides or reveals per tab, separate
     * from the radio buttons themselves.
     */
    private lateinit var viewMileAge: View
    private lateinit var viewYear: View
    private lateinit var viewRemainTime: View
    private lateinit var viewEndTime: View
    private lateinit var viewBid: View
    private lateinit var viewPosting: View
    private lateinit var viewDesc: View

    /**
     * Null until setSortItemSelectedListener is called, and every callback is made with a safe
     * call, so a panel with no listener still opens and closes.
     */
    private var selectListener: ISortItemSelect? = null
    /**
     * Every constructor runs initViews, so an override of that open method runs before the
     * subclass's own property initializers.
     */
    constructor(context: Context?) : super(context) {
        initViews(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * Looks up the sort by its API id. An unknown id such as 99 falls back to REMAIN_TIME, so the
     * remaining-time button gets checked. RECOMMEND (-1) and INIT_TYPE (-2) have no branch, so
     * nothing is checked for them.
     */
    private fun setSelectedItem(sortId: Int) {
        when (SortType.fromApiId(sortId)) {
            SortType.REMAIN_TIME -> rBRemainTime.isChecked = true
            SortType.REMAIN_TIME_DESC -> rBRemainTimeDesc.isChecked = true
            SortType.END_TIME -> rBEndTime.isChecked = true
            SortType.END_TIME_DESC -> rBEndTimeDesc.isChecked = true
            SortType.PRICE -> rBPrice.isChecked = true
            SortType.PRICE_DESC -> rBPriceDesc.isChecked = true
            SortType.BID -> rBBid.isChecked = true
            SortType.BID_DESC -> rBBidDesc.isChecked = true
            SortType.POST_ORDER -> rBPostOrder.isChecked = true
            SortType.POST_ORDER_DESC -> rBPostOrderDesc.isChecked = true
            SortType.ACCESS -> rBAccess.isChecked = true
            SortType.WATCH -> rBWatch.isChecked = true
            SortType.MILEAGE -> rBMileage.isChecked = true
            SortType.MILEAGE_DESC -> rBMileageDes.isChecked = true
            SortType.YEAR -> {
                rBYear.isChecked = true
                rBYearDes.isChecked = true
            }
            SortType.YEAR_DESC -> rBYearDes.isChecked = true
            else -> {
            }
        }
    }

    /**
     * Unchecks each button one by one. show() and onClick call this first so that checks from an
     * earlier opening or click don't linger.
     */
    open fun clearSelection() {
        rBRemainTime.isChecked = false
        rBRemainTimeDesc.isChecked = false
        rBEndTime.isChecked = false
        rBEndTimeDesc.isChecked = false
        rBPrice.isChecked = false
        rBPriceDesc.isChecked = false
        rBBid.isChecked = false
        rBBidDesc.isChecked = false
        rBPostOrder.isChecked = false
        rBPostOrderDesc.isChecked = false
        rBAccess.isChecked = false
        rBWatch.isChecked = false
        rBMileage.isChecked = false
        rBMileageDes.isChecked = false
        rBYear.isChecked = false
        rBYearDes.isChecked = false
    }

    /**
     * Hides the panel first and then notifies the listener. Because onClick ends here,
     * onSortViewClosed always follows onSortItemSelected after a click.
     */
    fun hide() {
        visibility = GONE
        selectListener?.onSortViewClosed()
    }

    /**
     * Inflates the layout with this view as the attached parent. Each `!!` throws at once if the
     * layout lacks one of these ids. RECOMMEND and INIT_TYPE get no button and no click handler.
     */
    open fun initViews(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.view_sort_list, this, true)
        scrollSearchView = findViewById(R.id.scroll_search_view)!!
        rBRemainTime = findViewById(SortType.REMAIN_TIME.resId)!!
        rBRemainTimeDesc = findViewById(SortType.REMAIN_TIME_DESC.resId)!!
        rBEndTime = findViewById(SortType.END_TIME.resId)!!
        rBEndTimeDesc = findViewById(SortType.END_TIME_DESC.resId)!!
        rBPrice = findViewById(SortType.PRICE.resId)!!
        rBPriceDesc = findViewById(SortType.PRICE_DESC.resId)!!
        rBBid = findViewById(SortType.BID.resId)!!
        rBBidDesc = findViewById(SortType.BID_DESC.resId)!!
        rBPostOrder = findViewById(SortType.POST_ORDER.resId)!!
        rBPostOrderDesc = findViewById(SortType.POST_ORDER_DESC.resId)!!
        rBAccess = findViewById(SortType.ACCESS.resId)!!
        rBWatch = findViewById(SortType.WATCH.resId)!!
        rBMileage = findViewById(SortType.MILEAGE.resId)!!
        rBMileageDes = findViewById(SortType.MILEAGE_DESC.resId)!!
        rBYear = findViewById(SortType.YEAR.resId)!!
        rBYearDes = findViewById(SortType.YEAR_DESC.resId)!!
        viewMileAge = findViewById(R.id.id_view_miles)!!
        viewYear = findViewById(R.id.id_view_year)!!
        viewRemainTime = findViewById(R.id.id_view_remain_time)!!
        viewEndTime = findViewById(R.id.id_view_end_time)!!
        viewBid = findViewById(R.id.id_view_bids)!!
        viewPosting = findViewById(R.id.id_posting_desc)!!
        viewDesc = findViewById(R.id.id_description)!!

        rBRemainTime.setOnClickListener(this)
        rBRemainTimeDesc.setOnClickListener(this)
        rBEndTime.setOnClickListener(this)
        rBEndTimeDesc.setOnClickListener(this)
        rBPrice.setOnClickListener(this)
        rBPriceDesc.setOnClickListener(this)
        rBBid.setOnClickListener(this)
        rBBidDesc.setOnClickListener(this)
        rBPostOrder.setOnClickListener(this)
        rBPostOrderDesc.setOnClickListener(this)
        rBAccess.setOnClickListener(this)
        rBWatch.setOnClickListener(this)
        rBMileage.setOnClickListener(this)
        rBMileageDes.setOnClickListener(this)
        rBYear.setOnClickListener(this)
        rBYearDes.setOnClickListener(this)
    }

    /**
     * True only for VISIBLE; a panel set to INVISIBLE counts as not shown.
     */
    val isSortVisible: Boolean
        get() = visibility == VISIBLE

    /**
     * Runs in this order: scroll to the top, clear the checks, show the panel, then check the item
     * for currentSort. Remaining-time is set visible and end-time gone as defaults before the tab
     * branch, and a branch may override either one.
     */
    open fun show(currentSort: Int, tabPosition: Int) {
        scrollSearchView.scrollTo(0, 0)
        clearSelection()
        visibility = VISIBLE
        setSelectedItem(currentSort)
        viewRemainTime.visibility = VISIBLE
        viewEndTime.visibility = GONE
        // Tabs 2 and 3 give the same result: only the end-time group is visible. A tab outside 0–3
        // applies only the two defaults, and every other group keeps the visibility from the
        // previous show() call.
        when (tabPosition) {
            3 -> {
                viewEndTime.visibility = VISIBLE
                viewYear.visibility = GONE
                viewMileAge.visibility = GONE
                viewRemainTime.visibility = GONE
                viewBid.visibility = GONE
                viewPosting.visibility = GONE
                viewDesc.visibility = GONE
            }
            // Tab 0 shows every group except end-time, which stays gone from the default above.
            0 -> {
                viewMileAge.visibility = VISIBLE
                viewYear.visibility = VISIBLE
                viewBid.visibility = VISIBLE
                viewPosting.visibility = VISIBLE
                viewDesc.visibility = VISIBLE
            }
            1 -> {
                viewRemainTime.visibility = VISIBLE
                viewBid.visibility = VISIBLE
                viewPosting.visibility = VISIBLE
                viewDesc.visibility = VISIBLE
                viewEndTime.visibility = GONE
                viewMileAge.visibility = GONE
                viewYear.visibility = GONE
            }
            2 -> {
                viewRemainTime.visibility = GONE
                viewEndTime.visibility = VISIBLE
                viewMileAge.visibility = GONE
                viewYear.visibility = GONE
                viewBid.visibility = GONE
                viewPosting.visibility = GONE
                viewDesc.visibility = GONE
            }
        }
    }

    /**
     * Clears all checks before working out the chosen sort. Since the panel hides right after, the
     * next show() rebuilds the check state from currentSort.
     */
    override fun onClick(v: View) {
        clearSelection()
        val id = v.id
        // REMAIN_TIME is a fallback so that sortType is never null when no entry matches.
        var sortType = SortType.REMAIN_TIME
        for (value in SortType.entries) {
            if (value.resId == id) {
                sortType = value
                break
            }
        }
        // Repeats the id check because the fallback may not match the clicked view. An id with no
        // entry therefore fires no selection, but the panel still hides. Clicking the PRICE button
        // (id_filter_title_3), for example, calls onSortItemSelected(1, the price label).
        if (sortType.resId == id) selectListener?.onSortItemSelected(sortType.apiId, sortType.text)
        hide()
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    fun setSortItemSelectedListener(selectListener: ISortItemSelect?) {
        this.selectListener = selectListener
    }

    /**
     * Each entry carries a button view id, a display label and the sort id sent to the API. The
     * labels are read once, when the enum is first initialized, so DMOApplication.instance must
     * already be set by then, and later locale changes are not picked up.
     */
    enum class SortType(val resId: Int, val text: String, val apiId: Int) {
        REMAIN_TIME(
            R.id.id_filter_title_1,
            DMOApplication.instance.getString(R.string.filter_remain_time),
            5
        ),
        REMAIN_TIME_DESC(
            R.id.id_filter_title_2,
            DMOApplication.instance.getString(R.string.filter_time_desc),
            6
        ),
        END_TIME(
            R.id.id_filter_title_end_time,
            DMOApplication.instance.getString(R.string.filter_auc_start_time),
            13
        ),
        END_TIME_DESC(
            R.id.id_filter_title_end_time_desc,
            DMOApplication.instance.getString(R.string.filter_auc_start_time_desc),
            14
        ),
        PRICE(
            R.id.id_filter_title_3,
            DMOApplication.instance.getString(R.string.filter_price),
            1
        ),
        PRICE_DESC(
            R.id.id_filter_title_4,
            DMOApplication.instance.getString(R.string.filter_price_desc),
            2
        ),
        BID(
            R.id.id_bid_filter_label,
            DMOApplication.instance.getString(R.string.filter_bids),
            3
        ),
        BID_DESC(
            R.id.id_bid_filter_label_desc,
            DMOApplication.instance.getString(R.string.filter_bids_desc),
            4
        ),
        POST_ORDER(
            R.id.id_filter_title_5,
            DMOApplication.instance.getString(R.string.filter_posting),
            7
        ),
        POST_ORDER_DESC(
            R.id.id_filter_title_6,
            DMOApplication.instance.getString(R.string.filter_posting_desc),
            8
        ),
        ACCESS(
            R.id.id_filter_title_access_count,
            DMOApplication.instance.getString(R.string.filter_access_count),
            18
        ),
        WATCH(
            R.id.id_watch_filter_label,
            DMOApplication.instance.getString(R.string.filter_watch),
            16
        ),
        MILEAGE(
            R.id.id_mileage_filter_label,
            DMOApplication.instance.getString(R.string.filter_mileage),
            9
        ),
        MILEAGE_DESC(
            R.id.id_mileage_filter_label_desc,
            DMOApplication.instance.getString(R.string.filter_mileage_desc),
            10
        ),
        YEAR(
            R.id.id_year_filter_label,
            DMOApplication.instance.getString(R.string.filter_year),
            11
        ),
        YEAR_DESC(
            R.id.id_year_filter_label_desc,
            DMOApplication.instance.getString(R.string.filter_year_desc),
            12
        ),
        /**
         * Has a view id and an API id of -1, but no field or click handler in this view refers to
         * it.
         */
        RECOMMEND(
            R.id.id_filter_recommend,
            DMOApplication.instance.getString(R.string.filter_recommend),
            -1
        ),
        /**
         * Uses -2 for both the view id and the API id; no button in this view is looked up with
         * it.
         */
        INIT_TYPE(-0x2, DMOApplication.instance.getString(R.string.filter_auction), -0x2);

        companion object {
            /**
             * Does a linear scan and returns the first entry whose apiId matches. The API ids
             * listed are all distinct, so entry order doesn't change the result. Any unknown id
             * returns REMAIN_TIME.
             */
            fun fromApiId(id: Int): SortType {
                for (type in SortType.entries)
                    if (type.apiId == id) return type
                return REMAIN_TIME
            }
        }
    }
}

/*
 * Shows a panel of eight radio buttons for choosing an order-status filter and reports the choice
 * as a numeric API id plus a label. SortType links each button's resource id to its label and to
 * two API ids, one for the buy screen and one for the other screen. The isBuyScreen flag picks
 * which id is used, both when showSortItem maps an incoming id to a button and when a click
 * reports an id. A click clears the buttons, passes the id and text to the listener, then hides
 * the panel and tells the listener it closed. Call setBuyScreen before showSortItem so the checked
 * button matches the id.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.solleria.app.R
import com.solleria.app.common.DMOApplication

class AcceptBidSortView: LinearLayout, View.OnClickListener {

    private var isBuyScreen = false
    private var selectListener: ISortItemSelect? = null

    /**
     * Labels are read from DMOApplication.instance when the enum is first loaded, so that instance
     * must exist by then, and each label stays fixed after that.
     */
    enum class SortType(
            private val resId: Int,
            private val text: String,
            private val apiId1: Int,
            private val apiId2: Int
    ) {

        ALL(
                R.id.rb_all,
                DMOApplication.instance.getString(R.string.all),
                0,
                0),
        /**
         * This entry and PROCEDURES_WAITING swap ids between screens: id 1 means NOT_PROCEDURES on
         * the buy screen but PROCEDURES_WAITING on the other.
         */
        NOT_PROCEDURES(
                R.id.rb_not_procedures,
                DMOApplication.instance.getString(R.string.not_procedures),
                1, 2),
        PROCEDURES_WAITING(
                R.id.rb_procedures_waiting,
                DMOApplication.instance.getString(R.string.procedures_waiting),
                2, 1),
        FAIL(
                R.id.rb_fail,
                DMOApplication.instance.getString(R.string.fail),
                5, 5),
        PAY_VIA_MOBILE(
                R.id.rb_pay_via_mobile,
                DMOApplication.instance.getString(R.string.pay_via_mobile),
                6, 6),
        MOBILE_PAID(
                R.id.rb_mobile_paid,
                DMOApplication.instance.getString(R.string.mobile_paid),
                7, 7),
        BEFORE_RATING(
                R.id.rb_before_rating,
                DMOApplication.instance.getString(R.string.before_rating),
                3, 3),
        RATING_COMPLETE(
                R.id.rb_rating_complete,
                DMOApplication.instance.getString(R.string.rating_complete),
                4, 4)
        ;

        fun getResId() = resId
        fun getText() = text
        // apiId1 applies to the buy screen, apiId2 to the other screen
        fun getApiId(isBuy: Boolean) = if (isBuy) {
            apiId1
        } else {
            apiId2
        }

        companion object {
            /**
             * Scans the entries in declaration order and returns the first whose id for the given
             * screen matches. An id with no match, such as 9, falls back to ALL, which is also the
             * entry for id 0 on both screens.
             */
            fun findByApiId(apiId: Int, isBuy: Boolean): SortType {
                SortType.values().forEach {
                    if (it.getApiId(isBuy) == apiId) return it
                }
                return ALL
            }
        }
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
            attrs,
            defStyle) {
        initViews(context)
    }

    /**
     * Only checks the matching button and never unchecks the others, so callers clear first, as
     * showSortItem does.
     */
    private fun setSelectedItem(selectedDateApiId: Int) {
        when (SortType.findByApiId(selectedDateApiId, isBuyScreen)) {
            SortType.ALL -> rBAll.isChecked = true

            SortType.NOT_PROCEDURES -> rBNotProcedures.isChecked = true

            SortType.PROCEDURES_WAITING -> rBProceduresWaiting.isChecked = true

            SortType.FAIL -> rBFail.isChecked = true

            SortType.PAY_VIA_MOBILE -> rBPayViaMobile.isChecked = true

            SortType.MOBILE_PAID -> rBMobilePaid.isChecked = true

            SortType.BEFORE_RATING -> rBBeforeRating.isChecked = true

            SortType.RATING_COMPLETE -> rBRatingComplete.isChecked = true
        }
    }

    fun clearSelection() {
        rBAll.isChecked = false
        rBNotProcedures.isChecked = false
        rBProceduresWaiting.isChecked = false
        rBFail.isChecked = false
        rBPayViaMobile.isChecked = false
        rBMobilePaid.isChecked = false
        rBBeforeRating.isChecked = false
        rBRatingComplete.isChecked = false
    }

    /**
     * Runs after every click as well as when called directly, so the listener gets
     * onSortViewClosed each time the panel hides.
     */
    fun dismiss() {
        visibility = View.GONE
        selectListener?.onSortViewClosed()
    }

    private lateinit var rBAll: RadioButton
    private lateinit var rBNotProcedures: RadioButton
    private lateinit var rBProceduresWaiting: RadioButton
    private lateinit var rBFail: RadioButton
    private lateinit var rBPayViaMobile: RadioButton
    private lateinit var rBMobilePaid: RadioButton
    private lateinit var rBBeforeRating: RadioButton
    private lateinit var rBRatingComplete: RadioButton


    /**
     * Called from every constructor. It inflates the layout into this view, then finds each button
     * by the resource id stored in its SortType entry. Every such id must resolve to a RadioButton
     * in the layout, or the cast fails.
     */
    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_filter_accept_bid_orders_child, this,
            true)

        rBAll = findViewById<View>(SortType.ALL.getResId()) as RadioButton

        rBNotProcedures = findViewById<View>(SortType.NOT_PROCEDURES.getResId()) as RadioButton

        rBProceduresWaiting = findViewById<View>(SortType.PROCEDURES_WAITING.getResId()) as RadioButton

        rBFail = findViewById<View>(SortType.FAIL.getResId()) as RadioButton

        rBPayViaMobile = findViewById<View>(SortType.PAY_VIA_MOBILE.getResId()) as RadioButton

        rBMobilePaid = findViewById<View>(SortType.MOBILE_PAID.getResId()) as RadioButton

        rBBeforeRating = findViewById<View>(SortType.BEFORE_RATING.getResId()) as RadioButton

        rBRatingComplete = findViewById<View>(SortType.RATING_COMPLETE.getResId()) as RadioButton

        rBAll.setOnClickListener(this)
        rBNotProcedures.setOnClickListener(this)
        rBProceduresWaiting.setOnClickListener(this)
        rBFail.setOnClickListener(this)
        rBPayViaMobile.setOnClickListener(this)
        rBMobilePaid.setOnClickListener(this)
        rBBeforeRating.setOnClickListener(this)
        rBRatingComplete.setOnClickListener(this)

    }

    fun showSortItem(selectedDateApiId: Int) {
        clearSelection()
        visibility = View.VISIBLE
        setSelectedItem(selectedDateApiId)
    }

    /**
     * Clears every button before notifying, so no button stays checked once the panel hides;
     * showSortItem checks one again on the next show.
     */
    override fun onClick(v: View) {
        clearSelection()
        // Maps the clicked view back to its entry by resource id, falling back to ALL if none
        // matches. For example, rb_procedures_waiting reports 2 on the buy screen and 1 on the
        // other.
        val sortType = SortType.values().find { it.getResId() == v.id } ?: SortType.ALL

        selectListener?.onSortItemSelected(sortType.getApiId(isBuyScreen), sortType.getText())

        dismiss()
    }

    /**
     * Defaults to false, so without this call both lookup and reporting use the second API id.
     */
    fun setBuyScreen(isBuyScreen: Boolean) {
        this.isBuyScreen = isBuyScreen
    }

    fun setSortItemSelectedListener(selectListener: ISortItemSelect?) {
        this.selectListener = selectListener
    }

}

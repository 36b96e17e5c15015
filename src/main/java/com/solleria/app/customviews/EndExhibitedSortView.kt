/*
 * Provides an end-time and price sort panel whose four radio buttons are bound to SortType
 * constants through their view ids. The constructors inflate the layout and bind every view before
 * any other method can run. showSortItem opens the panel with the button for an API sort id
 * checked. A button click reports that constant's apiId and text to the listener, then hides the
 * panel and sends a closed event.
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

open class EndExhibitedSortView : LinearLayout, View.OnClickListener {
    /**
     * Receives both the selection and the closed events; while it is null, neither event is
     * reported.
     */
    private var selectListener: ISortItemSelect? = null
    private lateinit var rBEndTime: RadioButton
    private lateinit var rBEndTimeDesc: RadioButton
    private lateinit var rBPrice: RadioButton
    private lateinit var rBPriceDesc: RadioButton
    lateinit var scrollSearchView: NestedScrollView
    // non relate on bottom content view
    private lateinit var viewMileAge: View
    private lateinit var viewYear: View
    private lateinit var viewRemainTime: View
    private lateinit var viewEndTime: View
    private lateinit var viewBid: View
    private lateinit var viewPosting: View
    private lateinit var viewDesc: View

    /**
     * resId ties each constant to a radio button in the inflated layout, and apiId is the sort id
     * passed in and out. The text values are read from DMOApplication.instance when the enum is
     * first used, so that instance must exist by then.
     */
    enum class SortType (val resId: Int, val text: String, val apiId:Int){
        END_TIME(R.id.rbEndTime, DMOApplication.instance.getString(R.string.end_time), 0),
        END_TIME_DESC(R.id.rbEndTimeDesc, DMOApplication.instance.getString(R.string.end_time_desc), 5),
        PRICE(R.id.rbPrice, DMOApplication.instance.getString(R.string.price), 4),
        PRICE_DESC(R.id.rbPriceDesc, DMOApplication.instance.getString(R.string.price_desc), 3);

        companion object {
            // The sort type with this API id (END_TIME when none matches)
            fun findFor(apiId: Int): SortType = values().firstOrNull { it.apiId == apiId } ?: END_TIME
        }
    }

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Checks every constant and keeps END_TIME when none matches. For example, apiId 4 checks
     * rBPrice, while an unknown id such as 7 checks rBEndTime.
     */
    private fun setSelectedItem(apiId: Int) {
        var type = SortType.END_TIME
        for(t: SortType in SortType.values()){
            if(t.apiId == apiId){
                type = t
            }
        }

        when (type) {
            SortType.END_TIME -> rBEndTime.isChecked = true
            SortType.END_TIME_DESC -> rBEndTimeDesc.isChecked = true
            SortType.PRICE -> rBPrice.isChecked = true
            SortType.PRICE_DESC -> rBPriceDesc.isChecked = true
        }


    }



    /**
     * Unchecks each of the four buttons directly instead of relying on any grouping in the layout.
     */
    fun clearSelection() {
        rBEndTime.isChecked = false
        rBEndTimeDesc.isChecked = false
        rBPrice.isChecked = false
        rBPriceDesc.isChecked = false
    }

    /**
     * Notifies the listener after the panel is gone; onClick reaches this after reporting a
     * selection.
     */
    fun hide() {
        visibility = View.GONE
        if (selectListener != null) {
            selectListener!!.onSortViewClosed()
        }
    }

    /**
     * Runs from every constructor and assigns every lateinit field. Each `!!` throws if the layout
     * lacks that id, so the layout must contain all four SortType.resId values.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.end_exhibited_sort_view, this, true)
        scrollSearchView = findViewById(R.id.scrollSearchView)!!
        rBEndTime = findViewById(SortType.END_TIME.resId)!!
        rBEndTimeDesc = findViewById(SortType.END_TIME_DESC.resId)!!
        rBPrice = findViewById(SortType.PRICE.resId)!!
        rBPriceDesc = findViewById(SortType.PRICE_DESC.resId)!!

        // non relate on bottom content view
        viewMileAge = findViewById(R.id.viewMileAge)!!
        viewYear = findViewById(R.id.viewYear)!!
        viewRemainTime = findViewById(R.id.viewRemainTime)!!
        viewEndTime = findViewById(R.id.viewEndTime)!!
        viewBid = findViewById(R.id.viewBid)!!
        viewPosting = findViewById(R.id.viewPosting)!!
        viewDesc = findViewById(R.id.viewDesc)!!



        // This view is the click handler for all four buttons, so each click is routed to onClick.
        rBEndTime.setOnClickListener(this)
        rBEndTimeDesc.setOnClickListener(this)
        rBPrice.setOnClickListener(this)
        rBPriceDesc.setOnClickListener(this)
    }

    /**
     * The steps run in this order: scroll the panel to the top, clear any stale check, show the
     * panel, then check the button for apiId.
     */
    fun showSortItem(apiId: Int) {
        scrollSearchView.scrollTo(0, 0)
        clearSelection()
        visibility = View.VISIBLE
        setSelectedItem(apiId)
        // After these assignments, viewEndTime ends up visible and every other content view,
        // viewRemainTime included, ends up gone.
        viewRemainTime.visibility = View.VISIBLE
        viewEndTime.visibility = View.GONE
        viewEndTime.visibility = View.VISIBLE
        viewRemainTime.visibility = View.GONE
        viewMileAge.visibility = View.GONE
        viewYear.visibility = View.GONE
        viewBid.visibility = View.GONE
        viewPosting.visibility = View.GONE
        viewDesc.visibility = View.GONE
    }

    /**
     * The clicked view's id is matched against SortType.resId, with END_TIME as the fallback. For
     * example, clicking rbPriceDesc reports apiId 3 and the price_desc text.
     */
    override fun onClick(v: View) {
        clearSelection()
        val id = v.id
        var type = SortType.END_TIME
        for(t: SortType in SortType.values()){
            if(t.resId == id){
                type = t
            }
        }
        selectListener?.onSortItemSelected(type.apiId, type.text)
        hide()
    }

    /**
     * Passing null stops both the selection and the closed callbacks.
     */
    fun setSortItemSelectedListener(selectListener: ISortItemSelect?) {
        this.selectListener = selectListener
    }
}

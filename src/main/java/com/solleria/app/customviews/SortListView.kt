/*
 * A sort-option panel built on SortView. initViews inflates the layout into this view, routes the
 * taps of every sort label to onClick, and makes a tap on the surrounding layout hide the panel.
 * showSortList scrolls to the top and reveals the panel. onClick lets the base class handle the
 * selection first, then sends one analytics event naming the chosen sort. The visibility setters
 * hide single labels on screens that do not offer them.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.SortListViewBinding

class SortListView : SortView {
    /**
     * Set in initViews; any method that reads it before then throws.
     */
    private lateinit var binding: SortListViewBinding

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun onReset() {}

    override fun initViews(context: Context?) {
        super.initViews(context)
        // Inflating with this as the parent attaches the layout to this view directly.
        binding = SortListViewBinding.inflate(LayoutInflater.from(context), this)

        // The inherited scroll view must point at this layout's scroll view before showSortList
        // calls scrollTo on it.
        scrollSearchView = binding.sortScrollView
        binding.sortLabel6.setOnClickListener(this)
        binding.sortLabel7.setOnClickListener(this)
        binding.sortLabel5.setOnClickListener(this)
        binding.sortLabel9.setOnClickListener(this)
        binding.sortLabel8.setOnClickListener(this)
        binding.sortLabel11.setOnClickListener(this)

        binding.sortLabel4.setOnClickListener(this)
        binding.sortLabel10.setOnClickListener(this)
        binding.sortLabel1.setOnClickListener(this)
        binding.sortLabel12.setOnClickListener(this)
        binding.sortLabel15.setOnClickListener(this)
        binding.sortLabel2.setOnClickListener(this)
        binding.sortLabel3.setOnClickListener(this)
        binding.sortLabel13.setOnClickListener(this)
        binding.sortLabel14.setOnClickListener(this)

        // Taps on the panel background close it; these taps do not reach onClick, so no event is
        // sent.
        binding.sortListLayout.setOnClickListener { v: View? -> hide() }
    }

    /**
     * Only hides; passing false leaves the label as it is.
     */
    fun hideSortOption(isHide: Boolean) {
        if (isHide) {
            binding.sortLabel15.visibility = GONE
        }
    }

    /**
     * Resets the scroll so the list opens at its top; only sortMode 0 forces sortLayout visible,
     * and other modes leave it as it was.
     */
    fun showSortList(sortMode: Int) {
        scrollSearchView.scrollTo(0, 0)
        visibility = VISIBLE
        if (sortMode == 0) {
            binding.sortLayout.visibility = VISIBLE
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)

        // Each label id maps to one fixed event value string; any id not listed leaves value null.
        val id = view.id
        /*送信情報をセット*/
        var value: String? = null
        if (id == binding.sortLabel15.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_random)
        } else if (id == binding.sortLabel6.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_window_shopping)
        } else if (id == binding.sortLabel7.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_popular)
        } else if (id == binding.sortLabel5.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_new)
        } else if (id == binding.sortLabel9.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_visit)
        } else if (id == binding.sortLabel8.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_etc)
        } else if (id == binding.sortLabel11.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_pick_up)
        } else if (id == binding.sortLabel4.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_retouch)
        } else if (id == binding.sortLabel10.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_younameit)
        } else if (id == binding.sortLabel1.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_all)
        } else if (id == binding.sortLabel12.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_story)
        } else if (id == binding.sortLabel2.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_cute)
        } else if (id == binding.sortLabel3.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_beautiful)
        } else if (id == binding.sortLabel13.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_promotion)
        } else if (id == binding.sortLabel14.id) {
            value = context.getString(R.string.firebase_event_value_sort_select_science)
        }
        // Clicks from views not listed above send nothing.
        if (value == null) {
            return
        }
        // Single-entry property map keyed by the sort-select label key.
        val clickedSortParams: MutableMap<String, String> = LinkedHashMap()
        clickedSortParams[context.getString(R.string.firebase_event_key_sort_select_label)] = value
        DMOApplication.instance.trackReproWithProperties(
            context.getString(R.string.firebase_event_name_sort_select_label),
            clickedSortParams
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Unlike hideSortOption, this can both hide the label and show it again.
     */
    fun setNewSortHidden(isHidden: Boolean) {
        binding.sortLabel5.visibility = if (isHidden) GONE else VISIBLE
    }
}

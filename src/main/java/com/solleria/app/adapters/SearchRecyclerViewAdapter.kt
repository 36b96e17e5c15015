/*
 * Drives the search top screen's list: a few fixed header rows whose layouts come from headerIds,
 * then optional browsing-history header and body rows, a header over the saved searches, and one
 * row per saved search. getItemCount decides which of those sections exist and stores the header
 * count in headerItemCount. getItemViewType and onBindViewHolder then read that stored value to
 * map positions, so they depend on getItemCount having run for the current data. Saved-search rows
 * show a query or category title and a summary of their filters, and the first five also get a
 * horizontal carousel built from mySearchItemList at the same index. Every click is forwarded to
 * the OnItemClickListener with the adapter position.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.solleria.app.R
import com.solleria.app.databinding.HeaderStickSearchAlinedBottomBinding
import com.solleria.app.databinding.ItemMySearchBinding
import com.solleria.app.databinding.SearchItemHistoryBodyBinding
import com.solleria.app.databinding.SearchItemHistoryHeaderBinding
import com.solleria.app.entities.leafs.MySearch
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.SearchTopFragment

/**
 * mySearchList and mySearchItemList are read in parallel by saved-search index. historyAdapter is
 * shown inside this list and is also checked to decide whether the history rows exist. Changes to
 * any of these only reach the screen after refresh or a notify call on this adapter.
 */
class SearchRecyclerViewAdapter (
    private val fragment: SearchTopFragment,
    private val context: Context,
    private val headerIds: IntArray,
    private val mySearchList: List<MySearch>,
    private val mListener: OnItemClickListener,
    private val historyAdapter: BrowserHistoryAdapter,
    private val mySearchItemList: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the skeleton of the most recently created saved-search row; as a lateinit
     * property it throws if read before any such row has been created.
     */
    lateinit var skeleton: Skeleton

    /**
     * Number of rows before the first saved-search row; recomputed on every getItemCount call and
     * readable from outside the adapter.
     */
    var headerItemCount = HEADER_COUNT_DEFAULT
        private set

    /**
     * Notifies the nested history adapter before this one, so the history body rebinds with its
     * current data along with the outer rows and counts.
     */
    fun refresh() {
        historyAdapter.notifyDataSetChanged()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The three base rows are always present. Saved searches alone add one row (the
        // saved-search header at index 3); history alone adds two (history header at 3, body at
        // 4); both add three, which puts the saved-search header at 5. For example, 2 saved
        // searches plus some history give 3 + 3 = 6 header rows and 8 items in total.
        if (mySearchList.isNotEmpty() && historyAdapter.getBrowserHistoryData().isEmpty()) {
            headerItemCount = HEADER_COUNT_DEFAULT + 1
        } else if (mySearchList.isEmpty() && historyAdapter.getBrowserHistoryData().isNotEmpty()) {
            headerItemCount = HEADER_COUNT_DEFAULT + 2
        } else if (mySearchList.isNotEmpty() && historyAdapter.getBrowserHistoryData().isNotEmpty()) {
            headerItemCount = HEADER_COUNT_DEFAULT + 3
        } else {
            headerItemCount = HEADER_COUNT_DEFAULT
        }
        return mySearchList.size + headerItemCount
    }

    /**
     * Header rows use their position as the view type, and onCreateViewHolder uses it as an index
     * into headerIds.
     */
    override fun getItemViewType(position: Int): Int {
        when (headerItemCount) {
            // Only the counts 4 and 6 include a saved-search header, and it is always the last
            // header row; every later position is a saved-search row. With a count of 6, positions
            // 0–4 return 0–4, position 5 returns MY_SEARCH_HEADER and 6 onward return ITEM_TYPE.
            // Counts 3 and 5 mean there are no saved searches, so every position is a header.
            HEADER_COUNT_DEFAULT + 1, HEADER_COUNT_DEFAULT + 3 -> {
                if (position == headerItemCount - 1) return MY_SEARCH_HEADER
                return if (position < headerItemCount) position else ITEM_TYPE
            }
        }
        // 通常
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder.itemView
        if (holder is ViewHolder) {
            // Saved-search index: with 6 header rows, position 7 maps to index 1 of both
            // mySearchList and mySearchItemList.
            val p = position - headerItemCount
            val mySearch = mySearchList[p]
            var title = ""
            var subtitle = ""
            // A text query wins over a category. When both q and categPathStr are empty, title and
            // subtitle stay empty strings, which also clears text left by a recycled row.
            if (!TextUtils.isEmpty(mySearch.q)) {
                title = mySearch.q ?: ""
                subtitle = v.context.getString(
                    R.string.string_match_avd,
                    mySearch.q
                )
            } else if (!TextUtils.isEmpty(mySearch.categPathStr)) {
                title = mySearch.categName ?: ""
                subtitle = v.context.getString(
                    R.string.string_in,
                    mySearch.categPathStr
                )
            }
            holder.binding.emptyText.text = title
            holder.binding.subtitleText.text = subtitle
            // Collects one summary segment per active filter, each followed by ", ", and strips
            // the trailing separator afterwards. A price range with cp1 = 1000 and cp2 = 0 gives
            // the price label, the formatted 1000 and an open-ended " 〜 " with nothing after it.
            val sb = StringBuilder()
            // 金額
            if (mySearch.cp1 > 0 || mySearch.cp2 > 0) {
                sb.append(context.getString(R.string.string_search_price_text))
                if (mySearch.cp1 > 0) {
                    sb.append(" ")
                    sb.append(context.getString(R.string.string_yen_price1, mySearch.cp1.toString()))
                }
                sb.append(" 〜 ")
                if (mySearch.cp2 > 0) {
                    sb.append(context.getString(R.string.string_yen_price1, mySearch.cp2.toString()))
                }
                sb.append(", ")
            }
            // 経過
            if (mySearch.dt > 0) {
                sb.append(context.getString(R.string.string_within_dt, mySearch.dt.toString()))
                sb.append(", ")
            }
            // 発売日
            if (mySearch.y1 > 0 || mySearch.y2 > 0) {
                sb.append(context.getString(R.string.string_search_date))
                if (mySearch.y1 > 0) {
                    sb.append(" ")
                    sb.append(context.getString(R.string.string_date_yyyy_mm, mySearch.y1.toString()))
                }
                sb.append(" 〜 ")
                if (mySearch.y2 > 0) {
                    sb.append(context.getString(R.string.string_date_yyyy_mm, mySearch.y2.toString()))
                }
                sb.append(", ")
            }
            // 画像付き
            if (mySearch.at?.contains("ima") == true) {
                sb.append(context.getString(R.string.string_only_image))
                sb.append(", ")
            } else if (mySearch.at?.contains("no") == true) {
                sb.append(context.getString(R.string.string_no_image))
                sb.append(", ")
            }
            // sort
            if (mySearch.o > 0) {
                when (mySearch.o) {
                    1 -> sb.append(context.getString(R.string.string_sort_yen_asc))
                    2 -> sb.append(context.getString(R.string.string_sort_yen_desc))
                    3 -> sb.append(context.getString(R.string.string_sort_date_asc))
                    4 -> sb.append(context.getString(R.string.string_sort_date_desc))
                    5 -> sb.append(context.getString(R.string.string_sort_earn_asc))
                    6 -> sb.append(context.getString(R.string.string_sort_earn_desc))
                    7 -> sb.append(context.getString(R.string.string_sort_sold_asc))
                    8 -> sb.append(context.getString(R.string.string_sort_sold_desc))
                    9 -> sb.append(context.getString(R.string.string_sort_like_asc))
                    10 -> sb.append(context.getString(R.string.string_sort_created_asc))
                    11 -> sb.append(context.getString(R.string.string_sort_created_desc))
                    12 -> sb.append(context.getString(R.string.string_sort_date_asc2))
                    13 -> sb.append(context.getString(R.string.string_sort_date_desc2))
                    14 -> sb.append(context.getString(R.string.string_sort_sold_on_asc))
                    15 -> sb.append(context.getString(R.string.string_sort_sold_on_desc))
                    16 -> sb.append(context.getString(R.string.string_sort_right_created_asc))
                    17 -> sb.append(context.getString(R.string.string_sort_right_created_desc))
                    18 -> sb.append(context.getString(R.string.string_sort_sales_count))
                    24 -> sb.append(context.getString(R.string.string_sort_op2))
                    else -> {}
                }
                sb.append(", ")
            }
            // 出品者タイプ
            if (mySearch.ss == 0) {
                sb.append(context.getString(R.string.string_store_named))
                sb.append(", ")
            }
            // 状態
            if (mySearch.ic == 1) {
                sb.append(context.getString(R.string.string_item_new))
                sb.append(", ")
            } else if (mySearch.ic == 2) {
                sb.append(context.getString(R.string.string_item_used))
                sb.append(", ")
            }
            // フリマ
            if (mySearch.sf == 1) {
                sb.append(context.getString(R.string.string_search_freemarket))
                sb.append(", ")
            }
            // removeSuffix drops only the final separator, so a row with no active filters ends up
            // empty and its summary line is hidden.
            var subTitle = sb.toString()
            if (!TextUtils.isEmpty(subTitle)) {
                subTitle = subTitle.removeSuffix(", ")
            }
            if (!TextUtils.isEmpty(subTitle)) {
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.text = subTitle
            } else {
                holder.binding.titleText.visibility = View.GONE
            }
            // 商品
            if (p < 5) {
                holder.binding.recyclerView.visibility = View.VISIBLE
                holder.binding.countText.visibility = View.GONE
                holder.binding.recyclerView.run {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(
                        fragment.requireActivity(), LinearLayoutManager.HORIZONTAL, false
                    )
                    // When mySearchItemList has no entry for this index, the carousel stays
                    // visible and the divider is left as it was.
                    if (mySearchItemList.size > p) {
                        // Each entry of mySearchItemList at a saved-search index is cast to a list
                        // of TopItem. An empty list shows the count text in place of the carousel.
                        // The carousel adapter receives p + 1, so the first saved search passes 1.
                        val topItem = mySearchItemList[p] as ArrayList<TopItem>
                        if (topItem.isEmpty()) {
                            holder.binding.recyclerView.visibility = View.GONE
                            holder.binding.countText.visibility = View.VISIBLE
                        } else {
                            holder.binding.recyclerView.visibility = View.VISIBLE
                            holder.binding.countText.visibility = View.GONE
                            val adapter = MySearchCarouselAdapter(
                                topItem,
                                fragment,
                                fragment.requireContext(),
                                this@SearchRecyclerViewAdapter.context.getString(R.string.html_search_title),
                                p + 1
                            )
                            holder.binding.recyclerView.run {
                                setHasFixedSize(true)
                                layoutManager = LinearLayoutManager(
                                    fragment.requireActivity(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                                this.adapter = adapter
                            }
                            adapter.notifyDataSetChanged()
                        }
                        holder.binding.dividerBottom.visibility = View.GONE
                    }
                }

            } else {
                holder.binding.dividerBottom.visibility = View.VISIBLE
                holder.binding.recyclerView.visibility = View.GONE
                holder.binding.countText.visibility = View.GONE
            }
            // クリックイベント
            holder.binding.searchHeader.setOnClickListener { view: View -> mListener.onItemClick(view, position) }
        } else if (holder is ItemHeaderViewHolder) {
            // Positions 3 and 4 reach this branch only when history rows exist; otherwise position
            // 3 is the saved-search header and position 4 is a saved-search row. Binding the
            // history body attaches the shared historyAdapter to its inner list.
            if (position == 4) {
                // 履歴 body
                val historyBody = SearchItemHistoryBodyBinding.bind(v)
                historyBody.historyList.adapter = historyAdapter
            }
            // On the history header only headerText reacts to clicks; every other fixed header
            // makes its whole row clickable.
            if (position == 3) {
                val historyHeader = SearchItemHistoryHeaderBinding.bind(v)
                // history all delete
                val listener = View.OnClickListener { view -> mListener.onItemClick(view!!, position) }
                historyHeader.headerText.setOnClickListener(listener)
            } else {
                v.setOnClickListener { view -> mListener.onItemClick(view!!, position) }
            }
        } else if (holder is HeaderViewHolder) {
            // Visibility is set on each bind, so the header follows whether mySearchList currently
            // has entries.
            if (mySearchList.isEmpty()) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
            }
            holder.binding.titleText.setOnClickListener { view -> mListener.onItemClick(view!!, position) }
        }
    }

    /**
     * MY_SEARCH_HEADER and ITEM_TYPE are negative, so they cannot collide with header view types,
     * which are non-negative indexes into headerIds. headerIds therefore needs an entry for every
     * header position that can appear, up to five.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        when (viewType) {
            MY_SEARCH_HEADER -> {
                val binding = HeaderStickSearchAlinedBottomBinding.inflate(LayoutInflater.from(parent.context), parent)
                vh = HeaderViewHolder(binding)
            }
            ITEM_TYPE -> {
                val binding = ItemMySearchBinding.inflate(LayoutInflater.from(parent.context), parent)
                // The skeleton created on the skeleton layout is replaced at once by one applied
                // to the carousel with 10 placeholder items of item_header. The second one is
                // shown straight away and kept in the skeleton field.
                skeleton = binding.skeletonLayout.createSkeleton()
                skeleton = binding.recyclerView.applySkeleton(R.layout.item_header, 10)
                skeleton.maskCornerRadius = 0f
                skeleton.shimmerDurationInMillis = 1500L
                skeleton.showSkeleton()
                vh = ViewHolder(binding)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(headerIds[viewType], parent, false)
                vh = ItemHeaderViewHolder(v)
            }
        }
        return vh
    }

    companion object {
        private const val ITEM_TYPE = -1
        private const val HEADER_COUNT_DEFAULT = 3
        private const val MY_SEARCH_HEADER = -2
    }

    inner class ViewHolder constructor(
        val binding: ItemMySearchBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class ItemHeaderViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder constructor(val binding: HeaderStickSearchAlinedBottomBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The subtitle is fixed text, so it is set once when the holder is created rather than on
         * each bind.
         */
        init {
            val string = context.resources.getString(R.string.string_after_search)
            binding.subtitleText.text = string
        }
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Lets other code raise the same click callback that the rows use.
     */
    fun onItemClick(view: View, position: Int) {
        mListener.onItemClick(view, position)
    }
}

/*
 * Binds one rival-keyword row of the search results. Each row takes its keyword and image list
 * from two parallel lists at offset position minus data.size, and hands them to a grid adapter.
 * The same bind toggles the header, input-search hint and footer sections by where the row sits,
 * and falls back to a flat, empty state when there are no rival lists. setTrimmingGridA must be
 * called before bindRivalItem for the flag to reach the adapter.
 */
package com.solleria.app.customviews

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.adapters.OnClickDispatcher
import com.solleria.app.adapters.SearchGridViewAdapter
import com.solleria.app.databinding.ItemRivalBinding
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.RivalList
import com.solleria.app.fragment.SearchResultFragment
import app.dispatch.BrowserItemClickListener
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

internal class RivalItemViewHolder(private val binding: ItemRivalBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Elevation from the inflated layout, kept so that a row flattened by the empty case gets
         * it back when it is rebound.
         */
        private var elevationHeight: Float
        private var isTrimmingGridA = true

        init {
            elevationHeight = binding.section2.elevation
        }

        fun bindRivalItem(
            viewHolder: RivalItemViewHolder,
            position: Int,
            fragment: SearchResultFragment,
            searchCondition: SearchConditionObject,
            data: List<*>,
            rivalWordList: List<*>,
            rivalLists: List<*>,
            onItemClickedListener: SearchResultFragment.OnItemClickedListener
        ) {

            // True only for the first row when there are no normal results and a query was typed;
            // e.g. data.size 0 and position 0 give offset 0.
            val isResultByInputSearch = (data.isEmpty()
                    && !TextUtils.isEmpty(searchCondition.inputSearch)
                    && position - data.size == 0)
            var search: String? = null

            // If decoding fails, search stays null, so the hint texts below keep their old values
            // and the adapter gets a null keyword.
            try {
                search = URLDecoder.decode(searchCondition.inputSearch, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
            }

            if (isResultByInputSearch) {
                viewHolder.binding.section5.visibility = View.VISIBLE
                viewHolder.binding.textItem3.setOnClickListener(
                    BrowserItemClickListener(
                        6,
                        onItemClickedListener,
                        viewHolder
                    )
                )

                /*テキストを変更*/
                if (!TextUtils.isEmpty(search)) {
                    viewHolder.binding.textItem5.text = fragment.getString(
                        R.string.assistive_listening_hint_message,
                        search
                    )
                    viewHolder.binding.textItem4.text = fragment.getString(
                        R.string.assistive_replay_hint_message,
                        search
                    )
                }
            } else {
                viewHolder.binding.section5.visibility = View.GONE
            }

            // Only the row at offset 0 shows section1; e.g. data.size 3 and position 4 give offset
            // 1, which hides it.
            if (position - data.size > 0) {
                viewHolder.binding.section1.visibility = View.GONE
            } else {
                viewHolder.binding.section1.visibility = View.VISIBLE
            }

            /*画像が一枚も無い場合*/
            if (rivalLists.isEmpty()) {
                viewHolder.binding.section1.visibility = View.GONE
                viewHolder.binding.section4.visibility = View.GONE
                viewHolder.binding.section2.elevation = DEFAULT_VALUE.toFloat()
                // Returning here skips the indexing of rivalWordList and rivalLists below, which
                // would fail on empty lists.
                return
            }

            viewHolder.binding.section4.visibility = View.VISIBLE
            // Restores the elevation that an earlier empty bind may have set to DEFAULT_VALUE,
            // since holders are recycled.
            viewHolder.binding.section2.elevation = viewHolder.elevationHeight
            // rivalWordList and rivalLists must stay aligned and be longer than the offset; the
            // casts fail on other element types.
            val currentRivalWord = rivalWordList[position - data.size] as String
            val currentItemList =
                rivalLists[position - data.size] as ArrayList<RivalList>
            val adapter = SearchGridViewAdapter(
                keyword = search,
                rivalWord = currentRivalWord,
                rivalList = currentItemList,
                onItemClickedListener = onItemClickedListener,
                context = viewHolder.itemView.context
            )
            // Reads this holder's flag, not viewHolder's; the two are the same when the holder
            // binds itself.
            adapter.setTrimmingGridA(isTrimmingGridA)
            viewHolder.binding.gridView.adapter = adapter
            viewHolder.binding.gridView.visibility = View.VISIBLE

            val text = rivalWordList[position - data.size] as String
            viewHolder.binding.textItem2.text = text
            viewHolder.binding.textItem1.setOnClickListener(
                OnClickDispatcher(
                    text,
                    onItemClickedListener,
                    search,
                    1
                )
            )

            // section3 shows only on the last rival row; e.g. three lists, data.size 2 and
            // position 4 give offset 2, the last index.
            if (rivalLists.size - 1 == position - data.size) {
                viewHolder.binding.section3.visibility = View.VISIBLE
            } else {
                viewHolder.binding.section3.visibility = View.GONE
            }
        }

        fun setTrimmingGridA(trimming: Boolean) {
            isTrimmingGridA = trimming
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

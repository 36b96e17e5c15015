/*
 * Shows a list of recently used exhibition categories and, when a row is tapped, copies that
 * category into the shared product request held by ExhibitionActivity and then pops this fragment
 * off the stack. The list is read from saved instance state when the fragment is recreated, and
 * from the fragment arguments otherwise. onSaveInstanceState writes it back under a separate key.
 * The binding lives only between onCreateView and onDestroyView. A null or empty list leaves the
 * list view without an adapter and shows the relative layout as its empty view instead.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.RecentProductListAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentRecentProductListBinding
import com.solleria.app.entities.leafs.ExhibitionCategory
import com.solleria.app.entities.leafs.ProductRequest

@SuppressLint("UseRequireInsteadOfGet")
class RecentProductListFragment : DMOBaseFragment() {

    private var _binding: FragmentRecentProductListBinding? = null

    /**
     * Throws if the view is touched before onCreateView or after onDestroyView, because _binding
     * is null then.
     */
    private val binding get() = _binding!!

    private var adapter: RecentProductListAdapter? = null

    /**
     * Starts empty, but getParcelableArrayList can put null here, so every use checks for null
     * first.
     */
    private var historyExhibitCategoryLists: ArrayList<ExhibitionCategory>? = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecentProductListBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // On recreation, the saved copy is used and the arguments are ignored.
            historyExhibitCategoryLists = savedInstanceState.getParcelableArrayList("ARG_SAVE_DATA")
        } else {
            val bundle: Bundle? = this.arguments
            if (bundle?.containsKey("ARG_EXHIBITION_CATEGORY_HISTORY") == true) {
                historyExhibitCategoryLists = bundle.getParcelableArrayList("ARG_EXHIBITION_CATEGORY_HISTORY")
            }
        }
        // A null or zero-size list falls through to the empty-view branch, so no adapter is ever
        // set for it.
        if (this.activity != null && historyExhibitCategoryLists != null && historyExhibitCategoryLists!!.size > 0) {
            adapter = RecentProductListAdapter(
                activity!!,
                R.layout.exhibition_category_list_item,
                historyExhibitCategoryLists!!
            )
            binding.listView.adapter = adapter
        } else {
            binding.listView.emptyView = binding.relativeLayout
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("ARG_SAVE_DATA", historyExhibitCategoryLists)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The clicked position i is used directly as the index into historyExhibitCategoryLists,
        // so the rows must match the list order.
        binding.listView.setOnItemClickListener { _, _, i, _ -> onHistoryItemClicked(i) }
        requireContext()
        DMOApplication.setScreenName("A-03-9-最近出品したカテゴリ")
    }

    companion object {
        private val TAG = ProductListFragment::class.java.name
    }

    fun onHistoryItemClicked(i: Int) {
        if (this@RecentProductListFragment.activity != null && historyExhibitCategoryLists != null) {
            val request: ProductRequest? = ExhibitionActivity.productRequest
            // Without a shared request, no category is written, but the flags below are still
            // cleared and the fragment is still popped.
            if (request != null) {
                request.choice = historyExhibitCategoryLists!![i].categId
                // A null category name is stored as an empty string.
                request.categoryName = historyExhibitCategoryLists!![i].categName ?: ""
                request.isChoiceCategory = true
                request.isGetCategoryInfo = true
            }
            ExhibitionFragment.setLocalSave(false)
            ExhibitionFragment.setClear(false)
            removeFragmentFromStack()
        }
    }
}

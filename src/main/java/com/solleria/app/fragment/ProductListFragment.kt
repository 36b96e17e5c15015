/*
 * Lists the child categories of a category passed in the arguments and reports the tapped
 * category's id to a registered listener. onViewCreated binds a SearchAdapter to childCategories.
 * onActivityCreated then refills that same list from the CategoryInfoResponse argument and
 * refreshes the adapter. The list instance is shared with the adapter, so it is cleared and
 * refilled in place rather than replaced.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.solleria.app.R
import com.solleria.app.adapters.SearchAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentProductListBinding
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.leafs.Category

@SuppressLint("UseRequireInsteadOfGet")
class ProductListFragment : DMOBaseFragment(), AdapterView.OnItemClickListener {

    private lateinit var adapter: SearchAdapter

    private var _binding: FragmentProductListBinding? = null

    /**
     * Backing list of the adapter; positions in onItemClick index into it.
     */
    private val childCategories: ArrayList<Category> = ArrayList()

    private var data : CategoryInfoResponse? = null

    private var listener: onItemClickProductList? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        if (args != null) {
            data =
                args.getSerializable("ARG_DATA") as? CategoryInfoResponse
            if (data != null) {
                // waonCategChilds wins when it has at least one entry, otherwise categChilds is
                // used if present. If both are null, the list keeps its previous contents.
                if (data!!.waonCategChilds != null && data!!.waonCategChilds!!.size > 0) {
                    childCategories.clear()
                    childCategories.addAll(data!!.waonCategChilds!!)
                } else if (data!!.categChilds != null) {
                    childCategories.clear()
                    childCategories.addAll(data!!.categChilds!!)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProductListBinding.inflate(inflater, parent)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            adapter = SearchAdapter(activity, R.layout.item_category, childCategories)
            _binding!!.listView.adapter = adapter
        }
        _binding!!.listView.setOnItemClickListener(this)
        DMOApplication.setScreenName("A-03-7-\u51fa\u54c1\u30ab\u30c6\u30b4\u30ea\u9078\u629e")
    }

    /**
     * Sends the category id together with this class's name as parentFragmentTag. Nothing happens
     * until setListener has been called.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val category = childCategories[position]
        if (listener != null) {
            listener!!.onCategoryClick(category.categoryId, TAG)
        }
    }

    /**
     * Takes a SelectProductListFragment and stores it as the onItemClickProductList listener.
     */
    fun setListener(listener: SelectProductListFragment) {
        this.listener = listener
    }

    interface onItemClickProductList {
        fun onCategoryClick(categoryId: Int, parentFragmentTag: String?)
    }

    companion object {

        private val TAG = ProductListFragment::class.java.name
    }
}

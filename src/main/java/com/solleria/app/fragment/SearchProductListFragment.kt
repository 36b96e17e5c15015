/*
 * Lets the user search product categories by keyword and pick one, showing the returned child
 * categories in a list. searchProducts posts the typed keyword through the app's Volley queue, and
 * applyCategoryResponse fills the shared childCategories list and switches between the header and
 * the list. onCategoryClicked either opens a deeper SearchCategoryFragment or, for a leaf, writes
 * the choice into ExhibitionActivity.productRequest and removes this fragment. The adapter keeps a
 * reference to childCategories, so that list is only refilled in place after onCreate. The last
 * keyword lives in SelectProductListFragment.searchCategoryKeyword, which lets onViewCreated
 * repeat the search.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.SearchProductListAdapter
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.SearchKeywordCateApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.EditorActionHandler
import com.solleria.app.customviews.ItemClickListener
import com.solleria.app.databinding.FragmentSearchProductListBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.leafs.Category

@SuppressLint("UseRequireInsteadOfGet")
class SearchProductListFragment : DMOBaseFragment() {
    /**
     * Created in onViewCreated over the same childCategories instance, so clearing and refilling
     * the list then calling notifyDataSetChanged keeps the rows in step.
     */
    private lateinit var adapter: SearchProductListAdapter
    /**
     * Only reassigned in onCreate from saved state, before the adapter exists; after that it is
     * mutated in place so the adapter's reference stays valid.
     */
    private var childCategories = arrayListOf<Category>()
    private var _binding: FragmentSearchProductListBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so asynchronous callbacks check _binding for
     * null before touching views.
     */
    private val binding get() = _binding!!
    private var previousScreenTag: String = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchProductListBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        // Pan mode applies while this fragment lives; onDestroy switches the window back to resize
        // mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        arguments?.also {
            previousScreenTag = it.getString("ARG_PREVIOUS_SCREEN") ?: ""
        }
        // On recreation onCreate has already restored the list, so a non-empty list shows the list
        // view and an empty one shows the header.
        if (savedInstanceState != null) {
            if (childCategories.size > 0) {
                binding.headerLayout.visibility = View.GONE
                binding.productList.visibility = View.VISIBLE
            } else {
                binding.headerLayout.visibility = View.VISIBLE
                binding.productList.visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.also {
            // A missing key yields an empty list rather than null.
            childCategories = it.getParcelableArrayList(ARG_DATA) ?: arrayListOf()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.also {
            // The adapter is only built while an activity is attached.
            adapter = SearchProductListAdapter(it, R.layout.search_product_item, childCategories)
            binding.productList.adapter = adapter
        }

        binding.searchInput.setOnEditorActionListener(EditorActionHandler(this, 3))
        binding.productList.onItemClickListener =
            ItemClickListener(this, 3)

        // With nothing loaded yet, search again with the last keyword or the product's title
        if (childCategories.isEmpty() && (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title)
                || SelectProductListFragment.searchCategoryKeyword.isNotEmpty())
        ) {
            // A stored keyword wins; the product title is used only when no keyword is stored, and
            // a null title becomes an empty string.
            if (SelectProductListFragment.searchCategoryKeyword.isEmpty())
                SelectProductListFragment.searchCategoryKeyword =
                    ExhibitionActivity.productRequest!!.title ?: ""

            // The text must be set first because searchProducts reads the keyword back from this
            // field.
            binding.searchInput.setText(SelectProductListFragment.searchCategoryKeyword)
            searchProducts()
        }

        DMOApplication.setScreenName("A-03-8-\u30ab\u30c6\u30b4\u30ea\u691c\u7d22\u30fb\u5019\u88dc")
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard when the fragment pauses.
            imm.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored by onCreate on recreation.
        outState.putParcelableArrayList(ARG_DATA, childCategories)
        super.onSaveInstanceState(outState)
    }

    override fun showAlertDialogFragment(
        alertDialogFragment: AlertDialogFragment,
        dialogChoice: DMOBaseFragment?,
        dialogTag: String?
    ) {
        // Alerts are always shown as child dialogs; dialogChoice is not used.
        showChildAlertDialog(alertDialogFragment, dialogTag)
    }

    /**
     * Shows progress, cancels every queued request tagged "DMO" so that only this search stays
     * pending, then posts the body "q=<text>". For the text "bag" the body is "q=bag".
     */
    fun searchProducts() {
        @Suppress("UNUSED_VARIABLE") val tracker = SearchKeywordCateApi()
        showProgressDialog()
        // Stored so that returning to this screen can rerun the same search.
        SelectProductListFragment.searchCategoryKeyword = binding.searchInput.text.toString()
        val successListener =
            Response.Listener<CategoryInfoResponse> {
                applyCategoryResponse(this, it)
            }
        val errorListener = Response.ErrorListener {
            // The reply may arrive after the view is gone, and binding would throw then.
            if (isAdded && activity != null && _binding != null) {
                onNetworkError(it)
                dismissProgressDialog()
            }
        }
        val jsonString = binding.searchInput.text.toString()
        val params = "q=$jsonString"
        if (DMOApplication.instance.requestQueue != null) DMOApplication.instance.requestQueue!!.cancelAll("DMO")
        val request = GsonRequest(
            Request.Method.POST, "https://www.shop.example/ServiceApi/V2/_searchKeywordCategInfo", CategoryInfoResponse::class.java,
            successListener, errorListener, params)
        // This tag makes the next search's cancelAll drop this request if it is still pending.
        request.tag = "DMO"
        DMOApplication.instance.requestQueue!!.add(request)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; later access through binding throws until onCreateView runs
        // again.
        _binding = null
    }

    override fun onDestroy() {
        val activity = activity
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroy()
    }

    companion object {
        private const val ARG_DATA = "ARG_DATA"

        private val TAG = SearchProductListFragment::class.java.name

        /**
         * position indexes childCategories. A category whose isLeaf is not 1 opens a
         * SearchCategoryFragment one level deeper, with the same target fragment and request code
         * 1000.
         */
        @JvmStatic
        fun onCategoryClicked(fragment: SearchProductListFragment, position: Int) {
            val activity = fragment.activity ?: return
            val category = fragment.childCategories[position]
            if (category.isLeaf != 1) {
                val args = Bundle()
                args.putSerializable(
                    "ARG_PREVIOUS_SCREEN",
                    if (fragment.previousScreenTag != null) {
                        // The incoming tag is passed on only when it equals ReExhibitionFragment's
                        // tag; otherwise this class's name is sent, so an empty tag gives TAG.
                        if (fragment.previousScreenTag == ReExhibitionFragment.getTag()) fragment.previousScreenTag else TAG
                    } else TAG
                )
                args.putSerializable(
                    "ARG_CATEGORY_ID",
                    category.categoryId
                )
                args.putSerializable(
                    "ARG_SEARCH_FILTER_CONDITION", null
                )
                val newFragment = SearchCategoryFragment()
                newFragment.arguments = args
                newFragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
                newFragment.setTargetFragment(fragment.targetFragment, 1000)
                val fm = activity.supportFragmentManager
                DMOBaseFragment.showFragment(fm, newFragment)
            } else {
                // When productRequest is null nothing is recorded, but the fragment is still
                // removed.
                val productRequest = ExhibitionActivity.productRequest
                if (productRequest != null) {
                    productRequest.choice = category.categoryId
                    productRequest.categoryName = category.categPathOrg
                    productRequest.isChoiceCategory = true
                }
                fragment.removeFragmentFromStack()
            }
        }

        val screenTag: String
            get() = TAG

        @JvmStatic
        fun applyCategoryResponse(fragment: SearchProductListFragment, response: CategoryInfoResponse?) {
            with(fragment) {
                val childCategories: MutableList<Category>? = response?.categChilds
                if (isAdded && activity != null && _binding != null && childCategories != null) {
                    if (childCategories.size > 0) {
                        binding.headerLayout.visibility = View.GONE
                        binding.productList.visibility = View.VISIBLE
                    } else {
                        binding.headerLayout.visibility = View.VISIBLE
                        binding.productList.visibility = View.GONE
                    }

                    // Cleared and refilled rather than replaced, so the adapter keeps showing this
                    // same list.
                    fragment.childCategories.clear()
                    fragment.childCategories.addAll(childCategories)
                    adapter.notifyDataSetChanged()
                    dismissProgressDialog()
                }
            }
        }
    }
}

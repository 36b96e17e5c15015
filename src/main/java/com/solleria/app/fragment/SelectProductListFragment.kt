/*
 * Runs a product-selection screen with three tabs (search, recent and a category-based product
 * list) and swaps the child screen for whichever tab is picked. Category data is requested in
 * loadCategoryInfo, and showProductList takes a fetched response, caches it in responseData and
 * shows a ProductListFragment when the product-list tab is active. The isClickProductListTab flag
 * records that tab state, while isFirst and isCheckParentDone gate one-time steps. Those steps are
 * opening the search tab when ExhibitionActivity.productRequest has a title, and routing a
 * preselected category through SearchCategoryFragment, which answers through onActivityResult with
 * request code 1000.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.databinding.FragmentSelectProductListBinding
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.leafs.ProductRequest

@SuppressLint("UseRequireInsteadOfGet")
class SelectProductListFragment : DMOBaseFragment(), View.OnClickListener, ProductListFragment.onItemClickProductList {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! use assumes it runs between
     * those two callbacks.
     */
    private var _binding: FragmentSelectProductListBinding? = null
    /**
     * Comes from arguments or from saved state. It is handed to RecentProductListFragment and
     * written back in onSaveInstanceState.
     */
    private var historyExhibitCategoryLists: ArrayList<Parcelable>? = null
    /**
     * Becomes true once the preselected category has been sent through SearchCategoryFragment, so
     * loadCategoryInfo does that detour only once per instance.
     */
    private var isCheckParentDone = false
    /**
     * The last accepted category response. While it is null, onActivityCreated and the third tab
     * trigger a fetch; onActivityResult resets it to null.
     */
    private var responseData: CategoryInfoResponse? = null
    private var rootView: View? = null
    /**
     * Stays true only until the first onActivityCreated without saved state; later passes take the
     * else branch and just reset the title.
     */
    private var isFirst = true
    /**
     * True while the product-list tab is active. When it is false, loadCategoryInfo sends no
     * request and showProductList caches a response without showing the list.
     */
    private var isClickProductListTab = true
    /**
     * Read from ARG_TAG in onViewCreated and passed on as ARG_PREVIOUS_SCREEN.
     */
    private var previousScreenTag: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On restore, the title, history and keyword come back from the bundle. The child
        // ProductListFragment in R.id.content gets this fragment set as its listener again.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("ARG_SAVE_TITLE") != null) {
                _binding!!.actionbar.titleText.text = savedInstanceState.getString("ARG_SAVE_TITLE")
            }
            historyExhibitCategoryLists =
                savedInstanceState.getParcelableArrayList<Parcelable>("ARG_SAVE_EXHIBITION_CATEGORY_HISTORY")
            searchCategoryKeyword = savedInstanceState.getString("ARG_SAVE_SEARCH_CATEGORY_KEYWORD", "")

            val fragment = requireFragmentManager().findFragmentById(R.id.content)
            if (fragment != null && fragment is ProductListFragment) {
                fragment.setListener(this)
            }
        } else {
            // On the first pass, a non-empty request title opens the search tab and clears
            // isClickProductListTab. Unless a preselected category takes over, this makes
            // loadCategoryInfo below return without a request.
            if (isFirst) {
                isFirst = false
                val getProductRequest: ProductRequest? = ExhibitionActivity.productRequest

                if (!TextUtils.isEmpty(getProductRequest?.title)) {
                    isClickProductListTab = false
                    _binding!!.searchOptions.firstOption.isChecked = true
                    val bundle = Bundle()

                    bundle.putString("ARG_PREVIOUS_SCREEN", previousScreenTag)
                    val selectFragment = SearchProductListFragment()
                    selectFragment.setArguments(bundle)
                    selectFragment.setFragmentLevel(getFragmentLevel())
                    showFragment(requireFragmentManager(), selectFragment)

                    _binding!!.actionbar.titleText.text = getString(com.solleria.app.R.string.select_product_title)
                }
            } else {
                // Reached when onActivityCreated runs again after the first pass with no saved
                // state; only the title is set here.
                _binding!!.actionbar.titleText.text = getString(com.solleria.app.R.string.select_product_title_search)
            }

            // Without arguments the history is null.
            val args = arguments
            historyExhibitCategoryLists =
                if (args == null) null else args.getParcelableArrayList<Parcelable>("ARG_EXHIBITION_CATEGORY_HISTORY")

            // A response kept from an earlier view of this instance skips the fetch.
            if (responseData == null) {
                loadCategoryInfo()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1000 matches the setTargetFragment call in loadCategoryInfo. Dropping the cache and
        // marking the tab active means the next load fetches fresh data. The re-check of the tab
        // is posted 200 ms later on the main looper, and checkProductListTab skips it if the view
        // is gone by then.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            responseData = null
            isFirst = false
            isClickProductListTab = true
            Handler(Looper.getMainLooper()).postDelayed({ checkProductListTab(this) }, 200)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container must be non-null here; the !! throws otherwise.
        _binding = FragmentSelectProductListBinding.inflate(inflater, container!!)
        return _binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyword lives in the companion object and is shared by all instances, so it is
        // cleared when this one is destroyed.
        searchCategoryKeyword = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The title is saved only while the view exists. The progress dialog is dismissed before
        // the state is handed to the superclass.
        if (_binding != null && _binding!!.actionbar.titleText.text != null) {
            outState.putString("ARG_SAVE_TITLE", _binding!!.actionbar.titleText.text.toString())
        }
        outState.putParcelableArrayList("ARG_SAVE_EXHIBITION_CATEGORY_HISTORY", historyExhibitCategoryLists)
        outState.putString("ARG_SAVE_SEARCH_CATEGORY_KEYWORD", searchCategoryKeyword)

        dismissProgressDialog()
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view

        // The title stays blank until onActivityCreated or a tab click sets it.
        _binding!!.actionbar.titleText.text = ""
        // The navigation icon finishes the whole activity, not just this fragment.
        _binding!!.actionbar.headerDivider.setNavigationOnClickListener(l@{ v: View? -> requireActivity().finish() })
        _binding!!.searchOptions.firstOption.text = getString(com.solleria.app.R.string.select_product_search_tab)
        _binding!!.searchOptions.secondOption.text = getString(com.solleria.app.R.string.select_product_recent_tab)

        _binding!!.searchOptions.firstOption.setOnClickListener(this)
        _binding!!.searchOptions.secondOption.setOnClickListener(this)
        _binding!!.searchOptions.thirdOption.setOnClickListener(this)
        previousScreenTag = arguments?.getString("ARG_TAG", "") ?: ""
    }

    /**
     * Each tap first clears isClickProductListTab; only the third tab sets it back to true.
     */
    override fun onClick(v: View) {
        isClickProductListTab = false
        val v_id = v.id
        if (v_id == _binding!!.searchOptions.firstOption.id) {
            val bundle = Bundle()
            bundle.putString("ARG_PREVIOUS_SCREEN", previousScreenTag)
            val selectFragment = SearchProductListFragment()
            selectFragment.setArguments(bundle)
            selectFragment.setFragmentLevel(getFragmentLevel())
            showFragment(requireFragmentManager(), selectFragment)

            _binding!!.actionbar.titleText.text = getString(com.solleria.app.R.string.select_product_title)
        } else {
            if (v.id == _binding!!.searchOptions.secondOption.id) {
                // The recent tab does nothing when the fragment has no arguments.
                if (arguments != null) {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(
                        "ARG_EXHIBITION_CATEGORY_HISTORY",
                        historyExhibitCategoryLists
                    )
                    val recentFragment = RecentProductListFragment()
                    recentFragment.setArguments(bundle)
                    recentFragment.setFragmentLevel(getFragmentLevel())
                    showFragment(requireFragmentManager(), recentFragment)

                    _binding!!.actionbar.titleText.text = getString(com.solleria.app.R.string.select_product_title_recent)
                }
            } else {
                if (v_id == _binding!!.searchOptions.thirdOption.id) {
                    isClickProductListTab = true
                    _binding!!.actionbar.titleText.text = getString(com.solleria.app.R.string.select_product_title_search)
                    // Cached data is shown at once. Otherwise an empty placeholder is shown and a
                    // fetch starts, and showProductList later replaces the placeholder.
                    if (responseData != null) {
                        val fragment = ProductListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("ARG_DATA", responseData)
                        fragment.setArguments(bundle)
                        fragment.setListener(this)
                        fragment.setFragmentLevel(getFragmentLevel())
                        fragment.setListener(this)
                        showFragment(requireFragmentManager(), fragment)
                    } else {
                        val fragment: DMOBaseFragment = ProductListFragmentEmpty()
                        fragment.setFragmentLevel(getFragmentLevel())
                        showFragment(requireFragmentManager(), fragment)
                        loadCategoryInfo()
                    }
                }
            }
        }
    }

    /**
     * Opens SearchCategoryFragment one level deeper through childFragmentManager, with idx as
     * ARG_CATEGORY_ID and the tag read again from arguments.
     */
    override fun onCategoryClick(idx: Int, name: String?) {
        val prevScreenTag = if (arguments == null) "" else arguments!!.getString("ARG_TAG", "")

        val bundle = Bundle()
        bundle.putSerializable("ARG_PREVIOUS_SCREEN", prevScreenTag)
        bundle.putSerializable("ARG_CATEGORY_ID", idx)
        bundle.putSerializable("ARG_SEARCH_FILTER_CONDITION", null)
        bundle.putSerializable("SHOW_CATEGORY_COUNT", true)
        val fragment = SearchCategoryFragment()
        fragment.setArguments(bundle)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(childFragmentManager, fragment)
    }

    /**
     * For example, with productRequest.choice 5, the first call opens SearchCategoryFragment for
     * category 5 with this fragment as target (code 1000) and returns. Later calls skip that step
     * and request data only while the product-list tab is active. A choice of -1 or a null request
     * goes straight to the request.
     */
    fun loadCategoryInfo() {
        // A preselected category is confirmed once through the category screen before loading
        if (!isCheckParentDone) {
            if (ExhibitionActivity.productRequest != null) {
                val choice = ExhibitionActivity.productRequest!!.choice
                if (choice != -1) {
                    isCheckParentDone = true
                    val bundle = Bundle()
                    bundle.putSerializable("ARG_PREVIOUS_SCREEN", previousScreenTag)
                    bundle.putSerializable(
                        "ARG_CATEGORY_ID",
                        ExhibitionActivity.productRequest!!.choice
                    )
                    bundle.putSerializable("ARG_SEARCH_FILTER_CONDITION", null)
                    bundle.putSerializable("SHOW_CATEGORY_COUNT", true)
                    val fragment = SearchCategoryFragment()
                    fragment.setArguments(bundle)
                    fragment.setTargetFragment(this, 1000)
                    // This flag is added through the same bundle after setArguments, so the child
                    // still sees it.
                    fragment.getArguments()?.putBoolean("ARG_CHECK_PARENT_CATEGORY_ID", true)
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(requireFragmentManager(), fragment)
                    return
                }
            }
        }

        if (!isClickProductListTab) {
            return
        }
        // The dialog cannot be cancelled; showProductList or onSaveInstanceState dismisses it.
        showProgressDialogCancelable(false)
        CategoryInfoApi().request(
            CategoryInfoApi.buildRequestBody(80, 1),
            SelectProductListCallback(this),
            SelectProductListCallback(this)
        )
    }

    /**
     * Empty placeholder shown in the list slot while category data loads.
     */
    class ProductListFragmentEmpty : DMOBaseFragment()
    /**
     * Any selected response type just reruns the load with its usual gates.
     */
    override fun onResponseTypeSelected(typeSelected: String?) {
        loadCategoryInfo()
    }

    companion object {
        /**
         * Shared across instances and written to saved state, so a restored screen gets its
         * keyword back.
         */
        var searchCategoryKeyword: String = ""

        fun checkProductListTab(fragment: SelectProductListFragment) {
            // The binding may be null if the view was destroyed before the posted call runs.
            if (fragment._binding != null) {
                fragment._binding!!.searchOptions.thirdOption.isChecked = true
            }
        }

        /**
         * Returns early once the fragment is detached. A response is cached only when neither
         * showErrorDialogs nor handleResponse returns true. The list then shows
         * fragment.responseData, not the argument: if a new response is rejected, an earlier
         * cache, or null, is what gets shown.
         */
        @JvmStatic fun showProductList(fragment: SelectProductListFragment, responseData: CategoryInfoResponse?) {
            if (!fragment.isAdded || fragment.activity == null) {
                return
            }
            fragment.dismissProgressDialog()
            if (responseData != null && fragment._binding != null) {
                if (!fragment.showErrorDialogs(responseData)) {
                    if (!fragment.handleResponse(responseData, true)) {
                        fragment.responseData = responseData
                    }
                }

                if (fragment.isClickProductListTab) {
                    val responseData = fragment.responseData
                    val fragmentProduct = ProductListFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("ARG_DATA", responseData)

                    fragmentProduct.setArguments(bundle)
                    fragmentProduct.setListener(fragment)
                    fragmentProduct.setFragmentLevel(fragment.getFragmentLevel())

                    showFragment(fragment.requireFragmentManager(), fragmentProduct)

                    fragment._binding!!.actionbar.titleText.text =
                        fragment.getString(com.solleria.app.R.string.select_product_title_search)
                }
            }
        }
    }
}

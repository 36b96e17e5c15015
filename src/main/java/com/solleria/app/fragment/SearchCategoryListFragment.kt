/*
 * Loads a list of categories from the category API, keeps only those with at least one item, and
 * opens a per-category search screen when one is tapped. onCreate reads the arguments and chooses
 * a request body: a passed filter condition, else the stored search condition, else a plain body.
 * It then sends the request. applyCategoryResponse fills categList from a response and refreshes
 * categAdapter, which is created in onViewCreated, so that call depends on the view having been
 * set up. The isFromSearchFilter flag decides whether the screen shows the search header or a
 * titled action bar, and which tag is passed on as the previous screen.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.solleria.app.R
import com.solleria.app.adapters.CategoryListAdapter
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.SearchConditionManager
import com.solleria.app.customviews.ActionbarEditText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentSearchCategoryListBinding
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.utils.ViewUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

@SuppressLint("UseRequireInsteadOfGet")
class SearchCategoryListFragment : DMOBaseFragment(), CategoryListAdapter.OnItemClickListener, ActionbarEditText.EditTextActionListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below rely on being called
     * inside that window.
     */
    private var _binding: FragmentSearchCategoryListBinding? = null

    /**
     * Backing list handed to CategoryListAdapter; item positions reported by onItemClick index
     * into this list, so its order must match what the adapter shows.
     */
    private val categList = ArrayList<Category>()

    private lateinit var categAdapter: CategoryListAdapter
    /**
     * Last response applied by applyCategoryResponse; it is written into the saved state only when
     * non-null.
     */
    private var categInfoResponse: CategoryInfoResponse? = null

    /**
     * These three flags are filled from the arguments in both onCreate and onViewCreated, so both
     * read the same values from one Bundle.
     */
    private var isIncludeSearchCondition = false
    private var isFromSearchFilter = false
    private var filterCondition: SearchConditionObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isIncludeSearchCondition = it.getBoolean("ARG_INCLUDE_SEARCH_CONDITION", false)
            isFromSearchFilter = it.getBoolean("ARG_IS_FROM_SEARCH_FILTER", false)
            filterCondition = it.getSerializable("ARG_SEARCH_FILTER_CONDITION") as? SearchConditionObject
        }
        // Precedence when isIncludeSearchCondition is true: filterCondition, then the condition
        // from SearchConditionManager, then the plain body. For example, a null filterCondition
        // with a stored condition builds the body from the stored one. When the flag is false, any
        // condition is ignored.
        val url = if (isIncludeSearchCondition) {
            filterCondition?.let {
                CategoryInfoApi.buildRequestBodyWithCondition(80, it)
            } ?: run {
                val searchCondition = SearchConditionManager.obtain(activity)?.getFileObject() as SearchConditionObject?
                searchCondition?.let {
                    CategoryInfoApi.buildRequestBodyWithCondition(80, it)
                } ?: run {
                    CategoryInfoApi.buildRequestBody(80, 0)
                }
            }
        } else {
            CategoryInfoApi.buildRequestBody(80, 0)
        }
        // Two separate callback objects are passed for the request's two listener parameters, each
        // holding this fragment.
        CategoryInfoApi().request(url, SearchCategoryListCallback(this), SearchCategoryListCallback(this))
    }

    /**
     * Inflates the binding and keeps it in _binding so the later lifecycle methods can reach the
     * views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchCategoryListBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on, for example in the cached companion field.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The category list and the response are stored under the DATA_LIST and DATA_RESPONSE keys
        // before the superclass saves its own state.
        outState.putParcelableArrayList(DATA_LIST, categList)
        categInfoResponse?.let {
            outState.putParcelable(DATA_RESPONSE, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Opens SearchCategoryFragment one level deeper for the tapped category, records a tracking
     * event with its name, and then calls showSearchCategory with a label chosen by category id.
     */
    override fun onItemClick(view: View, position: Int) {
        val selectedCategory = categList[position]
        val args = Bundle()
        if (isFromSearchFilter) {
            // In filter mode the previous-screen value is the filter dialog's tag with this
            // fragment's TAG appended, so the next screen can tell the two entry paths apart.
            args.putSerializable("ARG_PREVIOUS_SCREEN", SearchFilterDialogFragment.tag + TAG)
        } else {
            args.putSerializable("ARG_PREVIOUS_SCREEN", TAG)
        }
        args.putSerializable("ARG_CATEGORY_ID", selectedCategory.categoryId)
        // filterCondition is forwarded even when it is null, so the next screen sees the same
        // filter this list was built with.
        args.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)
        val searchCategoryFragment = SearchCategoryFragment()
        searchCategoryFragment.arguments = args
        // arguments was assigned on the previous line, so the !! here refers to that new Bundle.
        searchCategoryFragment.arguments!!.putBoolean("ARG_INCLUDE_SEARCH_CONDITION", isIncludeSearchCondition)
        searchCategoryFragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity!!.supportFragmentManager, searchCategoryFragment)

        val map = LinkedHashMap<String, String>()
        // A missing category name is tracked as an empty string rather than being skipped.
        map[view.context.getString(R.string.param_category_name)] = selectedCategory.categoryName ?: ""
        DMOApplication.instance.trackReproWithProperties(getString(R.string.event_search_category_catagory_name), map)

        // Maps each known CategoryIcon id to its label resource. The first matching branch wins,
        // and an id that matches none of them skips the showSearchCategory call, though navigation
        // and tracking have already happened.
        if (selectedCategory.categoryId == CategoryIcon.CATEGORY_BRAND.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_brand, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_LADIES.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_ladies, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_MEN.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_men, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_LADIES_WATCH.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_ladies_watches, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_MENS_WATCH.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_mens_watches, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_BEAUTY.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_beauty, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_KIDS.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_kids, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_CAR.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_car, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_BIKE.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_bike, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_CD.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_cd, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_GAME.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_game, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_CARD.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_card, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_ANIME.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_anime, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_TOY.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_toy, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_ELECTRONICS.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_electronics, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_PC.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_pc, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_INTERIOR.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_interior, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_HEALTH_BEAUTY.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_health_beauty, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_GOURMET_DRINK.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_gourmet_drink, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_HOBBY.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_hobby, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_PET.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_pet, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_SPORT.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_sports, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_BOOK.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_book, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_TALENT.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_talent, DMOApplication.instance)
        } else if (selectedCategory.categoryId == CategoryIcon.CATEGORY_TICKET.categoryId) {
            ViewUtils2.showSearchCategory(this, R.string.category_ticket, DMOApplication.instance)
        }
    }

    /**
     * Builds the screen according to isFromSearchFilter and attaches the adapter. categAdapter is
     * initialized only here, so nothing that uses it may run earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            isIncludeSearchCondition = it.getBoolean("ARG_INCLUDE_SEARCH_CONDITION", false)
            isFromSearchFilter = it.getBoolean("ARG_IS_FROM_SEARCH_FILTER", false)
            filterCondition = it.getSerializable("ARG_SEARCH_FILTER_CONDITION") as? SearchConditionObject
        }

        // the second argument of SearchCategoryClickListener2 selects the click action
        if (!isFromSearchFilter) {
            // In normal mode the search header stays visible, with a search icon as navigation and
            // the input field set up for this screen.
            setHasOptionsMenu(true)
            val header = _binding!!.searchViewContainer
            header.toolbar.setNavigationIcon(R.drawable.ic_search)
            header.toolbar.setNavigationOnClickListener(SearchCategoryClickListener2(this, 0))
            header.edtInput.setDefault(this, view, "SEARCH_CATEGORY")
            // Enlarges the touch area of the speech button by 50 so it is easier to hit than its
            // drawn size.
            ViewUtil.expandTouchArea(header.imvSpeechRecognition, 50)
        } else {
            val header = _binding!!.searchViewContainer
            // In filter mode the search header is hidden and the common action bar is shown with
            // the filter label as its title.
            header.root.visibility = View.GONE
            val actionBar = _binding!!.commonActionBar
            actionBar.root.visibility = View.VISIBLE
            actionBar.titleView.text = getString(R.string.text_search_filter_category_label)
            actionBar.toolbar.setNavigationOnClickListener(SearchCategoryClickListener2(this, 1))
        }

        // The adapter receives this fragment as its click listener, which routes taps to
        // onItemClick.
        categAdapter = CategoryListAdapter(categList, this)
        val recyclerView = _binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The sticky-header decoration takes its header data from the same adapter that supplies
        // the rows.
        recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(categAdapter))
        recyclerView.adapter = categAdapter

        // The speech button listener is set in both modes, including filter mode where its
        // container is hidden.
        _binding!!.searchViewContainer.imvSpeechRecognition.setOnClickListener(SearchCategoryClickListener2(this, 2))
    }

    override fun onSuggestVisibilityChanged(visible: Boolean) {
    }

    /**
     * Opens the search results one level deeper with the submitted condition, then clears the
     * input. It returns early when the fragment has no activity.
     */
    override fun onSearch(conditionObject: SearchConditionObject) {
        val activity = activity ?: return
        val args = Bundle()
        args.putSerializable("ARG_SEARCH_CONDITION", conditionObject)
        val searchResultFragment = SearchResultFragment()
        searchResultFragment.arguments = args
        searchResultFragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity.supportFragmentManager, searchResultFragment)
        // The input is cleared only after the results fragment has been shown.
        _binding!!.searchViewContainer.edtInput.setText("")
    }

    companion object {
        /**
         * A single cached instance is reused across getInstance calls for as long as the process
         * keeps it.
         */
        private var fragment: SearchCategoryListFragment? = null
        fun getInstance(): SearchCategoryListFragment {
            if (fragment == null) {
                fragment = SearchCategoryListFragment()
            }
            // Each call replaces the arguments with an empty Bundle, so all three flags read back
            // as false and the fragment runs in plain mode without a condition.
            val arg = Bundle()
            fragment!!.arguments = arg
            return fragment!!
        }

        private const val DATA_LIST = "DATA_LIST"
        private const val DATA_RESPONSE = "DATA_RESPONSE"
        /**
         * Class name used as the previous-screen value passed to the category and search
         * fragments.
         */
        val TAG: String = SearchCategoryListFragment::class.java.name

        /**
         * Applies a response only when handleResponse returns false and the response has a
         * non-null child list. Otherwise the list, the adapter and the progress dialog are left as
         * they are.
         */
        @JvmStatic fun applyCategoryResponse(fragment: SearchCategoryListFragment, response: CategoryInfoResponse) {
            if (!fragment.handleResponse(response, false)) {
                if (response.categChilds != null) {
                    fragment.categList.clear()
                    for (o in response.categChilds!!) {
                        // Each child is cast to Category, so a child of any other type makes the
                        // cast throw.
                        val category = o as Category
                        // Keeps only categories with a positive item count; children with counts
                        // 3, 0 and 5 give two rows.
                        if (category.itemCount > 0) fragment.categList.add(category)
                    }
                    fragment.categInfoResponse = response
                    // Requires categAdapter to be initialized, which happens in onViewCreated.
                    fragment.categAdapter.notifyDataSetChanged()
                    // The safe calls leave visibility unchanged when the view has already been
                    // destroyed.
                    fragment._binding?.recyclerView?.visibility = View.VISIBLE
                    fragment.dismissProgressDialog()
                }
            }
        }
    }
}

/*
 * Lets the user walk down a category tree that is fetched one level at a time, then passes the
 * chosen category to the screen that opened this one. categoryLevelList works as a stack of
 * visited category ids, and its last entry is the level on screen. loadCategory posts a request.
 * handleCategoryInfoResponse then refills the shared data list, picks one of two list adapters and
 * rebuilds the expandable path header. onBackPressed and onLevelSelected pop or rewrite the stack
 * before loading again. previousScreen drives most outcomes: whether children are filtered by item
 * count, whether the apply button shows, and whether a pick goes to a listener, a new search
 * result screen or ExhibitionActivity's static product request.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.SearchCategoryAdapter
import com.solleria.app.adapters.WaonChildAdapter
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.SearchConditionManager
import com.solleria.app.customviews.ActionbarEditText
import com.solleria.app.customviews.CustomListView
import com.solleria.app.customviews.MultiLevelExpandView
import com.solleria.app.databinding.CommonActionbarLayoutBinding
import com.solleria.app.databinding.FragmentSearchCategoryBinding
import com.solleria.app.databinding.HeaderSearchBinding
import com.solleria.app.dialog.SearchFilterDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.Select
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.SearchUtil
import com.solleria.app.utils.ViewUtil
import java.io.Serializable
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * Callbacks from the expand view, both lists, the scroll view and the action bar edit text all
 * land in this class, so onClick and onItemClick switch on which view fired.
 */
@SuppressLint("UseRequireInsteadOfGet")
class SearchCategoryFragment : DMOBaseFragment(), View.OnClickListener, AdapterView.OnItemClickListener, CustomListView.OnCustomScrollListener, MultiLevelExpandView.MultiLevelSelectListener, StickyListHeadersListView.OnHeaderClickListener,
    ActionbarEditText.EditTextActionListener, ActionbarEditText.EditTextFocusListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws outside that span; save
     * and response code test _binding first for that reason.
     */
    private var _binding: FragmentSearchCategoryBinding? = null
    private val binding: FragmentSearchCategoryBinding
        get() = _binding!!
    /**
     * Tag or class name of the opening screen, compared against many screens' tags. A null or
     * unmatched value falls into the branch of onViewCreated that hides the apply button and the
     * search header.
     */
    private var previousScreen: String? = null
    /**
     * Requested category id. When the argument list is non-empty, onCreate replaces it with that
     * list's last id. The first load in onActivityCreated uses the last entry of
     * categoryLevelList, not this field.
     */
    private var categoryId = 0
    /**
     * Backing list of both adapters. It is cleared and refilled on each rendered response and
     * passed to the keyword filter, so the adapters need a notify or a fresh setAdapter after it
     * changes.
     */
    private val data: ArrayList<Category> = ArrayList()

    // Ids of the category levels being selected
    internal lateinit var categoryLevelList: ArrayList<Int>
    /**
     * When true and a stored search condition exists, loadCategory sends a condition with the
     * request instead of the plain body.
     */
    private var isIncludeSearchCondition = false
    /**
     * Sent by loadCategory in preference to the stored condition whenever isIncludeSearchCondition
     * applies.
     */
    private var filterCondition: SearchConditionObject? = null
    /**
     * Set in onDestroyView so that later focus callbacks do nothing.
     */
    private var destroyed = false
    private lateinit var childCategoryAdapter: SearchCategoryAdapter
    private lateinit var waonChildCategoryAdapter: WaonChildAdapter
    /**
     * When true, updateHeaders clears and rebuilds the level rows. onLevelSelected sets it to
     * false to keep the rows while moving up. Each handled response and each request error set it
     * back to true.
     */
    private var isNeedCreateHeader = true
    private var categoryListener: ICategoryListener? = null
    /**
     * Set by onBackPressed so the next updateHeaders can collapse the path view to the new depth;
     * updateHeaders clears it after one use.
     */
    private var isBackLevel = false
    private var isCheckParent = false // check this categoryId exist or not or it's parent
    /**
     * Expanded state of the path view, read only from saved state so onActivityCreated can
     * re-expand it.
     */
    private var isExpandLevel = false
    /**
     * Set by onLevelSelected just before it calls onBackPressed, so that call skips the
     * pop-one-level branch. onBackPressed's last branch clears it.
     */
    private var isMulitiLevelSelect = false
    /**
     * Last response that was drawn. Apply, leaf taps and the keyword filter read its categInfo,
     * select lists and child lists; null means nothing has loaded yet.
     */
    private var selectedCategoryInfoResponse: CategoryInfoResponse? = null
    /**
     * Passed to both adapters when they are built in onViewCreated.
     */
    private var showCategoryCountFlg = false
    /**
     * Keyword read from saved state, which onActivityCreated puts back into the search input.
     */
    private var keyword: String? = null // store keyword for restore state

    // TextView : category header path text
    private var categoryPath: TextView? = null
    /**
     * Only a MainActivity host is cast to ICategoryListener. With any other host the listener
     * stays null, and selections skip the listener call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            categoryListener = context as ICategoryListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start, so setup comes from the arguments. Otherwise each
        // field comes from what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            arguments?.apply {
                previousScreen = getString("ARG_PREVIOUS_SCREEN")
                categoryId = getInt("ARG_CATEGORY_ID")
                filterCondition = getSerializable("ARG_SEARCH_FILTER_CONDITION") as? SearchConditionObject
                showCategoryCountFlg = getBoolean("SHOW_CATEGORY_COUNT", false)
                isCheckParent = getBoolean("ARG_CHECK_PARENT_CATEGORY_ID", false)
                isIncludeSearchCondition = getBoolean("ARG_INCLUDE_SEARCH_CONDITION", false)
                filterCondition = getSerializable("ARG_SEARCH_FILTER_CONDITION") as? SearchConditionObject
                // A missing list becomes empty, which sends it to the seeding branch below.
                categoryLevelList = getIntegerArrayList(ARG_CATEGORY_LIST) ?: ArrayList()
                // build initial category level
                if (categoryLevelList.isNotEmpty()) {
                    // A list that was passed in, or written back by onDestroyView, resumes at its
                    // deepest level. Example: [80, 12, 34] gives categoryId 34.
                    categoryId = categoryLevelList[categoryLevelList.size - 1]
                } else {
                    // A new stack starts as [ROOT_CATEGORY, categoryId], so a size of 2 means one
                    // level below the root entry; onBackPressed relies on that size.
                    categoryLevelList.add(ROOT_CATEGORY)
                    categoryLevelList.add(categoryId)
                }
            }
        } else {
            // restore state
            categoryId = savedInstanceState.getInt("ARG_CATEGORY_ID", ROOT_CATEGORY)
            isNeedCreateHeader = savedInstanceState.getBoolean(ARG_IS_NEED_CREATE_HEADER, true)
            previousScreen = savedInstanceState.getString("ARG_PREVIOUS_SCREEN", "")
            data.clear()
            // onSaveInstanceState always writes ARG_DATA, so bundles saved by this class satisfy
            // this assertion.
            data.addAll(savedInstanceState.getParcelableArrayList<Category>(ARG_DATA)!!)
            categoryLevelList = savedInstanceState.getIntegerArrayList(ARG_CATEGORY_LIST) ?: ArrayList()
            isBackLevel = savedInstanceState.getBoolean(ARG_IS_BACK_LEVEL, false)
            isCheckParent = savedInstanceState.getBoolean("ARG_CHECK_PARENT_CATEGORY_ID", false)
            isIncludeSearchCondition = savedInstanceState.getBoolean(ARG_IS_INCLUDE_SEARCH_CONDITION, false)
            filterCondition = savedInstanceState.getSerializable("ARG_SEARCH_FILTER_CONDITION") as? SearchConditionObject
            isMulitiLevelSelect = savedInstanceState.getBoolean(ARG_IS_MULTI_LEVEL_SELECT, false)
            // Null when nothing had loaded before saving. onActivityCreated then returns without
            // drawing and without loading.
            selectedCategoryInfoResponse = savedInstanceState.getSerializable(ARG_CATEGORY_RESPONSE) as CategoryInfoResponse?
            isExpandLevel = savedInstanceState.getBoolean(ARG_IS_EXPAND_LEVEL, false)
            showCategoryCountFlg = savedInstanceState.getBoolean("SHOW_CATEGORY_COUNT", false)
            keyword = savedInstanceState.getString(ARG_KEYWORD)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity: Activity? = this.activity
        // Keeps the layout still while the keyboard is up. onFocusChanged switches to resize while
        // the action bar input has focus, and onDestroyView restores resize for the next screen.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        _binding = FragmentSearchCategoryBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // up date category level list to arguments
        arguments?.apply {
            // Writing the current stack back into the arguments means a later onCreate from these
            // arguments, with no saved state, resumes at the level reached instead of the one
            // first requested.
            putIntegerArrayList(ARG_CATEGORY_LIST, categoryLevelList)
        }
        val activity = activity
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // onFocusChanged checks this, because focus callbacks can still arrive after the view is
        // torn down.
        destroyed = true
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the deepest level of the stack, which onCreate restores as categoryId.
        outState.putInt("ARG_CATEGORY_ID", categoryLevelList[categoryLevelList.size - 1])
        outState.putBoolean(ARG_IS_NEED_CREATE_HEADER, isNeedCreateHeader)
        outState.putString("ARG_PREVIOUS_SCREEN", previousScreen)
        outState.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)
        outState.putParcelableArrayList(ARG_DATA, data)
        outState.putIntegerArrayList(ARG_CATEGORY_LIST, categoryLevelList)
        outState.putBoolean(ARG_IS_BACK_LEVEL, isBackLevel)
        outState.putBoolean("ARG_CHECK_PARENT_CATEGORY_ID", isCheckParent)
        outState.putBoolean(ARG_IS_INCLUDE_SEARCH_CONDITION, isIncludeSearchCondition)
        outState.putBoolean(ARG_IS_MULTI_LEVEL_SELECT, isMulitiLevelSelect)
        outState.putBoolean("SHOW_CATEGORY_COUNT", showCategoryCountFlg)
        outState.putSerializable(ARG_CATEGORY_RESPONSE, selectedCategoryInfoResponse)
        // Reads the live expand state while the view exists, and false otherwise.
        val isExpandLevel = _binding?.allExpandableButton?.isExpanded() ?: false
        outState.putBoolean(ARG_IS_EXPAND_LEVEL, isExpandLevel)
        // The keyword is saved only while the view exists; onActivityCreated puts it back.
        if (_binding != null && binding.searchView.searchInput.text != null) {
            outState.putString(ARG_KEYWORD, binding.searchView.searchInput.text.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity: FragmentActivity? = this.activity
        // All view wiring in this block needs a host activity. The screen name, tracking and list
        // footers below run either way.
        if (activity != null) {
            this.setHasOptionsMenu(true)
            val headerSearchBinding: HeaderSearchBinding = binding.searchViewContainer
            headerSearchBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
            headerSearchBinding.toolbar.setNavigationOnClickListener { this.activity?.onBackPressed() }
            val searchActionbar: ActionbarEditText = headerSearchBinding.edtInput
            searchActionbar.setDefault(this, view, "SEARCH_CATEGORY")
            searchActionbar.setOnClickListener(this)
            val speechRecognition: View = headerSearchBinding.imvSpeechRecognition
            speechRecognition.setOnClickListener(this)
            ViewUtil.expandTouchArea(speechRecognition, 50)
            binding.applyButton.setOnClickListener(this)
            binding.searchView.searchInput.isFocusableInTouchMode = true
            binding.searchView.searchInput.setOnClickListener(this)
            binding.searchView.searchInput.hint = getString(R.string.search_category_hint)
            binding.searchView.searchInput.setText("")
            binding.searchView.searchInput.addTextChangedListener(SearchCategoryFragmentInitViewsClosure2(this))
            // Giving the keyword box focus closes the expanded path header so the list stays in
            // view.
            binding.searchView.searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.allExpandableButton.collapse(0)
                }
            }

            // setup expand view
            binding.allExpandableButton.multiLevelSelectListener = this
            val lineHeight = resources.getDimensionPixelSize(R.dimen.folder_navigation_line_height)
            // The row height resource is in pixels and is converted to dp before the expand view
            // gets it as itemHeight.
            val dpLineHeight = Convert.pxToDp(lineHeight.toFloat(), activity).toInt()
            binding.allExpandableButton.itemHeight = dpLineHeight
            // Both adapters wrap the same data list, so one refill serves whichever list is
            // visible.
            childCategoryAdapter = SearchCategoryAdapter(activity, 0, data, showCategoryCountFlg)
            waonChildCategoryAdapter = WaonChildAdapter(activity, data, showCategoryCountFlg)
            binding.customListView.setOnCustomScrollListener(this)
            binding.stickyListHeaders.setOnItemClickListener(this)
            binding.stickyListHeaders.setOnHeaderClickListener(this)
            binding.customListView.setOnItemClickListener(this)
            // Callers that lead to a search label the apply button as searching this category.
            // Every other caller gets the plain action bar, zero content margins and a hidden
            // apply button until handleCategoryInfoResponse shows it.
            if (SearchTopFragment.getTag() == previousScreen || (SearchCategoryListFragment.TAG == previousScreen) || ProductDetailFragment::class.java.name == previousScreen) {
                binding.applyButton.text = resources.getString(R.string.search_this_category)
            } else {
                // remove margin of content layout
                val layoutParams = binding.contentLayout.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                binding.contentLayout.layoutParams = layoutParams
                binding.applyButton.visibility = View.GONE
                binding.searchViewContainer.root.visibility = View.GONE
                val bindingCommon: CommonActionbarLayoutBinding = binding.commonActionBar
                bindingCommon.root.visibility = View.VISIBLE
                bindingCommon.titleText.text = ""
                bindingCommon.toolbar.setNavigationOnClickListener { this.activity?.onBackPressed() }
            }
        }
        DMOApplication.setScreenName("A-02-4-カテゴリ選択")
        val app: DMOApplication = DMOApplication.instance
        app.trackRepro(getString(R.string.repro_category_select))

        // footer for each list
        val footerView = layoutInflater.inflate(R.layout.listview_footer, binding.customListView, false)
        // Passing false as isSelectable keeps taps on this footer from counting as item
        // selections.
        binding.customListView.addFooterView(footerView, null, false)
        binding.stickyListHeaders.addFooterView(layoutInflater.inflate(R.layout.listview_footer, binding.customListView, false))
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // A focus change after onDestroyView must not change the soft input mode.
        if (destroyed) return
        try {
            val activity: Activity? = this.activity
            if (activity != null) {
                val mode: Int
                // Resize while the input has focus and adjust nothing otherwise, which matches the
                // mode set in onCreateView.
                mode = if (hasFocus) {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                } else {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                }
                activity.window?.setSoftInputMode(
                    mode
                )
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Returns true when this method handled the press itself, and false to let the caller run the
     * default back action.
     */
    override fun onBackPressed(): Boolean {
        // Reached from the filter dialog with only [root, first level] on the stack, so a fresh
        // category list is shown in place of this screen.
        if (SearchFilterDialogFragment.tag == previousScreen && categoryLevelList.size == 2) {
            val categoryListFreshFragment = SearchCategoryListFragment.getInstance()
            categoryListFreshFragment.setFragmentLevel(this.getFragmentLevel())
            categoryListFreshFragment.arguments!!.putBoolean("ARG_IS_FROM_SEARCH_FILTER", true)
            categoryListFreshFragment.arguments!!.putBoolean("ARG_INCLUDE_SEARCH_CONDITION", isIncludeSearchCondition)
            showFragment(fragmentManager, categoryListFreshFragment)
            return true
        } else if (categoryLevelList.size > 2 && !isMulitiLevelSelect) {
            categoryLevelList.removeAt(categoryLevelList.size - 1)
            loadCategory(categoryLevelList[categoryLevelList.size - 1], true, null)
            isBackLevel = true
            // Making the edit text's parent focusable and requesting focus on it moves focus off
            // the inputs.
            val parent = binding.searchViewContainer.edtInput.parent as View
            parent.isFocusable = true
            parent.isFocusableInTouchMode = true
            parent.requestFocus()
            return true
        } else {
            isMulitiLevelSelect = false
            // With one back stack entry there is nothing to pop back to, so the search main screen
            // is shown instead.
            if (fragmentManager!!.backStackEntryCount == 1) {
                val bundle = Bundle()
                bundle.putInt("ARG_SEARCH_TYPE", 1)
                bundle.putString("ARG_SEARCH_VIEW_TYPE", "SEARCH_TOP")
                val searchMainFragment = SearchMainFragment()
                searchMainFragment.arguments = bundle
                showFragment(fragmentManager, searchMainFragment)
                return true
            } else if ((SearchProductListFragment.screenTag == previousScreen || ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen) && targetFragment is SelectProductListFragment) {
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            }
        }
        return false
    }

    /**
     * Header taps need no action; the method exists only to meet the listener interface.
     */
    override fun onHeaderClick(stickyListHeadersListView: StickyListHeadersListView, view: View, itemPosition: Int, headerId: Long, currentlySticky: Boolean) {}

    /**
     * Suggestion visibility changes need no handling here.
     */
    override fun onSuggestVisibilityChanged(visible: Boolean) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With saved state, the stored response is redrawn without a request. Otherwise the
        // deepest level in categoryLevelList is loaded.
        if (savedInstanceState != null) {
            //Empty list or loaded fail
            if (selectedCategoryInfoResponse == null) return

            binding.commonActionBar.titleText.text = if (selectedCategoryInfoResponse!!.categInfo != null) selectedCategoryInfoResponse!!.categInfo!!.categoryName else ""
            // isNeedCreateHeader comes from the bundle, so the rows are rebuilt only if it was
            // true when the state was saved.
            updateHeaders(selectedCategoryInfoResponse!!)
            if (isExpandLevel) {
                binding.allExpandableButton.expand(binding.allExpandableButton)
            }
            if (!TextUtils.isEmpty(keyword)) {
                binding.searchView.searchInput.setText(keyword)
            }
            val groupedChildCategories = selectedCategoryInfoResponse!!.waonCategChilds
            // Grouped children use the sticky header list and plain children use the custom list,
            // as in handleCategoryInfoResponse. data came from the bundle already filtered, so no
            // filtering repeats here.
            if (groupedChildCategories != null && !groupedChildCategories.isEmpty()) {
                binding.stickyListHeaders.setVisibility(View.VISIBLE)
                binding.customListView.setVisibility(View.GONE)
                binding.stickyListHeaders.setAdapter(waonChildCategoryAdapter)
            } else {
                binding.stickyListHeaders.setVisibility(View.GONE)
                binding.customListView.setVisibility(View.VISIBLE)
                binding.customListView.setAdapter(childCategoryAdapter)
            }

            // show bar search keyword
            val currentCategory = selectedCategoryInfoResponse!!.categInfo
            // Only the category whose id is 100000001 shows the keyword box.
            // updateSearchButtonState then filters data by the keyword restored above.
            if (currentCategory != null && currentCategory.categoryId == 100000001) {
                binding.searchView.searchContainer.setVisibility(View.VISIBLE)
                updateSearchButtonState()
            } else {
                binding.searchView.searchContainer.setVisibility(View.GONE)
                // Re-enables an apply button that a keyword may have disabled.
                if (!binding.applyButton.isEnabled) {
                    binding.applyButton.setEnabled(true)
                    binding.applyButton.setAlpha(1f)
                }
            }
            binding.applyButton.visibility = View.VISIBLE

            // For listing and exhibition callers, apply is offered only when exactly one leaf
            // child is listed. The same rule applies after each load.
            if (previousScreen == ExhibitionFragment.tag || previousScreen == ReExhibitionFragment.getTag() || previousScreen == SearchProductListFragment.screenTag) {
                if (data.size == 1 && data.get(0).isLeaf == 1) {
                    binding.applyButton.visibility = View.VISIBLE
                } else {
                    binding.applyButton.visibility = View.GONE
                }
            }
        } else {
            loadCategory(categoryLevelList[categoryLevelList.size - 1], false, null)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping either input closes the expanded path header.
            binding.searchView.searchInput.id, binding.searchViewContainer.edtInput.id -> binding.allExpandableButton.collapse(0)
            // Apply does nothing until a response has loaded. After that, the branch depends on
            // which screen opened this one.
            binding.applyButton.id -> if (selectedCategoryInfoResponse != null) {
                // The second form is the filter dialog's tag followed by the category list's tag,
                // for arrivals through that list. The listener gets the current category, the
                // response's mtBody and both select lists.
                if (SearchFilterDialogFragment.tag == previousScreen || SearchFilterDialogFragment.tag + SearchCategoryListFragment.TAG == previousScreen) {
                    if (categoryListener != null) {
                        val category = selectedCategoryInfoResponse!!.categInfo
                        val count = selectedCategoryInfoResponse!!.mtBody
                        // Both select lists must be present in the response when a listener
                        // exists.
                        val selectList1 = selectedCategoryInfoResponse!!.selectY1!!
                        val selectList2 = selectedCategoryInfoResponse!!.selectY2!!
                        categoryListener!!.onCategorySelected(CategorySelectResult(category, count, selectList1, selectList2))
                    }
                    if (SearchFilterDialogFragment.tag == previousScreen) {
                        removeFragmentFromStack()
                    } else {
                        val manager = activity!!.supportFragmentManager
                        // Pops back to the entry just below the top. Because the inclusive flag is
                        // not set, that entry stays. Example: with 5 entries it pops to index 3,
                        // which removes only index 4.
                        manager.popBackStack(manager.getBackStackEntryAt(manager.backStackEntryCount - 2).id, 0)
                    }
                } else if (SearchTopFragment.getTag() == previousScreen || SearchCategoryListFragment.TAG == previousScreen || ProductDetailFragment::class.java.name.equals(previousScreen, ignoreCase = true)) {
                    // Starts a search scoped to the current category, one fragment level deeper.
                    val categorySearchCondition = SearchConditionObject()
                    categorySearchCondition.category = selectedCategoryInfoResponse!!.categInfo
                    categorySearchCondition.enableSearchInThisCategory()
                    val bundle = Bundle()
                    bundle.putSerializable("ARG_SEARCH_CONDITION", categorySearchCondition)
                    val searchResultFragment = SearchResultFragment()
                    searchResultFragment.arguments = bundle
                    searchResultFragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity!!.supportFragmentManager, searchResultFragment)
                } else if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                    // Exhibition callers get a category here only when the current level lists a
                    // single leaf child. Its name is the header path plus " > " plus the child's
                    // name. A listing caller gets the write but no pop here.
                    if (ExhibitionActivity.productRequest != null && data.size == 1 && data.get(0).isLeaf == 1 && categoryPath != null) {
                        ExhibitionActivity.productRequest!!.choice = data.get(0).categoryId
                        ExhibitionActivity.productRequest!!.categoryName = categoryPath!!.getText().toString() + " > " + data.get(0).categoryName
                        ExhibitionActivity.productRequest!!.isChoiceCategory = true
                        if (ExhibitionFragment.tag == previousScreen) {
                            popBackStackUntil(ExhibitionFragment::class.java)
                        } else if (ReExhibitionFragment.getTag() == previousScreen) {
                            popBackStackUntil(ReExhibitionFragment::class.java)
                        }
                    }
                }
            }
            // Opens speech recognition one fragment level deeper and tracks the event.
            binding.searchViewContainer.imvSpeechRecognition.id -> {
                val activity = activity ?: return
                val speechRecognitionFragment: DMOBaseFragment = SpeechRecognitionFragment()
                speechRecognitionFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity.supportFragmentManager, speechRecognitionFragment)
                DMOApplication.instance.trackRepro(getString(R.string.repro_speech_recognition))
            }
        }
    }

    /**
     * A tapped leaf ends the selection the same way apply does, but with the tapped category. A
     * non-leaf loads its children.
     */
    override fun onItemClick(adapterView: AdapterView<*>, view: View, index: Int, id: Long) {
        DMOLog.logDebug("LUC", "Click on item $index === adapterView ${adapterView.count}")
        // The sticky list is visible only for grouped responses, so visibility tells which list
        // the index belongs to.
        if (binding.stickyListHeaders.visibility == View.VISIBLE) {
            val category = binding.stickyListHeaders.getItemAtPosition(index) as Category
            if (category.isLeaf == 1) {
                if (SearchFilterDialogFragment.tag == previousScreen || SearchFilterDialogFragment.tag + SearchCategoryListFragment.TAG == previousScreen) {
                    if (categoryListener != null) {
                        if (selectedCategoryInfoResponse != null) {
                            // Unlike apply, the count comes from the tapped category's mtBody,
                            // while the select lists still come from the current response.
                            val count = category.mtBody
                            val selectList1 = selectedCategoryInfoResponse!!.selectY1!!
                            val selectList2 = selectedCategoryInfoResponse!!.selectY2!!
                            categoryListener!!.onCategorySelected(CategorySelectResult(category, count, selectList1, selectList2))
                        }
                    }
                    if (SearchFilterDialogFragment.tag == previousScreen) {
                        removeFragmentFromStack()
                    } else {
                        val manager = activity!!.supportFragmentManager
                        manager.popBackStack(manager.getBackStackEntryAt(manager.backStackEntryCount - 2).id, 0)
                    }
                } else if (SearchTopFragment.getTag() == previousScreen || SearchCategoryListFragment.TAG == previousScreen || ProductDetailFragment::class.java.name.equals(previousScreen, ignoreCase = true)) {
                    val activity = activity ?: return
                    val categorySearchCondition = SearchConditionObject()
                    categorySearchCondition.category = category
                    categorySearchCondition.enableSearchInThisCategory()
                    val bundle = Bundle()
                    bundle.putSerializable("ARG_SEARCH_CONDITION", categorySearchCondition)
                    val searchResultFragment = SearchResultFragment()
                    searchResultFragment.arguments = bundle
                    searchResultFragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity.supportFragmentManager, searchResultFragment)
                } else if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                    if (ExhibitionActivity.productRequest != null && categoryPath != null) {
                        ExhibitionActivity.productRequest!!.choice = category.categoryId
                        ExhibitionActivity.productRequest!!.categoryName = categoryPath!!.getText().toString() + " > " + category.categoryName
                        ExhibitionActivity.productRequest!!.isChoiceCategory = true
                    }
                    // A listing caller also pops back to ExhibitionFragment here.
                    if (ExhibitionFragment.tag == previousScreen) {
                        popBackStackUntil(ExhibitionFragment::class.java)
                    } else if (SearchProductListFragment.screenTag == previousScreen) {
                        popBackStackUntil(ExhibitionFragment::class.java)
                    } else if (ReExhibitionFragment.getTag() == previousScreen) {
                        popBackStackUntil(ReExhibitionFragment::class.java)
                    }
                }
            } else {
                // The closure gets this fragment and the tapped category.
                // handleCategoryInfoResponse calls its onComplete once the children are shown.
                loadCategory(category.categoryId, true, SearchCategoryFragmentOnItemClickCallbackClosure(this, category))
            }
        } else {
            val category = childCategoryAdapter.getItem(index) as Category?
                ?: return
            if (category.isLeaf == 1) {
                if (SearchFilterDialogFragment.tag == previousScreen || SearchFilterDialogFragment.tag + SearchCategoryListFragment.TAG == previousScreen) {
                    if (categoryListener != null) {
                        if (selectedCategoryInfoResponse != null) {
                            val count = category.mtBody
                            val selectList1 = selectedCategoryInfoResponse!!.selectY1!!
                            val selectList2 = selectedCategoryInfoResponse!!.selectY2!!
                            categoryListener!!.onCategorySelected(CategorySelectResult(category, count, selectList1, selectList2))
                        }
                    }
                    if (SearchFilterDialogFragment.tag == previousScreen) {
                        removeFragmentFromStack()
                    } else {
                        val activity = activity ?: return
                        val manager = activity.supportFragmentManager
                        manager.popBackStack(manager.getBackStackEntryAt(manager.backStackEntryCount - 2).id, 0)
                    }
                } else if (SearchTopFragment.getTag() == previousScreen || SearchCategoryListFragment.TAG == previousScreen || ProductDetailFragment::class.java.name.equals(previousScreen, ignoreCase = true)) {
                    val activity = activity ?: return
                    val categorySearchCondition = SearchConditionObject()
                    categorySearchCondition.category = category
                    categorySearchCondition.enableSearchInThisCategory()
                    val bundle = Bundle()
                    bundle.putSerializable("ARG_SEARCH_CONDITION", categorySearchCondition)
                    val searchResultFragment = SearchResultFragment()
                    searchResultFragment.arguments = bundle
                    searchResultFragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(activity.supportFragmentManager, searchResultFragment)
                } else if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                    if (ExhibitionActivity.productRequest != null && categoryPath != null) {
                        ExhibitionActivity.productRequest!!.choice = category.categoryId
                        ExhibitionActivity.productRequest!!.categoryName = categoryPath!!.getText().toString() + " > " + category.categoryName
                        ExhibitionActivity.productRequest!!.isChoiceCategory = true
                        // Only taps in the plain list also clear ExhibitionFragment's local save
                        // and clear flags before popping.
                        ExhibitionFragment.setLocalSave(false)
                        ExhibitionFragment.setClear(false)
                    }
                    if (ExhibitionFragment.tag == previousScreen) {
                        popBackStackUntil(ExhibitionFragment::class.java)
                    } else if (SearchProductListFragment.screenTag == previousScreen) {
                        popBackStackUntil(ExhibitionFragment::class.java)
                    } else if (ReExhibitionFragment.getTag() == previousScreen) {
                        popBackStackUntil(ReExhibitionFragment::class.java)
                    }
                }
            } else {
                loadCategory(category.categoryId, true, SearchCategoryFragmentOnItemClickCallbackClosure2(this, category))
            }
        }
    }

    /**
     * A keyword search from the action bar opens results one level deeper and then empties the
     * input for when this screen comes back.
     */
    override fun onSearch(searchCondition: SearchConditionObject) {
        val activity = activity ?: return
        val bundle = Bundle()
        bundle.putSerializable("ARG_SEARCH_CONDITION", searchCondition)
        val searchResultFragment = SearchResultFragment()
        searchResultFragment.arguments = bundle
        searchResultFragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity.supportFragmentManager, searchResultFragment)
        binding.searchViewContainer.edtInput.setText("")
    }

    override fun onLevelSelected(level: Int) {
        // level is the tapped row's index in allCategPaths, which updateHeaders stores as the row
        // tag. Level 0 and the last index, the current category, are ignored.
        if (selectedCategoryInfoResponse != null && selectedCategoryInfoResponse!!.allCategPaths != null && level > 0) {
            if (level < selectedCategoryInfoResponse!!.allCategPaths!!.size - 1) {
                try {
                    // Levels above 1 reload that ancestor and rebuild the stack from path entries
                    // 1 through level. Example: ids [7, 12, 34, 56] with level 2 load 34 and set
                    // the stack to [12, 34].
                    if (level != 1) {
                        if (selectedCategoryInfoResponse!!.allCategPaths!![level] != null) {
                            loadCategory(selectedCategoryInfoResponse!!.allCategPaths!![level].categoryId, true, null)
                            val paths = selectedCategoryInfoResponse!!.allCategPaths!!.subList(1, level + 1)
                            categoryLevelList.clear()
                            for (category in paths) {
                                categoryLevelList.add(category.categoryId)
                            }
                            // Keeps the existing header rows for the next response;
                            // handleCategoryInfoResponse sets this back to true.
                            isNeedCreateHeader = false
                        }
                        return
                    }
                    // Level 1 leaves this screen, and the caller decides the destination.
                    if (SearchTopFragment.getTag() == previousScreen) { //Search top screen to categoryListFragment
                        val categoryListFragment: DMOBaseFragment = SearchCategoryListFragment.getInstance()
                        categoryListFragment.setFragmentLevel(this.getFragmentLevel())
                        showFragment(activity!!.supportFragmentManager, categoryListFragment)
                        return
                    }
                    if (SearchProductListFragment.screenTag == previousScreen || ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen) {
                        // Listing callers report RESULT_OK to a SelectProductListFragment target
                        // before this fragment is removed.
                        if (targetFragment is SelectProductListFragment) {
                            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                        }
                        removeFragmentFromStack()
                        return
                    }
                    if (SearchFilterDialogFragment.tag == previousScreen) {
                        val categoryListFreshFragment = SearchCategoryListFragment.getInstance()
                        if (activity != null) {
                            val arguments = categoryListFreshFragment.arguments
                            if (arguments != null) {
                                arguments.putBoolean("ARG_IS_FROM_SEARCH_FILTER", true)
                                categoryListFreshFragment.arguments!!.putBoolean("ARG_INCLUDE_SEARCH_CONDITION", true)
                                categoryListFreshFragment.setFragmentLevel(this.getFragmentLevel())
                                showFragment(activity!!.supportFragmentManager, categoryListFreshFragment)
                            }
                        }
                        return
                    }
                    if (ProductDetailFragment::class.java.name == previousScreen && activity != null) {
                        val categoryListFreshFragment: DMOBaseFragment = SearchCategoryListFragment.getInstance()
                        categoryListFreshFragment.setFragmentLevel(this.getFragmentLevel())
                        showFragment(activity!!.supportFragmentManager, categoryListFreshFragment)
                        return
                    }

                    //Set for flag
                    isMulitiLevelSelect = true
                    if (!onBackPressed()) {
                        removeFragmentFromStack()
                    }
                } catch (ignored: NullPointerException) {
                }
            }
        }
    }

    // Loads the category info of the given category id
    fun loadCategory(categoryId: Int, enableRotate: Boolean, callback: Callback?) {
        // The dialog shown here is dismissed by the error listener or by
        // handleCategoryInfoResponse.
        showProgressDialog()
        CategoryInfoApi()
        val payload: String
        // Exhibition and listing callers send flag 1 unless a parent check is pending. Other
        // callers send flag 0, or a search condition.
        if ((ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) && !isCheckParent) {
            payload = CategoryInfoApi.buildRequestBody(categoryId, 1)
        } else {
            val searchConditionManager = SearchConditionManager.obtain(activity)
            val fileObject = searchConditionManager?.getFileObject() as SearchConditionObject?
            payload = if (isIncludeSearchCondition && fileObject != null) {
                val filterCondition = this.filterCondition
                if (filterCondition != null) CategoryInfoApi.buildRequestBodyWithCondition(categoryId, filterCondition) else CategoryInfoApi.buildRequestBodyWithCondition(categoryId, fileObject)
            } else {
                CategoryInfoApi.buildRequestBody(categoryId, 0)
            }
        }
        val categoryInfoRequest = GsonRequest(Request.Method.POST,
                "https://api.example/ServiceApi/V2/_getCategoryInfo",
                CategoryInfoResponse::class.java,
                Response.Listener { response: CategoryInfoResponse? ->
                    handleCategoryInfoResponse(callback, response)
                },
                Response.ErrorListener { error: VolleyError? ->
                    GsonRequest.resetOrientation()
                    // Errors that arrive after the fragment has left its activity are dropped.
                    // Otherwise header rebuilding is re-armed, the error is shown and the dialog
                    // closes.
                    if (isAdded && activity != null) {
                        isNeedCreateHeader = true
                        onNetworkError(error)
                        dismissProgressDialog()
                    }
                }, payload)
        // enableRotate is passed to GsonRequest. The error listener and handleCategoryInfoResponse
        // both call GsonRequest.resetOrientation.
        categoryInfoRequest.enableRotate = enableRotate
        DMOApplication.enqueueRequest(categoryInfoRequest)
    }

    fun updateSearchButtonState() {
        // Does nothing until a response has loaded. Any typed keyword disables apply at half
        // opacity, and an empty box enables it at full opacity.
        if (binding.searchView.searchInput.text != null && selectedCategoryInfoResponse != null) {
            if (binding.searchView.searchInput.text.toString().length > 0) {
                binding.applyButton.isEnabled = false
                binding.applyButton.alpha = 0.5f
            } else {
                binding.applyButton.isEnabled = true
                binding.applyButton.alpha = 1f
            }
            val keyword = binding.searchView.searchInput.text.toString()
            // SearchUtil.filterCategories gets the keyword, the response and data. The list switch
            // and both notify calls then show whatever data holds.
            SearchUtil.filterCategories(keyword, selectedCategoryInfoResponse, data)

            val groupedChildCategories = selectedCategoryInfoResponse!!.waonCategChilds
            if (groupedChildCategories != null && !groupedChildCategories.isEmpty()) {
                binding.stickyListHeaders.setVisibility(View.VISIBLE)
                binding.customListView.setVisibility(View.GONE)
            } else {
                binding.stickyListHeaders.setVisibility(View.GONE)
                binding.customListView.setVisibility(View.VISIBLE)
            }
            waonChildCategoryAdapter.notifyDataSetChanged()
            childCategoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A fling in either direction closes the path header.
     */
    override fun onFlingDown() {
        binding.allExpandableButton.collapse(0)
    }

    override fun onFlingUp() {
        binding.allExpandableButton.collapse(0)
    }

    /**
     * Reaching the top while scrolling closes the path header; other scroll changes leave it
     * alone.
     */
    fun onToggleScroll(didTopOut: Boolean) {
        if (didTopOut) {
            binding.allExpandableButton.collapse(0)
        }
    }

    fun updateHeaders(categoryInfo: CategoryInfoResponse) {
        try {
            // The old rows are cleared only when new ones will be built.
            if (isNeedCreateHeader) binding.allExpandableButton.reset()
            var pathString = ""
            if (categoryInfo.allCategPaths != null) {
                val iterator = categoryInfo.allCategPaths!!.iterator()
                while (iterator.hasNext()) {
                    val category = iterator.next()
                    // Entries with id 0 are removed from the response in place, so row tags and
                    // onLevelSelected's indexes refer to the same trimmed list.
                    if (category.categoryId == 0) {
                        iterator.remove()
                    }
                }
                val size = categoryInfo.allCategPaths!!.size
                for (i in 0 until size) {
                    val category = categoryInfo.allCategPaths!![i]
                    // An entry without a name gets no row and adds nothing to the path, but later
                    // rows keep their own index as tag.
                    if (!TextUtils.isEmpty(category.categoryName)) {
                        if (isNeedCreateHeader) {
                            val inflate = View.inflate(activity, R.layout.wc_categ_nav_header_item_fa, null)
                            val categoryNavHeaderRower = inflate as RelativeLayout
                            categoryNavHeaderRower.tag = i
                            var categoryName = ""
                            val categoryNameTv = categoryNavHeaderRower.findViewById<View>(R.id.tvCategoryItemContent) as TextView
                            // Index 2 gets a full-width space and a corner mark, and each deeper
                            // index adds two more full-width spaces before them. Example: index 4
                            // gets four spaces, then the space and mark.
                            if (i > 1) {
                                // indent deeper levels
                                for (j in 2 until i) {
                                    categoryName += "\u3000\u3000"
                                }
                                categoryName = categoryName + "\u3000\u221f"
                            }
                            categoryName = categoryName + category.categoryName
                            categoryNameTv.text = categoryName
                            binding.allExpandableButton.addLevelView(categoryNavHeaderRower)
                            // Row 0 becomes categoryPath. Its text is replaced by the joined path
                            // below, and it wraps with no line limit.
                            if (i == 0) {
                                categoryPath = categoryNavHeaderRower.findViewById<View>(R.id.tvCategoryItemContent) as TextView?
                                categoryPath!!.maxLines = Int.MAX_VALUE
                            } else if (i == categoryInfo.allCategPaths!!.size - 1) {
                                // The last row, the current level, hides its separator.
                                val tvSeparator = categoryNavHeaderRower.findViewById<View>(R.id.tvSeparator)
                                tvSeparator!!.visibility = View.GONE
                            }
                        }
                        // The path skips index 0 and joins the remaining names with a full-width
                        // greater-than sign. Example: names A, B, C, D give "B＞C＞D".
                        if (i > 0) {
                            pathString += if (i == 1) {
                                category.categoryName
                            } else {
                                "\uff1e" + category.categoryName
                            }
                        }
                    }
                }
            }
            // The collapse runs only when the rows were kept, the step came from onBackPressed and
            // the header is open past one row. The stack size is the collapse argument.
            if (!isNeedCreateHeader && isBackLevel && binding.allExpandableButton.currentHeight > binding.allExpandableButton.itemHeight) {
                binding.allExpandableButton.collapse(categoryLevelList.size)
            }
            // A back step affects only the next header update.
            isBackLevel = false
            val categoryPath = categoryPath
            if (categoryPath != null) {
                categoryPath.text = pathString
                categoryPath.setTypeface(null, Typeface.BOLD)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Called by handleCategoryInfoResponse after a response has been drawn. Errors and skipped
     * responses never call it.
     */
    interface Callback {
        fun onComplete()
    }

    /**
     * Receives the pick made by filter-dialog callers, through the apply button or a leaf tap.
     */
    interface ICategoryListener {
        fun onCategorySelected(result: CategorySelectResult)
    }

    /**
     * Carries the picked category together with a count and the two select lists of the current
     * response.
     */
    inner class CategorySelectResult(
        var category: Category?,
        var mtBody: Int,
        var selectY1: ArrayList<Select>,
        var selectY2: ArrayList<Select>) : Serializable

    companion object Companion {
        private val TAG = SearchCategoryFragment::class.java.name
        /**
         * First entry of each stack that onCreate builds from arguments without a level list.
         */
        private const val ROOT_CATEGORY = 80

        // Arg
        private const val ARG_CATEGORY_LIST = "ARG_CATEGORY_ARR"
        private const val ARG_CATEGORY_RESPONSE = "ARG_CATEGORY_RESPONSE"
        private const val ARG_DATA = "ARG_DATA"
        private const val ARG_IS_BACK_LEVEL = "ARG_IS_BACK_LEVEL"
        private const val ARG_IS_EXPAND_LEVEL = "ARG_IS_EXPAND_LEVEL"
        private const val ARG_IS_INCLUDE_SEARCH_CONDITION = "ARG_IS_INCLUDE_SEARCH_CONDITION"
        private const val ARG_IS_MULTI_LEVEL_SELECT = "ARG_IS_MULTI_LEVEL_SELECT"
        private const val ARG_IS_NEED_CREATE_HEADER = "ARG_IS_NEED_CREATE_HEADER"
        private const val ARG_KEYWORD = "ARG_KEYWORD"
    }

    // Shows the loaded category info (children, headers) and notifies the callback
    fun handleCategoryInfoResponse(callback: Callback?, response: CategoryInfoResponse?) {
        // Responses that arrive after the fragment has detached or lost its view are dropped, and
        // the dialog is not dismissed.
        if (isAdded && activity != null && _binding != null) {
            // A pending parent check passes when the requested id has children. The check then
            // ends, and the stack becomes the path ids from index 1. Example: path [7, 12, 34]
            // gives [12, 34].
            if (isCheckParent) {
                val childCategories = response!!.categChilds
                if (childCategories != null && !childCategories.isEmpty() && response.allCategPaths != null) {
                    isCheckParent = false
                    categoryLevelList.clear()
                    for (category in response.allCategPaths!!.subList(1, response.allCategPaths!!.size)) {
                        categoryLevelList.add(category.categoryId)
                    }
                }
            }
            // Still pending means the id had no children. A maintenance response stops here after
            // showing its dialog.
            if (isCheckParent) { //this category id is invalid. Select it's father instead
                if (response!!.MAINTAIN_FLAG == 1) {
                    GsonRequest.resetOrientation()
                    showMaintenanceDialog(response)
                    return
                }
                // For these callers the second-to-last path entry, the parent, is loaded instead,
                // and the stack becomes path ids 1 through size-2. Example: [7, 12, 34, 99] loads
                // 34 and sets [12, 34]. The dialog stays up for that new request.
                if (SearchFilterDialogFragment.tag == previousScreen || ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen) {
                    if (response.allCategPaths != null && response.allCategPaths!!.size > 1) {
                        isCheckParent = false
                        val parentOfInvalidCategory = response.allCategPaths!![response.allCategPaths!!.size - 2]
                        loadCategory(parentOfInvalidCategory.categoryId, true, null)
                        //Save category go back to the last point as initial load.
                        val paths = response.allCategPaths!!.subList(1, response.allCategPaths!!.size - 1)
                        categoryLevelList.clear()
                        for (category in paths) {
                            categoryLevelList.add(category.categoryId)
                        }
                        return
                    }
                }
                GsonRequest.resetOrientation()
            }
            GsonRequest.resetOrientation()
            // Drawing happens only for a response that has a child list and for which
            // handleResponse returns false.
            if (response != null && response.categChilds != null && !handleResponse(response, false)) {
                binding.applyButton.visibility = View.VISIBLE
                selectedCategoryInfoResponse = response
                binding.commonActionBar.titleText.text = if (selectedCategoryInfoResponse!!.categInfo != null) selectedCategoryInfoResponse!!.categInfo!!.categoryName else ""
                updateHeaders(response)
                data.clear()
                // data is refilled from the grouped child list when it is present, and from the
                // plain list otherwise.
                val groupedChildCategories = selectedCategoryInfoResponse!!.waonCategChilds
                if (groupedChildCategories != null && !groupedChildCategories.isEmpty()) {
                    // Exhibition and listing callers see every child. Other callers see only
                    // children whose itemCount is above 0.
                    if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                        data.addAll(selectedCategoryInfoResponse!!.waonCategChilds!!)
                    } else {
                        // keep only categories with products, and their children with products
                        var i = 0
                        // i moves on only after a kept entry, because removeAt shifts the next
                        // entry into slot i. Example: counts 3, 0, 5 keep the first, remove the
                        // second, then find the third at index 1. The removals edit the response
                        // too, so the saved response matches data.
                        while (i < selectedCategoryInfoResponse!!.waonCategChilds!!.size) {
                            val category = selectedCategoryInfoResponse!!.waonCategChilds!![i]
                            if (category != null && category.itemCount > 0 && category.categChilds != null) {
                                // Walking backwards means each removal shifts only children that
                                // were already checked.
                                for (j in category.categChilds!!.size - 1 downTo 0) {
                                    if (category.categChilds!![j].itemCount == 0) {
                                        category.categChilds!!.removeAt(j)
                                    }
                                }
                                data.add(category)
                                i++
                            } else {
                                selectedCategoryInfoResponse!!.waonCategChilds!!.removeAt(i)
                            }
                        }
                    }
                    binding.stickyListHeaders.setVisibility(View.VISIBLE)
                    binding.customListView.setVisibility(View.GONE)
                    binding.stickyListHeaders.setAdapter(waonChildCategoryAdapter)
                } else {
                    if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                        data.addAll(response.categChilds!!)
                    } else {
                        // keep only categories with products
                        var i = 0
                        // Same in-place filter for plain children: an entry is kept when itemCount
                        // is above 0, and otherwise removed without advancing i.
                        while (i < selectedCategoryInfoResponse!!.categChilds!!.size) {
                            val category = selectedCategoryInfoResponse!!.categChilds!![i]
                            if (category != null && category.itemCount > 0) {
                                data.add(category)
                                i++
                            } else {
                                selectedCategoryInfoResponse!!.categChilds!!.removeAt(i)
                            }
                        }
                    }
                    binding.stickyListHeaders.setVisibility(View.GONE)
                    binding.customListView.setVisibility(View.VISIBLE)
                    binding.customListView.setAdapter(childCategoryAdapter)
                }
                // The keyword box shows only for this id, and updateSearchButtonState applies
                // whatever text the box holds.
                if (response.categInfo != null && response.categInfo!!.categoryId == 100000001) {
                    binding.searchView.searchContainer.setVisibility(View.VISIBLE)
                    updateSearchButtonState()
                } else {
                    binding.searchView.searchContainer.setVisibility(View.GONE)
                    if (!binding.applyButton.isEnabled) {
                        binding.applyButton.setEnabled(true)
                        binding.applyButton.setAlpha(1f)
                    }
                }
                // For these callers, apply shows only when exactly one leaf child is listed.
                if (ExhibitionFragment.tag == previousScreen || ReExhibitionFragment.getTag() == previousScreen || SearchProductListFragment.screenTag == previousScreen) {
                    if (data.size == 1 && data.get(0).isLeaf == 1) {
                        binding.applyButton.visibility = View.VISIBLE
                    } else {
                        binding.applyButton.visibility = View.GONE
                    }
                }
                // The callback runs after the list, headers and buttons are in place.
                callback?.onComplete()
            }
            // Re-arms header rebuilding for the next response on every path that reaches here,
            // including ones that drew nothing.
            isNeedCreateHeader = true
            dismissProgressDialog()
        }
    }
}

/*
 * Hosts the search tab: a header with keyword input and a voice button, and a child area whose
 * back stack starts with SearchTopFragment. A keyword search submitted from the input comes back
 * through onSearch. onSearch tells the current child it is being left, opens a
 * SearchResultFragment one level deeper in the activity's fragment manager, switches the tracking
 * label and resets the input. The header's back image is shown only while the input has focus or
 * its suggestions are visible.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import com.solleria.app.customviews.ActionbarEditText
import com.solleria.app.databinding.FragmentSearchMainBinding
import com.solleria.app.entities.SearchConditionObject

/**
 * Search tab container: the search header (keyword input with suggest) above a child area
 * that holds [SearchTopFragment]. A keyword search opens [SearchResultFragment].
 */
class SearchMainFragment : DMOBaseFragment(), ActionbarEditText.EditTextActionListener,
    ActionbarEditText.EditTextFocusListener {

    /** Told by the container when the search moves on to a result screen. */
    interface OnMoveSearchResultListener {
        fun onMoveFragment()
    }

    private var _binding: FragmentSearchMainBinding? = null
    private val binding get() = _binding!!

    private var searchType = 1
    /**
     * Both labels fall back to the search top when no view type is given.
     */
    private var searchViewType = "SEARCH_TOP"
    private var trackingLabel = "SEARCH_TOP"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            searchType = it.getInt("ARG_SEARCH_TYPE", 1)
            searchViewType = it.getString("ARG_SEARCH_VIEW_TYPE") ?: "SEARCH_TOP"
        }
        // coming back from a result: a new keyword search is a repeated search
        trackingLabel = if ("SEARCH_RESULT" == searchViewType) "SEARCH_KEYWORD" else searchViewType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchMainBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = binding.searchViewContainer
        header.edtInput.setDefault(this, view, searchViewType)
        header.toolbar.setNavigationOnClickListener(SearchMainClickListener(this, 0))
        header.backImage.setOnClickListener(SearchMainClickListener(this, 1))
        header.imvSpeechRecognition.setOnClickListener {
            val fragment = SpeechRecognitionFragment()
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(requireActivity().supportFragmentManager, fragment)
        }
        header.backImage.visibility = View.GONE
        // After recreation the child manager restores its own fragments, so a new search top is
        // added only when the content area is empty; adding it again would stack a second one.
        if (savedInstanceState == null || childFragmentManager.findFragmentById(R.id.content) == null) {
            showSearchTop()
        }
        showBottomNavigationState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showSearchTop() {
        val fragment = SearchTopFragment()
        fragment.setFragmentLevel(getFragmentLevel())
        // The search top is itself put on the child back stack, so popping every entry in
        // reloadSearchMain removes it too.
        childFragmentManager.beginTransaction()
            .replace(R.id.content, fragment, SearchTopFragment.getTag())
            .addToBackStack(SearchTopFragment.getTag())
            .commitAllowingStateLoss()
    }

    /** Label of the search screen for tracking ("SEARCH_TOP", or "SEARCH_KEYWORD" once a keyword was searched). */
    fun getTrackingLabel(): String = trackingLabel

    /** Reload the search tab (after a network error): start again from a fresh search top. */
    fun reloadSearchMain() {
        if (!isAdded) return
        val childFm = childFragmentManager
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends once the child stack is empty.
        while (childFm.backStackEntryCount > 0) {
            childFm.popBackStackImmediate()
        }
        showSearchTop()
    }

    override fun onSearch(input: SearchConditionObject) {
        val activity = activity ?: return
        // Only a child that implements OnMoveSearchResultListener is told the search is moving on;
        // other children are left as they are.
        val current = childFragmentManager.findFragmentById(R.id.content)
        if (current is OnMoveSearchResultListener) {
            current.onMoveFragment()
        }
        val args = Bundle()
        args.putSerializable("ARG_SEARCH_CONDITION", input)
        val fragment = SearchResultFragment()
        fragment.arguments = args
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        // The result screen goes into the activity's manager, not the child one, so it covers the
        // whole tab.
        showFragment(activity.supportFragmentManager, fragment)
        trackingLabel = "SEARCH_KEYWORD"
        // The input is cleared after the result screen is opened, so coming back finds an empty
        // keyword field.
        refreshSearchMain(this)
    }

    override fun onSuggestVisibilityChanged(visible: Boolean) {
        // The back image stays while suggestions are open or the input keeps focus; for example,
        // hiding suggestions while focus stays in the input leaves it visible.
        _binding?.searchViewContainer?.backImage?.visibility =
            if (visible || binding.searchViewContainer.edtInput.hasFocus()) View.VISIBLE else View.GONE
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        _binding?.searchViewContainer?.backImage?.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }

    companion object {
        private val TAG: String = SearchMainFragment::class.java.name

        fun getTag(): String = TAG

        /** Clear the keyword input and leave the input (back to the search top state). */
        @JvmStatic
        fun refreshSearchMain(fragment: SearchMainFragment) {
            // Does nothing once the view is gone.
            val binding = fragment._binding ?: return
            val edit = binding.searchViewContainer.edtInput
            edit.setText("")
            edit.setSuggestVisible(false)
            // The input's parent is made focusable and takes focus, which moves focus off the
            // input.
            val parent = edit.parent as View
            parent.isFocusable = true
            parent.isFocusableInTouchMode = true
            parent.requestFocus()
            binding.searchViewContainer.backImage.visibility = View.GONE
        }
    }
}

/*
 * Binds the fragment_search_category layout's views, including custom list and expand views, a
 * sticky-header list and three included layouts wrapped in their own bindings. inflate finds each
 * ID in order inside the missingId block and throws a NullPointerException naming the first absent
 * one. All fields except contentLayout are set by the constructor. contentLayout is assigned by
 * inflate right after the constructor returns, so every binding that inflate returns has it
 * filled.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.CustomListView;
import com.solleria.app.customviews.MultiLevelExpandView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentSearchCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final MultiLevelExpandView allExpandableButton;

  public final Button applyButton;

  public final CommonActionbarLayoutBinding commonActionBar;

  public final CustomListView customListView;

  public final LinearLayout linearLayoutAll;

  public final ViewBrandSearchBoxBinding searchView;

  public final HeaderSearchBinding searchViewContainer;

  public final StickyListHeadersListView stickyListHeaders;

  /**
   * Called only from inflate; rootView and linearLayoutAll receive the same root LinearLayout.
   */
  private FragmentSearchCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content,
      @NonNull MultiLevelExpandView allExpandableButton,
      @NonNull CommonActionbarLayoutBinding commonActionBar, @NonNull HeaderSearchBinding searchViewContainer,
      @NonNull CustomListView customListView,
      @NonNull StickyListHeadersListView stickyListHeaders, @NonNull Button applyButton,
      @NonNull LinearLayout linearLayoutAll, @NonNull ViewBrandSearchBoxBinding searchView) {
    this.rootView = rootView;
    this.allExpandableButton = allExpandableButton;
    this.commonActionBar = commonActionBar;
    this.searchViewContainer = searchViewContainer;
    this.customListView = customListView;
    this.stickyListHeaders = stickyListHeaders;
    this.applyButton = applyButton;
    this.linearLayoutAll = linearLayoutAll;
    this.searchView = searchView;
  }

  public static FragmentSearchCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_search_category, parent, false);
    int id;
    missingId: {
      id = R.id.content;
      // content must exist in the layout; if it does not, inflate throws before any later view is
      // checked.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.allExpandableButton;
      MultiLevelExpandView allExpandableButton = ViewBindings.findChildViewById(rootView, id);
      if (allExpandableButton == null) {
        break missingId;
      }

      id = R.id.commonActionBar;
      View commonActionBar = ViewBindings.findChildViewById(rootView, id);
      if (commonActionBar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_commonActionBar = CommonActionbarLayoutBinding.bind(commonActionBar);

      // searchViewContainer and searchView are both includes; each is null-checked and then bound
      // with its own binding class.
      id = R.id.searchViewContainer;
      View searchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchViewContainer == null) {
        break missingId;
      }
      HeaderSearchBinding binding_searchViewContainer = HeaderSearchBinding.bind(searchViewContainer);

      id = R.id.customListView;
      CustomListView customListView = ViewBindings.findChildViewById(rootView, id);
      if (customListView == null) {
        break missingId;
      }

      id = R.id.stickyListHeaders;
      StickyListHeadersListView stickyListHeaders = ViewBindings.findChildViewById(rootView, id);
      if (stickyListHeaders == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // linearLayoutAll is the root itself, cast rather than looked up, so it is always the same
      // object that getRoot returns.
      LinearLayout linearLayoutAll = (LinearLayout) rootView;

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      ViewBrandSearchBoxBinding binding_searchView = ViewBrandSearchBoxBinding.bind(searchView);

      // contentLayout is checked last, so its absence is reported only when every earlier ID was
      // found.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      FragmentSearchCategoryBinding binding = new FragmentSearchCategoryBinding(linearLayoutAll, content, allExpandableButton,
          binding_commonActionBar, binding_searchViewContainer,
          customListView, stickyListHeaders, applyButton,
          linearLayoutAll, binding_searchView);
      // contentLayout is not a constructor parameter, so it is filled here before the binding
      // leaves inflate.
      binding.contentLayout = contentLayout;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other fields it is not final, because inflate assigns it after construction; being
   * public, any caller can also reassign it.
   */
  @NonNull
  public LinearLayout contentLayout;
}

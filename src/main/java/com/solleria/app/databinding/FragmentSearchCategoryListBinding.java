/*
 * Binds fragment_search_category_list: a LinearLayout root with a RecyclerView and two included
 * layouts, the action bar and the search header, each wrapped in its own binding. inflate checks
 * the three IDs in order and throws a NullPointerException naming the first missing one. Otherwise
 * it returns a binding whose getRoot is the root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentSearchCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final CommonActionbarLayoutBinding commonActionBar;

  public final HeaderSearchBinding searchViewContainer;

  /**
   * Called only from inflate; the root is passed both as rootView and as root.
   */
  private FragmentSearchCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CommonActionbarLayoutBinding commonActionBar,
      @NonNull HeaderSearchBinding searchViewContainer, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.commonActionBar = commonActionBar;
    this.searchViewContainer = searchViewContainer;
  }

  public static FragmentSearchCategoryListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_search_category_list, parent, false);
    int id;
    missingId: {
      // The layout must declare exactly recyclerView_0142, suffix included, or this check fails.
      id = R.id.recyclerView_0142;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.commonActionBar;
      // Both includes follow the same pattern: fetch as a plain View, null-check, then wrap with
      // the matching binding's bind.
      View commonActionBar = ViewBindings.findChildViewById(rootView, id);
      if (commonActionBar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_commonActionBar = CommonActionbarLayoutBinding.bind(commonActionBar);

      id = R.id.searchViewContainer;
      View searchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchViewContainer == null) {
        break missingId;
      }
      HeaderSearchBinding binding_searchViewContainer = HeaderSearchBinding.bind(searchViewContainer);

      // The root is cast, not looked up, so it needs no null check, but a non-LinearLayout root
      // would throw ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentSearchCategoryListBinding(root, recyclerView,
          binding_commonActionBar, binding_searchViewContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }
}

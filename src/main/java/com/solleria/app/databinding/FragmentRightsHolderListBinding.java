/*
 * Binds the fragment_rights_holder_list layout: a LinearLayout root holding an included action
 * bar, a count label, a list, an empty-state label and a SwipeRefreshLayout. inflate looks up each
 * ID in order and throws a NullPointerException naming the first missing one; otherwise it builds
 * the binding, whose getRoot returns the root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentRightsHolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final CommonActionbarLayoutBinding actionBar;

  public final TextView countText;

  public final TextView emptyText;

  public final ListView listView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Called only from inflate; the root LinearLayout arrives twice, as rootView and as root.
   */
  private FragmentRightsHolderListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionbarLayoutBinding actionBar, @NonNull TextView countText,
      @NonNull LinearLayout root, @NonNull ListView listView, @NonNull TextView emptyText,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.countText = countText;
    this.listView = listView;
    this.emptyText = emptyText;
    this.refreshLayout = refreshLayout;
  }

  public static FragmentRightsHolderListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_rights_holder_list, parent, false);
    int id;
    missingId: {
      id = R.id.actionBar_0182;
      // The action bar is an include, so it is fetched as a plain View, null-checked, then wrapped
      // by CommonActionbarLayoutBinding.bind.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_actionBar = CommonActionbarLayoutBinding.bind(actionBar);

      id = R.id.countText_0714;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root is cast rather than found by ID; a root of another type would throw
      // ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      // Several IDs here carry suffixes such as _0716 and _0718, and the layout must use exactly
      // these names or inflate throws.
      id = R.id.listView_0716;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.refreshLayout_0718;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentRightsHolderListBinding(root, binding_actionBar,
          countText, root, listView, emptyText, refreshLayout);
    }
    // id still holds the first ID whose lookup returned null, and the message reports it by
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }
}

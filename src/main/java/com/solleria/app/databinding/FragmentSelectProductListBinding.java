/*
 * Inflates fragment_select_product_list unattached and requires four views: an included action
 * bar, a FrameLayout, a bottom options layout and an included search options layout. If any of
 * them is missing, the first missing one is named in a NullPointerException. Only the two included
 * layouts become fields, as nested bindings, while the FrameLayout and the bottom layout are
 * passed to the constructor and then dropped.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentSelectProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final CommonActionbarLayoutBinding actionbar;

  public final SearchOptionPurchaseBinding searchOptions;

  /**
   * Of the six arguments, content, layoutBottomOptions and rootLayout are assigned to no field.
   * Those views are reachable only from getRoot by a fresh lookup.
   */
  private FragmentSelectProductListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionbarLayoutBinding actionbar, @NonNull FrameLayout content,
      @NonNull LinearLayout layoutBottomOptions, @NonNull SearchOptionPurchaseBinding searchOptions,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.searchOptions = searchOptions;
  }

  @NonNull
  public static FragmentSelectProductListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_select_product_list, parent, false);
    int id;
    missingId: {
      id = R.id.actionBar_0182;
      View actionbar = ViewBindings.findChildViewById(root, id);
      if (actionbar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutBottomOptions;
      LinearLayout layoutBottomOptions = ViewBindings.findChildViewById(root, id);
      if (layoutBottomOptions == null) {
        break missingId;
      }

      // The cast comes before the searchOptions lookup and throws ClassCastException if the top
      // element is not a LinearLayout.
      LinearLayout rootView = (LinearLayout) root;
      id = R.id.searchOptions;
      View searchOptions = ViewBindings.findChildViewById(root, id);
      if (searchOptions == null) {
        break missingId;
      }
      // bind wraps the found view so that its inner widgets are read through the searchOptions
      // field.
      SearchOptionPurchaseBinding binding_searchOptions = SearchOptionPurchaseBinding.bind(searchOptions);

      return new FragmentSelectProductListBinding(rootView, binding_actionbar, content,
          layoutBottomOptions, binding_searchOptions, rootView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

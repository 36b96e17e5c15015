/*
 * Binds fragment_search_product_list: a header RelativeLayout, a product ListView and a search
 * EditText under a LinearLayout root. inflate checks five IDs in order, two of which are not
 * stored, and throws a NullPointerException naming the first missing one. The private constructor
 * keeps the root, header, list and input.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentSearchProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RelativeLayout headerLayout;

  public final ListView productList;

  public final EditText searchInput;

  private FragmentSearchProductListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ListView productList,
      @NonNull LinearLayout root, @NonNull ImageView textInputLayout, @NonNull EditText searchInput,
      @NonNull RelativeLayout textInputEditText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.productList = productList;
    this.searchInput = searchInput;
  }

  public static FragmentSearchProductListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_search_product_list, parent, false);
    int id;
    missingId: {
      id = R.id.relativeLayout;
      // The headerLayout field is filled from R.id.relativeLayout, so the layout must keep that ID
      // for the header to bind.
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.productList;
      ListView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.textInputLayout;
      // The view under R.id.textInputLayout must be an ImageView and the one under
      // R.id.textInputEditText a RelativeLayout; a different widget type throws ClassCastException
      // at assignment instead of the missing-view exception.
      ImageView textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      RelativeLayout textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      // root is the cast root view and fills both the rootView slot and the root slot.
      return new FragmentSearchProductListBinding(root, headerLayout,
          productList, root, textInputLayout, searchInput, textInputEditText);
    }
    // Reached only after a break, with id holding the first of the five IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }
}

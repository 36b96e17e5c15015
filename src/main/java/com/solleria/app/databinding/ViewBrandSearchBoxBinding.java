/*
 * Binds an existing search-box view tree instead of inflating one: bind takes the root, finds the
 * search input, its container and an ImageView by id, and builds the binding from them. A missing
 * child stops the lookups and raises a NullPointerException naming that id.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ViewBrandSearchBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  private ViewBrandSearchBoxBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull RelativeLayout searchContainer, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and must be a LinearLayout, since it is cast for the
   * constructor; bind only reads the tree and does not add or remove views.
   */
  @NonNull
  public static ViewBrandSearchBoxBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // The order is searchInput, searchContainer, then the ImageView, and the first null among them
    // decides the reported id.
    missingId: {
      id = R.id.searchInput_00f9;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new ViewBrandSearchBoxBinding((LinearLayout) rootView, searchInput, searchContainer,
          searchIcon);
    }
    // Turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps a RelativeLayout root for getRoot; the second RelativeLayout given to the private
 * constructor is not stored, so callers must find that container on the root themselves.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchItemSearchcategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SearchItemSearchcategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchCategoryContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

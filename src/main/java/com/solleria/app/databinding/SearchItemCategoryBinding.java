/*
 * Stores the LinearLayout root of a layout and returns it from getRoot; the RelativeLayout
 * container given to the private constructor is not kept, so callers must find it on the root
 * themselves.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoryContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds the RelativeLayout root of a category row and returns it from getRoot as required by
 * ViewBinding.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemCategoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameCategory,
      @NonNull LinearLayout rowArrow, @NonNull TextView counterCategory) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at construction, unchanged.
    return rootView;
  }

}

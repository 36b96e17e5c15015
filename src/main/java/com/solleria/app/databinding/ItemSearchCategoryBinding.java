/*
 * Keeps just the RelativeLayout root, set in the private constructor and returned by getRoot, so
 * any child view of the layout is reached through that root.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemSearchCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryText, @NonNull TextView searchCategoryText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds only a LinearLayout root with no child fields, set by the private constructor and returned
 * by getRoot.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSkeletonListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSkeletonListViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

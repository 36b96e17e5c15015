/*
 * Stores just a ConstraintLayout root, assigned once in the private constructor; getRoot returns
 * it typed as ConstraintLayout, so callers need no cast.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSkeletonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemSkeletonViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

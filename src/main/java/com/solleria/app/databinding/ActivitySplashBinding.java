/*
 * Holds the ConstraintLayout root of the splash layout behind the ViewBinding interface. getRoot
 * returns the root given to the private constructor, whose other parameters take a Guideline, two
 * ImageViews and a second ConstraintLayout.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView imageView, @NonNull ConstraintLayout mainLayout,
      @NonNull ImageView spinner) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

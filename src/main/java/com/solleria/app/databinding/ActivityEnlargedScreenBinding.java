/*
 * Holds the RelativeLayout root of the enlarged screen layout behind the ViewBinding interface,
 * and getRoot returns the same root given to the private constructor.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEnlargedScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityEnlargedScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

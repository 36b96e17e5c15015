/*
 * Wraps a LinearLayout root; the private constructor also receives a LinearLayout named
 * contentLayout but stores only the root, which getRoot returns.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewExpContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  private ViewExpContentBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout contentLayout) {
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }
}

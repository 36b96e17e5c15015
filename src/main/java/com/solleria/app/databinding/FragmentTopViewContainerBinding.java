/*
 * Wraps a LinearLayout root and returns it from getRoot; it holds no child views, and its only
 * constructor is private.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTopViewContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentTopViewContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding over a RelativeLayout root. The root given to the private constructor is
 * the only state, and getRoot returns it.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderWaonCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HeaderWaonCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds only the RelativeLayout root of its layout, set once by the private constructor and
 * returned unchanged by getRoot, so callers reach child views through that root.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemProductListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemProductListBinding(@NonNull RelativeLayout rootView, @NonNull TextView productText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps a RelativeLayout root; the private constructor keeps only that root, which getRoot returns
 * unchanged.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewExpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  private ViewExpBinding(@NonNull RelativeLayout rootView_, @NonNull TextView expTitle,
      @NonNull RelativeLayout expContent) {
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }
}

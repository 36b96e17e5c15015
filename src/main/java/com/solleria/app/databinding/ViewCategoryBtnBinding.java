/*
 * Binds a layout whose root is itself a TextView, so getRoot returns a TextView rather than a
 * container type.
 */
package com.solleria.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCategoryBtnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewCategoryBtnBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}

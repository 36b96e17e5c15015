/*
 * Keeps a plain View as the root of a category footer and returns that same object from getRoot.
 */
package com.solleria.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemCategoryFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

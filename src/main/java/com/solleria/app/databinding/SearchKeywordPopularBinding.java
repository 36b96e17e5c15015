/*
 * Keeps the LinearLayout root of a layout for getRoot; the HListView given to the private
 * constructor is not stored, so callers must look that list up on the root themselves.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.sephiroth.android.library.widget.HListView;

public final class SearchKeywordPopularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchKeywordPopularBinding(@NonNull LinearLayout rootView,
      @NonNull HListView popularList) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

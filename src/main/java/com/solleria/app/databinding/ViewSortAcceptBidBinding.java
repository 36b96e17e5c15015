/*
 * Wraps a LinearLayout root whose private constructor receives eight radio buttons as ascending
 * and descending pairs for number, submit time, accept time and mile; only the root is stored, and
 * getRoot returns it.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSortAcceptBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSortAcceptBidBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbNumAsc, @NonNull RadioButton rbNumDesc,
      @NonNull RadioButton rbTimeSubmitAsc, @NonNull RadioButton rbTimeSubmitDesc,
      @NonNull RadioButton rbTimeAcceptAsc, @NonNull RadioButton rbTimeAcceptDesc,
      @NonNull RadioButton rbMileAsc, @NonNull RadioButton rbMileDesc) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

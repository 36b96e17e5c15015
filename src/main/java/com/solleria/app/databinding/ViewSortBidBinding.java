/*
 * Wraps a LinearLayout root; only that root is stored, and getRoot returns it.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewSortBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Besides the root, the private constructor receives a second LinearLayout, and sixteen radio
   * buttons in descending and ascending pairs for bid update, bid count, submit time, number, bid
   * price, price, time and mile. It also receives a NestedScrollView and seven LinearLayout groups
   * named update, bid count, post, number, rate, time and mile.
   */
  private ViewSortBidBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sortRootView,
      @NonNull RadioButton rbBidUpdateDesc, @NonNull RadioButton rbBidUpdateAsc,
      @NonNull RadioButton rbBidCountDesc, @NonNull RadioButton rbBidCountAsc,
      @NonNull RadioButton rbTimeSubmitDesc, @NonNull RadioButton rbTimeSubmitAsc,
      @NonNull RadioButton rbNumberDesc, @NonNull RadioButton rbNumberAsc,
      @NonNull RadioButton rbBidPriceDesc, @NonNull RadioButton rbBidPriceAsc,
      @NonNull RadioButton rbPriceDesc, @NonNull RadioButton rbPriceAsc,
      @NonNull RadioButton rbTimeDesc, @NonNull RadioButton rbTimeAsc,
      @NonNull RadioButton rbMileDesc, @NonNull RadioButton rbMileAsc,
      @NonNull NestedScrollView sortScrollView, @NonNull LinearLayout updateDiv,
      @NonNull LinearLayout bidCountDiv, @NonNull LinearLayout postDiv,
      @NonNull LinearLayout numberDiv, @NonNull LinearLayout rateDiv, @NonNull LinearLayout timeDiv,
      @NonNull LinearLayout mileDiv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

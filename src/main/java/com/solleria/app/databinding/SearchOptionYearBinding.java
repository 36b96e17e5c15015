/*
 * Keeps only the RelativeLayout root of a year option layout and returns it from getRoot. The
 * title, inner layout and three text views given to the private constructor are not stored, so
 * they must be found on the root.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchOptionYearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SearchOptionYearBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull RelativeLayout yearLayout, @NonNull TextView startYearText,
      @NonNull TextView separatorText, @NonNull TextView endYearText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

/*
 * Keeps only the RelativeLayout root of a price option layout and returns it from getRoot. The
 * title, inner layout, two price inputs and unit text given to the private constructor are not
 * stored, so callers must find them on the root.
 */
package com.solleria.app.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchOptionPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SearchOptionPriceBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull RelativeLayout priceLayout, @NonNull EditText minPriceInput,
      @NonNull EditText maxPriceInput, @NonNull TextView unitText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

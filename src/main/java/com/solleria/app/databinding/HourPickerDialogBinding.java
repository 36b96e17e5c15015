/*
 * Implements ViewBinding over a LinearLayout root. The root passed to the private constructor is
 * the only state, and getRoot returns it.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HourPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HourPickerDialogBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker hourPicker) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

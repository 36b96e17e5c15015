/*
 * Keeps only the RadioGroup root of an option layout and returns it from getRoot; the three radio
 * buttons and the group given to the private constructor are not stored, so they must be found on
 * the root.
 */
package com.solleria.app.databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchOptionProductBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  private SearchOptionProductBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton firstOption, @NonNull RadioButton secondOption,
      @NonNull RadioButton thirdOption, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }
}

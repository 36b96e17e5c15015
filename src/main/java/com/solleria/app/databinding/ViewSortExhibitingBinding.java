/*
 * Wraps the root LinearLayout of a sort view so it can be passed around as a ViewBinding. The only
 * field is the root, and getRoot returns that same instance on every call.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSortExhibitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private, so only code inside this class can create an instance. Every
   * argument is marked non-null.
   */
  private ViewSortExhibitingBinding(@NonNull LinearLayout rootView,
                                    @NonNull RadioButton sortRadio1, @NonNull RadioButton sortRadio2,
                                    @NonNull RadioButton sortRadio3, @NonNull RadioButton sortRadio4,
                                    @NonNull RadioButton sortRadio5, @NonNull RadioButton sortRadio6,
                                    @NonNull RadioButton sortRadio7, @NonNull RadioButton sortRadio8,
                                    @NonNull RadioButton sortRadio9, @NonNull RadioButton sortRadio10,
                                    @NonNull RadioButton sortRadio11, @NonNull RadioButton sortRadio12,
                                    @NonNull LinearLayout sortLayout1, @NonNull LinearLayout sortLayout2,
                                    @NonNull LinearLayout sortLayout3, @NonNull LinearLayout sortLayout4,
                                    @NonNull LinearLayout sortLayout5) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was given to the constructor, not a new view.
    return rootView;
  }

}

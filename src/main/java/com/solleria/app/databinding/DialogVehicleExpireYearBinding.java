/*
 * Wraps a plain View root as a ViewBinding and keeps only that root. The title and date text, the
 * four CustomNumberPicker views, the radio buttons and the radio group given to the constructor
 * are all dropped.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.utils.CustomNumberPicker;

public final class DialogVehicleExpireYearBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Takes one more picker than the model-year binding; because the root is typed View, getRoot
   * makes no promise about which layout class sits at the top.
   */
  private DialogVehicleExpireYearBinding(@NonNull View rootView, @NonNull TextView titleTv,
      @NonNull TextView dateTv, @NonNull CustomNumberPicker picker01,
      @NonNull CustomNumberPicker picker02, @NonNull CustomNumberPicker picker03,
      @NonNull CustomNumberPicker picker04, @NonNull RadioButton r1,
      @NonNull RadioButton r2, @NonNull RadioButton r3,
      @NonNull RadioGroup vehicleModelRegistrationRg) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}

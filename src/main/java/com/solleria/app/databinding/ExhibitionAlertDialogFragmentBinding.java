/*
 * Wraps a LinearLayout root as a ViewBinding; the five text views and the inner LinearLayout
 * passed to the constructor are not stored, so getRoot is the only way to reach the view tree.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExhibitionAlertDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExhibitionAlertDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView, @NonNull TextView bookViewSearchLeftBtn,
      @NonNull TextView bookViewSearchLeftBtnValue, @NonNull LinearLayout llRoot,
      @NonNull TextView revokeTv, @NonNull TextView reserveTv) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}

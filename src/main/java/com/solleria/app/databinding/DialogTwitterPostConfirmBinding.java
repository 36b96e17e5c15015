/*
 * Holds a LinearLayout root as a ViewBinding; the eight child views passed to the private
 * constructor are not kept, and the class offers no bind or inflate method to create one.
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTwitterPostConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogTwitterPostConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bookViewSearchMessageBookingDetailsTv, @NonNull Button cancelBtn,
      @NonNull ImageView messageContainer, @NonNull Button confirmBtn,
      @NonNull TextView titleView, @NonNull TextView userId,
      @NonNull TextView dateTv, @NonNull TextView processingExitTv) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}

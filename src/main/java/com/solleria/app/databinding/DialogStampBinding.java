/*
 * Wraps an already-built RelativeLayout as a ViewBinding whose only retained member is that root;
 * the eight child views handed to the constructor are not stored anywhere.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogStampBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, and this class has no bind or inflate method that calls it, so no instance can be
   * made from outside; the child arguments go out of scope when it returns.
   */
  private DialogStampBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adViewBookingDetailsTv,
      @NonNull TextView adViewBookItemPostingPriceLabel, @NonNull View adViewBookItemSeparationView02,
      @NonNull TextView adViewBookItemTitleTv, @NonNull LinearLayout ll1,
      @NonNull RelativeLayout ll2, @NonNull LinearLayout ll3,
      @NonNull ImageView viewBookItemSeparationImg02) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}

/*
 * Holds only the RelativeLayout root of its layout, assigned once in the private constructor and
 * returned as is by getRoot, so child views must be reached through that root.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSearch2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemSearch2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView searchImage, @NonNull TextView titleText, @NonNull TextView imageText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

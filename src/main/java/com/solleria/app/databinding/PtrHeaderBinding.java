/*
 * Holds the LinearLayout root of a header layout and returns it from getRoot. The private
 * constructor is given seven child views besides the root but stores only the root, so no child is
 * reachable through this class.
 */
package com.solleria.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PtrHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PtrHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView successImage, @NonNull TextView titleText,
      @NonNull LinearLayout textContainer, @NonNull TextView timeText,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Keeps just the root LinearLayout and returns it from getRoot. The private constructor also
 * receives two TextViews and an ImageView, expandedTitle, expandedContent and expandedImage, but
 * stores none of them.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationCustomExpandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NotificationCustomExpandLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandedTitle, @NonNull TextView expandedContent,
      @NonNull ImageView expandedImage) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

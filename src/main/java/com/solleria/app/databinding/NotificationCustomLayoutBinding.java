/*
 * Keeps only the root LinearLayout, which getRoot returns. The private constructor also receives
 * customIcon, customTitle and customContent, an ImageView and two TextViews, and discards all
 * three, so no child views are exposed.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NotificationCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customIcon, @NonNull TextView customTitle,
      @NonNull TextView customContent) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

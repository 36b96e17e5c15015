/*
 * Keeps only the root RelativeLayout, which getRoot returns. The private constructor also receives
 * a tabIndicator View and a tabText TextView but stores neither, so callers must find those views
 * themselves.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NotificationTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View tabIndicator, @NonNull TextView tabText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

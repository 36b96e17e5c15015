/*
 * Keeps the LinearLayout root of a view binding, set by the private constructor and returned by
 * getRoot. One constructor argument is a ViewCommonTicketBinding, a nested binding rather than a
 * view.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TopSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TopSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCommonTicketBinding backgroundImage, @NonNull View adArea,
      @NonNull TextView contentView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

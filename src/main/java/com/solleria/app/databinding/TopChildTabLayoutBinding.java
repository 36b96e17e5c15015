/*
 * Holds the LinearLayout root of a view binding in its only field; the private constructor sets it
 * and getRoot returns it on each call.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TopChildTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TopChildTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabIcon,
      @NonNull ImageView tabText, @NonNull TextView cancelButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

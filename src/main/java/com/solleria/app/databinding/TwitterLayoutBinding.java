/*
 * Binds a layout whose root is a LinearLayout, keeping that root and returning it through the
 * ViewBinding getRoot contract.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwitterLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private TwitterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance stored by the constructor each time.
    return rootView;
  }
}

/*
 * Wraps a root typed as plain View, so any view class can serve as it; the private constructor
 * stores only that root, which getRoot returns.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewExpandableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewExpandableBinding(@NonNull View rootView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout footerContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

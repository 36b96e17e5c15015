/*
 * Wraps the FrameLayout root of the login layout behind the ViewBinding interface, and getRoot
 * returns that same root object as passed to the private constructor.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull View dimBackground) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

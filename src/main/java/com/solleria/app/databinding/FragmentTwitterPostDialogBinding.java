/*
 * Holds a FrameLayout root and returns it from getRoot; with no child fields, the binding is only
 * that root, set by the private constructor.
 */
package com.solleria.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTwitterPostDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTwitterPostDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

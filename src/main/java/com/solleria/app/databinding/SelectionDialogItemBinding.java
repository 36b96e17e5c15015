/*
 * Keeps only the LinearLayout root of a dialog item and returns it from getRoot; the container,
 * title and subtitle views given to the private constructor are not stored, so callers must find
 * them on the root.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectionDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SelectionDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

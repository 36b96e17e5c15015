/*
 * Wraps an already inflated view as the LinearLayout root of a button item, with no child lookups.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExhibitionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemExhibitionButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExhibitionButtonBinding bind(@NonNull View rootView) {
    // Casts the given view directly, so a non-LinearLayout argument throws ClassCastException. No
    // missing-ID failure is possible here.
    return new ItemExhibitionButtonBinding((LinearLayout) rootView);
  }
}

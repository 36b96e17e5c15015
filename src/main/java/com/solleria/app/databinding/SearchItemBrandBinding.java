/*
 * Stores the LinearLayout root of a layout for getRoot; the RelativeLayout container given to the
 * private constructor is not kept, so it has to be found on the root when needed.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchItemBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchItemBrandBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout brandContainer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

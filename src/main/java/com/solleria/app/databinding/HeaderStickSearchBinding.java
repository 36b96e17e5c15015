/*
 * Implements ViewBinding over a RelativeLayout root. The root is the only state, set in the
 * private constructor and returned by getRoot.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderStickSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HeaderStickSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countTextview) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

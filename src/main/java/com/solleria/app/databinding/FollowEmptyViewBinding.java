/*
 * Wraps a RelativeLayout root as a ViewBinding; the ImageView and TextView passed to the
 * constructor are not retained, so the root is all that can be reached.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FollowEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FollowEmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFail,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}

/*
 * Wraps a RelativeLayout root together with an icon and a title passed to its private constructor;
 * only the root is stored, and getRoot returns it.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewExpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewExpItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemIcon,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

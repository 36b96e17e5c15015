/*
 * Stores only the LinearLayout root, fixed at construction and returned by getRoot; the
 * constructor is private, so instances can be made only inside this class.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.customviews.SquareImageView;

public final class ItemSelectImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSelectImageBinding(@NonNull LinearLayout rootView, @NonNull View bgView,
      @NonNull ImageView checkImage, @NonNull SquareImageView image) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Wraps the RelativeLayout root of an image list cell and returns it from getRoot.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Besides the root, it takes a thumbnail ImageView and a nested RelativeLayout.
   */
  private ItemImageListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageThumb,
      @NonNull RelativeLayout typeThe) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

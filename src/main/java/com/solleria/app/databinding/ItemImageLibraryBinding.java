/*
 * Holds the LinearLayout root of an image library item and returns it unchanged from getRoot.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemImageLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageDimension, @NonNull TextView imageDimensionValue,
      @NonNull ImageView imagePhotoCap) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always returns the same LinearLayout instance.
    return rootView;
  }

}

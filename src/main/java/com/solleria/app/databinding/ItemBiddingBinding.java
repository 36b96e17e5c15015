/*
 * Wraps the LinearLayout root of a bidding row and hands it back through the ViewBinding contract.
 * The constructor is private, so instances come only from inside this class.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBiddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBiddingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout artistGallery,
      @NonNull View artistLine, @NonNull View artistToGalleryHeight,
      @NonNull Button btnAccept, @NonNull TextView galleryName, @NonNull ImageView logoArtist,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  /**
   * Returns the same LinearLayout given to the constructor, with no lookup or copy, so every call
   * yields one object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}

/*
 * Binds the product photo item layout: inflate finds the divider, image, overlay and container
 * views by id and hands them to the constructor, or throws naming the first id it could not find.
 * The root is a RelativeLayout, and each field is set once and never reassigned.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemProductDetailPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View overlayDivider;

  @NonNull
  public final ImageView photo;

  /**
   * Holds the view with id overlay; the constructor receives it as overlayTouch and stores it
   * under this shorter name.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout photoContainer;

  private ItemProductDetailPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull View overlayDivider, @NonNull ImageView photo, @NonNull View overlayTouch,
      @NonNull RelativeLayout photoContainer) {
    this.rootView = rootView;
    this.overlayDivider = overlayDivider;
    this.photo = photo;
    this.overlay = overlayTouch;
    this.photoContainer = photoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent, so the caller adds getRoot() itself; parent may be null.
    View rootView = inflater.inflate(R.layout.item_product_detail_photo, parent, false);
    // Required views are looked up in order; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = R.id.overlay_divider;
      View overlayDivider = ViewBindings.findChildViewById(rootView, id);
      if (overlayDivider == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlayTouch = ViewBindings.findChildViewById(rootView, id);
      if (overlayTouch == null) {
        break missingId;
      }

      id = R.id.photo_container;
      RelativeLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ItemProductDetailPhotoBinding((RelativeLayout) rootView, overlayDivider, photo,
          overlayTouch, photoContainer);
    }
    // If photo is missing, overlay_divider was found first, id holds R.id.photo, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

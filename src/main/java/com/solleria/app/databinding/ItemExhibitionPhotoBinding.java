/*
 * Inflates the item_exhibition_photo layout and binds its image, badge and caption children by ID,
 * in that order. The root RelativeLayout is exposed both as the root and as the container field.
 * The first lookup that returns null ends the labeled block and leads to a NullPointerException
 * naming that view's resource, so the constructor only ever runs with every view found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemExhibitionPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView caption;

  /**
   * Refers to the same object as rootView, because inflate passes the cast root in both positions.
   */
  @NonNull
  public final RelativeLayout container;

  private ItemExhibitionPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView badge, @NonNull TextView caption, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.badge = badge;
    this.caption = caption;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExhibitionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_exhibition_photo, parent, false);
    // Updated before each lookup, so if caption is missing, id equals R.id.caption when the
    // message is built.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root is cast once and reused as both arguments. A root of another type throws
      // ClassCastException here, after all three child lookups have passed.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      RelativeLayout container = rootView_;

      return new ItemExhibitionPhotoBinding(rootView_, image, badge, caption, container);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

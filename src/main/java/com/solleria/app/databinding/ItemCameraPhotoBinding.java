/*
 * Binds the item_camera_photo layout to typed view fields. inflate loads the layout without
 * attaching it to a parent and finds each required child by ID in a fixed order. It then passes
 * the views to the private constructor, which stores the root and four views as public final
 * fields. If any lookup returns null, control leaves the labeled block and the method throws a
 * NullPointerException that names the missing resource, so a caller never receives a half-filled
 * binding.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemCameraPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView checkIcon;

  private ItemCameraPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout container, @NonNull ImageView thumbnail,
      @NonNull ImageView checkIcon, @NonNull FrameLayout selectedOverlay) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.container = container;
    this.thumbnail = thumbnail;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_camera_photo, parent, false);
    // Holds the ID of the lookup in progress, so after a break it still names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // Container is the root itself cast to RelativeLayout, not a child, so it needs no lookup
      // and cannot trigger the missing-ID path. A layout with a different root type fails here
      // with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // This view must also exist for inflate to succeed, even though no field here exposes it.
      id = R.id.selected_overlay;
      FrameLayout selectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      return new ItemCameraPhotoBinding((RelativeLayout) rootView, cameraIcon, container, thumbnail,
          checkIcon, selectedOverlay);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message reads as a
    // readable identifier instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

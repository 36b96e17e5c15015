/*
 * Binds an existing RelativeLayout that holds a TouchImageView and a placeholder ImageView, and
 * requires both before building the binding. bind uses the root itself as photoLayout, so the
 * photoLayout field and getRoot return the same object. A missing child ends in an exception
 * naming its ID.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.TouchImageView;

public final class FragemntEnlargedPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final TouchImageView photoImage;

  @NonNull
  public final ImageView photoPlaceholder;

  private FragemntEnlargedPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout photoLayout, @NonNull TouchImageView photoImage,
      @NonNull ImageView photoPlaceholder) {
    this.rootView = rootView;
    this.photoLayout = photoLayout;
    this.photoImage = photoImage;
    this.photoPlaceholder = photoPlaceholder;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntEnlargedPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no lookup here: the root doubles as photoLayout, so it can never be reported
      // missing, and a root that is not a RelativeLayout fails this cast before any ID is checked.
      RelativeLayout photoLayout = (RelativeLayout) rootView;

      // id is updated before each search so the message after the block names the absent view; for
      // example, it names photoPlaceholder when only photoImage was found.
      id = R.id.photoImage;
      TouchImageView photoImage = ViewBindings.findChildViewById(rootView, R.id.photoImage);
      if (photoImage != null) {
        id = R.id.photoPlaceholder;
        ImageView photoPlaceholder = ViewBindings.findChildViewById(rootView, R.id.photoPlaceholder);
        if (photoPlaceholder != null) {
          return new FragemntEnlargedPhotoBinding((RelativeLayout) rootView, photoLayout, photoImage,
              photoPlaceholder);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

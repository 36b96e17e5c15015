/*
 * Inflates the camera screen layout and exposes its header and content frame as typed fields.
 * inflate builds a detached view tree, finds each required child beneath the root, and wraps the
 * header in a CameraViewHeaderBinding. Only after that does it call the private constructor, so a
 * binding never exists with one of these views missing.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraViewHeaderBinding cameraViewHeader;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityCameraBinding(@NonNull LinearLayout rootView,
      @NonNull CameraViewHeaderBinding cameraViewHeader, @NonNull LinearLayout mainContainer,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.cameraViewHeader = cameraViewHeader;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_camera, null, false);
    // Looks up each required child in turn and reports the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.cameraViewHeader;
      View cameraViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewHeader == null) {
        break missingId;
      }
      // The header's own bind runs its own lookups, so a child missing inside the header is
      // reported under that child's id, not under cameraViewHeader.
      CameraViewHeaderBinding binding_cameraViewHeader = CameraViewHeaderBinding.bind(cameraViewHeader);

      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      return new ActivityCameraBinding((LinearLayout) rootView, binding_cameraViewHeader,
          mainContainer, contentFrame);
    }
    // id still holds the value assigned just before the failed lookup. If only the content frame
    // is missing, the message names contentFrame in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

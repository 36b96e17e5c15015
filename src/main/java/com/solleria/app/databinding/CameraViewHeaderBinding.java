/*
 * Binds an already inflated camera header view, exposing its back button, title and subtitle. bind
 * checks the subtitle, back button and title in that order and builds the binding only when all
 * three exist. ActivityCameraBinding.inflate calls it with the child found under cameraViewHeader.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class CameraViewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private CameraViewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subtitleText, @NonNull ImageButton backButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This takes an existing view, so it neither inflates nor attaches anything. The view passed in
   * must be a RelativeLayout for the cast at the end to succeed.
   */
  @NonNull
  public static CameraViewHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the id of the first one that is missing.
    int id;
    missingId: {
      // The subtitle and title ids carry the suffixes _02ed and _070e, so these lookups use
      // different ids from the plain subtitleText and titleText that ActivityMainBinding searches.
      id = R.id.subtitleText_02ed;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText_070e;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CameraViewHeaderBinding((RelativeLayout) rootView, subtitleText, backButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

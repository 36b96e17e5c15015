/*
 * Binds a RelativeLayout header and exposes its top layout, subtitle and title. bind requires
 * seven children in order: top layout, edit-profile button and layout, logout button and layout,
 * subtitle, title. It throws at the first one missing, and the message names that id. When all
 * seven are found, they go to the private constructor along with the root cast to RelativeLayout.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderMyPageNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes all seven looked-up views in bind's order but stores only topLayout,
   * subtitleText and titleText in fields.
   */
  private HeaderMyPageNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topLayout, @NonNull Button editProfileButton,
      @NonNull RelativeLayout editProfileLayout, @NonNull Button logoutButton,
      @NonNull RelativeLayout logoutLayout, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMyPageNormalBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The edit-profile and logout buttons and their layouts must all be in the layout for bind
      // to succeed. Each button must be a Button and each layout a RelativeLayout.
      id = R.id.editProfileButton;
      Button editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.editProfileLayout;
      RelativeLayout editProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLayout == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.logoutLayout;
      RelativeLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      // Both text ids here are suffixed (subtitleText_02e3 and titleText_02e4) and differ from the
      // ids that other headers use for their titles.
      id = R.id.subtitleText_02e3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText_02e4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HeaderMyPageNormalBinding((RelativeLayout) rootView, topLayout,
          editProfileButton, editProfileLayout, logoutButton, logoutLayout, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

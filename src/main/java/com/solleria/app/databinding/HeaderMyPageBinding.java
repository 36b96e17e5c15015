/*
 * Binds a LinearLayout-rooted profile header: name, points, level and notice texts, profile and
 * menu RelativeLayouts, an avatar image and a badge FrameLayout. bind checks nine child ids one
 * after another and stops at the first one missing, throwing with that id's resource name. The
 * separatorView id has to be present for bind to succeed. Once every child is found, the root is
 * cast to LinearLayout and all the views go to the private constructor.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderMyPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * The arguments come in the order bind looks the views up, not in the order of the fields.
   * separatorView is part of the signature between noticeText and avatarImage.
   */
  private HeaderMyPageBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull RelativeLayout profileLayout, @NonNull TextView pointText,
      @NonNull TextView levelText, @NonNull RelativeLayout menuLayout,
      @NonNull TextView noticeText, @NonNull View separatorView, @NonNull ImageView avatarImage,
      @NonNull FrameLayout badgeFrame) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeFrame = badgeFrame;
    this.levelText = levelText;
    this.nameText = nameText;
    this.noticeText = noticeText;
    this.pointText = pointText;
    this.menuLayout = menuLayout;
    this.profileLayout = profileLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMyPageBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.pointText;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      // noticeText is taken from the id headerTitleText; a layout that drops that id makes bind
      // throw here.
      id = R.id.headerTitleText;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // A child with id separatorView must exist, or bind throws at this step before it looks up
      // avatarImage and badgeFrame. It is found as a plain View, so any view type is accepted.
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeFrame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element is one; any other root type
      // makes this line throw ClassCastException.
      return new HeaderMyPageBinding((LinearLayout) rootView, nameText, profileLayout, pointText,
          levelText, menuLayout, noticeText, separatorView, avatarImage, badgeFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps the root RelativeLayout of a layout in a final field and hands it back from getRoot, which
 * is all the ViewBinding interface requires. The private constructor receives the root together
 * with the layout's buttons, text views, images and nested header bindings.
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogListingCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogListingCompleteBinding(@NonNull RelativeLayout rootView, @NonNull Button editButton,
      @NonNull Button shareButton, @NonNull Button viewButton, @NonNull Button doneButton,
      @NonNull TextView titleText, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView closeImage, @NonNull LinearLayout bodyLayout,
      @NonNull MaterialHeaderWithCompleteBinding header, @NonNull ImageView iconImage,
      @NonNull ImageView badgeImage, @NonNull TextView nameText, @NonNull TextView emailText,
      @NonNull TextView phoneText, @NonNull HeaderCompleteDialogBinding headerComplete,
      @NonNull TextView addressText, @NonNull TextView cityText, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout actionLayout, @NonNull TextView noteText,
      @NonNull LinearLayout buttonLayout, @NonNull TextView priceText, @NonNull TextView totalText) {
    this.rootView = rootView;
  }

  /**
   * Returns the RelativeLayout stored by the constructor; the covariant return type spares callers
   * a cast from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

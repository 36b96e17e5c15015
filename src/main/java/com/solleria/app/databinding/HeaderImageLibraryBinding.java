/*
 * Binds a LinearLayout header holding two ImageButtons (add and back), a FrameLayout content area
 * and two TextViews (count and title). bind finds them in a fixed order: add, content, count,
 * back, title. The first id that cannot be found stops the search and is reported in a
 * NullPointerException. After every lookup succeeds, all five views and the root cast to
 * LinearLayout are handed to the private constructor, which stores each in its field.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderImageLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters arrive in bind's lookup order (add, content, count, back, title), not in the order
   * the fields are declared. Callers must keep the two in step when adding a view.
   */
  private HeaderImageLibraryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addButton,
      @NonNull FrameLayout contentFrame, @NonNull TextView countText,
      @NonNull ImageButton backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.contentFrame = contentFrame;
    this.countText = countText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderImageLibraryBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.contentFrame_0184;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.countText_0185;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // backButton is read from the suffixed id backButton_02d2, not from the plain backButton id
      // that the exhibition header uses for its content layout.
      id = R.id.backButton_02d2;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // If only the title is missing, the exception names subtitleText_02ed, because that is the
      // id this lookup uses.
      id = R.id.subtitleText_02ed;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HeaderImageLibraryBinding((LinearLayout) rootView, addButton, contentFrame,
          countText, backButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

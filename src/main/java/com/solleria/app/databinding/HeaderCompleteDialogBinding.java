/*
 * Gives code direct fields for the two TextViews inside an already inflated LinearLayout, so
 * callers need not look them up again. bind searches the given root for each child by id in a
 * fixed order, messageText first and then titleText. If both are found it casts the root to
 * LinearLayout and builds the binding; otherwise it throws, naming the first id it could not find.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderCompleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private HeaderCompleteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCompleteDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // titleText is filled from the view whose id is subtitleText_02ed, so renaming or removing
      // that id in the layout is what breaks this lookup.
      id = R.id.subtitleText_02ed;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new HeaderCompleteDialogBinding((LinearLayout) rootView, messageText, titleText);
    }
    // getResourceName turns the numeric id left in id into its full resource name, which the
    // exception message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

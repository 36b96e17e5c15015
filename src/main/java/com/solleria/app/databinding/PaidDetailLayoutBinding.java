/*
 * Wraps a layout whose root is a LinearLayout and exposes its pay button and price text as fields.
 * bind looks up three children by ID in a fixed order. It builds the wrapper when all three exist
 * and otherwise throws, naming the first missing ID. getRoot returns the root that bind was given.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class PaidDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final TextView priceText;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private PaidDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button payButton,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidDetailLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block. The block ends in a return, so the code after
    // it runs only when id names a view that was not found.
    missingId: {
      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.titleText_0854;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PaidDetailLayoutBinding((LinearLayout) rootView, payButton, priceText,
          titleText);
    }
    // getResourceName gives the ID's package, type and entry name for the message, rather than the
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

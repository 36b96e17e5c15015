/*
 * Wraps a layout with a LinearLayout root and keeps one text view as titleText. bind requires two
 * children, checked in order, and throws naming the first missing ID.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ProductDetailHeadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under R.id.moreView, not under an ID named titleText; see the second
   * lookup in bind.
   */
  @NonNull
  public final TextView titleText;

  private ProductDetailHeadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extraText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailHeadingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The view under titleView_02fe is checked first, so if both IDs are absent the message
      // names titleView_02fe.
      id = R.id.titleView_02fe;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.moreView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductDetailHeadingLayoutBinding((LinearLayout) rootView, extraText, titleText);
    }
    // If only the second lookup fails, getResourceName yields the full resource name of the
    // moreView entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

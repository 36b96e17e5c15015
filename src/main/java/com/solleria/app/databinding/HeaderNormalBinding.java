/*
 * Binds a RelativeLayout header with a container RelativeLayout, a detail LinearLayout and a title
 * TextView. bind looks them up in that order, and the first missing id ends the search with a
 * NullPointerException that names it. Otherwise it casts the root to RelativeLayout and stores the
 * three children as fields.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView titleText;

  private HeaderNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout detailLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNormalBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The plain containerLayout id is used here, whereas HeaderWhiteBinding reads its container
      // from containerLayout_02d3.
      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // titleText_02e9 must be a TextView; it is checked last, so a missing container or detail
      // layout is reported before this view.
      id = R.id.titleText_02e9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout with any other top element fails even
      // when all three children are found.
      return new HeaderNormalBinding((RelativeLayout) rootView, containerLayout, detailLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

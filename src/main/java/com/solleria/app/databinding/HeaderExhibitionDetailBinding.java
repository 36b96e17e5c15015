/*
 * Exposes the title text, content layout and count text of a RelativeLayout-rooted header as
 * fields. bind looks up the three children in order: title, then content layout, then count. Each
 * lookup that returns null stops the search at once, and the exception names that view's id. When
 * all three are found, the root is cast to RelativeLayout, so the layout's top element must be
 * one.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class HeaderExhibitionDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * The parameter order (titleText before contentLayout) differs from the field order; bind passes
   * its arguments in this parameter order.
   */
  private HeaderExhibitionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull RelativeLayout contentLayout,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderExhibitionDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The title comes from the id subtitleText_02ed, the same id the complete-dialog and
      // image-library headers use for their titles.
      id = R.id.subtitleText_02ed;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.backButton;
      // contentLayout is read from the id backButton and must be a RelativeLayout. If the view
      // under that id is a different type, the assignment fails with a cast error, not the
      // missing-view exception.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countText_070b;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new HeaderExhibitionDetailBinding((RelativeLayout) rootView, titleText,
          contentLayout, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

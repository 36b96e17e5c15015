/*
 * Inflates the header_stick_search_alined_bottom layout and binds its count, title and subtitle
 * TextViews to a RelativeLayout root. inflate always creates the view itself without attaching it,
 * then looks up the three children in order. The first missing id is reported in a
 * NullPointerException. After the constructor stores count and title, inflate sets subtitleText on
 * the new binding before returning it.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class HeaderStickSearchAlinedBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  private HeaderStickSearchAlinedBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.countText = countText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStickSearchAlinedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent, when given, only supplies layout params during inflation; the view is not added to
    // it, so the caller attaches it.
    View rootView = inflater.inflate(R.layout.header_stick_search_alined_bottom, parent, false);
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Both text ids are suffixed (countText_0524 and titleText_0813), while the subtitle lookup
      // below uses the plain subtitleText id.
      id = R.id.countText_0524;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.titleText_0813;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      HeaderStickSearchAlinedBottomBinding binding = new HeaderStickSearchAlinedBottomBinding((RelativeLayout) rootView, countText,
          titleText);
      // subtitleText is not a constructor parameter, so it is set here on the new object; a
      // binding made any other way would leave it null.
      binding.subtitleText = subtitleText;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This field is public and not final, so callers can replace it after inflate; inflate is the
   * only code shown that sets it.
   */
  @NonNull
  public TextView subtitleText;
}

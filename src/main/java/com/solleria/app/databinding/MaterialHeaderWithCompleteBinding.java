/*
 * Wraps an inflated header view tree whose root is a RelativeLayout and gives callers typed
 * references to its title, subtitle, back and share views. The constructor is private, so the
 * static bind is the only way to get an instance. bind resolves each required child by ID and then
 * either passes all of them to the constructor or throws a NullPointerException naming the first
 * ID it could not find. Two getters look up cancel and close buttons on the stored root when they
 * are called.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class MaterialHeaderWithCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * headerContainer, headerDivider and helpButton are accepted but not stored, so they only have
   * to exist for bind to succeed.
   */
  private MaterialHeaderWithCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull FrameLayout headerDivider,
      @NonNull TextView titleView, @NonNull ImageButton backButton, @NonNull ImageButton helpButton,
      @NonNull ImageButton shareButton, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialHeaderWithCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so after a break it still holds the failing ID. For example,
    // if helpButton is absent, the first four lookups succeed, id stays R.id.helpButton and the
    // exception names that resource.
    missingId: {
      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      FrameLayout headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout itself; any other root
      // type fails here even when all seven children were found.
      return new MaterialHeaderWithCompleteBinding((RelativeLayout) rootView, headerContainer,
          headerDivider, titleView, backButton, helpButton, shareButton, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public View getCancelButton() {
    // The view is searched for on every call rather than cached, so the result reflects the view
    // tree at the time of the call.
    return rootView.findViewById(R.id.cancel_button);
  }

  @NonNull
  public View getCloseButton() {
    return rootView.findViewById(R.id.close_button);
  }
}

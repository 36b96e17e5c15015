/*
 * Inflates the exhibition layout and exposes its content frame, its root container and a footer
 * view. inflate looks up the content frame and then the footer beneath the root. It builds the
 * binding only when both exist; otherwise it throws an exception naming the first id that was not
 * found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ActivityExhibitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * The same object as the private root, typed as RelativeLayout. inflate fills it by casting the
   * root, not by a lookup, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View footerView;

  private ActivityExhibitionBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull RelativeLayout container, @NonNull View footerView) {
    this.rootView = rootView;
    this.content = content;
    this.container = container;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_exhibition, null, false);
    // Looks up each required child in turn and reports the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast, and the one passed to the constructor, fail with ClassCastException if the
      // layout's root element is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ActivityExhibitionBinding((RelativeLayout) rootView, content, container, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

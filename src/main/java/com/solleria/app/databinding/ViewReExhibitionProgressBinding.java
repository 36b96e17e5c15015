/*
 * Binds the progress layout: a LinearLayout root and one child, progressOverlay, found under
 * progress_overlay. inflate creates the layout unattached, adds it to parent only when asked, and
 * passes it to bind. bind either returns a binding with the overlay present or throws a
 * NullPointerException naming the absent id.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

// Written for ReExhibitionFragment: progress overlay
public final class ViewReExhibitionProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers can change visibility or other View properties but get no
   * widget-specific methods.
   */
  @NonNull
  public final View progressOverlay;

  private ViewReExhibitionProgressBinding(@NonNull LinearLayout rootView,
      @NonNull View progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReExhibitionProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_re_exhibition_progress, parent, false);
    // Because the view is added after inflating unattached, attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReExhibitionProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_overlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      return new ViewReExhibitionProgressBinding((LinearLayout) rootView, progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

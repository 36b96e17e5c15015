/*
 * Inflates a layout with a LinearLayout root that holds a title text, a RecyclerView and an image
 * button, and exposes those three as final fields. inflate checks each id in turn and throws a
 * NullPointerException naming the first one not found; getRoot returns the root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton actionButton;

  private FragmentTemplateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_template, parent, false);
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException before any missing child is reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleText_0846;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText_0846);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView_0849;
      // Lookups run title, list, then button; with more than one missing, the error names the
      // earliest.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView_0849);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.actionButton_084b;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton_084b);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentTemplateBinding(rootLayout, rootLayout, titleText, recyclerView,
          actionButton);
    }
    // Reached only through a break, while id still holds the resource of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the shipping rows layout: a LinearLayout root and four row containers for condition, days
 * to ship, delivery method and prefecture, each kept as a plain View. inflate inflates unattached,
 * optionally adds the view to parent and delegates to bind. bind looks the rows up in that order,
 * and the first absent one stops the search with a NullPointerException carrying its resource
 * name.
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

// Written for ReExhibitionFragment: shipping rows
public final class ViewReExhibitionShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row containers are kept as View, so a caller can attach click listeners or change visibility
   * on a whole row without knowing its widget class.
   */
  @NonNull
  public final View conditionLayout;

  @NonNull
  public final View daysToShipLayout;

  @NonNull
  public final View deliveryMethodLayout;

  @NonNull
  public final View prefectureLayout;

  private ViewReExhibitionShippingBinding(@NonNull LinearLayout rootView,
      @NonNull View conditionLayout,
      @NonNull View daysToShipLayout,
      @NonNull View deliveryMethodLayout,
      @NonNull View prefectureLayout) {
    this.rootView = rootView;
    this.conditionLayout = conditionLayout;
    this.daysToShipLayout = daysToShipLayout;
    this.deliveryMethodLayout = deliveryMethodLayout;
    this.prefectureLayout = prefectureLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReExhibitionShippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_re_exhibition_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReExhibitionShippingBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only delivery_method_layout is absent, the first two lookups succeed, the
    // third breaks out with id on that row, and prefecture_layout is never checked.
    missingId: {
      id = R.id.condition_layout;
      View conditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionLayout == null) {
        break missingId;
      }

      id = R.id.days_to_ship_layout;
      View daysToShipLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysToShipLayout == null) {
        break missingId;
      }

      id = R.id.delivery_method_layout;
      View deliveryMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodLayout == null) {
        break missingId;
      }

      id = R.id.prefecture_layout;
      View prefectureLayout = ViewBindings.findChildViewById(rootView, id);
      if (prefectureLayout == null) {
        break missingId;
      }

      return new ViewReExhibitionShippingBinding((LinearLayout) rootView, conditionLayout, daysToShipLayout, deliveryMethodLayout, prefectureLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

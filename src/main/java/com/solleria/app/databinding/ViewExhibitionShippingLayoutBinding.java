/*
 * Binds view_exhibition_shipping_layout to four required children, the delivery, memo, note and
 * size buttons, all held as plain View, next to the LinearLayout root. bind resolves them in that
 * order and throws on the first absent id, so a returned binding always has all four set.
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

public final class ViewExhibitionShippingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View rather than a button type, so only View-level APIs such as click listeners
   * are available without a cast.
   */
  @NonNull
  public final View deliveryButton;

  @NonNull
  public final View memoButton;

  @NonNull
  public final View noteButton;

  @NonNull
  public final View sizeButton;

  private ViewExhibitionShippingLayoutBinding(@NonNull LinearLayout rootView, @NonNull View deliveryButton, @NonNull View memoButton, @NonNull View noteButton, @NonNull View sizeButton) {
    this.rootView = rootView;
    this.deliveryButton = deliveryButton;
    this.memoButton = memoButton;
    this.noteButton = noteButton;
    this.sizeButton = sizeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionShippingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the explicit addView below, not by the inflater, so parent
    // must be non-null when it is true.
    View root = inflater.inflate(R.layout.view_exhibition_shipping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionShippingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if note_button is missing, delivery_button and memo_button resolve, id is left
    // at R.id.note_button, and size_button is never probed.
    missingId: {
      id = R.id.delivery_button;
      View deliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButton == null) {
        break missingId;
      }

      id = R.id.memo_button;
      View memoButton = ViewBindings.findChildViewById(rootView, id);
      if (memoButton == null) {
        break missingId;
      }

      id = R.id.note_button;
      View noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.size_button;
      View sizeButton = ViewBindings.findChildViewById(rootView, id);
      if (sizeButton == null) {
        break missingId;
      }

      return new ViewExhibitionShippingLayoutBinding((LinearLayout) rootView, deliveryButton, memoButton, noteButton, sizeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

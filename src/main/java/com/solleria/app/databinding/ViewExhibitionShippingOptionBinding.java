/*
 * Binds view_exhibition_shipping_option to its LinearLayout root and four required option buttons
 * (add, help, list, price), each held as a plain View. inflate creates the tree and hands it to
 * bind, which resolves the ids in that order. bind builds the binding only when all four are
 * found, and otherwise throws naming the first missing id.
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

public final class ViewExhibitionShippingOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View optionAddButton;

  @NonNull
  public final View optionHelpButton;

  @NonNull
  public final View optionListButton;

  @NonNull
  public final View optionPriceButton;

  /**
   * Private, so the only way to build one is through bind, after every lookup has passed.
   */
  private ViewExhibitionShippingOptionBinding(@NonNull LinearLayout rootView, @NonNull View optionAddButton, @NonNull View optionHelpButton, @NonNull View optionListButton, @NonNull View optionPriceButton) {
    this.rootView = rootView;
    this.optionAddButton = optionAddButton;
    this.optionHelpButton = optionHelpButton;
    this.optionListButton = optionListButton;
    this.optionPriceButton = optionPriceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionShippingOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent supplies layout parameters, while attachment is left to the
    // addView that follows.
    View root = inflater.inflate(R.layout.view_exhibition_shipping_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionShippingOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left either by the return inside it or by a break, and only the break
    // path reaches the throw below.
    missingId: {
      id = R.id.option_add_button;
      View optionAddButton = ViewBindings.findChildViewById(rootView, id);
      if (optionAddButton == null) {
        break missingId;
      }

      id = R.id.option_help_button;
      View optionHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (optionHelpButton == null) {
        break missingId;
      }

      id = R.id.option_list_button;
      View optionListButton = ViewBindings.findChildViewById(rootView, id);
      if (optionListButton == null) {
        break missingId;
      }

      id = R.id.option_price_button;
      View optionPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (optionPriceButton == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root element to be a LinearLayout.
      return new ViewExhibitionShippingOptionBinding((LinearLayout) rootView, optionAddButton, optionHelpButton, optionListButton, optionPriceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

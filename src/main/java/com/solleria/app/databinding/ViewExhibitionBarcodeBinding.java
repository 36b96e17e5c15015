/*
 * Binds a LinearLayout-rooted layout whose bind requires exactly two children, barcode_layout as a
 * RelativeLayout and barcode_container as a LinearLayout, and throws a NullPointerException naming
 * the first one absent. Four further views are reached through getters that search the root on
 * each call without being checked by bind.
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

public final class ViewExhibitionBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barcodeLayout;

  @NonNull
  public final LinearLayout barcodeContainer;

  private ViewExhibitionBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barcodeLayout, @NonNull LinearLayout barcodeContainer) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeContainer = barcodeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // barcode_layout is checked first, so when both are missing the message names barcode_layout.
    missingId: {
      id = R.id.barcode_layout;
      RelativeLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.barcode_container;
      LinearLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass.
      return new ViewExhibitionBarcodeBinding((LinearLayout) rootView, barcodeLayout,
          barcodeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public View getBarcodeButton() {
    // findViewById runs on every call; the result is not stored in the binding.
    return rootView.findViewById(R.id.barcode_button);
  }

  @NonNull
  public View getHelpButton() {
    return rootView.findViewById(R.id.help_button);
  }

  @NonNull
  public View getInputButton() {
    return rootView.findViewById(R.id.input_button);
  }

  @NonNull
  public View getScanButton() {
    return rootView.findViewById(R.id.scan_button);
  }
}

/*
 * Gives typed access to the product_detail_row layout: a LinearLayout root holding the
 * rowBackground and rowBadge LinearLayouts and a rowText TextView. inflate builds the view tree
 * and hands it to bind. bind resolves the three children in that order and builds the binding only
 * when all are present; otherwise it throws with the resource name of the first missing one.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ProductDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowBackground;

  @NonNull
  public final LinearLayout rowBadge;

  @NonNull
  public final TextView rowText;

  private ProductDetailRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowBackground, @NonNull LinearLayout rowBadge, @NonNull TextView rowText) {
    this.rootView = rootView;
    this.rowBackground = rowBackground;
    this.rowBadge = rowBadge;
    this.rowText = rowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Worked case: if rowBackground resolves but rowBadge does not, id still holds R.id.rowBadge
    // when the block is left, and rowText is never looked up.
    missingId: {
      id = R.id.rowBackground;
      LinearLayout rowBackground = ViewBindings.findChildViewById(rootView, id);
      if (rowBackground == null) {
        break missingId;
      }

      id = R.id.rowBadge;
      LinearLayout rowBadge = ViewBindings.findChildViewById(rootView, id);
      if (rowBadge == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      return new ProductDetailRowBinding((LinearLayout) rootView, rowBackground, rowBadge, rowText);
    }
    // Reached only through a break; the string produced has the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

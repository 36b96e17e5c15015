/*
 * Inflates a layout into a RelativeLayout root and keeps typed references to its two text views,
 * so callers read them from fields instead of repeating lookups. Because the constructor is
 * private, inflate is the only factory: it finds each child by id and returns a binding only when
 * both exist, otherwise it throws.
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

public final class ProductDetailReasonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final TextView reasonText;

  private ProductDetailReasonItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reasonTitle, @NonNull TextView reasonText) {
    this.rootView = rootView;
    this.reasonTitle = reasonTitle;
    this.reasonText = reasonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves the new view detached, and the parent, which may be null, only supplies
    // layout parameters, so the caller must add getRoot() to a container itself.
    View root = inflater.inflate(R.layout.product_detail_reason_item, parent, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.reason_title;
      TextView reasonTitle = ViewBindings.findChildViewById(root, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.reason_text;
      TextView reasonText = ViewBindings.findChildViewById(root, id);
      if (reasonText == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException even after both children were found.
      return new ProductDetailReasonItemBinding((RelativeLayout) root, reasonTitle, reasonText
      );
    }
    // getResourceName turns the numeric id into its full resource name, so when only the title
    // exists the message names reason_text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

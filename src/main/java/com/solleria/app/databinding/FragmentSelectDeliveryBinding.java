/*
 * Inflates fragment_select_delivery unattached and binds six child views and the root. The lookups
 * run in this order: delivery list, included header, check box, option layout, submit layout and
 * label. The header is found as a plain View and wrapped with
 * MaterialHeaderWithCompleteBinding.bind. Any lookup that returns null ends the labeled block with
 * id naming that view, and the resource name is then thrown in a NullPointerException. The root is
 * cast to LinearLayout and passed as both rootView and rootLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.NonScrollListView;

public final class FragmentSelectDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final NonScrollListView deliveryList;

  /**
   * A nested binding for the included header, so the header's inner controls are read through this
   * object.
   */
  public final MaterialHeaderWithCompleteBinding header;

  public final AppCompatCheckBox icCheck;

  public final LinearLayout optionLayout;

  public final LinearLayout submitLayout;

  public final TextView tvLabel;

  /**
   * rootLayout receives the same object as rootView and is not kept in any field.
   */
  private FragmentSelectDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull NonScrollListView deliveryList, @NonNull MaterialHeaderWithCompleteBinding header,
      @NonNull AppCompatCheckBox icCheck, @NonNull LinearLayout optionLayout,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout submitLayout,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.deliveryList = deliveryList;
    this.header = header;
    this.icCheck = icCheck;
    this.optionLayout = optionLayout;
    this.submitLayout = submitLayout;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static FragmentSelectDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_select_delivery, parent, false);
    int id;
    missingId: {
      id = R.id.deliveryList;
      NonScrollListView deliveryList = ViewBindings.findChildViewById(root, id);
      if (deliveryList == null) {
        break missingId;
      }

      id = R.id.header_0445;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      MaterialHeaderWithCompleteBinding binding_header = MaterialHeaderWithCompleteBinding.bind(header);

      id = R.id.icCheck;
      AppCompatCheckBox icCheck = ViewBindings.findChildViewById(root, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(root, id);
      if (optionLayout == null) {
        break missingId;
      }

      // The cast needs no null check, but a root that is not a LinearLayout throws
      // ClassCastException here, before submitLayout is searched.
      LinearLayout rootView = (LinearLayout) root;
      id = R.id.submitLayout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(root, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView fills both the first and the sixth parameter, and the sixth is rootLayout, which
      // the constructor ignores.
      return new FragmentSelectDeliveryBinding(rootView, deliveryList, binding_header, icCheck,
          optionLayout, rootView, submitLayout, tvLabel);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

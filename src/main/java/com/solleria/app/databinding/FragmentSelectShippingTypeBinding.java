/*
 * Inflates fragment_select_shipping_type unattached and binds an included header plus two option
 * rows, each a RelativeLayout with its own ImageView icon. The lookups run in this order: header,
 * first icon, first option, second icon and second option. A null result at any step ends the
 * labeled block, and that step's ID is reported by resource name in a NullPointerException. The
 * root is cast to LinearLayout inline in the constructor call and passed once.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentSelectShippingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built with MaterialHeaderWithCompleteBinding.bind, so the header's inner
   * controls are reached through this field.
   */
  public final MaterialHeaderWithCompleteBinding header;

  public final ImageView firstIcon;

  public final RelativeLayout firstOption;

  public final ImageView secondIcon;

  public final RelativeLayout secondOption;

  private FragmentSelectShippingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialHeaderWithCompleteBinding header, @NonNull ImageView firstIcon,
      @NonNull RelativeLayout firstOption, @NonNull ImageView secondIcon,
      @NonNull RelativeLayout secondOption) {
    this.rootView = rootView;
    this.header = header;
    this.firstIcon = firstIcon;
    this.firstOption = firstOption;
    this.secondIcon = secondIcon;
    this.secondOption = secondOption;
  }

  @NonNull
  public static FragmentSelectShippingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_select_shipping_type, parent, false);
    int id;
    missingId: {
      id = R.id.header_02f9;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      MaterialHeaderWithCompleteBinding binding_header = MaterialHeaderWithCompleteBinding.bind(header);

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(root, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.firstOption;
      RelativeLayout firstOption = ViewBindings.findChildViewById(root, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(root, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.secondOption;
      RelativeLayout secondOption = ViewBindings.findChildViewById(root, id);
      if (secondOption == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and it throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentSelectShippingTypeBinding((LinearLayout) root, binding_header, firstIcon,
          firstOption, secondIcon, secondOption);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Bundles the layout's two required TextViews, txtPrice and txtPriceNote, with its LinearLayout
 * root. bind checks them in that order and throws on the first one that is absent.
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

/** Binding for registration_price.xml (the price block of the registration-complete dialog). */
public final class RegistrationPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceNote;

  private RegistrationPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView txtPrice,
      @NonNull TextView txtPriceNote) {
    this.rootView = rootView;
    this.txtPrice = txtPrice;
    this.txtPriceNote = txtPriceNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only this three-argument inflate exists here; parent may be null only when attachToParent is
    // false, since attaching calls addView on it.
    View root = inflater.inflate(R.layout.registration_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids are snake_case (txt_price) while the fields are camelCase, and both
      // lookups must succeed before the constructor is reached.
      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_price_note;
      TextView txtPriceNote = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceNote == null) {
        break missingId;
      }

      return new RegistrationPriceBinding((LinearLayout) rootView, txtPrice, txtPriceNote);
    }
    // If the note view is the one missing, the message ends in the resource name of
    // txt_price_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_view_empyt layout, whose RelativeLayout root must contain three TextViews and a
 * LinearLayout. inflate creates the tree without attaching it, searches for the four children in
 * field order and builds the binding only if all are found. When one is missing the search stops
 * there and a NullPointerException names it, so the other fields are never left null.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemViewEmpytBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final LinearLayout container;

  public final TextView thirdText;

  /**
   * Private; inflate is the only caller, and it passes children already confirmed present.
   */
  private ItemViewEmpytBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout container, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewEmpytBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false the tree stays detached; parent may be null and only supplies layout
    // parameters for the root.
    View rootView = inflater.inflate(R.layout.item_view_empyt, parent, false);
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups run in the order firstText, secondText, container, thirdText; if both secondText and
    // thirdText are missing, the error names secondText.
    missingId: {
      id = R.id.firstText_021b;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText_021c;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.container_021d;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type; a different top element
      // throws a ClassCastException here.
      return new ItemViewEmpytBinding((RelativeLayout) rootView, firstText, secondText, container,
          thirdText);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the maintance_dialog layout, a RelativeLayout root holding two TextViews and a Button.
 * inflate builds the tree detached from any parent, searches for the three children in order and
 * returns a binding only when all are found; otherwise it throws a NullPointerException naming the
 * first one absent.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class MaintanceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final Button button;

  /**
   * Private; inflate calls it only after all three lookups succeeded.
   */
  private MaintanceDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull Button button) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only affects the root's layout
    // parameters, and the caller shows or attaches getRoot() itself.
    View rootView = inflater.inflate(R.layout.maintance_dialog, parent, false);
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Checked in the order firstText, secondText, button; a missing firstText is reported even if
    // the button is also absent.
    missingId: {
      id = R.id.firstText_0433;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText_0435;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.button_0436;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout as the layout's top element, or a ClassCastException is
      // thrown here.
      return new MaintanceDialogBinding((RelativeLayout) rootView, firstText, secondText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

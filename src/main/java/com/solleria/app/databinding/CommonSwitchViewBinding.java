/*
 * Binds the common_switch_view layout, a LinearLayout root holding a title TextView and a
 * SwitchCompat, both of which are required. Every inflate path ends in bind, so callers get either
 * a binding with both views or a NullPointerException naming the id that could not be found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CommonSwitchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView switchTitle;

  @NonNull
  public final SwitchCompat switchButton;

  private CommonSwitchViewBinding(@NonNull LinearLayout rootView, @NonNull TextView switchTitle, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.switchTitle = switchTitle;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches, because the parent is null and attachToParent is false. The
    // root's layout attributes are therefore not turned into layout parameters until the caller
    // adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSwitchViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSwitchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.switchTitle;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The generic result is cast to SwitchCompat at this assignment. If the layout holds a
      // different view class at this id, bind throws a ClassCastException instead of the
      // missing-id error.
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new CommonSwitchViewBinding((LinearLayout) rootView, switchTitle, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

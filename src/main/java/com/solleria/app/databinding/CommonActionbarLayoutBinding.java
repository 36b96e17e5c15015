/*
 * Holds typed references to the views of the common_actionbar_layout layout, whose root is a
 * LinearLayout. Both inflate overloads build that layout and hand its root to bind. bind looks up
 * the four required children by id and stops at the first one it cannot find, so an instance
 * exists only when all four were found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CommonActionbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar headerDivider;

  /**
   * The constructor is private, so instances come only from bind, after every view has passed its
   * null check.
   */
  private CommonActionbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView titleView, @NonNull Toolbar headerDivider) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.titleView = titleView;
    this.headerDivider = headerDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root's layout parameters can be built from it, and
    // attaching happens separately below. With attachToParent true, the parent must not be null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.common_actionbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActionbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id to id before searching, so after a break the code below names the
    // view that was missing. If both titleText and headerDivider are absent, only titleText is
    // reported, because it is checked first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      Toolbar headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a LinearLayout
      // ends in a ClassCastException rather than the missing-id error.
      return new CommonActionbarLayoutBinding((LinearLayout) rootView, toolbar, titleText, titleView, headerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

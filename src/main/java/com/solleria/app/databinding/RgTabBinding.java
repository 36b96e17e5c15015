/*
 * Binds a tab layout whose root is itself a RadioGroup holding two radio buttons. bind finds the
 * buttons by id and reuses the root as the group, so getRoot() and tabGroup return the same
 * object.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class RgTabBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton firstTab;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RadioButton secondTab;

  private RgTabBinding(@NonNull RadioGroup rootView, @NonNull RadioButton firstTab,
      @NonNull RadioGroup tabGroup, @NonNull RadioButton secondTab) {
    this.rootView = rootView;
    this.firstTab = firstTab;
    this.tabGroup = tabGroup;
    this.secondTab = secondTab;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  /**
   * rootView must be the RadioGroup itself, not a parent of it, because the root is cast to
   * RadioGroup rather than looked up by an id.
   */
  @NonNull
  public static RgTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // first_tab is looked up before the root is cast, so a wrong root type surfaces as
      // ClassCastException only when first_tab exists; otherwise the missing-id exception comes
      // first.
      id = R.id.first_tab;
      RadioButton firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      // The root group itself is the tab group.
      RadioGroup tabGroup = (RadioGroup) rootView;

      id = R.id.second_tab;
      RadioButton secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      // The same group object is passed twice, filling both rootView and tabGroup.
      return new RgTabBinding(tabGroup, firstTab, tabGroup, secondTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

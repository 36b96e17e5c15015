/*
 * Inflates a layout whose root is a LinearLayout and binds thirteen of its children to public
 * final fields, so callers use those fields instead of repeated view lookups. The static inflate
 * method is the only way to create an instance. It inflates the layout, optionally attaches it to
 * a parent, looks up each child by id in a fixed order, and passes the results to the private
 * constructor. If any child is not found, no binding is built and the exception names the first
 * missing id.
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

public final class SupplementaryDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class fits; the other fields need TextView or RelativeLayout,
   * and a child of another type would throw ClassCastException at its assignment in inflate.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView actionText;

  /**
   * Reached only from inflate after every lookup has returned a view, so each field is set to a
   * non-null child.
   */
  private SupplementaryDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull TextView statusText, @NonNull RelativeLayout contentLayout,
      @NonNull TextView detailText, @NonNull TextView noteText, @NonNull TextView footerText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws a NullPointerException.
   */
  @NonNull
  public static SupplementaryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, while a non-null parent
    // still supplies layout params for the root.
    View rootView = inflater.inflate(R.layout.supplementary_dialog_layout, parent, false);
    // Attaching happens before the lookups, so if a lookup fails afterward, the view stays added
    // to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource it
    // was searching for, which skips the return and falls through to the error path.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast relies on the inflated layout's root element being a LinearLayout; any other type
      // would throw ClassCastException here.
      return new SupplementaryDialogLayoutBinding((LinearLayout) rootView, dividerView, titleText,
          subtitleText, primaryText, secondaryText, amountText, dateText, statusText, contentLayout,
          detailText, noteText, footerText, actionText);
    }
    // Only reached through a break, so id is the first missing child: if the first seven lookups
    // succeed, id is R.id.statusText, which getResourceName expands to its full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_reserve_bid_input layout to typed fields so callers can use them
 * without their own lookups. The static inflate method inflates the layout without attaching it
 * and looks up each required child ID in a fixed order inside a labeled block. It wraps the
 * action-bar include in its own binding and hands everything to the private constructor. If any
 * lookup returns null, control leaves the block with the failing ID still in id, and a
 * NullPointerException naming that resource is thrown. getRoot returns the ScrollView at the top
 * of the layout, which callers attach or return as the fragment's view.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentReserveBidInputBinding implements ViewBinding {
  /**
   * The root is the inflated layout itself, cast to ScrollView in inflate rather than found by ID;
   * getRoot hands it out unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  public final ImageView backIcon;

  public final TextView balanceText;

  public final Button submitButton;

  public final EditText amountInput;

  /**
   * Holds a nested binding for the included action bar rather than a plain view, so the action
   * bar's children are reached through that object.
   */
  public final CommonActionbarLayoutBinding actionBar;

  public final ImageView closeIcon;

  public final Spinner currencySpinner;

  public final TextView feeText;

  public final LinearLayout headerLayout;

  public final ImageView helpIcon;

  public final TextView hintText;

  public final ImageView infoIcon;

  public final TextView labelText;

  public final LinearLayout layout;

  public final LinearLayout layout2;

  public final ImageView refreshIcon;

  public final TextView titleText;

  public final TextView totalText;

  public final TextView valueText;

  /**
   * Only inflate calls this constructor, so every view argument has already passed its null check
   * or is the root itself; the constructor only stores references.
   */
  private FragmentReserveBidInputBinding(@NonNull ScrollView rootView, @NonNull LinearLayout headerLayout,
      @NonNull ImageView backIcon, @NonNull LinearLayout layout, @NonNull TextView titleText,
      @NonNull ImageView closeIcon, @NonNull LinearLayout layout2, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull ImageView infoIcon, @NonNull ImageView helpIcon,
      @NonNull Button submitButton, @NonNull TextView hintText, @NonNull EditText amountInput,
      @NonNull TextView balanceText, @NonNull LinearLayout layout3, @NonNull TextView feeText,
      @NonNull LinearLayout layout4, @NonNull Spinner currencySpinner, @NonNull ImageView refreshIcon,
      @NonNull CommonActionbarLayoutBinding actionBar, @NonNull ScrollView summary,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.infoIcon = infoIcon;
    this.helpIcon = helpIcon;
    this.submitButton = submitButton;
    this.hintText = hintText;
    this.amountInput = amountInput;
    this.balanceText = balanceText;
    this.layout = layout3;
    this.feeText = feeText;
    this.layout2 = layout4;
    this.currencySpinner = currencySpinner;
    this.refreshIcon = refreshIcon;
    this.actionBar = actionBar;
    this.totalText = totalText;
  }

  /**
   * Inflating with attachToRoot false means the parent only supplies layout parameters; the caller
   * must add getRoot to a container itself.
   */
  public static FragmentReserveBidInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_reserve_bid_input, parent, false);
    // Assigned before every lookup so that, after a break, it names exactly the view that was
    // missing; for example, if backIcon is absent, id still holds R.id.backIcon even though
    // headerLayout was found.
    int id;
    // The success path returns from inside this labeled block, so reaching the code after it
    // always means a break, that is, a missing view.
    missingId: {
      id = R.id.headerLayout;
      // findChildViewById searches the root's descendants for the ID; a null result means the
      // layout lacks it, and checking stops at the first miss in this order.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.titleText_00af;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.labelText_00f0;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.submitButton_010f;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.hintText_0111;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.layout_0358;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.layout2_0545;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.currencySpinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.refreshIcon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.actionBar;
      // Fetched as a plain View because it is the top of an included layout, which is then given
      // to that layout's own binding class.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // bind runs only after the null check above, so it never receives a missing include.
      CommonActionbarLayoutBinding binding_actionBar = CommonActionbarLayoutBinding.bind(actionBar);

      // The root is cast, not looked up; if the layout's root stopped being a ScrollView, this
      // line would throw ClassCastException instead of the missing-view exception.
      ScrollView summary = (ScrollView) rootView;

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // summary is the same root object and is passed in two argument positions.
      return new FragmentReserveBidInputBinding(summary, headerLayout, backIcon,
          layout, titleText, closeIcon, layout2, labelText, valueText, infoIcon, helpIcon,
          submitButton, hintText, amountInput, balanceText, layout3, feeText, layout4,
          currencySpinner, refreshIcon, binding_actionBar, summary, totalText);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Part of the ViewBinding contract, letting generic code get the root view without knowing this
   * concrete class.
   */
  @Override
  public final ScrollView getRoot() {
    return rootView;
  }
}

/*
 * Binds an existing view tree whose root is a RadioGroup holding three radio buttons. bind finds
 * them by the ids radio_profit_all, radio_profit_region and radio_profit_unit and stores them as
 * firstOption, secondOption and thirdOption, in that order. The constructor also receives the root
 * a second time as the option group but keeps only rootView and the three buttons, so the group is
 * reached through getRoot().
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class SearchOptionPurchaseBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final RadioButton thirdOption;

  private SearchOptionPurchaseBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton firstOption, @NonNull RadioButton secondOption,
      @NonNull RadioButton thirdOption, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  /**
   * rootView must be the RadioGroup itself, since it is cast rather than looked up, and it must
   * already contain all three button ids.
   */
  @NonNull
  public static SearchOptionPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run from first to third, so when the first and third are both absent the exception
      // names radio_profit_all.
      id = R.id.radio_profit_all;
      RadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.radio_profit_region;
      RadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.radio_profit_unit;
      RadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      // The root group itself is the option group.
      RadioGroup optionGroup = (RadioGroup) rootView;
      // The cast runs only after all three buttons were found, so a root that is not a RadioGroup
      // fails with ClassCastException only once every button exists; the same object fills both
      // group parameters.
      return new SearchOptionPurchaseBinding(optionGroup, firstOption, secondOption,
          thirdOption, optionGroup);
    }
    // Reached only through break; id holds the first lookup that returned null, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_reserve_bid_result layout's views, including two included layouts wrapped in
 * their own bindings, to public fields. inflate inflates the layout unattached and checks each
 * required ID in order inside the missingId block. On the first null it leaves the block, and the
 * trailing code reports that ID in a NullPointerException. On success the private constructor
 * stores the views, and getRoot returns the ScrollView root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentReserveBidResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  public final TextView amountText;

  public final LinearLayout contentLayout;

  public final Button confirmButton;

  public final TextView dateText;

  public final ItemSettingNoticeBinding itemSettingNotice;

  public final ImageView logoImage;

  public final MaterialHeaderWithCompleteBinding materialHeader;

  public final TextView rightsText;

  public final TextView statusText;

  public final TextView textDescription;

  public final TextView value;

  /**
   * Called only from inflate, with views that have already passed their null checks; the root
   * ScrollView arrives both as rootView and as title.
   */
  private FragmentReserveBidResultBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button confirmButton, @NonNull TextView dateText,
      @NonNull TextView amountText, @NonNull TextView statusText,
      @NonNull MaterialHeaderWithCompleteBinding materialHeader, @NonNull TextView rightsText,
      @NonNull TextView textDescription, @NonNull ScrollView title, @NonNull TextView value,
      @NonNull ImageView logoImage, @NonNull ItemSettingNoticeBinding itemSettingNotice) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.materialHeader = materialHeader;
    this.rightsText = rightsText;
    this.textDescription = textDescription;
    this.value = value;
    this.logoImage = logoImage;
    this.itemSettingNotice = itemSettingNotice;
  }

  public static FragmentReserveBidResultBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_reserve_bid_result, parent, false);
    int id;
    // Every lookup below sets id first, so a break leaves id pointing at the first view in this
    // order that the layout lacks.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The confirmButton field is filled from the view whose ID is R.id.button, so the layout
      // must keep that ID for this field to bind.
      id = R.id.button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.materialHeader;
      // The included header is fetched as a plain View and passed to
      // MaterialHeaderWithCompleteBinding.bind only after its null check.
      View materialHeader = ViewBindings.findChildViewById(rootView, id);
      if (materialHeader == null) {
        break missingId;
      }
      MaterialHeaderWithCompleteBinding binding_materialHeader = MaterialHeaderWithCompleteBinding.bind(materialHeader);

      id = R.id.rightsText;
      TextView rightsText = ViewBindings.findChildViewById(rootView, id);
      if (rightsText == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID; a different root type would throw
      // ClassCastException here.
      ScrollView title = (ScrollView) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.itemSettingNotice;
      // Follows the same include pattern as the header: a null check first, then wrapping in
      // ItemSettingNoticeBinding.
      View itemSettingNotice = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingNotice == null) {
        break missingId;
      }
      ItemSettingNoticeBinding binding_itemSettingNotice = ItemSettingNoticeBinding.bind(itemSettingNotice);

      // title is the cast root and fills both the root slot and the title slot.
      return new FragmentReserveBidResultBinding(title, contentLayout, confirmButton,
          dateText, amountText, statusText, binding_materialHeader, rightsText, textDescription,
          title, value, logoImage, binding_itemSettingNotice);
    }
    // Reached only by a break, so id holds the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same ScrollView object that inflate produced, as the ViewBinding interface
   * requires.
   */
  @Override
  public final ScrollView getRoot() {
    return rootView;
  }
}

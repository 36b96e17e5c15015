/*
 * Binds a LinearLayout-rooted layout that embeds two sub-layouts, each with its own binding,
 * followed by plain layouts and text views. bind resolves eight required children in order. The
 * first two are bound immediately by ViewExhibitInfoVehicleBinding and
 * ViewExhibitInfoVehicle2Binding, so their required children are checked before the remaining six
 * plain lookups. Any absent view at either level ends bind with a NullPointerException naming it.
 * The getters search the root on each call, and four of them wrap the found view in a new
 * ViewReExhibitionInputRowBinding.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ViewExhibitionAboutVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewExhibitInfoVehicleBinding vehicleInfo;

  @NonNull
  public final ViewExhibitInfoVehicle2Binding vehicleInfo2;

  @NonNull
  public final RelativeLayout vehicleLayout;

  @NonNull
  public final LinearLayout vehicleDetailLayout;

  @NonNull
  public final TextView vehicleTitle;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final TextView vehicleValue;

  @NonNull
  public final RelativeLayout vehicleFooterLayout;

  private ViewExhibitionAboutVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull ViewExhibitInfoVehicleBinding vehicleInfo,
      @NonNull ViewExhibitInfoVehicle2Binding vehicleInfo2,
      @NonNull RelativeLayout vehicleLayout, @NonNull LinearLayout vehicleDetailLayout,
      @NonNull TextView vehicleTitle, @NonNull TextView vehicleLabel,
      @NonNull TextView vehicleValue, @NonNull RelativeLayout vehicleFooterLayout) {
    this.rootView = rootView;
    this.vehicleInfo = vehicleInfo;
    this.vehicleInfo2 = vehicleInfo2;
    this.vehicleLayout = vehicleLayout;
    this.vehicleDetailLayout = vehicleDetailLayout;
    this.vehicleTitle = vehicleTitle;
    this.vehicleLabel = vehicleLabel;
    this.vehicleValue = vehicleValue;
    this.vehicleFooterLayout = vehicleFooterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionAboutVehicleBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the code after the block can name it.
    int id;
    missingId: {
      // Binding vehicle_info before looking for vehicle_info2 means a fault inside the first
      // embedded layout is reported even when later views are also missing.
      id = R.id.vehicle_info;
      View vehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo == null) {
        break missingId;
      }
      // The nested bind throws on its own missing children; that exception passes straight out of
      // this method rather than through the missingId block.
      ViewExhibitInfoVehicleBinding binding_vehicleInfo = ViewExhibitInfoVehicleBinding.bind(vehicleInfo);

      id = R.id.vehicle_info2;
      View vehicleInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo2 == null) {
        break missingId;
      }
      ViewExhibitInfoVehicle2Binding binding_vehicleInfo2 = ViewExhibitInfoVehicle2Binding.bind(vehicleInfo2);

      id = R.id.vehicle_layout;
      RelativeLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_detail_layout;
      // Found as a LinearLayout; a view with this id of another class fails with
      // ClassCastException at this assignment.
      LinearLayout vehicleDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_title;
      TextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      id = R.id.vehicle_label;
      TextView vehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabel == null) {
        break missingId;
      }

      id = R.id.vehicle_value;
      TextView vehicleValue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleValue == null) {
        break missingId;
      }

      id = R.id.vehicle_footer_layout;
      RelativeLayout vehicleFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleFooterLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups and both nested binds have
      // succeeded.
      return new ViewExhibitionAboutVehicleBinding((LinearLayout) rootView, binding_vehicleInfo,
          binding_vehicleInfo2, vehicleLayout, vehicleDetailLayout, vehicleTitle, vehicleLabel,
          vehicleValue, vehicleFooterLayout);
    }
    // Reached only through a break; the name comes from the resources of the root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public View getDetailButton() {
    // Searched at call time across the root and its descendants; bind does not require this id or
    // any other getter id.
    return rootView.findViewById(R.id.detail_button);
  }

  @NonNull
  public View getGuideButton() {
    return rootView.findViewById(R.id.guide_button);
  }

  @NonNull
  public View getMakerButton() {
    return rootView.findViewById(R.id.maker_button);
  }

  @NonNull
  public View getModelButton() {
    return rootView.findViewById(R.id.model_button);
  }

  @NonNull
  public ViewReExhibitionInputRowBinding getFirstInputBinding() {
    // Each call builds a fresh ViewReExhibitionInputRowBinding over the view found here, repeating
    // its lookups. The same pattern applies to model_section, second_input_binding and
    // year_section.
    return ViewReExhibitionInputRowBinding.bind(rootView.findViewById(R.id.first_input_binding));
  }

  @NonNull
  public ViewReExhibitionInputRowBinding getModelSection() {
    return ViewReExhibitionInputRowBinding.bind(rootView.findViewById(R.id.model_section));
  }

  @NonNull
  public View getMotorsGuideLink() {
    return rootView.findViewById(R.id.motors_guide_link);
  }

  @NonNull
  public View getPlateSection() {
    return rootView.findViewById(R.id.plate_section);
  }

  @NonNull
  public ViewReExhibitionInputRowBinding getSecondInputBinding() {
    return ViewReExhibitionInputRowBinding.bind(rootView.findViewById(R.id.second_input_binding));
  }

  @NonNull
  public View getVehicleInputLayout() {
    return rootView.findViewById(R.id.vehicle_input_layout);
  }

  @NonNull
  public View getVehicleSaveButton() {
    return rootView.findViewById(R.id.vehicle_save_button);
  }

  @NonNull
  public ViewReExhibitionInputRowBinding getYearSection() {
    return ViewReExhibitionInputRowBinding.bind(rootView.findViewById(R.id.year_section));
  }
}

/*
 * Holds non-null references to the views inside the car-info layout, so callers reach them as
 * fields instead of repeating ID lookups. inflate creates the layout and passes its root to bind.
 * bind looks up each required descendant in a fixed order, throws on the first one it cannot find,
 * and otherwise passes all of them to the private constructor. Nearly every detail is a pair of a
 * row View and its TextView, and options has only a text. An instance keeps no other state, and
 * getRoot returns the LinearLayout that bind received.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

// Written for ReExhibitionFragment: car details of the vehicle being re-listed
public final class ViewReExhibitionCarInfoBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot. bind casts the root
   * it is given to LinearLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * From here on, the fields come in pairs named by detail: a Row typed as plain View and a Text
   * typed as TextView. Because the rows are plain View, only View members such as visibility can
   * be used on them without a cast. The texts expose the TextView API directly.
   */
  @NonNull
  public final View bodyTypeRow;

  @NonNull
  public final TextView bodyTypeText;

  @NonNull
  public final View choiceRow;

  @NonNull
  public final TextView choiceText;

  @NonNull
  public final View colorRow;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final View cylinderRow;

  @NonNull
  public final TextView cylinderText;

  @NonNull
  public final View displacementRow;

  @NonNull
  public final TextView displacementText;

  @NonNull
  public final View doorTrimRow;

  @NonNull
  public final TextView doorTrimText;

  @NonNull
  public final View driveCountRow;

  @NonNull
  public final TextView driveCountText;

  @NonNull
  public final View driveTypeRow;

  @NonNull
  public final TextView driveTypeText;

  @NonNull
  public final View fuelRow;

  @NonNull
  public final TextView fuelText;

  @NonNull
  public final View gearCountRow;

  @NonNull
  public final TextView gearCountText;

  @NonNull
  public final View inspectionRow;

  @NonNull
  public final TextView inspectionText;

  @NonNull
  public final View makerRow;

  @NonNull
  public final TextView makerText;

  @NonNull
  public final View mileageRow;

  @NonNull
  public final TextView mileageText;

  @NonNull
  public final View newCarRow;

  @NonNull
  public final TextView newCarText;

  /**
   * The only detail with a text and no matching row field. bind looks it up alone as well, between
   * the new-car pair and the price pair.
   */
  @NonNull
  public final TextView optionsText;

  @NonNull
  public final View priceRow;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View recallRow;

  @NonNull
  public final TextView recallText;

  @NonNull
  public final View recordRow;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final View seriesRow;

  @NonNull
  public final TextView seriesText;

  @NonNull
  public final View serviceHistoryRow;

  @NonNull
  public final TextView serviceHistoryText;

  @NonNull
  public final View shipCountRow;

  @NonNull
  public final TextView shipCountText;

  @NonNull
  public final View typeRow;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View unitPriceRow;

  @NonNull
  public final TextView unitPriceText;

  @NonNull
  public final View weightRow;

  @NonNull
  public final TextView weightText;

  private ViewReExhibitionCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull View bodyTypeRow,
      @NonNull TextView bodyTypeText,
      @NonNull View choiceRow,
      @NonNull TextView choiceText,
      @NonNull View colorRow,
      @NonNull TextView colorText,
      @NonNull View cylinderRow,
      @NonNull TextView cylinderText,
      @NonNull View displacementRow,
      @NonNull TextView displacementText,
      @NonNull View doorTrimRow,
      @NonNull TextView doorTrimText,
      @NonNull View driveCountRow,
      @NonNull TextView driveCountText,
      @NonNull View driveTypeRow,
      @NonNull TextView driveTypeText,
      @NonNull View fuelRow,
      @NonNull TextView fuelText,
      @NonNull View gearCountRow,
      @NonNull TextView gearCountText,
      @NonNull View inspectionRow,
      @NonNull TextView inspectionText,
      @NonNull View makerRow,
      @NonNull TextView makerText,
      @NonNull View mileageRow,
      @NonNull TextView mileageText,
      @NonNull View newCarRow,
      @NonNull TextView newCarText,
      @NonNull TextView optionsText,
      @NonNull View priceRow,
      @NonNull TextView priceText,
      @NonNull View recallRow,
      @NonNull TextView recallText,
      @NonNull View recordRow,
      @NonNull TextView recordText,
      @NonNull View seriesRow,
      @NonNull TextView seriesText,
      @NonNull View serviceHistoryRow,
      @NonNull TextView serviceHistoryText,
      @NonNull View shipCountRow,
      @NonNull TextView shipCountText,
      @NonNull View typeRow,
      @NonNull TextView typeText,
      @NonNull View unitPriceRow,
      @NonNull TextView unitPriceText,
      @NonNull View weightRow,
      @NonNull TextView weightText) {
    // Each field is final and assigned exactly once here. A binding therefore always points at the
    // same views it was built with, for its whole lifetime.
    this.rootView = rootView;
    this.bodyTypeRow = bodyTypeRow;
    this.bodyTypeText = bodyTypeText;
    this.choiceRow = choiceRow;
    this.choiceText = choiceText;
    this.colorRow = colorRow;
    this.colorText = colorText;
    this.cylinderRow = cylinderRow;
    this.cylinderText = cylinderText;
    this.displacementRow = displacementRow;
    this.displacementText = displacementText;
    this.doorTrimRow = doorTrimRow;
    this.doorTrimText = doorTrimText;
    this.driveCountRow = driveCountRow;
    this.driveCountText = driveCountText;
    this.driveTypeRow = driveTypeRow;
    this.driveTypeText = driveTypeText;
    this.fuelRow = fuelRow;
    this.fuelText = fuelText;
    this.gearCountRow = gearCountRow;
    this.gearCountText = gearCountText;
    this.inspectionRow = inspectionRow;
    this.inspectionText = inspectionText;
    this.makerRow = makerRow;
    this.makerText = makerText;
    this.mileageRow = mileageRow;
    this.mileageText = mileageText;
    this.newCarRow = newCarRow;
    this.newCarText = newCarText;
    this.optionsText = optionsText;
    this.priceRow = priceRow;
    this.priceText = priceText;
    this.recallRow = recallRow;
    this.recallText = recallText;
    this.recordRow = recordRow;
    this.recordText = recordText;
    this.seriesRow = seriesRow;
    this.seriesText = seriesText;
    this.serviceHistoryRow = serviceHistoryRow;
    this.serviceHistoryText = serviceHistoryText;
    this.shipCountRow = shipCountRow;
    this.shipCountText = shipCountText;
    this.typeRow = typeRow;
    this.typeText = typeText;
    this.unitPriceRow = unitPriceRow;
    this.unitPriceText = unitPriceText;
    this.weightRow = weightRow;
    this.weightText = weightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast and stored. This is not a copy and not a new
    // inflation.
    return rootView;
  }

  /**
   * Creates a fresh view tree from the car-info layout and binds it. If attachToParent is true,
   * parent must be non-null, because addView is called on it directly. When attachToParent is
   * false, parent may be null. It is then handed to the inflater only as the parent argument, and
   * the root is not added to it.
   */
  @NonNull
  public static ViewReExhibitionCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here, so the inflater returns the layout's own root rather than the
    // parent. The root must be that layout's root, since bind expects it and casts it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.view_re_exhibition_car_info, parent, false);
    // Attaching is done by hand after inflation, so the returned binding's root is the same view
    // that is added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view absent from the new tree makes bind throw. In that case inflate returns
    // nothing, but the root has already been added to parent if attachToParent was true.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree without inflating anything. Each lookup searches
   * the descendants of rootView. ViewBindings.findChildViewById returns null when rootView is not
   * a ViewGroup, so a plain View root fails at the first ID.
   */
  @NonNull
  public static ViewReExhibitionCarInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each search, so after a break it
    // still names the view that was not found. The error message below reads that name from it.
    int id;
    // Any break jumps past the return to the error code after this block. The return inside the
    // block is reached only when all lookups succeed. Lookups run in the order written, so the
    // first absent ID is the one reported, even if later ones are also absent.
    missingId: {
      id = R.id.body_type_row;
      // Each lookup follows the same three steps: record the ID, search for the view, and break
      // out on null. The found view is assigned straight to its declared type, TextView or View,
      // without a separate check.
      View bodyTypeRow = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant has this ID. That ends the binding at once, and the
      // remaining lookups are not attempted.
      if (bodyTypeRow == null) {
        break missingId;
      }

      id = R.id.body_type_text;
      TextView bodyTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeText == null) {
        break missingId;
      }

      id = R.id.choice_row;
      View choiceRow = ViewBindings.findChildViewById(rootView, id);
      if (choiceRow == null) {
        break missingId;
      }

      id = R.id.choice_text;
      TextView choiceText = ViewBindings.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }

      id = R.id.color_row;
      View colorRow = ViewBindings.findChildViewById(rootView, id);
      if (colorRow == null) {
        break missingId;
      }

      id = R.id.color_text;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.cylinder_row;
      View cylinderRow = ViewBindings.findChildViewById(rootView, id);
      if (cylinderRow == null) {
        break missingId;
      }

      id = R.id.cylinder_text;
      TextView cylinderText = ViewBindings.findChildViewById(rootView, id);
      if (cylinderText == null) {
        break missingId;
      }

      id = R.id.displacement_row;
      View displacementRow = ViewBindings.findChildViewById(rootView, id);
      if (displacementRow == null) {
        break missingId;
      }

      id = R.id.displacement_text;
      TextView displacementText = ViewBindings.findChildViewById(rootView, id);
      if (displacementText == null) {
        break missingId;
      }

      id = R.id.door_trim_row;
      View doorTrimRow = ViewBindings.findChildViewById(rootView, id);
      if (doorTrimRow == null) {
        break missingId;
      }

      id = R.id.door_trim_text;
      TextView doorTrimText = ViewBindings.findChildViewById(rootView, id);
      if (doorTrimText == null) {
        break missingId;
      }

      id = R.id.drive_count_row;
      View driveCountRow = ViewBindings.findChildViewById(rootView, id);
      if (driveCountRow == null) {
        break missingId;
      }

      id = R.id.drive_count_text;
      TextView driveCountText = ViewBindings.findChildViewById(rootView, id);
      if (driveCountText == null) {
        break missingId;
      }

      id = R.id.drive_type_row;
      View driveTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (driveTypeRow == null) {
        break missingId;
      }

      id = R.id.drive_type_text;
      TextView driveTypeText = ViewBindings.findChildViewById(rootView, id);
      if (driveTypeText == null) {
        break missingId;
      }

      id = R.id.fuel_row;
      View fuelRow = ViewBindings.findChildViewById(rootView, id);
      if (fuelRow == null) {
        break missingId;
      }

      id = R.id.fuel_text;
      TextView fuelText = ViewBindings.findChildViewById(rootView, id);
      if (fuelText == null) {
        break missingId;
      }

      id = R.id.gear_count_row;
      View gearCountRow = ViewBindings.findChildViewById(rootView, id);
      if (gearCountRow == null) {
        break missingId;
      }

      id = R.id.gear_count_text;
      TextView gearCountText = ViewBindings.findChildViewById(rootView, id);
      if (gearCountText == null) {
        break missingId;
      }

      id = R.id.inspection_row;
      View inspectionRow = ViewBindings.findChildViewById(rootView, id);
      if (inspectionRow == null) {
        break missingId;
      }

      id = R.id.inspection_text;
      TextView inspectionText = ViewBindings.findChildViewById(rootView, id);
      if (inspectionText == null) {
        break missingId;
      }

      id = R.id.maker_row;
      View makerRow = ViewBindings.findChildViewById(rootView, id);
      if (makerRow == null) {
        break missingId;
      }

      id = R.id.maker_text;
      TextView makerText = ViewBindings.findChildViewById(rootView, id);
      if (makerText == null) {
        break missingId;
      }

      id = R.id.mileage_row;
      View mileageRow = ViewBindings.findChildViewById(rootView, id);
      if (mileageRow == null) {
        break missingId;
      }

      id = R.id.mileage_text;
      TextView mileageText = ViewBindings.findChildViewById(rootView, id);
      if (mileageText == null) {
        break missingId;
      }

      id = R.id.new_car_row;
      View newCarRow = ViewBindings.findChildViewById(rootView, id);
      if (newCarRow == null) {
        break missingId;
      }

      id = R.id.new_car_text;
      TextView newCarText = ViewBindings.findChildViewById(rootView, id);
      if (newCarText == null) {
        break missingId;
      }

      // This lookup has no row step before it, which matches optionsText being the only field
      // without a row.
      id = R.id.options_text;
      TextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.price_row;
      View priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.recall_row;
      View recallRow = ViewBindings.findChildViewById(rootView, id);
      if (recallRow == null) {
        break missingId;
      }

      id = R.id.recall_text;
      TextView recallText = ViewBindings.findChildViewById(rootView, id);
      if (recallText == null) {
        break missingId;
      }

      id = R.id.record_row;
      View recordRow = ViewBindings.findChildViewById(rootView, id);
      if (recordRow == null) {
        break missingId;
      }

      id = R.id.record_text;
      TextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.series_row;
      View seriesRow = ViewBindings.findChildViewById(rootView, id);
      if (seriesRow == null) {
        break missingId;
      }

      id = R.id.series_text;
      TextView seriesText = ViewBindings.findChildViewById(rootView, id);
      if (seriesText == null) {
        break missingId;
      }

      id = R.id.service_history_row;
      View serviceHistoryRow = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryRow == null) {
        break missingId;
      }

      id = R.id.service_history_text;
      TextView serviceHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryText == null) {
        break missingId;
      }

      id = R.id.ship_count_row;
      View shipCountRow = ViewBindings.findChildViewById(rootView, id);
      if (shipCountRow == null) {
        break missingId;
      }

      id = R.id.ship_count_text;
      TextView shipCountText = ViewBindings.findChildViewById(rootView, id);
      if (shipCountText == null) {
        break missingId;
      }

      id = R.id.type_row;
      View typeRow = ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.unit_price_row;
      View unitPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceRow == null) {
        break missingId;
      }

      id = R.id.unit_price_text;
      TextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceText == null) {
        break missingId;
      }

      id = R.id.weight_row;
      View weightRow = ViewBindings.findChildViewById(rootView, id);
      if (weightRow == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required ID has been found under rootView.
      id = R.id.weight_text;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      // The root is cast only after all child lookups have passed. So a missing ID is always
      // reported before a wrong root type. The arguments must follow the constructor's parameter
      // order exactly.
      return new ViewReExhibitionCarInfoBinding((LinearLayout) rootView, bodyTypeRow, bodyTypeText, choiceRow, choiceText, colorRow, colorText, cylinderRow, cylinderText, displacementRow, displacementText, doorTrimRow, doorTrimText, driveCountRow, driveCountText, driveTypeRow, driveTypeText, fuelRow, fuelText, gearCountRow, gearCountText, inspectionRow, inspectionText, makerRow, makerText, mileageRow, mileageText, newCarRow, newCarText, optionsText, priceRow, priceText, recallRow, recallText, recordRow, recordText, seriesRow, seriesText, serviceHistoryRow, serviceHistoryText, shipCountRow, shipCountText, typeRow, typeText, unitPriceRow, unitPriceText, weightRow, weightText);
    }
    // getResourceName turns the integer ID into its full resource name in package:type/entry form.
    // For example, if weight_text is absent, id still holds R.id.weight_text, and the name ends in
    // id/weight_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException that carries the resource name, rather than as a null
    // binding. Callers therefore never receive a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

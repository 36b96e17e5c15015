/*
 * Binds the view_re_exhibition_bike_info layout to twenty-seven required children: thirteen row
 * Views, each paired with a TextView, plus a single optionsText TextView that has no row. inflate
 * creates the tree, and bind probes every id in a fixed order. The binding is built only when all
 * twenty-seven are found; any missing id ends the binding with an exception naming it.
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

// Written for ReExhibitionFragment: motorbike details of the vehicle being re-listed
public final class ViewReExhibitionBikeInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so the ViewBinding interface is the one way to
   * get the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row views are typed as plain View and value views as TextView; each row field has a matching
   * text field declared right after it, and optionsText is the one text field without a row.
   */
  @NonNull
  public final View displacementRow;

  @NonNull
  public final TextView displacementText;

  @NonNull
  public final View doorCountRow;

  @NonNull
  public final TextView doorCountText;

  @NonNull
  public final View fuelRow;

  @NonNull
  public final TextView fuelText;

  @NonNull
  public final View inspectionRow;

  @NonNull
  public final TextView inspectionText;

  @NonNull
  public final View makerRow;

  @NonNull
  public final TextView makerText;

  /**
   * The only TextView with no matching row field; it sits between makerText and ratingRow in the
   * field list, the constructor and bind, and that position must stay in step across all three.
   */
  @NonNull
  public final TextView optionsText;

  @NonNull
  public final View ratingRow;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final View recallRow;

  @NonNull
  public final TextView recallText;

  @NonNull
  public final View recordRow;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final View seatCountRow;

  @NonNull
  public final TextView seatCountText;

  @NonNull
  public final View typeRow;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View unitPriceRow;

  @NonNull
  public final TextView unitPriceText;

  @NonNull
  public final View verifiedRow;

  @NonNull
  public final TextView verifiedText;

  @NonNull
  public final View weightRow;

  @NonNull
  public final TextView weightText;

  /**
   * Twenty-eight parameters: the root, then the children in the same order bind looks them up;
   * because the rows share one type and the texts another, a misordered argument still compiles
   * but wires the wrong view.
   */
  private ViewReExhibitionBikeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull View displacementRow,
      @NonNull TextView displacementText,
      @NonNull View doorCountRow,
      @NonNull TextView doorCountText,
      @NonNull View fuelRow,
      @NonNull TextView fuelText,
      @NonNull View inspectionRow,
      @NonNull TextView inspectionText,
      @NonNull View makerRow,
      @NonNull TextView makerText,
      @NonNull TextView optionsText,
      @NonNull View ratingRow,
      @NonNull TextView ratingText,
      @NonNull View recallRow,
      @NonNull TextView recallText,
      @NonNull View recordRow,
      @NonNull TextView recordText,
      @NonNull View seatCountRow,
      @NonNull TextView seatCountText,
      @NonNull View typeRow,
      @NonNull TextView typeText,
      @NonNull View unitPriceRow,
      @NonNull TextView unitPriceText,
      @NonNull View verifiedRow,
      @NonNull TextView verifiedText,
      @NonNull View weightRow,
      @NonNull TextView weightText) {
    this.rootView = rootView;
    this.displacementRow = displacementRow;
    this.displacementText = displacementText;
    this.doorCountRow = doorCountRow;
    this.doorCountText = doorCountText;
    this.fuelRow = fuelRow;
    this.fuelText = fuelText;
    this.inspectionRow = inspectionRow;
    this.inspectionText = inspectionText;
    this.makerRow = makerRow;
    this.makerText = makerText;
    this.optionsText = optionsText;
    this.ratingRow = ratingRow;
    this.ratingText = ratingText;
    this.recallRow = recallRow;
    this.recallText = recallText;
    this.recordRow = recordRow;
    this.recordText = recordText;
    this.seatCountRow = seatCountRow;
    this.seatCountText = seatCountText;
    this.typeRow = typeRow;
    this.typeText = typeText;
    this.unitPriceRow = unitPriceRow;
    this.unitPriceText = unitPriceText;
    this.verifiedRow = verifiedRow;
    this.verifiedText = verifiedText;
    this.weightRow = weightRow;
    this.weightText = weightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received and cast; it is the view to add to a hierarchy
    // when attachToParent was false.
    return rootView;
  }

  @NonNull
  public static ViewReExhibitionBikeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root; the inflater never attaches
    // it here, which is left to the addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_re_exhibition_bike_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already in parent when bind runs, so a thrown
    // exception leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ViewReExhibitionBikeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Probe order follows the constructor: each row, then its text, alphabetically from
    // displacement to weight, with optionsText after makerText. The first absent id in that order
    // is the one reported.
    missingId: {
      // Each step stores the id before its lookup, so after a break the variable holds exactly the
      // id that was not found.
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

      id = R.id.door_count_row;
      View doorCountRow = ViewBindings.findChildViewById(rootView, id);
      if (doorCountRow == null) {
        break missingId;
      }

      id = R.id.door_count_text;
      TextView doorCountText = ViewBindings.findChildViewById(rootView, id);
      if (doorCountText == null) {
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

      // Worked case: if options_text is absent, the ten row and text views before it resolve, id
      // stays R.id.options_text, and the sixteen lookups after it are skipped.
      id = R.id.options_text;
      TextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.rating_row;
      View ratingRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingRow == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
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

      id = R.id.seat_count_row;
      View seatCountRow = ViewBindings.findChildViewById(rootView, id);
      if (seatCountRow == null) {
        break missingId;
      }

      id = R.id.seat_count_text;
      TextView seatCountText = ViewBindings.findChildViewById(rootView, id);
      if (seatCountText == null) {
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

      id = R.id.verified_row;
      View verifiedRow = ViewBindings.findChildViewById(rootView, id);
      if (verifiedRow == null) {
        break missingId;
      }

      id = R.id.verified_text;
      TextView verifiedText = ViewBindings.findChildViewById(rootView, id);
      if (verifiedText == null) {
        break missingId;
      }

      id = R.id.weight_row;
      View weightRow = ViewBindings.findChildViewById(rootView, id);
      if (weightRow == null) {
        break missingId;
      }

      // Last probe; a failure here means all twenty-six earlier views were found.
      id = R.id.weight_text;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null; the cast then needs the
      // layout root itself to be a LinearLayout, or a ClassCastException is thrown instead.
      return new ViewReExhibitionBikeInfoBinding((LinearLayout) rootView, displacementRow, displacementText, doorCountRow, doorCountText, fuelRow, fuelText, inspectionRow, inspectionText, makerRow, makerText, optionsText, ratingRow, ratingText, recallRow, recallText, recordRow, recordText, seatCountRow, seatCountText, typeRow, typeText, unitPriceRow, unitPriceText, verifiedRow, verifiedText, weightRow, weightText);
    }
    // getResourceName maps the numeric id to a package:id/entry name, so if the last lookup fails
    // the message ends in id/weight_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

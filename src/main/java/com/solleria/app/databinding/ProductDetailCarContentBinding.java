/*
 * Wraps a layout whose root is a LinearLayout and exposes its text views and row containers as
 * public final fields. The static bind method walks a fixed list of child IDs, looking each up
 * beneath the given root. The first absent child stops the walk and is named in a
 * NullPointerException. When every lookup succeeds, the views are passed positionally to the
 * private constructor, which copies them into fields. Instances therefore exist only after every
 * listed child has been found.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

/**
 * All view fields are final and set only by the constructor, so one binding always refers to the
 * views of the root it was built from; binding another root needs another call to bind.
 */
public final class ProductDetailCarContentBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are declared in alphabetical order, and each is non-null because bind constructs
   * the binding only after every lookup has returned a view.
   */
  @NonNull
  public final TextView carBodyText;

  /**
   * A field typed LinearLayout must match the class of the view under its ID. A view of another
   * class there makes the assignment in bind throw ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout carBrakeRow;

  @NonNull
  public final TextView carColorText;

  @NonNull
  public final TextView carDealerText;

  @NonNull
  public final LinearLayout carDriveRow;

  @NonNull
  public final LinearLayout carEngineRow;

  @NonNull
  public final TextView carEngineText;

  @NonNull
  public final TextView carExtraText;

  @NonNull
  public final TextView carFuelText;

  @NonNull
  public final TextView carInsuranceText;

  @NonNull
  public final TextView carMileageText;

  @NonNull
  public final TextView carNameText;

  @NonNull
  public final TextView carNoteText;

  @NonNull
  public final LinearLayout carOptionsRow;

  @NonNull
  public final TextView carOwnerText;

  @NonNull
  public final TextView carPowerText;

  @NonNull
  public final TextView carRegionText;

  @NonNull
  public final TextView carRemarkText;

  @NonNull
  public final LinearLayout carSeatsRow;

  @NonNull
  public final TextView carSourceText;

  @NonNull
  public final TextView carSpeedText;

  @NonNull
  public final TextView carStatusText;

  @NonNull
  public final TextView carTagText;

  @NonNull
  public final TextView carTankText;

  @NonNull
  public final TextView carTorqueText;

  @NonNull
  public final LinearLayout carTrimRow;

  @NonNull
  public final TextView carTrimText;

  @NonNull
  public final TextView carUpdateText;

  @NonNull
  public final TextView carWarrantyText;

  @NonNull
  public final LinearLayout carWheelbaseRow;

  @NonNull
  public final TextView dimensionText;

  @NonNull
  public final TextView driveTypeText;

  @NonNull
  public final TextView emissionText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView operational1Text;

  /**
   * Filled from the view with ID priceText_0075; this class never looks up an ID named priceText.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView seatsText;

  @NonNull
  public final TextView widthText;

  /**
   * Parameters follow the lookup order in bind rather than the alphabetical field order, and bind
   * passes its locals positionally in that same order. Because most parameters are TextView,
   * swapping two of them still compiles but stores each view in the other's field. Any change here
   * must be mirrored exactly in the call at the end of bind.
   */
  private ProductDetailCarContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carNameText, @NonNull TextView priceText, @NonNull TextView driveTypeText,
      @NonNull LinearLayout carEngineRow, @NonNull TextView emissionText,
      @NonNull TextView carEngineText, @NonNull TextView carFuelText,
      @NonNull LinearLayout carDriveRow, @NonNull TextView carBodyText,
      @NonNull TextView carColorText, @NonNull LinearLayout carSeatsRow,
      @NonNull TextView seatsText, @NonNull TextView dimensionText, @NonNull TextView heightText,
      @NonNull TextView widthText, @NonNull TextView lengthText,
      @NonNull LinearLayout carWheelbaseRow, @NonNull TextView carTrimText,
      @NonNull LinearLayout carTrimRow, @NonNull TextView carMileageText,
      @NonNull TextView carTankText, @NonNull TextView carTorqueText,
      @NonNull TextView carPowerText, @NonNull TextView carSpeedText,
      @NonNull LinearLayout carBrakeRow, @NonNull TextView operational1Text,
      @NonNull TextView carWarrantyText, @NonNull TextView carInsuranceText,
      @NonNull TextView carOwnerText, @NonNull TextView operational2Text,
      @NonNull LinearLayout carSpareRow, @NonNull LinearLayout operational4Row,
      @NonNull TextView carSpareText, @NonNull TextView carRegionText,
      @NonNull TextView carDealerText, @NonNull LinearLayout carOptionsRow,
      @NonNull TextView carRemarkText, @NonNull TextView carTagText,
      @NonNull TextView carNoteText, @NonNull TextView carStatusText, @NonNull TextView titleText,
      @NonNull TextView carUpdateText, @NonNull TextView carSourceText,
      @NonNull TextView carExtraText) {
    // Each field takes the parameter of the same name, so the assignments can stay alphabetical
    // whatever order the parameters are in.
    this.rootView = rootView;
    this.carBodyText = carBodyText;
    this.carBrakeRow = carBrakeRow;
    this.carColorText = carColorText;
    this.carDealerText = carDealerText;
    this.carDriveRow = carDriveRow;
    this.carEngineRow = carEngineRow;
    this.carEngineText = carEngineText;
    this.carExtraText = carExtraText;
    this.carFuelText = carFuelText;
    this.carInsuranceText = carInsuranceText;
    this.carMileageText = carMileageText;
    this.carNameText = carNameText;
    this.carNoteText = carNoteText;
    this.carOptionsRow = carOptionsRow;
    this.carOwnerText = carOwnerText;
    this.carPowerText = carPowerText;
    this.carRegionText = carRegionText;
    this.carRemarkText = carRemarkText;
    this.carSeatsRow = carSeatsRow;
    this.carSourceText = carSourceText;
    this.carSpeedText = carSpeedText;
    this.carStatusText = carStatusText;
    this.carTagText = carTagText;
    this.carTankText = carTankText;
    this.carTorqueText = carTorqueText;
    this.carTrimRow = carTrimRow;
    this.carTrimText = carTrimText;
    this.carUpdateText = carUpdateText;
    this.carWarrantyText = carWarrantyText;
    this.carWheelbaseRow = carWheelbaseRow;
    this.dimensionText = dimensionText;
    this.driveTypeText = driveTypeText;
    this.emissionText = emissionText;
    this.heightText = heightText;
    this.lengthText = lengthText;
    this.operational1Text = operational1Text;
    this.priceText = priceText;
    this.seatsText = seatsText;
    this.widthText = widthText;
  }

  /**
   * Returns the root given to bind, already cast to LinearLayout, without repeating any lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up forty-four children beneath rootView and never matches rootView itself, since
   * findChildViewById searches only its descendants and returns null when the root is not a
   * ViewGroup. The order decides what gets reported. If carTankText and carExtraText are both
   * absent, the walk stops at carTankText, never searches for carExtraText, and the exception
   * names carTankText.
   */
  @NonNull
  public static ProductDetailCarContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A labelled block lets each failed lookup leave with break rather than throw inline. The
    // block's last statement returns, so falling out of it always means a lookup returned null.
    missingId: {
      // The assignment to id must come before the lookup; if it came after, a null result would
      // report the previous step's ID.
      id = R.id.carNameText;
      TextView carNameText = ViewBindings.findChildViewById(rootView, id);
      if (carNameText == null) {
        break missingId;
      }

      // The priceText field comes from this ID, whose name carries a suffix that the field name
      // does not.
      id = R.id.priceText_0075;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.driveTypeText;
      TextView driveTypeText = ViewBindings.findChildViewById(rootView, id);
      if (driveTypeText == null) {
        break missingId;
      }

      // Row lookups are mixed in among the text lookups rather than grouped, so a missing row is
      // reported at its own position in the sequence.
      id = R.id.carEngineRow;
      LinearLayout carEngineRow = ViewBindings.findChildViewById(rootView, id);
      if (carEngineRow == null) {
        break missingId;
      }

      id = R.id.emissionText;
      TextView emissionText = ViewBindings.findChildViewById(rootView, id);
      if (emissionText == null) {
        break missingId;
      }

      id = R.id.carEngineText;
      TextView carEngineText = ViewBindings.findChildViewById(rootView, id);
      if (carEngineText == null) {
        break missingId;
      }

      id = R.id.carFuelText;
      TextView carFuelText = ViewBindings.findChildViewById(rootView, id);
      if (carFuelText == null) {
        break missingId;
      }

      id = R.id.carDriveRow;
      LinearLayout carDriveRow = ViewBindings.findChildViewById(rootView, id);
      if (carDriveRow == null) {
        break missingId;
      }

      id = R.id.carBodyText;
      TextView carBodyText = ViewBindings.findChildViewById(rootView, id);
      if (carBodyText == null) {
        break missingId;
      }

      id = R.id.carColorText;
      TextView carColorText = ViewBindings.findChildViewById(rootView, id);
      if (carColorText == null) {
        break missingId;
      }

      // carSeatsRow is checked before seatsText, the reverse of the trim pair below, so if both
      // are absent the row is the one named.
      id = R.id.carSeatsRow;
      LinearLayout carSeatsRow = ViewBindings.findChildViewById(rootView, id);
      if (carSeatsRow == null) {
        break missingId;
      }

      id = R.id.seatsText;
      TextView seatsText = ViewBindings.findChildViewById(rootView, id);
      if (seatsText == null) {
        break missingId;
      }

      id = R.id.dimensionText;
      TextView dimensionText = ViewBindings.findChildViewById(rootView, id);
      if (dimensionText == null) {
        break missingId;
      }

      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.widthText;
      TextView widthText = ViewBindings.findChildViewById(rootView, id);
      if (widthText == null) {
        break missingId;
      }

      id = R.id.lengthText;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.carWheelbaseRow;
      LinearLayout carWheelbaseRow = ViewBindings.findChildViewById(rootView, id);
      if (carWheelbaseRow == null) {
        break missingId;
      }

      id = R.id.carTrimText;
      TextView carTrimText = ViewBindings.findChildViewById(rootView, id);
      if (carTrimText == null) {
        break missingId;
      }

      // carTrimText is checked before carTrimRow, so if both are absent the message names
      // carTrimText.
      id = R.id.carTrimRow;
      LinearLayout carTrimRow = ViewBindings.findChildViewById(rootView, id);
      if (carTrimRow == null) {
        break missingId;
      }

      id = R.id.carMileageText;
      TextView carMileageText = ViewBindings.findChildViewById(rootView, id);
      if (carMileageText == null) {
        break missingId;
      }

      id = R.id.carTankText;
      TextView carTankText = ViewBindings.findChildViewById(rootView, id);
      if (carTankText == null) {
        break missingId;
      }

      id = R.id.carTorqueText;
      TextView carTorqueText = ViewBindings.findChildViewById(rootView, id);
      if (carTorqueText == null) {
        break missingId;
      }

      id = R.id.carPowerText;
      TextView carPowerText = ViewBindings.findChildViewById(rootView, id);
      if (carPowerText == null) {
        break missingId;
      }

      id = R.id.carSpeedText;
      TextView carSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (carSpeedText == null) {
        break missingId;
      }

      id = R.id.carBrakeRow;
      LinearLayout carBrakeRow = ViewBindings.findChildViewById(rootView, id);
      if (carBrakeRow == null) {
        break missingId;
      }

      id = R.id.operational1Text;
      TextView operational1Text = ViewBindings.findChildViewById(rootView, id);
      if (operational1Text == null) {
        break missingId;
      }

      id = R.id.carWarrantyText;
      TextView carWarrantyText = ViewBindings.findChildViewById(rootView, id);
      if (carWarrantyText == null) {
        break missingId;
      }

      id = R.id.carInsuranceText;
      TextView carInsuranceText = ViewBindings.findChildViewById(rootView, id);
      if (carInsuranceText == null) {
        break missingId;
      }

      id = R.id.carOwnerText;
      TextView carOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (carOwnerText == null) {
        break missingId;
      }

      // operational2Text and, further down, operational4Row are looked up under those exact names
      // and are required in the same way: bind throws if either is absent.
      id = R.id.operational2Text;
      TextView operational2Text = ViewBindings.findChildViewById(rootView, id);
      if (operational2Text == null) {
        break missingId;
      }

      id = R.id.carSpareRow;
      LinearLayout carSpareRow = ViewBindings.findChildViewById(rootView, id);
      if (carSpareRow == null) {
        break missingId;
      }

      id = R.id.operational4Row;
      LinearLayout operational4Row = ViewBindings.findChildViewById(rootView, id);
      if (operational4Row == null) {
        break missingId;
      }

      // carSpareText comes two lookups after carSpareRow, with operational4Row between them; only
      // position in this sequence, not naming, decides which one is reported first.
      id = R.id.carSpareText;
      TextView carSpareText = ViewBindings.findChildViewById(rootView, id);
      if (carSpareText == null) {
        break missingId;
      }

      id = R.id.carRegionText;
      TextView carRegionText = ViewBindings.findChildViewById(rootView, id);
      if (carRegionText == null) {
        break missingId;
      }

      id = R.id.carDealerText;
      TextView carDealerText = ViewBindings.findChildViewById(rootView, id);
      if (carDealerText == null) {
        break missingId;
      }

      id = R.id.carOptionsRow;
      LinearLayout carOptionsRow = ViewBindings.findChildViewById(rootView, id);
      if (carOptionsRow == null) {
        break missingId;
      }

      id = R.id.carRemarkText;
      TextView carRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (carRemarkText == null) {
        break missingId;
      }

      id = R.id.carTagText;
      TextView carTagText = ViewBindings.findChildViewById(rootView, id);
      if (carTagText == null) {
        break missingId;
      }

      id = R.id.carNoteText;
      TextView carNoteText = ViewBindings.findChildViewById(rootView, id);
      if (carNoteText == null) {
        break missingId;
      }

      id = R.id.carStatusText;
      TextView carStatusText = ViewBindings.findChildViewById(rootView, id);
      if (carStatusText == null) {
        break missingId;
      }

      // This ID comes from the platform's android.R rather than the app's R, so the TextView must
      // carry the framework ID text1. If that view is missing, getResourceName resolves the ID in
      // the android package and the message names android:id/text1.
      id = android.R.id.text1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.carUpdateText;
      TextView carUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (carUpdateText == null) {
        break missingId;
      }

      id = R.id.carSourceText;
      TextView carSourceText = ViewBindings.findChildViewById(rootView, id);
      if (carSourceText == null) {
        break missingId;
      }

      // Last lookup; once it passes, each of the forty-four views is known to exist.
      id = R.id.carExtraText;
      TextView carExtraText = ViewBindings.findChildViewById(rootView, id);
      if (carExtraText == null) {
        break missingId;
      }

      // Arguments go in constructor parameter order, which here equals the lookup order above. The
      // cast requires the root passed to bind to be a LinearLayout; otherwise it throws
      // ClassCastException, after every lookup has succeeded.
      return new ProductDetailCarContentBinding((LinearLayout) rootView, carNameText, priceText,
          driveTypeText, carEngineRow, emissionText, carEngineText, carFuelText,
          carDriveRow, carBodyText, carColorText, carSeatsRow, seatsText, dimensionText, heightText,
          widthText, lengthText, carWheelbaseRow, carTrimText, carTrimRow, carMileageText,
          carTankText, carTorqueText, carPowerText, carSpeedText, carBrakeRow, operational1Text,
          carWarrantyText, carInsuranceText, carOwnerText, operational2Text, carSpareRow,
          operational4Row, carSpareText, carRegionText, carDealerText, carOptionsRow, carRemarkText,
          carTagText, carNoteText, carStatusText, titleText, carUpdateText, carSourceText,
          carExtraText);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // text, for example entry carColorText under type id, so the message names the ID as written
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

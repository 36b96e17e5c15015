/*
 * Wraps a layout with a LinearLayout root and exposes its text views and two row containers as
 * public final fields. bind looks up eighteen children beneath the root in a fixed order and stops
 * at the first absent one, throwing with its ID. Otherwise it passes the views positionally to the
 * private constructor. Several constructor parameters have names that differ from both their ID
 * and their field, so the link between an ID and a field runs through parameter position rather
 * than name.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ProductDetailMotoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView motoBrakeText;

  @NonNull
  public final TextView motoColorText;

  @NonNull
  public final TextView motoDisplacementText;

  @NonNull
  public final TextView motoEngineText;

  @NonNull
  public final TextView motoFuelText;

  @NonNull
  public final TextView motoHeightText;

  @NonNull
  public final LinearLayout motoOptionRow;

  @NonNull
  public final TextView motoPowerText;

  @NonNull
  public final LinearLayout motoSpecRow;

  @NonNull
  public final TextView motoNameText;

  @NonNull
  public final TextView motoSeatText;

  @NonNull
  public final TextView motoTopSpeedText;

  @NonNull
  public final TextView motoWeightText;

  @NonNull
  public final TextView motoRemarkText;

  /**
   * Receives the constructor's priceText parameter, which bind fills from R.id.motoYearText, so
   * this field and its ID agree.
   */
  @NonNull
  public final TextView motoYearText;

  /**
   * Receives the constructor's emissionText parameter, which bind fills from R.id.motoPriceText.
   */
  @NonNull
  public final TextView motoPriceText;

  @NonNull
  public final TextView motoTorqueText;

  /**
   * Parameter names follow a different scheme from the fields: priceText, emissionText,
   * displacementText, weightText, heightText, brakeText, topSpeedText, powerText and torqueText
   * each land in a moto-prefixed field. Match arguments by position; since almost all are
   * TextView, a swapped pair compiles and wires the wrong view.
   */
  private ProductDetailMotoContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView motoNameText, @NonNull TextView priceText, @NonNull TextView emissionText,
      @NonNull TextView motoEngineText, @NonNull TextView displacementText,
      @NonNull TextView motoFuelText, @NonNull TextView weightText, @NonNull TextView motoSeatText,
      @NonNull TextView heightText, @NonNull TextView motoColorText, @NonNull TextView brakeText,
      @NonNull LinearLayout motoSpecRow, @NonNull TextView topSpeedText,
      @NonNull TextView powerText, @NonNull LinearLayout motoSpareRow,
      @NonNull TextView torqueText, @NonNull LinearLayout motoOptionRow,
      @NonNull TextView motoRemarkText) {
    // Assignments are grouped alphabetically by field name, so when tracing an ID to a field,
    // check the parameter on the right. For example, motoTopSpeedText takes topSpeedText, which
    // bind fills from R.id.motoTopSpeedText.
    this.rootView = rootView;
    this.motoBrakeText = brakeText;
    this.motoColorText = motoColorText;
    this.motoDisplacementText = displacementText;
    this.motoEngineText = motoEngineText;
    this.motoFuelText = motoFuelText;
    this.motoHeightText = heightText;
    this.motoOptionRow = motoOptionRow;
    this.motoPowerText = powerText;
    this.motoSpecRow = motoSpecRow;
    this.motoNameText = motoNameText;
    this.motoSeatText = motoSeatText;
    this.motoTopSpeedText = topSpeedText;
    this.motoWeightText = weightText;
    this.motoRemarkText = motoRemarkText;
    this.motoYearText = priceText;
    this.motoPriceText = emissionText;
    this.motoTorqueText = torqueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the written order. With motoColorText and motoRemarkText both absent, the walk
   * stops at motoColorText and the message names only it.
   */
  @NonNull
  public static ProductDetailMotoContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.motoNameText;
      TextView motoNameText = ViewBindings.findChildViewById(rootView, id);
      if (motoNameText == null) {
        break missingId;
      }

      // The local named priceText holds the view under R.id.motoYearText; follow the ID, not the
      // local's name.
      id = R.id.motoYearText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.motoPriceText;
      TextView emissionText = ViewBindings.findChildViewById(rootView, id);
      if (emissionText == null) {
        break missingId;
      }

      id = R.id.motoEngineText;
      TextView motoEngineText = ViewBindings.findChildViewById(rootView, id);
      if (motoEngineText == null) {
        break missingId;
      }

      id = R.id.motoDisplacementText;
      TextView displacementText = ViewBindings.findChildViewById(rootView, id);
      if (displacementText == null) {
        break missingId;
      }

      id = R.id.motoFuelText;
      TextView motoFuelText = ViewBindings.findChildViewById(rootView, id);
      if (motoFuelText == null) {
        break missingId;
      }

      id = R.id.motoWeightText;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.motoSeatText;
      TextView motoSeatText = ViewBindings.findChildViewById(rootView, id);
      if (motoSeatText == null) {
        break missingId;
      }

      id = R.id.motoHeightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.motoColorText;
      TextView motoColorText = ViewBindings.findChildViewById(rootView, id);
      if (motoColorText == null) {
        break missingId;
      }

      id = R.id.motoBrakeText;
      TextView brakeText = ViewBindings.findChildViewById(rootView, id);
      if (brakeText == null) {
        break missingId;
      }

      id = R.id.motoSpecRow;
      LinearLayout motoSpecRow = ViewBindings.findChildViewById(rootView, id);
      if (motoSpecRow == null) {
        break missingId;
      }

      id = R.id.motoTopSpeedText;
      TextView topSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (topSpeedText == null) {
        break missingId;
      }

      id = R.id.motoPowerText;
      TextView powerText = ViewBindings.findChildViewById(rootView, id);
      if (powerText == null) {
        break missingId;
      }

      // This lookup uses R.id.carSpareRow, the same ID name the car content binding uses. bind
      // throws if the layout has no view with it.
      id = R.id.carSpareRow;
      LinearLayout motoSpareRow = ViewBindings.findChildViewById(rootView, id);
      if (motoSpareRow == null) {
        break missingId;
      }

      id = R.id.motoTorqueText;
      TextView torqueText = ViewBindings.findChildViewById(rootView, id);
      if (torqueText == null) {
        break missingId;
      }

      id = R.id.motoOptionRow;
      LinearLayout motoOptionRow = ViewBindings.findChildViewById(rootView, id);
      if (motoOptionRow == null) {
        break missingId;
      }

      id = R.id.motoRemarkText;
      TextView motoRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (motoRemarkText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; otherwise
      // ClassCastException is thrown after all eighteen lookups have passed.
      return new ProductDetailMotoContentBinding((LinearLayout) rootView, motoNameText, priceText,
          emissionText, motoEngineText, displacementText, motoFuelText, weightText, motoSeatText,
          heightText, motoColorText, brakeText, motoSpecRow, topSpeedText, powerText, motoSpareRow,
          torqueText, motoOptionRow, motoRemarkText);
    }
    // Reached only through a break, with id still holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

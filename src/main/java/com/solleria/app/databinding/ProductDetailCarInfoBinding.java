/*
 * Turns the product_detail_car_info layout into a typed object holding 39 required child views, a
 * mix of LinearLayout and TextView. inflate builds the view tree and hands its root to bind. bind
 * checks the children one by one in alphabetical id order and, once every one is found, passes
 * them with the root to the private constructor. A missing child ends binding immediately with a
 * NullPointerException that names its id, and no partial binding is returned. After that, the
 * public final fields give direct access to each view, and getRoot returns the root LinearLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds view references only and keeps no other state, so one instance stays tied to the view tree
 * it was bound to.
 */
public final class ProductDetailCarInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final, set once by the constructor and non-null in any instance
   * bind returns, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout absView;

  @NonNull
  public final LinearLayout airbagView;

  @NonNull
  public final LinearLayout backMonitorView;

  /**
   * bodyColorLayout and bodyColorText are separate ids, each looked up and required on its own.
   * The same holds for the other Layout and Text pairs.
   */
  @NonNull
  public final LinearLayout bodyColorLayout;

  @NonNull
  public final TextView bodyColorText;

  @NonNull
  public final TextView bodyTypeText;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final LinearLayout cdDeckView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView doorNumText;

  @NonNull
  public final TextView driveSystemText;

  @NonNull
  public final LinearLayout engineVolLayout;

  @NonNull
  public final TextView engineVolText;

  @NonNull
  public final LinearLayout equipmentLayout;

  @NonNull
  public final LinearLayout escView;

  @NonNull
  public final LinearLayout etcView;

  @NonNull
  public final LinearLayout expireDateLayout;

  @NonNull
  public final TextView expireDateText;

  @NonNull
  public final LinearLayout guarantFlgLayout;

  @NonNull
  public final TextView guarantFlgText;

  @NonNull
  public final TextView handleText;

  @NonNull
  public final TextView importPathText;

  @NonNull
  public final TextView maintFlgText;

  @NonNull
  public final TextView modelYearText;

  @NonNull
  public final TextView oneOwnerText;

  @NonNull
  public final TextView powerTypeText;

  @NonNull
  public final TextView recycleDepositChargeText;

  @NonNull
  public final TextView repairFlgText;

  @NonNull
  public final LinearLayout spareTireView;

  @NonNull
  public final TextView storageStText;

  @NonNull
  public final LinearLayout sunroofView;

  @NonNull
  public final LinearLayout superChargerView;

  @NonNull
  public final LinearLayout tireRepairKitView;

  @NonNull
  public final LinearLayout transmTypeLayout;

  @NonNull
  public final TextView transmTypeText;

  @NonNull
  public final LinearLayout tvView;

  @NonNull
  public final TextView underFrameNumberText;

  @NonNull
  public final LinearLayout usageTypeLayout;

  @NonNull
  public final TextView usageTypeText;

  /**
   * Parameters are positional and many repeat the same type. Reordering this list or the argument
   * list in bind's return must be done together, or fields bind to the wrong views of matching
   * type.
   */
  private ProductDetailCarInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout absView, @NonNull LinearLayout airbagView, @NonNull LinearLayout backMonitorView, @NonNull LinearLayout bodyColorLayout, @NonNull TextView bodyColorText, @NonNull TextView bodyTypeText, @NonNull TextView capacityText, @NonNull LinearLayout cdDeckView, @NonNull TextView distanceText, @NonNull TextView doorNumText, @NonNull TextView driveSystemText, @NonNull LinearLayout engineVolLayout, @NonNull TextView engineVolText, @NonNull LinearLayout equipmentLayout, @NonNull LinearLayout escView, @NonNull LinearLayout etcView, @NonNull LinearLayout expireDateLayout, @NonNull TextView expireDateText, @NonNull LinearLayout guarantFlgLayout, @NonNull TextView guarantFlgText, @NonNull TextView handleText, @NonNull TextView importPathText, @NonNull TextView maintFlgText, @NonNull TextView modelYearText, @NonNull TextView oneOwnerText, @NonNull TextView powerTypeText, @NonNull TextView recycleDepositChargeText, @NonNull TextView repairFlgText, @NonNull LinearLayout spareTireView, @NonNull TextView storageStText, @NonNull LinearLayout sunroofView, @NonNull LinearLayout superChargerView, @NonNull LinearLayout tireRepairKitView, @NonNull LinearLayout transmTypeLayout, @NonNull TextView transmTypeText, @NonNull LinearLayout tvView, @NonNull TextView underFrameNumberText, @NonNull LinearLayout usageTypeLayout, @NonNull TextView usageTypeText) {
    this.rootView = rootView;
    this.absView = absView;
    this.airbagView = airbagView;
    this.backMonitorView = backMonitorView;
    this.bodyColorLayout = bodyColorLayout;
    this.bodyColorText = bodyColorText;
    this.bodyTypeText = bodyTypeText;
    this.capacityText = capacityText;
    this.cdDeckView = cdDeckView;
    this.distanceText = distanceText;
    this.doorNumText = doorNumText;
    this.driveSystemText = driveSystemText;
    this.engineVolLayout = engineVolLayout;
    this.engineVolText = engineVolText;
    this.equipmentLayout = equipmentLayout;
    this.escView = escView;
    this.etcView = etcView;
    this.expireDateLayout = expireDateLayout;
    this.expireDateText = expireDateText;
    this.guarantFlgLayout = guarantFlgLayout;
    this.guarantFlgText = guarantFlgText;
    this.handleText = handleText;
    this.importPathText = importPathText;
    this.maintFlgText = maintFlgText;
    this.modelYearText = modelYearText;
    this.oneOwnerText = oneOwnerText;
    this.powerTypeText = powerTypeText;
    this.recycleDepositChargeText = recycleDepositChargeText;
    this.repairFlgText = repairFlgText;
    this.spareTireView = spareTireView;
    this.storageStText = storageStText;
    this.sunroofView = sunroofView;
    this.superChargerView = superChargerView;
    this.tireRepairKitView = tireRepairKitView;
    this.transmTypeLayout = transmTypeLayout;
    this.transmTypeText = transmTypeText;
    this.tvView = tvView;
    this.underFrameNumberText = underFrameNumberText;
    this.usageTypeLayout = usageTypeLayout;
    this.usageTypeText = usageTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root cast in bind, typed as LinearLayout through a covariant override of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ProductDetailCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes yield no layout params
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailCarInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating straight into the parent would return the parent,
    // and bind must receive the inflated root. The parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.product_detail_car_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The view is added before bind runs, so a
      // later missing-id exception leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailCarInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The shared id
    // variable is what tells that path which view was missing.
    missingId: {
      // id is set before each lookup so that on a break it still holds the id just tried.
      id = R.id.absView;
      // The generic lookup takes its type from this declaration. A view of another class under
      // this id would throw ClassCastException here instead of returning null.
      LinearLayout absView = ViewBindings.findChildViewById(rootView, id);
      if (absView == null) {
        break missingId;
      }

      id = R.id.airbagView;
      LinearLayout airbagView = ViewBindings.findChildViewById(rootView, id);
      if (airbagView == null) {
        break missingId;
      }

      id = R.id.backMonitorView;
      LinearLayout backMonitorView = ViewBindings.findChildViewById(rootView, id);
      if (backMonitorView == null) {
        break missingId;
      }

      id = R.id.bodyColorLayout;
      LinearLayout bodyColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyColorLayout == null) {
        break missingId;
      }

      // Order decides what is reported. With bodyColorText and tvView both missing, the break
      // comes at this lookup and the message names bodyColorText only.
      id = R.id.bodyColorText;
      TextView bodyColorText = ViewBindings.findChildViewById(rootView, id);
      if (bodyColorText == null) {
        break missingId;
      }

      id = R.id.bodyTypeText;
      TextView bodyTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeText == null) {
        break missingId;
      }

      id = R.id.capacityText;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.cdDeckView;
      LinearLayout cdDeckView = ViewBindings.findChildViewById(rootView, id);
      if (cdDeckView == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.doorNumText;
      TextView doorNumText = ViewBindings.findChildViewById(rootView, id);
      if (doorNumText == null) {
        break missingId;
      }

      id = R.id.driveSystemText;
      TextView driveSystemText = ViewBindings.findChildViewById(rootView, id);
      if (driveSystemText == null) {
        break missingId;
      }

      // engineVolLayout is checked before engineVolText, so with both absent only engineVolLayout
      // is named.
      id = R.id.engineVolLayout;
      LinearLayout engineVolLayout = ViewBindings.findChildViewById(rootView, id);
      if (engineVolLayout == null) {
        break missingId;
      }

      id = R.id.engineVolText;
      TextView engineVolText = ViewBindings.findChildViewById(rootView, id);
      if (engineVolText == null) {
        break missingId;
      }

      id = R.id.equipmentLayout;
      LinearLayout equipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLayout == null) {
        break missingId;
      }

      id = R.id.escView;
      LinearLayout escView = ViewBindings.findChildViewById(rootView, id);
      if (escView == null) {
        break missingId;
      }

      id = R.id.etcView;
      LinearLayout etcView = ViewBindings.findChildViewById(rootView, id);
      if (etcView == null) {
        break missingId;
      }

      id = R.id.expireDateLayout;
      LinearLayout expireDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expireDateLayout == null) {
        break missingId;
      }

      id = R.id.expireDateText;
      TextView expireDateText = ViewBindings.findChildViewById(rootView, id);
      if (expireDateText == null) {
        break missingId;
      }

      id = R.id.guarantFlgLayout;
      LinearLayout guarantFlgLayout = ViewBindings.findChildViewById(rootView, id);
      if (guarantFlgLayout == null) {
        break missingId;
      }

      id = R.id.guarantFlgText;
      TextView guarantFlgText = ViewBindings.findChildViewById(rootView, id);
      if (guarantFlgText == null) {
        break missingId;
      }

      id = R.id.handleText;
      TextView handleText = ViewBindings.findChildViewById(rootView, id);
      if (handleText == null) {
        break missingId;
      }

      id = R.id.importPathText;
      TextView importPathText = ViewBindings.findChildViewById(rootView, id);
      if (importPathText == null) {
        break missingId;
      }

      // As with the views before it, a found view is only held in a local until construction.
      // Nothing is stored on the binding if a later lookup fails.
      id = R.id.maintFlgText;
      TextView maintFlgText = ViewBindings.findChildViewById(rootView, id);
      if (maintFlgText == null) {
        break missingId;
      }

      id = R.id.modelYearText;
      TextView modelYearText = ViewBindings.findChildViewById(rootView, id);
      if (modelYearText == null) {
        break missingId;
      }

      id = R.id.oneOwnerText;
      TextView oneOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (oneOwnerText == null) {
        break missingId;
      }

      id = R.id.powerTypeText;
      TextView powerTypeText = ViewBindings.findChildViewById(rootView, id);
      if (powerTypeText == null) {
        break missingId;
      }

      // No lookup depends on another, so their order matters only for which missing id is reported
      // first.
      id = R.id.recycleDepositChargeText;
      TextView recycleDepositChargeText = ViewBindings.findChildViewById(rootView, id);
      if (recycleDepositChargeText == null) {
        break missingId;
      }

      id = R.id.repairFlgText;
      TextView repairFlgText = ViewBindings.findChildViewById(rootView, id);
      if (repairFlgText == null) {
        break missingId;
      }

      // Lookup order follows the id names alphabetically, the same order as the fields and
      // constructor parameters, which makes the three lists easy to check against each other.
      id = R.id.spareTireView;
      LinearLayout spareTireView = ViewBindings.findChildViewById(rootView, id);
      if (spareTireView == null) {
        break missingId;
      }

      id = R.id.storageStText;
      TextView storageStText = ViewBindings.findChildViewById(rootView, id);
      if (storageStText == null) {
        break missingId;
      }

      id = R.id.sunroofView;
      LinearLayout sunroofView = ViewBindings.findChildViewById(rootView, id);
      if (sunroofView == null) {
        break missingId;
      }

      id = R.id.superChargerView;
      LinearLayout superChargerView = ViewBindings.findChildViewById(rootView, id);
      if (superChargerView == null) {
        break missingId;
      }

      id = R.id.tireRepairKitView;
      LinearLayout tireRepairKitView = ViewBindings.findChildViewById(rootView, id);
      if (tireRepairKitView == null) {
        break missingId;
      }

      // transmTypeLayout and transmTypeText are looked up one after the other. Finding the first
      // says nothing about the second, which is checked in the next step.
      id = R.id.transmTypeLayout;
      LinearLayout transmTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (transmTypeLayout == null) {
        break missingId;
      }

      id = R.id.transmTypeText;
      TextView transmTypeText = ViewBindings.findChildViewById(rootView, id);
      if (transmTypeText == null) {
        break missingId;
      }

      id = R.id.tvView;
      LinearLayout tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.underFrameNumberText;
      TextView underFrameNumberText = ViewBindings.findChildViewById(rootView, id);
      if (underFrameNumberText == null) {
        break missingId;
      }

      id = R.id.usageTypeLayout;
      LinearLayout usageTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeLayout == null) {
        break missingId;
      }

      // Last of the 39 lookups. If only this view is missing, the 38 found before it are dropped
      // and the message names usageTypeText's id.
      id = R.id.usageTypeText;
      TextView usageTypeText = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root itself
      // to be a LinearLayout, or a ClassCastException is thrown.
      return new ProductDetailCarInfoBinding((LinearLayout) rootView, absView, airbagView, backMonitorView, bodyColorLayout, bodyColorText, bodyTypeText, capacityText, cdDeckView, distanceText, doorNumText, driveSystemText, engineVolLayout, engineVolText, equipmentLayout, escView, etcView, expireDateLayout, expireDateText, guarantFlgLayout, guarantFlgText, handleText, importPathText, maintFlgText, modelYearText, oneOwnerText, powerTypeText, recycleDepositChargeText, repairFlgText, spareTireView, storageStText, sunroofView, superChargerView, tireRepairKitView, transmTypeLayout, transmTypeText, tvView, underFrameNumberText, usageTypeLayout, usageTypeText);
    }
    // getResourceName turns the raw int into a package:type/name string. The local missingId is a
    // variable distinct from the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with only transmTypeText missing, the message is the prefix followed by that id's
    // resource name, and the exception reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

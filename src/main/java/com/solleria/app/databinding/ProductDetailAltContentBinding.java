/*
 * Turns the product_detail_alt_content layout into a typed object with one final field per
 * required child view. inflate creates the view tree and passes its root to bind. bind looks up 17
 * children by id in alphabetical order and stops at the first one that is missing with a
 * NullPointerException naming it. Otherwise it passes the root and all 17 views to the private
 * constructor. Callers then read the public fields directly, and getRoot returns the LinearLayout
 * that forms the layout root.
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

public final class ProductDetailAltContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once by the constructor. bind constructs only
   * after all lookups are non-null, so a returned binding never holds a null view.
   */
  @NonNull
  public final LinearLayout absView;

  @NonNull
  public final TextView bodyColorText;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView engineVolText;

  @NonNull
  public final LinearLayout equipmentLayout;

  @NonNull
  public final LinearLayout etcView;

  @NonNull
  public final TextView expireDateText;

  @NonNull
  public final TextView guarantFlgText;

  @NonNull
  public final LinearLayout immobilizerView;

  @NonNull
  public final TextView maintenanceStText;

  @NonNull
  public final TextView modelYearText;

  @NonNull
  public final TextView oneOwnerText;

  @NonNull
  public final LinearLayout originalPartsView;

  @NonNull
  public final TextView repairFlgText;

  @NonNull
  public final TextView storageStText;

  /**
   * Arguments are matched by position and many share a type, so two swapped TextView arguments
   * here or in bind's call would still compile but link a field to the wrong view.
   */
  private ProductDetailAltContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout absView, @NonNull TextView bodyColorText, @NonNull LinearLayout countryLayout, @NonNull TextView countryText, @NonNull TextView distanceText, @NonNull TextView engineVolText, @NonNull LinearLayout equipmentLayout, @NonNull LinearLayout etcView, @NonNull TextView expireDateText, @NonNull TextView guarantFlgText, @NonNull LinearLayout immobilizerView, @NonNull TextView maintenanceStText, @NonNull TextView modelYearText, @NonNull TextView oneOwnerText, @NonNull LinearLayout originalPartsView, @NonNull TextView repairFlgText, @NonNull TextView storageStText) {
    this.rootView = rootView;
    this.absView = absView;
    this.bodyColorText = bodyColorText;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.distanceText = distanceText;
    this.engineVolText = engineVolText;
    this.equipmentLayout = equipmentLayout;
    this.etcView = etcView;
    this.expireDateText = expireDateText;
    this.guarantFlgText = guarantFlgText;
    this.immobilizerView = immobilizerView;
    this.maintenanceStText = maintenanceStText;
    this.modelYearText = modelYearText;
    this.oneOwnerText = oneOwnerText;
    this.originalPartsView = originalPartsView;
    this.repairFlgText = repairFlgText;
    this.storageStText = storageStText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the LinearLayout type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ProductDetailAltContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailAltContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false because attaching through inflate would make it return the parent rather than
    // this layout's root. The root is added below instead.
    View root = inflater.inflate(R.layout.product_detail_alt_content, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailAltContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // One labeled block gives all 17 lookups a single exit to the error path, with id left on the
    // id that failed.
    missingId: {
      id = R.id.absView;
      // findChildViewById is generic, so its result takes the type declared here. A view of
      // another class under this id would throw ClassCastException on assignment.
      LinearLayout absView = ViewBindings.findChildViewById(rootView, id);
      if (absView == null) {
        break missingId;
      }

      // Only the first missing view is reported. With both bodyColorText and storageStText absent,
      // the break happens here and the message names bodyColorText.
      id = R.id.bodyColorText;
      TextView bodyColorText = ViewBindings.findChildViewById(rootView, id);
      if (bodyColorText == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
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

      id = R.id.etcView;
      LinearLayout etcView = ViewBindings.findChildViewById(rootView, id);
      if (etcView == null) {
        break missingId;
      }

      id = R.id.expireDateText;
      TextView expireDateText = ViewBindings.findChildViewById(rootView, id);
      if (expireDateText == null) {
        break missingId;
      }

      id = R.id.guarantFlgText;
      TextView guarantFlgText = ViewBindings.findChildViewById(rootView, id);
      if (guarantFlgText == null) {
        break missingId;
      }

      id = R.id.immobilizerView;
      LinearLayout immobilizerView = ViewBindings.findChildViewById(rootView, id);
      if (immobilizerView == null) {
        break missingId;
      }

      id = R.id.maintenanceStText;
      TextView maintenanceStText = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceStText == null) {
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

      id = R.id.originalPartsView;
      LinearLayout originalPartsView = ViewBindings.findChildViewById(rootView, id);
      if (originalPartsView == null) {
        break missingId;
      }

      id = R.id.repairFlgText;
      TextView repairFlgText = ViewBindings.findChildViewById(rootView, id);
      if (repairFlgText == null) {
        break missingId;
      }

      id = R.id.storageStText;
      TextView storageStText = ViewBindings.findChildViewById(rootView, id);
      if (storageStText == null) {
        break missingId;
      }

      // Reached only after all 17 lookups returned non-null. The cast needs the layout root to be
      // a LinearLayout.
      return new ProductDetailAltContentBinding((LinearLayout) rootView, absView, bodyColorText, countryLayout, countryText, distanceText, engineVolText, equipmentLayout, etcView, expireDateText, guarantFlgText, immobilizerView, maintenanceStText, modelYearText, oneOwnerText, originalPartsView, repairFlgText, storageStText);
    }
    // The label and this local share the name missingId but live in separate namespaces.
    // getResourceName maps the failing id to a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

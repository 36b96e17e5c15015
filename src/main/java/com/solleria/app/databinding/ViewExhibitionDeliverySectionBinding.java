/*
 * Binds the view_exhibition_delivery_section layout to nineteen required child views. They mix
 * plain View containers and rows with TextViews for the title, require and body text of the city,
 * size and weight blocks, plus a model text. inflate builds the tree and hands it to bind, which
 * probes each id in a fixed order. Only after every probe succeeds are all nineteen views passed
 * to the private constructor. A single absent id stops the whole binding with an exception, so
 * removing or renaming any of these ids in the layout makes every bind call fail.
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

public final class ViewExhibitionDeliverySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers can set visibility or listeners but must cast to reach any
   * subclass API; the same holds for the other View fields.
   */
  @NonNull
  public final View cityLayout;

  @NonNull
  public final View deliveryCityRow;

  /**
   * The title, require and body TextViews come in groups of three per block: the city group here,
   * and the size and weight groups below.
   */
  @NonNull
  public final TextView deliveryCityTitle;

  @NonNull
  public final TextView deliveryCityRequire;

  @NonNull
  public final TextView deliveryCityBody;

  @NonNull
  public final View deliveryMethodRow;

  @NonNull
  public final View sizeLayout;

  @NonNull
  public final TextView deliverySizeTitle;

  @NonNull
  public final TextView deliverySizeRequire;

  @NonNull
  public final TextView deliverySizeBody;

  @NonNull
  public final TextView deliveryWeightTitle;

  @NonNull
  public final TextView deliveryWeightRequire;

  @NonNull
  public final TextView deliveryWeightBody;

  @NonNull
  public final View detailLayout;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final View feeLayout;

  @NonNull
  public final View priceLayout;

  @NonNull
  public final View shipLayout;

  @NonNull
  public final View subLayout;

  /**
   * The argument order must match the order in which bind passes the found views; since many share
   * a type, a swap would still compile but wire the wrong view to a field.
   */
  private ViewExhibitionDeliverySectionBinding(@NonNull LinearLayout rootView, @NonNull View cityLayout, @NonNull View deliveryCityRow, @NonNull TextView deliveryCityTitle, @NonNull TextView deliveryCityRequire, @NonNull TextView deliveryCityBody, @NonNull View deliveryMethodRow, @NonNull View sizeLayout, @NonNull TextView deliverySizeTitle, @NonNull TextView deliverySizeRequire, @NonNull TextView deliverySizeBody, @NonNull TextView deliveryWeightTitle, @NonNull TextView deliveryWeightRequire, @NonNull TextView deliveryWeightBody, @NonNull View detailLayout, @NonNull TextView modelText, @NonNull View feeLayout, @NonNull View priceLayout, @NonNull View shipLayout, @NonNull View subLayout) {
    this.rootView = rootView;
    this.cityLayout = cityLayout;
    this.deliveryCityRow = deliveryCityRow;
    this.deliveryCityTitle = deliveryCityTitle;
    this.deliveryCityRequire = deliveryCityRequire;
    this.deliveryCityBody = deliveryCityBody;
    this.deliveryMethodRow = deliveryMethodRow;
    this.sizeLayout = sizeLayout;
    this.deliverySizeTitle = deliverySizeTitle;
    this.deliverySizeRequire = deliverySizeRequire;
    this.deliverySizeBody = deliverySizeBody;
    this.deliveryWeightTitle = deliveryWeightTitle;
    this.deliveryWeightRequire = deliveryWeightRequire;
    this.deliveryWeightBody = deliveryWeightBody;
    this.detailLayout = detailLayout;
    this.modelText = modelText;
    this.feeLayout = feeLayout;
    this.priceLayout = priceLayout;
    this.shipLayout = shipLayout;
    this.subLayout = subLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionDeliverySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent's layout parameters but is not attached by the
    // inflater; attachment happens below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_exhibition_delivery_section, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if bind then throws, the root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitionDeliverySectionBinding bind(@NonNull View rootView) {
    int id;
    // Probe order is: city views, delivery method row, size views, weight views, then detail,
    // model, fee, price, ship and sub. The first missing id in this order is the one reported,
    // even if later ids are missing too.
    missingId: {
      // Each step overwrites id before its lookup, which is what lets the code after the block
      // name the failing view.
      id = R.id.city_layout;
      View cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.delivery_city_row;
      View deliveryCityRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityRow == null) {
        break missingId;
      }

      id = R.id.delivery_city_title;
      TextView deliveryCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityTitle == null) {
        break missingId;
      }

      id = R.id.delivery_city_require;
      TextView deliveryCityRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityRequire == null) {
        break missingId;
      }

      id = R.id.delivery_city_body;
      TextView deliveryCityBody = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityBody == null) {
        break missingId;
      }

      id = R.id.delivery_method_row;
      View deliveryMethodRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodRow == null) {
        break missingId;
      }

      id = R.id.size_layout;
      View sizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      // Worked case: if the layout lacks delivery_size_title, the seven views before it resolve,
      // the break leaves id at R.id.delivery_size_title, and no later lookups run.
      id = R.id.delivery_size_title;
      TextView deliverySizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeTitle == null) {
        break missingId;
      }

      id = R.id.delivery_size_require;
      TextView deliverySizeRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeRequire == null) {
        break missingId;
      }

      id = R.id.delivery_size_body;
      TextView deliverySizeBody = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeBody == null) {
        break missingId;
      }

      id = R.id.delivery_weight_title;
      TextView deliveryWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightTitle == null) {
        break missingId;
      }

      id = R.id.delivery_weight_require;
      TextView deliveryWeightRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightRequire == null) {
        break missingId;
      }

      id = R.id.delivery_weight_body;
      TextView deliveryWeightBody = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightBody == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      View detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      View feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.price_layout;
      View priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.ship_layout;
      View shipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipLayout == null) {
        break missingId;
      }

      id = R.id.sub_layout;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the root must be a LinearLayout
      // for the cast to succeed.
      return new ViewExhibitionDeliverySectionBinding((LinearLayout) rootView, cityLayout, deliveryCityRow, deliveryCityTitle, deliveryCityRequire, deliveryCityBody, deliveryMethodRow, sizeLayout, deliverySizeTitle, deliverySizeRequire, deliverySizeBody, deliveryWeightTitle, deliveryWeightRequire, deliveryWeightBody, detailLayout, modelText, feeLayout, priceLayout, shipLayout, subLayout);
    }
    // getResourceName converts the failing numeric id into a package:id/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the delivery block's layout to a set of non-null view fields. Each of three delivery
 * entries (city, size and weight) has a layout, a title, a body and a require text; city also has
 * a divider. inflate builds the layout and passes its root to bind, which searches for each
 * required ID in order. bind throws naming the first one absent, and otherwise returns a binding
 * over the given LinearLayout root.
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

// Written for ReExhibitionFragment: delivery (city, size, weight) block of the sale section
public final class ViewReExhibitionDeliveryBinding implements ViewBinding {
  /**
   * The bound layout's root, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are ordered alphabetically, so each delivery entry's views are spread across its Body,
   * Layout, Require and Title fields. The Layout fields are plain View, while the title, body and
   * require parts are TextViews.
   */
  @NonNull
  public final TextView deliveryCityBody;

  /**
   * Only the city entry has a divider. The size and weight entries have no matching field.
   */
  @NonNull
  public final View deliveryCityDivider;

  @NonNull
  public final View deliveryCityLayout;

  @NonNull
  public final TextView deliveryCityRequire;

  @NonNull
  public final TextView deliveryCityTitle;

  /**
   * This field and modelText, paidShippingFooter, paidShippingHeader and specContainer stand
   * outside the three per-entry groups. Of these, only modelText is a TextView.
   */
  @NonNull
  public final View deliveryMethodLayout;

  @NonNull
  public final TextView deliverySizeBody;

  @NonNull
  public final View deliverySizeLayout;

  @NonNull
  public final TextView deliverySizeRequire;

  @NonNull
  public final TextView deliverySizeTitle;

  @NonNull
  public final TextView deliveryWeightBody;

  @NonNull
  public final View deliveryWeightLayout;

  @NonNull
  public final TextView deliveryWeightRequire;

  @NonNull
  public final TextView deliveryWeightTitle;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final View paidShippingFooter;

  @NonNull
  public final View paidShippingHeader;

  @NonNull
  public final View specContainer;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every argument
   * has been found non-null.
   */
  private ViewReExhibitionDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryCityBody,
      @NonNull View deliveryCityDivider,
      @NonNull View deliveryCityLayout,
      @NonNull TextView deliveryCityRequire,
      @NonNull TextView deliveryCityTitle,
      @NonNull View deliveryMethodLayout,
      @NonNull TextView deliverySizeBody,
      @NonNull View deliverySizeLayout,
      @NonNull TextView deliverySizeRequire,
      @NonNull TextView deliverySizeTitle,
      @NonNull TextView deliveryWeightBody,
      @NonNull View deliveryWeightLayout,
      @NonNull TextView deliveryWeightRequire,
      @NonNull TextView deliveryWeightTitle,
      @NonNull TextView modelText,
      @NonNull View paidShippingFooter,
      @NonNull View paidShippingHeader,
      @NonNull View specContainer) {
    this.rootView = rootView;
    this.deliveryCityBody = deliveryCityBody;
    this.deliveryCityDivider = deliveryCityDivider;
    this.deliveryCityLayout = deliveryCityLayout;
    this.deliveryCityRequire = deliveryCityRequire;
    this.deliveryCityTitle = deliveryCityTitle;
    this.deliveryMethodLayout = deliveryMethodLayout;
    this.deliverySizeBody = deliverySizeBody;
    this.deliverySizeLayout = deliverySizeLayout;
    this.deliverySizeRequire = deliverySizeRequire;
    this.deliverySizeTitle = deliverySizeTitle;
    this.deliveryWeightBody = deliveryWeightBody;
    this.deliveryWeightLayout = deliveryWeightLayout;
    this.deliveryWeightRequire = deliveryWeightRequire;
    this.deliveryWeightTitle = deliveryWeightTitle;
    this.modelText = modelText;
    this.paidShippingFooter = paidShippingFooter;
    this.paidShippingHeader = paidShippingHeader;
    this.specContainer = specContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself, not a copy.
    return rootView;
  }

  /**
   * Inflates the delivery layout with attach forced off, then adds the root to parent by hand if
   * asked. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ViewReExhibitionDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the call return the layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.view_re_exhibition_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required ID, using ViewBindings.findChildViewById.
   * Nothing is inflated here.
   */
  @NonNull
  public static ViewReExhibitionDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the ID being searched. The
    // code after the block reports it.
    missingId: {
      id = R.id.delivery_city_body;
      TextView deliveryCityBody = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityBody == null) {
        break missingId;
      }

      id = R.id.delivery_city_divider;
      View deliveryCityDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityDivider == null) {
        break missingId;
      }

      id = R.id.delivery_city_layout;
      View deliveryCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityLayout == null) {
        break missingId;
      }

      id = R.id.delivery_city_require;
      TextView deliveryCityRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityRequire == null) {
        break missingId;
      }

      id = R.id.delivery_city_title;
      TextView deliveryCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCityTitle == null) {
        break missingId;
      }

      id = R.id.delivery_method_layout;
      View deliveryMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodLayout == null) {
        break missingId;
      }

      id = R.id.delivery_size_body;
      TextView deliverySizeBody = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeBody == null) {
        break missingId;
      }

      id = R.id.delivery_size_layout;
      View deliverySizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeLayout == null) {
        break missingId;
      }

      id = R.id.delivery_size_require;
      TextView deliverySizeRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeRequire == null) {
        break missingId;
      }

      id = R.id.delivery_size_title;
      TextView deliverySizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliverySizeTitle == null) {
        break missingId;
      }

      id = R.id.delivery_weight_body;
      TextView deliveryWeightBody = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightBody == null) {
        break missingId;
      }

      id = R.id.delivery_weight_layout;
      View deliveryWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightLayout == null) {
        break missingId;
      }

      id = R.id.delivery_weight_require;
      TextView deliveryWeightRequire = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightRequire == null) {
        break missingId;
      }

      id = R.id.delivery_weight_title;
      TextView deliveryWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWeightTitle == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.paid_shipping_footer;
      View paidShippingFooter = ViewBindings.findChildViewById(rootView, id);
      if (paidShippingFooter == null) {
        break missingId;
      }

      id = R.id.paid_shipping_header;
      View paidShippingHeader = ViewBindings.findChildViewById(rootView, id);
      if (paidShippingHeader == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all required views were found.
      id = R.id.spec_container;
      View specContainer = ViewBindings.findChildViewById(rootView, id);
      if (specContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed. The arguments must
      // follow the constructor's parameter order.
      return new ViewReExhibitionDeliveryBinding((LinearLayout) rootView, deliveryCityBody, deliveryCityDivider, deliveryCityLayout, deliveryCityRequire, deliveryCityTitle, deliveryMethodLayout, deliverySizeBody, deliverySizeLayout, deliverySizeRequire, deliverySizeTitle, deliveryWeightBody, deliveryWeightLayout, deliveryWeightRequire, deliveryWeightTitle, modelText, paidShippingFooter, paidShippingHeader, specContainer);
    }
    // Turns the failing ID into its full package:type/entry resource name. For example, if
    // spec_container is absent, the name ends in id/spec_container and becomes part of the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

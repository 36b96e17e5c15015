/*
 * Binds a LinearLayout-rooted layout made of header, row, detail and footer views plus an embedded
 * delivery block. bind resolves twelve required children in a fixed order. For the last one it
 * hands the found view to ViewExhibitionDeliveryBinding.bind, so the nested block must itself be a
 * LinearLayout containing all of that binding's required views. A missing view at either level
 * ends in a NullPointerException naming it. The getters at the end search the root afresh on each
 * call, and several wrap their result in a further binding by calling that class's bind.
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

public final class ViewExhibitionAboutSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout saleHeaderLayout;

  @NonNull
  public final TextView saleTitle;

  @NonNull
  public final RelativeLayout saleRowLayout;

  @NonNull
  public final TextView saleRowText;

  @NonNull
  public final RelativeLayout saleFooterLayout;

  @NonNull
  public final RelativeLayout saleDetailLayout;

  @NonNull
  public final TextView saleDetailText;

  /**
   * A complete binding for the nested delivery block, built during bind, so all of its own fields
   * are resolved by the time this instance exists.
   */
  @NonNull
  public final ViewExhibitionDeliveryBinding deliveryInfo;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private ViewExhibitionAboutSaleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout saleHeaderLayout, @NonNull TextView saleSubtitle,
      @NonNull TextView saleTitle, @NonNull TextView saleNote,
      @NonNull RelativeLayout saleRowLayout, @NonNull TextView saleRowText,
      @NonNull TextView saleValue, @NonNull RelativeLayout saleFooterLayout,
      @NonNull RelativeLayout saleDetailLayout, @NonNull TextView saleDetailText,
      @NonNull TextView saleFooterText,
      @NonNull ViewExhibitionDeliveryBinding deliveryInfo) {
    this.rootView = rootView;
    this.saleHeaderLayout = saleHeaderLayout;
    this.saleTitle = saleTitle;
    this.saleRowLayout = saleRowLayout;
    this.saleRowText = saleRowText;
    this.saleFooterLayout = saleFooterLayout;
    this.saleDetailLayout = saleDetailLayout;
    this.saleDetailText = saleDetailText;
    this.deliveryInfo = deliveryInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionAboutSaleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can name whichever lookup broke
    // out.
    int id;
    // Each null result breaks here to the throw. The order is header, subtitle, title, note, row,
    // row text, value, footer, detail, detail text, footer text and finally delivery_info, and
    // only the first absent id is reported.
    missingId: {
      id = R.id.sale_header_layout;
      RelativeLayout saleHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleHeaderLayout == null) {
        break missingId;
      }

      // This view must be present for bind to succeed, as must sale_note, sale_value and
      // sale_footer_text, although the binding has no field for them.
      id = R.id.sale_subtitle;
      TextView saleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (saleSubtitle == null) {
        break missingId;
      }

      id = R.id.sale_title;
      TextView saleTitle = ViewBindings.findChildViewById(rootView, id);
      if (saleTitle == null) {
        break missingId;
      }

      id = R.id.sale_note;
      TextView saleNote = ViewBindings.findChildViewById(rootView, id);
      if (saleNote == null) {
        break missingId;
      }

      id = R.id.sale_row_layout;
      RelativeLayout saleRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleRowLayout == null) {
        break missingId;
      }

      id = R.id.sale_row_text;
      TextView saleRowText = ViewBindings.findChildViewById(rootView, id);
      if (saleRowText == null) {
        break missingId;
      }

      id = R.id.sale_value;
      TextView saleValue = ViewBindings.findChildViewById(rootView, id);
      if (saleValue == null) {
        break missingId;
      }

      id = R.id.sale_footer_layout;
      RelativeLayout saleFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleFooterLayout == null) {
        break missingId;
      }

      id = R.id.sale_detail_layout;
      RelativeLayout saleDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleDetailLayout == null) {
        break missingId;
      }

      id = R.id.sale_detail_text;
      TextView saleDetailText = ViewBindings.findChildViewById(rootView, id);
      if (saleDetailText == null) {
        break missingId;
      }

      id = R.id.sale_footer_text;
      TextView saleFooterText = ViewBindings.findChildViewById(rootView, id);
      if (saleFooterText == null) {
        break missingId;
      }

      id = R.id.delivery_info;
      // Looked up as a plain View; ViewExhibitionDeliveryBinding.bind casts it to LinearLayout and
      // searches only inside it for its own nineteen required ids.
      View deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates from here with the nested id in its message;
      // for example, a block without section_note aborts this bind before the outer binding is
      // created.
      ViewExhibitionDeliveryBinding binding_deliveryInfo = ViewExhibitionDeliveryBinding.bind(deliveryInfo);

      // Reached only when all twelve lookups and the nested bind succeed; the root cast to
      // LinearLayout happens last.
      return new ViewExhibitionAboutSaleBinding((LinearLayout) rootView, saleHeaderLayout,
          saleSubtitle, saleTitle, saleNote, saleRowLayout, saleRowText, saleValue,
          saleFooterLayout, saleDetailLayout, saleDetailText, saleFooterText, binding_deliveryInfo);
    }
    // Reached only by a break, never after a successful return; the int id is resolved to its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public TextView getSubtitleText() {
    // Each getter below searches the root and its descendants on every call and caches nothing.
    // bind never checks these ids, so their presence is tested only when a getter runs.
    return rootView.findViewById(R.id.subtitle_text);
  }

  @NonNull
  public View getHeaderDivider() {
    return rootView.findViewById(R.id.header_divider);
  }

  @NonNull
  public View getRlDeliveryMethodSale() {
    return rootView.findViewById(R.id.rl_delivery_method_sale);
  }

  @NonNull
  public TextView getTvValueDeliveryMethodSale() {
    return rootView.findViewById(R.id.tv_value_delivery_method_sale);
  }

  @NonNull
  public View getDeliveryMethodDivider() {
    return rootView.findViewById(R.id.delivery_method_divider);
  }

  @NonNull
  public TextView getProductChoiceText() {
    return rootView.findViewById(R.id.product_choice_text);
  }

  @NonNull
  public View getDeliveryButton() {
    return rootView.findViewById(R.id.delivery_button);
  }

  @NonNull
  public View getGuideButton() {
    return rootView.findViewById(R.id.guide_button);
  }

  @NonNull
  public View getPriceButton() {
    return rootView.findViewById(R.id.price_button);
  }

  @NonNull
  public View getShippingButton() {
    return rootView.findViewById(R.id.shipping_button);
  }

  @NonNull
  public View getShippingAreaButton() {
    return rootView.findViewById(R.id.shipping_area_button);
  }

  @NonNull
  public View getShippingDaysButton() {
    return rootView.findViewById(R.id.shipping_days_button);
  }

  @NonNull
  public View getShippingFeeButton() {
    return rootView.findViewById(R.id.shipping_fee_button);
  }

  @NonNull
  public View getShippingMethodButton() {
    return rootView.findViewById(R.id.shipping_method_button);
  }

  @NonNull
  public ViewExhibitionDeliverySectionBinding getDeliverySection() {
    // Every call creates a fresh nested binding and repeats its lookups, so keep the result to
    // avoid redoing them. That bind throws if the section lacks one of its own required views.
    return ViewExhibitionDeliverySectionBinding.bind(rootView.findViewById(R.id.delivery_section));
  }

  @NonNull
  public ViewExhibitionShippingLayoutBinding getShippingLayout() {
    return ViewExhibitionShippingLayoutBinding.bind(rootView.findViewById(R.id.shipping_layout));
  }

  @NonNull
  public ViewExhibitionShippingOptionBinding getShippingOptionView() {
    return ViewExhibitionShippingOptionBinding.bind(rootView.findViewById(R.id.shipping_option_view));
  }

  @NonNull
  public TextView getBrandContainer() {
    return rootView.findViewById(R.id.brand_container);
  }

  @NonNull
  public ViewReExhibitionDeliveryBinding getBrandText() {
    // Here brand_text is bound as a ViewReExhibitionDeliveryBinding, so the view carrying that id
    // must have the structure that binding's bind requires.
    return ViewReExhibitionDeliveryBinding.bind(rootView.findViewById(R.id.brand_text));
  }

  @NonNull
  public ViewReExhibitionDeliveryBinding getDeliveryBinding() {
    return ViewReExhibitionDeliveryBinding.bind(rootView.findViewById(R.id.delivery_binding));
  }

  @NonNull
  public View getDeliveryMethodLayout() {
    return rootView.findViewById(R.id.delivery_method_layout);
  }

  @NonNull
  public View getPaymentMethodLayout() {
    return rootView.findViewById(R.id.payment_method_layout);
  }

  @NonNull
  public View getProgressBar() {
    return rootView.findViewById(R.id.progress_bar);
  }

  @NonNull
  public ViewReExhibitionProgressBinding getProgressBinding() {
    return ViewReExhibitionProgressBinding.bind(rootView.findViewById(R.id.progress_binding));
  }

  @NonNull
  public View getSaleClearButton() {
    return rootView.findViewById(R.id.sale_clear_button);
  }

  @NonNull
  public View getSaleContainer() {
    return rootView.findViewById(R.id.sale_container);
  }

  @NonNull
  public View getSaleFirstItem() {
    return rootView.findViewById(R.id.sale_first_item);
  }

  @NonNull
  public ViewReExhibitionSaleSectionBinding getSaleSection() {
    return ViewReExhibitionSaleSectionBinding.bind(rootView.findViewById(R.id.sale_section));
  }

  @NonNull
  public View getSaleSelect() {
    return rootView.findViewById(R.id.sale_select);
  }

  @NonNull
  public View getSaleSubmit() {
    return rootView.findViewById(R.id.sale_submit);
  }

  @NonNull
  public TextView getSaleText() {
    return rootView.findViewById(R.id.sale_text);
  }

  @NonNull
  public ViewReExhibitionShippingBinding getShippingBinding() {
    return ViewReExhibitionShippingBinding.bind(rootView.findViewById(R.id.shipping_binding));
  }

  @NonNull
  public View getShippingTypeLayout() {
    return rootView.findViewById(R.id.shipping_type_layout);
  }

  @NonNull
  public View getTradeGuideLink() {
    return rootView.findViewById(R.id.trade_guide_link);
  }
}

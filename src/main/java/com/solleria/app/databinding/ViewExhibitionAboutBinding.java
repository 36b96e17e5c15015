/*
 * Holds typed references to the views of a layout whose root is a LinearLayout. The static bind
 * method is the only way to build an instance: it resolves fourteen required children by id, one
 * after another, and either returns a binding holding all of them or throws as soon as one is
 * absent. After that, the public final fields give direct access without further lookups. The
 * getter methods at the end search the root again on every call for views that bind never checks.
 * A caller binds once, keeps the instance, and reads fields or getters from it.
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

public final class ViewExhibitionAboutBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the LinearLayout it was cast to; getRoot returns it and every
   * getter searches beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout row1Layout;

  @NonNull
  public final RelativeLayout row2Layout;

  @NonNull
  public final RelativeLayout row3Layout;

  @NonNull
  public final TextView row1Text;

  @NonNull
  public final TextView row2Text;

  @NonNull
  public final TextView row3Text;

  @NonNull
  public final RelativeLayout row4Layout;

  @NonNull
  public final TextView row4Text;

  @NonNull
  public final TextView row5Text;

  @NonNull
  public final TextView row6Text;

  /**
   * Private, so instances come only from bind, which passes views it has already found non-null;
   * the constructor itself checks nothing and only stores them.
   */
  private ViewExhibitionAboutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull RelativeLayout row1Layout, @NonNull RelativeLayout row2Layout,
      @NonNull RelativeLayout row3Layout, @NonNull TextView row1Text,
      @NonNull TextView row2Text, @NonNull TextView row3Text,
      @NonNull RelativeLayout row4Layout, @NonNull TextView row4Text,
      @NonNull TextView row5Text, @NonNull TextView row6Text) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row1Text = row1Text;
    this.row2Text = row2Text;
    this.row3Text = row3Text;
    this.row4Layout = row4Layout;
    this.row4Text = row4Text;
    this.row5Text = row5Text;
    this.row6Text = row6Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionAboutBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so that when a break leaves the block the failure
    // path still knows which view was missing.
    int id;
    // Every lookup breaks out of this labelled block on a null result, skipping the return and
    // falling through to the throw below. Lookups run in a fixed order and stop at the first
    // absence, so only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.header_layout;
      // ViewBindings.findChildViewById searches inside the children of rootView, not rootView
      // itself, so an id set on the root never satisfies a lookup. The result is cast to the
      // declared type at this assignment, so a header_layout view of another class throws
      // ClassCastException instead of breaking.
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.row1_layout;
      RelativeLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2_layout;
      RelativeLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.row3_layout;
      RelativeLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = R.id.row1_text;
      TextView row1Text = ViewBindings.findChildViewById(rootView, id);
      if (row1Text == null) {
        break missingId;
      }

      id = R.id.row2_text;
      TextView row2Text = ViewBindings.findChildViewById(rootView, id);
      if (row2Text == null) {
        break missingId;
      }

      id = R.id.row3_text;
      TextView row3Text = ViewBindings.findChildViewById(rootView, id);
      if (row3Text == null) {
        break missingId;
      }

      id = R.id.row4_layout;
      RelativeLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
      if (row4Layout == null) {
        break missingId;
      }

      id = R.id.row4_text;
      TextView row4Text = ViewBindings.findChildViewById(rootView, id);
      if (row4Text == null) {
        break missingId;
      }

      id = R.id.row5_text;
      TextView row5Text = ViewBindings.findChildViewById(rootView, id);
      if (row5Text == null) {
        break missingId;
      }

      id = R.id.row6_text;
      TextView row6Text = ViewBindings.findChildViewById(rootView, id);
      if (row6Text == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new ViewExhibitionAboutBinding((LinearLayout) rootView, headerLayout, titleText,
          subtitleText, descriptionText, row1Layout, row2Layout, row3Layout, row1Text, row2Text,
          row3Text, row4Layout, row4Text, row5Text, row6Text);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/title_text, so
    // the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException carrying the fixed prefix plus
    // that name, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public View getBarcodeView() {
    // Unlike the fields, each getter calls findViewById on the root at call time. The search
    // covers the root and all its descendants, returns the first match in tree order, and caches
    // nothing.
    return rootView.findViewById(R.id.barcode_view);
  }

  @NonNull
  public View getBarcodeButton() {
    return rootView.findViewById(R.id.barcode_button);
  }

  @NonNull
  public View getBrandButton() {
    return rootView.findViewById(R.id.brand_button);
  }

  @NonNull
  public TextView getBrandText() {
    // findViewById is generic, so the TextView return type is a cast made here; a brand_text view
    // of another class throws ClassCastException when this getter runs.
    return rootView.findViewById(R.id.brand_text);
  }

  @NonNull
  public View getCategoryButton() {
    return rootView.findViewById(R.id.category_button);
  }

  @NonNull
  public View getCategoryRequireLayout() {
    return rootView.findViewById(R.id.category_require_layout);
  }

  @NonNull
  public View getColorButton() {
    return rootView.findViewById(R.id.color_button);
  }

  @NonNull
  public View getConditionButton() {
    return rootView.findViewById(R.id.condition_button);
  }

  @NonNull
  public TextView getExhibitionAboutCategoryTitle() {
    return rootView.findViewById(R.id.exhibition_about_category_title);
  }

  @NonNull
  public TextView getExhibitionAboutCategoryRequire() {
    return rootView.findViewById(R.id.exhibition_about_category_require);
  }

  @NonNull
  public TextView getExhibitionAboutCategoryBody() {
    return rootView.findViewById(R.id.exhibition_about_category_body);
  }

  @NonNull
  public TextView getExhibitionAboutProductCityTitle() {
    return rootView.findViewById(R.id.exhibition_about_product_city_title);
  }

  @NonNull
  public TextView getExhibitionAboutProductCityRequire() {
    return rootView.findViewById(R.id.exhibition_about_product_city_require);
  }

  @NonNull
  public TextView getExhibitionAboutProductCityBody() {
    return rootView.findViewById(R.id.exhibition_about_product_city_body);
  }

  @NonNull
  public TextView getExhibitionAboutProductStatusTitle() {
    return rootView.findViewById(R.id.exhibition_about_product_status_title);
  }

  @NonNull
  public TextView getExhibitionAboutProductStatusRequire() {
    return rootView.findViewById(R.id.exhibition_about_product_status_require);
  }

  @NonNull
  public TextView getExhibitionAboutProductStatusBody() {
    return rootView.findViewById(R.id.exhibition_about_product_status_body);
  }

  @NonNull
  public View getHelpLink() {
    return rootView.findViewById(R.id.help_link);
  }

  @NonNull
  public View getPriceButton() {
    return rootView.findViewById(R.id.price_button);
  }

  @NonNull
  public View getSizeButton() {
    return rootView.findViewById(R.id.size_button);
  }

  @NonNull
  public View getSubmitButton() {
    return rootView.findViewById(R.id.submit_button);
  }

  @NonNull
  public View getCategoryContainer() {
    return rootView.findViewById(R.id.category_container);
  }

  @NonNull
  public View getCategoryGuideLink() {
    return rootView.findViewById(R.id.category_guide_link);
  }

  @NonNull
  public View getCategoryLayout() {
    return rootView.findViewById(R.id.category_layout);
  }

  @NonNull
  public TextView getCategoryMessage() {
    return rootView.findViewById(R.id.category_message);
  }

  @NonNull
  public View getCategoryTabLayout() {
    return rootView.findViewById(R.id.category_tab_layout);
  }

  @NonNull
  public View getConditionLayout() {
    return rootView.findViewById(R.id.condition_layout);
  }

  @NonNull
  public View getContactButton() {
    return rootView.findViewById(R.id.contact_button);
  }

  @NonNull
  public View getCountableInputTwo() {
    return rootView.findViewById(R.id.countable_input_two);
  }

  @NonNull
  public View getMenuButton() {
    return rootView.findViewById(R.id.menu_button);
  }

  @NonNull
  public View getNoticeButton() {
    return rootView.findViewById(R.id.notice_button);
  }

  @NonNull
  public View getNoticeLink() {
    return rootView.findViewById(R.id.notice_link);
  }

  @NonNull
  public View getReportButton() {
    // bind does not look for any of these getter ids, so their presence is checked only when the
    // matching getter is called.
    return rootView.findViewById(R.id.report_button);
  }
}

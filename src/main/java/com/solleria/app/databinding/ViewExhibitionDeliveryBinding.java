/*
 * Binds a LinearLayout-rooted block of header, divider, label and value, section, footer and
 * action views. It is used both directly and as the nested delivery block inside
 * ViewExhibitionAboutSaleBinding.bind. bind checks nineteen required ids in a fixed order and
 * throws a NullPointerException naming the first absent one. One field, contentLayout, is not
 * looked up but is the root itself, so it and getRoot refer to the same object. The class has no
 * getters: every view it offers is resolved once, during bind.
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

public final class ViewExhibitionDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view class carrying divider_one satisfies bind; the same holds for
   * dividerTwo and dividerThree.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionValue;

  /**
   * The same object as rootView, set by bind from the root rather than found by id, so changes
   * made through it apply to the whole block.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView actionValue;

  /**
   * Private; reached only from bind once all nineteen lookups have succeeded.
   */
  private ViewExhibitionDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
      @NonNull View dividerOne, @NonNull TextView labelOne, @NonNull TextView valueOne,
      @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull RelativeLayout sectionLayout, @NonNull TextView sectionTitle,
      @NonNull TextView sectionValue, @NonNull TextView sectionNote,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout footerLayout,
      @NonNull TextView footerTitle, @NonNull TextView footerLabel,
      @NonNull TextView footerValue, @NonNull RelativeLayout actionLayout,
      @NonNull TextView actionTitle, @NonNull TextView actionLabel,
      @NonNull TextView actionValue) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.dividerOne = dividerOne;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.sectionLayout = sectionLayout;
    this.sectionTitle = sectionTitle;
    this.sectionValue = sectionValue;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.footerTitle = footerTitle;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.actionLayout = actionLayout;
    this.actionTitle = actionTitle;
    this.actionLabel = actionLabel;
    this.actionValue = actionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitionDeliveryBinding bind(@NonNull View rootView) {
    // Carries the id under lookup into the failure path after the block.
    int id;
    // Lookups run header, title, dividers and label and value, then section, footer and action. A
    // null result at any step breaks to the throw, and later ids are never checked.
    missingId: {
      // When this block is bound from the sale binding, rootView is the delivery_info view, so
      // header_layout and title_text are searched only inside it and not in the surrounding
      // layout.
      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.section_layout;
      RelativeLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.section_value;
      TextView sectionValue = ViewBindings.findChildViewById(rootView, id);
      if (sectionValue == null) {
        break missingId;
      }

      // section_note must exist for bind to succeed, although no field of this binding holds it.
      id = R.id.section_note;
      TextView sectionNote = ViewBindings.findChildViewById(rootView, id);
      if (sectionNote == null) {
        break missingId;
      }

      // The root layout itself serves as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // By this point the root has already been cast to LinearLayout for contentLayout, so a root
      // of another class fails with ClassCastException before the footer and action lookups run.
      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.action_label;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.action_value;
      TextView actionValue = ViewBindings.findChildViewById(rootView, id);
      if (actionValue == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; both casts yield the same object.
      return new ViewExhibitionDeliveryBinding((LinearLayout) rootView, headerLayout, titleText,
          dividerOne, labelOne, valueOne, dividerTwo, dividerThree, sectionLayout, sectionTitle,
          sectionValue, sectionNote, contentLayout, footerLayout, footerTitle, footerLabel,
          footerValue, actionLayout, actionTitle, actionLabel, actionValue);
    }
    // Only a break reaches here; getResourceName turns the int id into a package:id/name string,
    // for example one ending in id/footer_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

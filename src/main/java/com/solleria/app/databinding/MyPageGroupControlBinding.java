/*
 * Binds a layout whose root is a LinearLayout and exposes fourteen RelativeLayout menu items as
 * fields. bind walks thirty child IDs in a fixed order inside one labelled block. The first ID it
 * cannot find breaks out, and the code after the block turns that ID into a resource name and
 * throws a NullPointerException. When every lookup succeeds, all thirty views go to the private
 * constructor, which stores only the root and the menu items.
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

/**
 * Every public field is final and set once by the constructor, so an instance never changes which
 * views it refers to.
 */
public final class MyPageGroupControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * menuItem1 to menuItem13 each hold the view that bind found under the R.id entry of the same
   * name.
   */
  @NonNull
  public final RelativeLayout menuItem1;

  @NonNull
  public final RelativeLayout menuItem10;

  @NonNull
  public final RelativeLayout menuItem11;

  @NonNull
  public final RelativeLayout menuItem12;

  @NonNull
  public final RelativeLayout menuItem13;

  /**
   * menuItem14 is set from the constructor parameter nativePay, which bind fills from the lookup
   * of R.id.menuItem14, so the field and the ID still line up.
   */
  @NonNull
  public final RelativeLayout menuItem14;

  @NonNull
  public final RelativeLayout menuItem2;

  @NonNull
  public final RelativeLayout menuItem3;

  @NonNull
  public final RelativeLayout menuItem4;

  @NonNull
  public final RelativeLayout menuItem5;

  @NonNull
  public final RelativeLayout menuItem6;

  @NonNull
  public final RelativeLayout menuItem7;

  @NonNull
  public final RelativeLayout menuItem8;

  @NonNull
  public final RelativeLayout menuItem9;

  /**
   * Thirty views arrive after the root but only fourteen are kept. The six WhiteSpace views, nine
   * dividers and versionTextView are required by bind yet not stored, so code that needs them must
   * look them up on the root.
   */
  private MyPageGroupControlBinding(@NonNull LinearLayout rootView,
      @NonNull View WhiteSpaceTopLeft, @NonNull View WhiteSpaceTopRight,
      @NonNull View WhiteSpaceCenterLeft, @NonNull View WhiteSpaceCenterRight,
      @NonNull View WhiteSpaceBottomLeft, @NonNull View WhiteSpaceBottomRight,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull View divider8, @NonNull View divider9,
      @NonNull RelativeLayout menuItem1, @NonNull RelativeLayout menuItem2,
      @NonNull RelativeLayout menuItem3, @NonNull RelativeLayout menuItem4,
      @NonNull RelativeLayout menuItem5, @NonNull RelativeLayout menuItem6,
      @NonNull RelativeLayout menuItem7, @NonNull RelativeLayout menuItem8,
      @NonNull RelativeLayout menuItem9, @NonNull RelativeLayout menuItem10,
      @NonNull RelativeLayout menuItem11, @NonNull RelativeLayout menuItem12,
      @NonNull RelativeLayout menuItem13, @NonNull RelativeLayout nativePay,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem10 = menuItem10;
    this.menuItem11 = menuItem11;
    this.menuItem12 = menuItem12;
    this.menuItem13 = menuItem13;
    this.menuItem14 = nativePay;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.menuItem9 = menuItem9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order: white spaces, dividers, menu items 1 to 14, then the version
   * text. A layout that lacks any one of them cannot be bound, including views the binding never
   * exposes.
   */
  @NonNull
  public static MyPageGroupControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block gives every failure one exit. id is overwritten before each lookup so
    // that at the break it names the missing view. For example, if divider3 is absent, the six
    // white-space views and divider1 and divider2 resolve, id becomes R.id.divider3, the lookup
    // returns null and control jumps past the return.
    missingId: {
      id = R.id.WhiteSpaceTopLeft;
      View WhiteSpaceTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceTopLeft == null) {
        break missingId;
      }

      id = R.id.WhiteSpaceTopRight;
      View WhiteSpaceTopRight = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceTopRight == null) {
        break missingId;
      }

      id = R.id.WhiteSpaceCenterLeft;
      View WhiteSpaceCenterLeft = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceCenterLeft == null) {
        break missingId;
      }

      id = R.id.WhiteSpaceCenterRight;
      View WhiteSpaceCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceCenterRight == null) {
        break missingId;
      }

      id = R.id.WhiteSpaceBottomLeft;
      View WhiteSpaceBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceBottomLeft == null) {
        break missingId;
      }

      id = R.id.WhiteSpaceBottomRight;
      View WhiteSpaceBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (WhiteSpaceBottomRight == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // Menu items are looked up only after all spacing and divider views were found, so a missing
      // divider is reported ahead of a missing menu item.
      id = R.id.menuItem1;
      RelativeLayout menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.menuItem2;
      RelativeLayout menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.menuItem3;
      RelativeLayout menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.menuItem4;
      RelativeLayout menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.menuItem5;
      RelativeLayout menuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5 == null) {
        break missingId;
      }

      id = R.id.menuItem6;
      RelativeLayout menuItem6 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6 == null) {
        break missingId;
      }

      id = R.id.menuItem7;
      RelativeLayout menuItem7 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem7 == null) {
        break missingId;
      }

      id = R.id.menuItem8;
      RelativeLayout menuItem8 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem8 == null) {
        break missingId;
      }

      id = R.id.menuItem9;
      RelativeLayout menuItem9 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem9 == null) {
        break missingId;
      }

      id = R.id.menuItem10;
      RelativeLayout menuItem10 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem10 == null) {
        break missingId;
      }

      id = R.id.menuItem11;
      RelativeLayout menuItem11 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem11 == null) {
        break missingId;
      }

      id = R.id.menuItem12;
      RelativeLayout menuItem12 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem12 == null) {
        break missingId;
      }

      id = R.id.menuItem13;
      RelativeLayout menuItem13 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem13 == null) {
        break missingId;
      }

      // This view is stored in a local named nativePay; the constructor assigns it to menuItem14.
      id = R.id.menuItem14;
      RelativeLayout nativePay = ViewBindings.findChildViewById(rootView, id);
      if (nativePay == null) {
        break missingId;
      }

      // versionTextView must exist for bind to succeed, although no field keeps it.
      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Since most share the View or
      // RelativeLayout type, a swapped pair would still compile and bind the wrong views. The cast
      // also requires the root itself to be a LinearLayout.
      return new MyPageGroupControlBinding((LinearLayout) rootView, WhiteSpaceTopLeft,
          WhiteSpaceTopRight, WhiteSpaceCenterLeft, WhiteSpaceCenterRight, WhiteSpaceBottomLeft,
          WhiteSpaceBottomRight, divider1, divider2, divider3, divider4, divider5, divider6,
          divider7, divider8, divider9, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5,
          menuItem6, menuItem7, menuItem8, menuItem9, menuItem10, menuItem11, menuItem12,
          menuItem13, nativePay, versionTextView);
    }
    // This is reached only through a break. getResourceName turns the integer ID into its full
    // resource name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

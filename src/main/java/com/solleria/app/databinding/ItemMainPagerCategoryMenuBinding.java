/*
 * Wraps the inflated category menu layout so callers reach its seventeen item containers and three
 * group containers through typed final fields instead of repeated lookups. The static inflate
 * method builds the view tree without attaching it and resolves every required id under the root
 * in a fixed order. Only then does it call the private constructor, so any instance that exists
 * holds non-null references to all of them. If a lookup fails, no binding is created and inflate
 * throws with the resource name of the first id that could not be found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemMainPagerCategoryMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as LinearLayout because inflate casts the inflated view to
   * that type; getRoot exposes it, and callers attach it to a parent themselves since inflate does
   * not.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each item field is set once in the constructor from inflate's lookups and never reassigned, so
   * after construction it refers to a view inside rootView's tree.
   */
  @NonNull
  public final RelativeLayout categoryItem1;

  @NonNull
  public final RelativeLayout categoryItem2;

  @NonNull
  public final RelativeLayout categoryItem3;

  @NonNull
  public final RelativeLayout categoryItem4;

  @NonNull
  public final RelativeLayout categoryItem5;

  @NonNull
  public final RelativeLayout categoryItem6;

  @NonNull
  public final RelativeLayout categoryItem7;

  @NonNull
  public final RelativeLayout categoryItem8;

  @NonNull
  public final RelativeLayout categoryItem9;

  @NonNull
  public final RelativeLayout categoryItem10;

  @NonNull
  public final RelativeLayout categoryItem11;

  /**
   * Group fields are looked up by id in the same pass as the items. category_group1 and
   * category_group2 are resolved after category_item11 and the two row ids, so a missing row id is
   * reported before any group id.
   */
  @NonNull
  public final LinearLayout categoryGroup1;

  @NonNull
  public final LinearLayout categoryGroup2;

  @NonNull
  public final RelativeLayout categoryItem12;

  @NonNull
  public final RelativeLayout categoryItem13;

  @NonNull
  public final RelativeLayout categoryItem14;

  @NonNull
  public final RelativeLayout categoryItem15;

  @NonNull
  public final RelativeLayout categoryItem16;

  @NonNull
  public final LinearLayout categoryGroup3;

  @NonNull
  public final RelativeLayout categoryItem17;

  /**
   * Private, so inflate is the only way in this class to obtain an instance. It stores references
   * without checking them and relies on inflate to have null-checked each argument. Arguments are
   * positional, so their order must match the call in inflate; neighbouring parameters share
   * types, so a swap would compile and bind the wrong views.
   */
  private ItemMainPagerCategoryMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoryItem1, @NonNull RelativeLayout categoryItem2,
      @NonNull RelativeLayout categoryItem3, @NonNull RelativeLayout categoryItem4,
      @NonNull RelativeLayout categoryItem5, @NonNull RelativeLayout categoryItem6,
      @NonNull RelativeLayout categoryItem7, @NonNull RelativeLayout categoryItem8,
      @NonNull RelativeLayout categoryItem9, @NonNull RelativeLayout categoryItem10,
      @NonNull RelativeLayout categoryItem11, @NonNull LinearLayout categoryRow1,
      @NonNull LinearLayout categoryRow2, @NonNull LinearLayout categoryGroup1,
      @NonNull LinearLayout categoryGroup2, @NonNull RelativeLayout categoryItem12,
      @NonNull RelativeLayout categoryItem13, @NonNull RelativeLayout categoryItem14,
      @NonNull RelativeLayout categoryItem15, @NonNull RelativeLayout categoryItem16,
      @NonNull LinearLayout categoryGroup3, @NonNull RelativeLayout categoryItem17) {
    this.rootView = rootView;
    this.categoryItem1 = categoryItem1;
    this.categoryItem2 = categoryItem2;
    this.categoryItem3 = categoryItem3;
    this.categoryItem4 = categoryItem4;
    this.categoryItem5 = categoryItem5;
    this.categoryItem6 = categoryItem6;
    this.categoryItem7 = categoryItem7;
    this.categoryItem8 = categoryItem8;
    this.categoryItem9 = categoryItem9;
    this.categoryItem10 = categoryItem10;
    this.categoryItem11 = categoryItem11;
    this.categoryGroup1 = categoryGroup1;
    this.categoryGroup2 = categoryGroup2;
    this.categoryItem12 = categoryItem12;
    this.categoryItem13 = categoryItem13;
    this.categoryItem14 = categoryItem14;
    this.categoryItem15 = categoryItem15;
    this.categoryItem16 = categoryItem16;
    this.categoryGroup3 = categoryGroup3;
    this.categoryItem17 = categoryItem17;
  }

  /**
   * Returns the same LinearLayout on every call, the one inflate created; it is not attached to
   * the parent passed to inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null. When given, LayoutInflater uses it only to produce layout params for the
   * root, because attachToRoot is false, so the caller must still add getRoot() to a container.
   */
  @NonNull
  public static ItemMainPagerCategoryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_main_pager_category_menu, parent, false);
    // Required views are looked up in order; the first missing one leaves its id for the error.
    int id;
    // The labeled block is left only by a break or by the return at its end, so the code after it
    // runs only when a lookup has failed, and id then holds that lookup's id. For example, if
    // category_item3 is absent, items 1 and 2 are found and id is set to R.id.category_item3. The
    // null check then breaks out, and the message ends with the full resource name, such as
    // com.solleria.app:id/category_item3.
    missingId: {
      id = R.id.category_item1;
      // findChildViewById returns null when no view under the root has this id. The result is cast
      // to the declared type at the assignment, so a view of another class with this id fails here
      // with ClassCastException instead of reaching the missing-id error.
      RelativeLayout categoryItem1 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem1 == null) {
        break missingId;
      }

      id = R.id.category_item2;
      RelativeLayout categoryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem2 == null) {
        break missingId;
      }

      id = R.id.category_item3;
      RelativeLayout categoryItem3 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem3 == null) {
        break missingId;
      }

      id = R.id.category_item4;
      RelativeLayout categoryItem4 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem4 == null) {
        break missingId;
      }

      id = R.id.category_item5;
      RelativeLayout categoryItem5 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem5 == null) {
        break missingId;
      }

      id = R.id.category_item6;
      RelativeLayout categoryItem6 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem6 == null) {
        break missingId;
      }

      id = R.id.category_item7;
      RelativeLayout categoryItem7 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem7 == null) {
        break missingId;
      }

      id = R.id.category_item8;
      RelativeLayout categoryItem8 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem8 == null) {
        break missingId;
      }

      id = R.id.category_item9;
      RelativeLayout categoryItem9 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem9 == null) {
        break missingId;
      }

      id = R.id.category_item10;
      RelativeLayout categoryItem10 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem10 == null) {
        break missingId;
      }

      id = R.id.category_item11;
      RelativeLayout categoryItem11 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem11 == null) {
        break missingId;
      }

      id = R.id.category_row1;
      LinearLayout categoryRow1 = ViewBindings.findChildViewById(rootView, id);
      if (categoryRow1 == null) {
        break missingId;
      }

      id = R.id.category_row2;
      LinearLayout categoryRow2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryRow2 == null) {
        break missingId;
      }

      id = R.id.category_group1;
      LinearLayout categoryGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (categoryGroup1 == null) {
        break missingId;
      }

      id = R.id.category_group2;
      LinearLayout categoryGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryGroup2 == null) {
        break missingId;
      }

      id = R.id.category_item12;
      RelativeLayout categoryItem12 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem12 == null) {
        break missingId;
      }

      id = R.id.category_item13;
      RelativeLayout categoryItem13 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem13 == null) {
        break missingId;
      }

      id = R.id.category_item14;
      RelativeLayout categoryItem14 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem14 == null) {
        break missingId;
      }

      id = R.id.category_item15;
      RelativeLayout categoryItem15 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem15 == null) {
        break missingId;
      }

      id = R.id.category_item16;
      RelativeLayout categoryItem16 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem16 == null) {
        break missingId;
      }

      id = R.id.category_group3;
      LinearLayout categoryGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (categoryGroup3 == null) {
        break missingId;
      }

      id = R.id.category_item17;
      RelativeLayout categoryItem17 = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem17 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast requires the layout's root
      // element to be a LinearLayout, otherwise ClassCastException is thrown after the lookups.
      return new ItemMainPagerCategoryMenuBinding((LinearLayout) rootView, categoryItem1,
          categoryItem2, categoryItem3, categoryItem4, categoryItem5, categoryItem6, categoryItem7,
          categoryItem8, categoryItem9, categoryItem10, categoryItem11, categoryRow1,
          categoryRow2, categoryGroup1, categoryGroup2, categoryItem12, categoryItem13,
          categoryItem14, categoryItem15, categoryItem16, categoryGroup3, categoryItem17);
    }
    // getResourceName turns the numeric id into package:type/entry form so the message names the
    // view rather than a number; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

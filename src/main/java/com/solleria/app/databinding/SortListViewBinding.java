/*
 * Inflates the sort_list_view layout into a SortListView and exposes its sort container, its
 * scroll view and eighteen label TextViews as final fields. The private constructor is reached
 * only through inflate. inflate inflates without attaching, adds the new tree to the parent
 * itself, then looks up each child by id in a fixed order. If every lookup succeeds it builds the
 * binding; the first lookup that returns null ends the sequence and becomes a NullPointerException
 * naming that id. The root LinearLayout is stored twice, as rootView and as sortListLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.SortListView;

public final class SortListViewBinding implements ViewBinding {
  /**
   * Same object as sortListLayout; getRoot hands it out as the binding's root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the lookup of R.id.sortLayout_00eb, the first id inflate checks.
   */
  @NonNull
  public final LinearLayout sortLayout;

  /**
   * Not looked up: inflate fills it by casting the inflated root, so it is the root view itself
   * rather than a child of it.
   */
  @NonNull
  public final LinearLayout sortListLayout;

  /**
   * Each sortLabel field holds a required TextView child; a layout without any one of them makes
   * inflate throw instead of leaving the field null.
   */
  @NonNull
  public final TextView sortLabel1;

  @NonNull
  public final TextView sortLabel11;

  @NonNull
  public final TextView sortLabel12;

  @NonNull
  public final TextView sortLabel13;

  @NonNull
  public final TextView sortLabel14;

  @NonNull
  public final TextView sortLabel15;

  @NonNull
  public final TextView sortLabel2;

  @NonNull
  public final TextView sortLabel3;

  @NonNull
  public final TextView sortLabel4;

  @NonNull
  public final TextView sortLabel10;

  @NonNull
  public final TextView sortLabel5;

  @NonNull
  public final TextView sortLabel6;

  @NonNull
  public final TextView sortLabel7;

  @NonNull
  public final TextView sortLabel8;

  @NonNull
  public final TextView sortLabel9;

  @NonNull
  public final TextView sortLabel16;

  @NonNull
  public final TextView sortLabel17;

  @NonNull
  public final TextView sortLabel18;

  /**
   * Looked up last, so its absence is reported only when the sort layout and all eighteen labels
   * were found.
   */
  @NonNull
  public final NestedScrollView sortScrollView;

  /**
   * Parameter order differs from field order, with sortLabel10 right after sortLabel1, so the call
   * in inflate must follow this list, not the field declarations.
   */
  private SortListViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sortLayout,
      @NonNull LinearLayout sortListLayout, @NonNull TextView sortLabel1,
      @NonNull TextView sortLabel10, @NonNull TextView sortLabel11, @NonNull TextView sortLabel12,
      @NonNull TextView sortLabel13, @NonNull TextView sortLabel14, @NonNull TextView sortLabel15,
      @NonNull TextView sortLabel2, @NonNull TextView sortLabel3, @NonNull TextView sortLabel4,
      @NonNull TextView sortLabel5, @NonNull TextView sortLabel6, @NonNull TextView sortLabel7,
      @NonNull TextView sortLabel8, @NonNull TextView sortLabel9, @NonNull TextView sortLabel16,
      @NonNull TextView sortLabel17, @NonNull TextView sortLabel18,
      @NonNull NestedScrollView sortScrollView) {
    this.rootView = rootView;
    this.sortLayout = sortLayout;
    this.sortListLayout = sortListLayout;
    this.sortLabel1 = sortLabel1;
    this.sortLabel11 = sortLabel11;
    this.sortLabel12 = sortLabel12;
    this.sortLabel13 = sortLabel13;
    this.sortLabel14 = sortLabel14;
    this.sortLabel15 = sortLabel15;
    this.sortLabel2 = sortLabel2;
    this.sortLabel3 = sortLabel3;
    this.sortLabel4 = sortLabel4;
    this.sortLabel10 = sortLabel10;
    this.sortLabel5 = sortLabel5;
    this.sortLabel6 = sortLabel6;
    this.sortLabel7 = sortLabel7;
    this.sortLabel8 = sortLabel8;
    this.sortLabel9 = sortLabel9;
    this.sortLabel16 = sortLabel16;
    this.sortLabel17 = sortLabel17;
    this.sortLabel18 = sortLabel18;
    this.sortScrollView = sortScrollView;
  }

  /**
   * Returns the same LinearLayout on every call; it is also the view that inflate adds to the
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a SortListView parent, which receives the inflated tree as a child; every field of
   * the returned binding refers to a view inside that tree.
   */
  @NonNull
  public static SortListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull SortListView parent) {
    // attachToRoot is false, so the parent only supplies layout parameters here; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.sort_list_view, parent, false);
    // Runs before any lookup below, so the parent already holds the tree by the time a lookup can
    // fail.
    parent.addView(root);
    // A missing view leaves the block with its id for the error below.
    int id;
    // Each step assigns id before its lookup, so on break id holds exactly the id that failed; the
    // checks run top to bottom and stop at the first null.
    missingId: {
      id = R.id.sortLayout_00eb;
      LinearLayout sortLayout = ViewBindings.findChildViewById(root, id);
      if (sortLayout == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root itself is taken by cast; a layout
      // whose root is not a LinearLayout fails here with a ClassCastException.
      LinearLayout sortListLayout = (LinearLayout) root;

      id = R.id.sortLabel1;
      TextView sortLabel1 = ViewBindings.findChildViewById(root, id);
      if (sortLabel1 == null) {
        break missingId;
      }

      // Labels are checked as 1, 10 to 15, 2 to 9, then 16 to 18; with both sortLabel10 and
      // sortLabel2 absent, the error names sortLabel10 because it is checked first.
      id = R.id.sortLabel10;
      TextView sortLabel10 = ViewBindings.findChildViewById(root, id);
      if (sortLabel10 == null) {
        break missingId;
      }

      id = R.id.sortLabel11;
      TextView sortLabel11 = ViewBindings.findChildViewById(root, id);
      if (sortLabel11 == null) {
        break missingId;
      }

      id = R.id.sortLabel12;
      TextView sortLabel12 = ViewBindings.findChildViewById(root, id);
      if (sortLabel12 == null) {
        break missingId;
      }

      id = R.id.sortLabel13;
      TextView sortLabel13 = ViewBindings.findChildViewById(root, id);
      if (sortLabel13 == null) {
        break missingId;
      }

      id = R.id.sortLabel14;
      TextView sortLabel14 = ViewBindings.findChildViewById(root, id);
      if (sortLabel14 == null) {
        break missingId;
      }

      id = R.id.sortLabel15;
      TextView sortLabel15 = ViewBindings.findChildViewById(root, id);
      if (sortLabel15 == null) {
        break missingId;
      }

      id = R.id.sortLabel2;
      TextView sortLabel2 = ViewBindings.findChildViewById(root, id);
      if (sortLabel2 == null) {
        break missingId;
      }

      id = R.id.sortLabel3;
      TextView sortLabel3 = ViewBindings.findChildViewById(root, id);
      if (sortLabel3 == null) {
        break missingId;
      }

      id = R.id.sortLabel4;
      TextView sortLabel4 = ViewBindings.findChildViewById(root, id);
      if (sortLabel4 == null) {
        break missingId;
      }

      id = R.id.sortLabel5;
      TextView sortLabel5 = ViewBindings.findChildViewById(root, id);
      if (sortLabel5 == null) {
        break missingId;
      }

      id = R.id.sortLabel6;
      TextView sortLabel6 = ViewBindings.findChildViewById(root, id);
      if (sortLabel6 == null) {
        break missingId;
      }

      id = R.id.sortLabel7;
      TextView sortLabel7 = ViewBindings.findChildViewById(root, id);
      if (sortLabel7 == null) {
        break missingId;
      }

      id = R.id.sortLabel8;
      TextView sortLabel8 = ViewBindings.findChildViewById(root, id);
      if (sortLabel8 == null) {
        break missingId;
      }

      id = R.id.sortLabel9;
      TextView sortLabel9 = ViewBindings.findChildViewById(root, id);
      if (sortLabel9 == null) {
        break missingId;
      }

      id = R.id.sortLabel16;
      TextView sortLabel16 = ViewBindings.findChildViewById(root, id);
      if (sortLabel16 == null) {
        break missingId;
      }

      id = R.id.sortLabel17;
      TextView sortLabel17 = ViewBindings.findChildViewById(root, id);
      if (sortLabel17 == null) {
        break missingId;
      }

      id = R.id.sortLabel18;
      TextView sortLabel18 = ViewBindings.findChildViewById(root, id);
      if (sortLabel18 == null) {
        break missingId;
      }

      id = R.id.sortScrollView;
      NestedScrollView sortScrollView = ViewBindings.findChildViewById(root, id);
      if (sortScrollView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new SortListViewBinding((LinearLayout) root, sortLayout, sortListLayout, sortLabel1,
          sortLabel10, sortLabel11, sortLabel12, sortLabel13, sortLabel14, sortLabel15, sortLabel2,
          sortLabel3, sortLabel4, sortLabel5, sortLabel6, sortLabel7, sortLabel8, sortLabel9,
          sortLabel16, sortLabel17, sortLabel18, sortScrollView);
    }
    // Converts the integer id to its resource name so the message shows a readable id rather than
    // a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

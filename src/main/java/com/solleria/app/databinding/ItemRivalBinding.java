/*
 * Binds its item layout: five section containers, a NonScrollGridView and five text views are
 * found by id during inflate and stored in final fields, so callers fill them without searching
 * the tree. inflate builds the tree unattached to parent, checks each id in a fixed order and
 * throws naming the first absent one. A returned binding therefore always has every field set.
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
import com.solleria.app.customviews.NonScrollGridView;

public final class ItemRivalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  /**
   * The view with id gridView must be a NonScrollGridView, otherwise the assignment in inflate
   * throws ClassCastException.
   */
  @NonNull
  public final NonScrollGridView gridView;

  @NonNull
  public final LinearLayout section4;

  /**
   * The text fields are found after section4 in inflate, so if both section4 and textItem1 are
   * absent, the error names section4.
   */
  @NonNull
  public final TextView textItem1;

  @NonNull
  public final TextView textItem2;

  @NonNull
  public final TextView textItem3;

  @NonNull
  public final TextView textItem4;

  @NonNull
  public final LinearLayout section5;

  @NonNull
  public final TextView textItem5;

  /**
   * Arguments are positional and many share the LinearLayout or TextView type, so the order must
   * match the call in inflate, or views land in the wrong fields with no compile error.
   */
  private ItemRivalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout section1,
      @NonNull LinearLayout section2, @NonNull LinearLayout section3,
      @NonNull NonScrollGridView gridView, @NonNull LinearLayout section4,
      @NonNull TextView textItem1, @NonNull TextView textItem2, @NonNull TextView textItem3,
      @NonNull TextView textItem4, @NonNull LinearLayout section5, @NonNull TextView textItem5) {
    this.rootView = rootView;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.gridView = gridView;
    this.section4 = section4;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.textItem4 = textItem4;
    this.section5 = section5;
    this.textItem5 = textItem5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false; parent may be null and only shapes the root's layout params.
    View rootView = inflater.inflate(R.layout.item_rival, parent, false);
    // Required views are looked up in order; the first missing one leaves its id for the error.
    int id;
    // The block ends in a return, so execution reaches the lines after it only through a break,
    // with id holding the id whose lookup returned null.
    missingId: {
      id = R.id.section1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.section2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.section3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      // Unlike the section ids, this one is camel case; the constant must match the id in
      // item_rival exactly.
      id = R.id.gridView;
      NonScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.section4;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      id = R.id.textItem1;
      TextView textItem1 = ViewBindings.findChildViewById(rootView, id);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.textItem2;
      TextView textItem2 = ViewBindings.findChildViewById(rootView, id);
      if (textItem2 == null) {
        break missingId;
      }

      id = R.id.textItem3;
      TextView textItem3 = ViewBindings.findChildViewById(rootView, id);
      if (textItem3 == null) {
        break missingId;
      }

      id = R.id.textItem4;
      TextView textItem4 = ViewBindings.findChildViewById(rootView, id);
      if (textItem4 == null) {
        break missingId;
      }

      id = R.id.section5;
      LinearLayout section5 = ViewBindings.findChildViewById(rootView, id);
      if (section5 == null) {
        break missingId;
      }

      id = R.id.textItem5;
      TextView textItem5 = ViewBindings.findChildViewById(rootView, id);
      if (textItem5 == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the root must be a LinearLayout for this cast.
      return new ItemRivalBinding((LinearLayout) rootView, section1, section2, section3, gridView,
          section4, textItem1, textItem2, textItem3, textItem4, section5, textItem5);
    }
    // For instance, a missing textItem3 gives id R.id.textItem3 after seven successful lookups,
    // and the message ends with its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

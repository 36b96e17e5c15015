/*
 * Binds the sale section: a LinearLayout root and four children, all typed as plain View. bind is
 * the only way to an instance and checks price_tag, sale_detail_button, sale_note_view and
 * sale_type_button in that order. The first absent one ends the search and its resource name goes
 * into a NullPointerException, so a layout lacking several of them reports only the earliest.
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

// Written for ReExhibitionFragment: sale option buttons
public final class ViewReExhibitionSaleSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View priceTag;

  @NonNull
  public final View saleDetailButton;

  @NonNull
  public final View saleNoteView;

  @NonNull
  public final View saleTypeButton;

  private ViewReExhibitionSaleSectionBinding(@NonNull LinearLayout rootView,
      @NonNull View priceTag,
      @NonNull View saleDetailButton,
      @NonNull View saleNoteView,
      @NonNull View saleTypeButton) {
    this.rootView = rootView;
    this.priceTag = priceTag;
    this.saleDetailButton = saleDetailButton;
    this.saleNoteView = saleNoteView;
    this.saleTypeButton = saleTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReExhibitionSaleSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater lets parent lend layout parameters only; the view is added at
    // most once, below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_re_exhibition_sale_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReExhibitionSaleSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_tag;
      View priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.sale_detail_button;
      View saleDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (saleDetailButton == null) {
        break missingId;
      }

      id = R.id.sale_note_view;
      View saleNoteView = ViewBindings.findChildViewById(rootView, id);
      if (saleNoteView == null) {
        break missingId;
      }

      id = R.id.sale_type_button;
      View saleTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (saleTypeButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast to LinearLayout, so a
      // layout with another root type fails here.
      return new ViewReExhibitionSaleSectionBinding((LinearLayout) rootView, priceTag, saleDetailButton, saleNoteView, saleTypeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

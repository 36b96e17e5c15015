/*
 * Holds the RelativeLayout root of a list row and returns it from getRoot. The private constructor
 * accepts the row's child views, including an AppCompatCheckBox, but the root is the only state
 * kept.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

public final class ItemEndExhibitedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemEndExhibitedBinding(@NonNull RelativeLayout rootView, @NonNull TextView ageAtu,
      @NonNull View artistGalleryLine, @NonNull View artistLine, @NonNull View artistToLabelHeight,
      @NonNull AppCompatCheckBox checkVisible, @NonNull LinearLayout containerBottom,
      @NonNull View countBoughtUndefined, @NonNull LinearLayout countColContainer,
      @NonNull View deal, @NonNull View dealWithShadow, @NonNull ImageView imgEye,
      @NonNull ImageView imgIcon, @NonNull ImageView imgLetter, @NonNull TextView itemCount,
      @NonNull TextView labelEdit, @NonNull TextView labelEndItem,
      @NonNull TextView list1Item, @NonNull TextView list1ItemGenreValue,
      @NonNull TextView list1ItemTypeValue,
      @NonNull View shadow) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to the constructor, as the same object each time.
    return rootView;
  }

}

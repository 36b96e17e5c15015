/*
 * Keeps the RelativeLayout root of a list row and returns it through getRoot. The private
 * constructor takes that row's text, image and divider views alongside the root, and only the root
 * is stored.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemExhibitingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemExhibitingListBinding(@NonNull RelativeLayout rootView, @NonNull TextView ageAtu,
      @NonNull View artistGalleryLine, @NonNull View artistLine, @NonNull View artistToLabelHeight,
      @NonNull LinearLayout colConterCont, @NonNull View dealAtu,
      @NonNull View dealWithShadowAtu, @NonNull ImageView imgInterAtu,
      @NonNull ImageView imgLetterAtu, @NonNull TextView itemCountAtu,
      @NonNull TextView labelDraftAtu, @NonNull TextView labelEditAtu, @NonNull TextView labelEndItemAtu,
      @NonNull TextView list1ItemAtu, @NonNull TextView list1ItemGenreValueAtu,
      @NonNull TextView list1ItemTypeValueAtu,
      @NonNull View shadowAtu) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root as is.
    return rootView;
  }

}

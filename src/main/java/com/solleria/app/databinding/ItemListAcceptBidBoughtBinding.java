/*
 * Keeps the RelativeLayout root of a list row that has separate bought and not-bought dim views
 * and an overlay label. getRoot returns that root, which is the only state held.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemListAcceptBidBoughtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemListAcceptBidBoughtBinding(@NonNull RelativeLayout rootView,
      @NonNull View dimBought, @NonNull View dimNotBought, @NonNull View dimView,
      @NonNull LinearLayout labelBoughtOverlay, @NonNull ImageView imgAwardCap,
      @NonNull ImageView imgEyeCap, @NonNull ImageView imgLetterCap,
      @NonNull TextView list1ItemCap, @NonNull TextView list1ItemCapPrice,
      @NonNull TextView list1ItemGenre, @NonNull TextView list1ItemGenreValue,
      @NonNull TextView list1ItemType, @NonNull TextView list1ItemTypeValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root.
    return rootView;
  }

}

/*
 * Keeps the RelativeLayout root of a history list row and returns it through getRoot. The private
 * constructor receives the row's bottom container, dim overlay, icons and text views, and only the
 * root is stored as state.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerBottom, @NonNull View countBoughtUndefier,
      @NonNull LinearLayout countColContainer, @NonNull View deal,
      @NonNull View dealWithShadow, @NonNull View dimView, @NonNull ImageView imgEyeHis,
      @NonNull ImageView imgIconHis, @NonNull ImageView imgLetterHis, @NonNull TextView labelEditHis,
      @NonNull TextView labelEndItemHis,
      @NonNull TextView list1ItemHis, @NonNull TextView list1ItemHisGenreValue,
      @NonNull TextView list1ItemHisTypeValue,
      @NonNull TextView list1ItemHisUpdateAt) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given at construction.
    return rootView;
  }

}

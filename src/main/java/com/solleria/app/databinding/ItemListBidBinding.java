/*
 * Keeps the RelativeLayout root of a bid list row and returns it through getRoot. The private
 * constructor takes the row's views, and, unlike the similar row bindings in this package, it
 * accepts two of them as nullable.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemListBidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemListBidBinding(@NonNull RelativeLayout rootView, @NonNull TextView ageAtu1,
      @NonNull View bidDivider, @NonNull View collectATU1,
      @NonNull LinearLayout collectColCont, @NonNull LinearLayout colContainAtu,
      @Nullable RelativeLayout conterContAtu, @NonNull View cotainerCollectAtu,
      @NonNull View dimViewAtu1, @NonNull ImageView imgEyeAtu1, @NonNull ImageView imgEyeAtu8,
      @NonNull ImageView imgIconAtu8, @NonNull ImageView imgLetterAtu1,
      @NonNull TextView labZaminkaAtu, @NonNull TextView list1ItemAtu1,
      @NonNull TextView list1ItemAtu1GenreValue, @NonNull TextView list1ItemAtu1Price,
      @NonNull TextView list1ItemAtu1TypeValue, @NonNull TextView list1ItemAtu8,
      @Nullable TextView tvBidFollowAtu) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored by the constructor.
    return rootView;
  }

}

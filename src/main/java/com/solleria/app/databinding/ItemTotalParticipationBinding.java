/*
 * Holds the LinearLayout root of an item view and returns it from getRoot, the only member of the
 * ViewBinding contract this class implements.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTotalParticipationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private and the only constructor; of all its arguments only the root is kept, so getRoot is
   * the sole way into the view tree.
   */
  private ItemTotalParticipationBinding(@NonNull LinearLayout rootView,
      @NonNull Button characterBtn, @NonNull Button donwloadBtn, @NonNull View moneyCon,
      @NonNull View moneyMark, @NonNull ImageView reLoad, @NonNull LinearLayout text) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds the RelativeLayout root of one browser history item behind the ViewBinding interface.
 * getRoot returns it, and the constructor also takes the item's icon ImageView and a horizontal
 * break View.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BrowserHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BrowserHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView historyImgIcon,
      @NonNull View viewBrowserHistoryBreakHorizontal) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

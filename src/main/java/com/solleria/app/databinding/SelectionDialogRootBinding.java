/*
 * Stores the LinearLayout root of a dialog layout for getRoot; the ListView given to the private
 * constructor is not kept, so callers must look that list up on the root themselves.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectionDialogRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SelectionDialogRootBinding(@NonNull LinearLayout rootView,
      @NonNull ListView itemList) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Holds the LinearLayout root of the alert dialog layout behind the ViewBinding interface. getRoot
 * returns that root, and the constructor also accepts the cancel and ok TextViews.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AlertDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertCancelText, @NonNull TextView alertOkText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Minimal ViewBinding around a single View that has no children to look up; getRoot returns
 * exactly the view the constructor received.
 */
package com.solleria.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyGrayItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EmptyGrayItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}

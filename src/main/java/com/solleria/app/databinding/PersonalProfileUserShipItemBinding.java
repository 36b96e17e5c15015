/*
 * Keeps only a RelativeLayout root and returns it from getRoot. The constructor is private, so
 * instances can be made only from inside this class.
 */
package com.solleria.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonalProfileUserShipItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PersonalProfileUserShipItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView levelText, @NonNull TextView nicknameText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

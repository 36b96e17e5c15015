/*
 * Keeps a LinearLayout as the root of a view binding in its only field, set by the private
 * constructor and returned by getRoot on every call.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SpeechRecognitionHintItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpeechRecognitionHintItemBinding(@NonNull LinearLayout rootView,
      @Nullable TextView hintText1, @Nullable TextView hintText2, @Nullable TextView hintText3,
      @Nullable TextView hintText4, @Nullable TextView hintText5, @Nullable TextView hintText6) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

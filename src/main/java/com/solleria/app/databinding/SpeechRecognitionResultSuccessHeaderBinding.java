/*
 * Keeps the LinearLayout root of a view binding as its only field, assigned once in the private
 * constructor and returned by getRoot. All constructor arguments are marked @NonNull.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeechRecognitionResultSuccessHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpeechRecognitionResultSuccessHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultText,
      @NonNull LinearLayout resultSubLayout, @NonNull TextView resultSubText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

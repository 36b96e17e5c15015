/*
 * Holds the LinearLayout root of a view binding in its only field; the private constructor sets it
 * once, and getRoot returns it. Every constructor argument is marked @NonNull.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeechRecognitionResultSuccessContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpeechRecognitionResultSuccessContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultHint, @NonNull TextView resultHint1,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultSubText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

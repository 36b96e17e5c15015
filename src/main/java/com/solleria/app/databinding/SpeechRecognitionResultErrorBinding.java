/*
 * Keeps the LinearLayout root of a view binding in its one final field; the private constructor
 * sets it and getRoot returns that same view.
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeechRecognitionResultErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpeechRecognitionResultErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button retryButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

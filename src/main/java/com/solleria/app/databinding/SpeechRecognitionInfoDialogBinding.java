/*
 * Holds the LinearLayout root of a view binding as its only field, set once by the private
 * constructor and returned unchanged by getRoot.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeechRecognitionInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SpeechRecognitionInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speechRecognitionDialogLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

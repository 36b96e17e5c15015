/*
 * Keeps only the ScrollView root of a dialog layout and returns it from getRoot; the edit field
 * and hint text given to the private constructor are not stored, so they must be found on the
 * root.
 */
package com.solleria.app.databinding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SaveSearchConditionDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private SaveSearchConditionDialogBinding(@NonNull ScrollView rootView,
      @NonNull EditText nameInput, @NonNull TextView hintText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}

/*
 * Keeps only the LinearLayout root of a layout and returns it from getRoot; the list, container
 * and text view given to the private constructor are not stored, so they must be found on the
 * root.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecommendUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecommendUserBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView userList,
      @NonNull LinearLayout contentContainer, @NonNull TextView emptyText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

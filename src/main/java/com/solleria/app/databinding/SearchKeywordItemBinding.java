/*
 * Stores the LinearLayout root of a keyword row for getRoot; the text view given to the private
 * constructor is not kept, so callers must find it on the root.
 */
package com.solleria.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchKeywordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchKeywordItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keywordText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

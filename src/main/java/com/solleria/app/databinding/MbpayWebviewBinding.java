/*
 * Holds only the root RelativeLayout and returns it from getRoot. The private constructor also
 * takes a WebView and two Buttons but keeps none of them.
 */
package com.solleria.app.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MbpayWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MbpayWebviewBinding(@NonNull RelativeLayout rootView, @NonNull WebView mbpayTitleBar,
      @NonNull Button searchHistory, @NonNull Button topUp) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

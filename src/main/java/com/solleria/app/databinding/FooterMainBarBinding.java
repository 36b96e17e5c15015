/*
 * Wraps the LinearLayout root of a bar holding five LinearLayout children, a View and a count
 * TextView; the constructor keeps none of these children, so getRoot is the only access.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterMainBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterMainBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainBarMainBtn,
      @NonNull LinearLayout mainBarCategoryBtn, @NonNull LinearLayout mainBarQwritingBtn,
      @NonNull LinearLayout mainBarMessageBtn, @NonNull LinearLayout mainBarMyInfoBtn,
      @NonNull View fourthIconView, @NonNull TextView tvFollowCount) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}

package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.customviews.ActionbarEditText;

public final class HeaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ActionbarEditText searchEdit;

  public final Toolbar toolbar;

  private HeaderSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull ListView searchAutosuggestionListview, @NonNull Toolbar toolbar,
      @NonNull ImageView searchButton, @NonNull ActionbarEditText searchEdit,
      @NonNull RelativeLayout toolbarContentLayout) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.searchEdit = searchEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSearchBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = 2131298120;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131298346;
      ListView searchAutosuggestionListview = ViewBindings.findChildViewById(rootView, id);
      if (searchAutosuggestionListview == null) {
        break missingId;
      }

      id = 2131298421;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131298483;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131298459;
      ActionbarEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = 2131298484;
      RelativeLayout toolbarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContentLayout == null) {
        break missingId;
      }

      return new HeaderSearchBinding((LinearLayout) rootView, backImage,
          searchAutosuggestionListview, toolbar, searchButton, searchEdit, toolbarContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

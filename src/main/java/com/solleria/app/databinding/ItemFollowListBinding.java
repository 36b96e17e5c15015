/*
 * Holds the FrameLayout root of a follow list item and returns it from getRoot. The private
 * constructor receives the row's views, including a FollowButton and an empty-state container, and
 * keeps only the root.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.customviews.FollowButton;

public final class ItemFollowListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFollowListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout containerNoData, @NonNull TextView emptyMsgTxt,
      @NonNull FollowButton followBtn, @NonNull ImageView imageItem,
      @NonNull FrameLayout listItemContainer, @NonNull View space16dp) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout stored at construction.
    return rootView;
  }

}

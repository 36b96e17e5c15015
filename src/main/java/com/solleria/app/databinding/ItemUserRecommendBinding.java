/*
 * Holds the LinearLayout root of a recommended-user item, whose children include a FollowButton,
 * and returns it from getRoot to satisfy ViewBinding.
 */
package com.solleria.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.customviews.FollowButton;

public final class ItemUserRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; the child views it receives are not kept in fields, so callers reach them only by
   * walking the tree under getRoot().
   */
  private ItemUserRecommendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout details, @NonNull FollowButton followBtn,
      @NonNull ImageView imageavatar, @NonNull FrameLayout nft, @NonNull TextView textName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

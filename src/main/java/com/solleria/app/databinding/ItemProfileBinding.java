/*
 * Keeps only the LinearLayout root of its layout, set once by the private constructor and returned
 * by getRoot. No child view is reachable through a field, so callers must look up children through
 * getRoot().
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.customviews.FollowButton;

/**
 * Final and built only by its private constructor, so instances can come only from code inside
 * this class.
 */
public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView boardText,
      @NonNull TextView followerText, @NonNull LinearLayout followerLayout,
      @NonNull TextView followingText, @NonNull LinearLayout followingLayout,
      @NonNull TextView followerTitle, @NonNull TextView followingTitle,
      @NonNull Button followButton, @NonNull Button unfollowButton,
      @NonNull FollowButton followButton2, @NonNull LinearLayout followLayout,
      @NonNull ImageView imgImage, @NonNull TextView nameText, @NonNull TextView imgText,
      @NonNull LinearLayout imgLayout, @NonNull TextView imgeText, @NonNull LinearLayout boardLayout,
      @NonNull ImageView thumImage, @NonNull FrameLayout maskView, @NonNull TextView existText,
      @NonNull TextView noExistText, @NonNull ImageView classImage, @NonNull LinearLayout emptyView,
      @NonNull Button emptyButton, @NonNull TextView countText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

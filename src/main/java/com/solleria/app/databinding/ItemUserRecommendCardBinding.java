/*
 * Holds the LinearLayout root of a recommended-user card, whose children include two NFT images,
 * an avatar and a FollowButton, and returns it from getRoot to satisfy ViewBinding.
 */
package com.solleria.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.customviews.FollowButton;

public final class ItemUserRecommendCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; of its ten arguments only the root is stored, so no child view is reachable from this
   * binding except through the tree under getRoot().
   */
  private ItemUserRecommendCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imNft, @NonNull ImageView imNft2,
      @NonNull ImageView imageavatar, @NonNull LinearLayout imageholder,
      @NonNull FollowButton followBtn, @NonNull ImageView nft, @NonNull FrameLayout nftContainer,
      @NonNull TextView textName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
